/*
 * Exercises WordDetailAc for dictionary entries. open starts it with an id and "langeType" "3" and
 * waits until its name field is filled or it finishes. Tests cover the shown fields and numbered
 * examples, a stored picture chosen over the server one, the missing-entry toast, voice playback
 * through the no-network, server and local paths, the favourite star toggled on the server with
 * CollectBean events, the voice path rule fed through addViewData, and FStringUtil.getJsonString.
 * local copies a server file to where an unpacked resource package would place it, so the
 * local-file branches can be reached.
 */
package com.valranor.fanyi;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valranor.api.ApiService;
import com.valranor.api.HashMapRequest;
import com.valranor.api.RetrofitFactory;
import com.valranor.bean.CollectBean;
import com.valranor.uitl.FStringUtil;
import com.valranor.uitl.MyApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WordDetailTest extends com.valranor.AppTestBase {

    WordDetailAc open(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordDetailAc.class);
        WordDetailAc a = start(WordDetailAc.class, intent.putExtra("id", id).putExtra("langeType", "3"));
        // The finishing check covers ids the server has no entry for, where the name is never
        // filled.
        waitFor(() -> a.tv_name.length() > 0 || a.isFinishing());
        return a;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Stores the server's file as an unpacked resource package does. */
    static String local(String path, String rel) throws Exception {
        File f = new File(path);
        f.getParentFile().mkdirs();
        // Files.copy without options throws if the target exists, so each local path can be
        // written once per test run.
        Files.copy(new URL(ApiService.LINE_IMAGE_VIDEO + rel).openStream(), f.toPath());
        return path;
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void entryShowsFieldsExamplesAndPicture() throws Exception {
        // The picture is stored before the screen opens, so it is read from disk rather than
        // fetched.
        String pic = local(MyApp.getIntance().getImageFilePath("/pic_food/101.png"), "/pic_food/101.png");
        WordDetailAc a = open("101");
        assertEquals("苹果", a.tv_name.getText().toString());
        assertEquals("[píng guǒ]", a.tv_word.getText().toString());
        assertEquals("水果", a.tv_word_type.getText().toString());
        assertEquals("apple", a.tv_word_fanyi.getText().toString());
        assertEquals("apple: a word of the \"Fruit\" group.", a.tv_word1.getText().toString());
        assertEquals(2, a.ll_content.getChildCount());
        // Examples are numbered from 1 in order, and each translation line begins with two spaces.
        assertEquals("1.这个词是“苹果”。", text(a.ll_content.getChildAt(0), R.id.tv_name));
        assertEquals("  The word is \"apple\".", text(a.ll_content.getChildAt(0), R.id.tv_name1));
        assertEquals("2.我会说“苹果”。", text(a.ll_content.getChildAt(1), R.id.tv_name));
        // The bitmap must come from the stored file's path.
        assertEquals(pic, shadowOf(((BitmapDrawable) a.iv_bg.getDrawable()).getBitmap()).getCreatedFromPath());
        assertEquals(View.VISIBLE, a.iv_word_video.getVisibility());

        WordDetailAc b = open("102");   // no local picture: the server's 64x64 one
        waitFor(() -> {
            // Each poll advances the clock 100 ms so Picasso's batched delivery gets to run; a
            // width of 64 shows the server picture was loaded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso batches its answers 200 ms
            return ((BitmapDrawable) b.iv_bg.getDrawable()).getBitmap().getWidth() == 64;
        });

        // An unknown id toasts and closes the screen.
        WordDetailAc c = open("999");
        assertEquals("词条不存在", toast());
        assertTrue(c.isFinishing());
    }

    @Test
    public void voicePlaysLocalFileOrFromServer() throws Exception {
        // Every MediaPlayer created during the test is recorded in creation order.
        final List<MediaPlayer> players = new CopyOnWriteArrayList<>(); // filled on the playing thread too
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        WordDetailAc a = open("101");
        String local = MyApp.getIntance().getVideoFilePath("/voice_cn/101.mp3"), remote = ApiService.LINE_IMAGE_VIDEO + "/voice_cn/101.mp3";
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline check.
        android.net.NetworkInfo net = cm.getActiveNetworkInfo();

        shadowOf(cm).setActiveNetworkInfo(null);
        click(a.iv_word_video);
        // With no active network the tap stops at the network check.
        assertEquals(str(R.string.network_error), toast());

        shadowOf(cm).setActiveNetworkInfo(net);
        click(a.iv_word_video);           // the server's voice, not playable here
        // ShadowMediaPlayer has no media info for the server URL yet, so playback fails and the
        // file_is_exit toast appears.
        waitFor(() -> str(R.string.file_is_exit).equals(toast()));

        // Registers the server URL with a 500 ms duration and no preparation delay, so it can be
        // prepared and played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(remote), new ShadowMediaPlayer.MediaInfo(500, 0));
        click(a.iv_word_video);
        // Playback from the server is asynchronous, so the test waits for a second player to be
        // playing before checking its source.
        waitFor(() -> players.size() == 2 && players.get(1).isPlaying());
        assertEquals(DataSource.toDataSource(remote), shadowOf(players.get(1)).getDataSource());

        local(local, "/voice_cn/101.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(500, 0));
        click(a.iv_word_video);
        // There is no wait here: once the file exists locally it is played within the click, and
        // the third player holds the local path.
        assertTrue(players.get(2).isPlaying());
        assertEquals(DataSource.toDataSource(local), shadowOf(players.get(2)).getDataSource());
    }

    public static class Events {
        /**
         * Records each CollectBean posted, so the test knows when a favourite call has finished.
         */
        final List<CollectBean> got = new ArrayList<>();

        @Subscribe
        public void on(CollectBean b) {
            got.add(b);
        }
    }

    int star(WordDetailAc a) {
        // Identifies the star by the resource its icon was created from.
        return shadowOf(shadowOf(a).getOptionsMenu().findItem(Menu.FIRST).getIcon()).getCreatedFromResId();
    }

    @Test
    public void favouriteStarTogglesOnServer() throws Exception {
        login();
        WordDetailAc a = open("101");
        assertEquals(R.mipmap.icon_star_false, star(a));
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            shadowOf(a).clickMenuItem(Menu.FIRST);
            waitFor(() -> events.got.size() == 1);
            assertEquals(str(R.string.collect_success), toast());
            // The menu is redrawn after the toast, so queued work is run before the icon is read.
            idle();
            assertEquals(R.mipmap.icon_star_true, star(a));
            JsonObject list = RetrofitFactory.getInstance().favoriteList(HashMapRequest.getBodyPage(1)).blockingFirst();
            // The server's favourite list must now start with entry 101.
            assertEquals("101", list.getAsJsonObject("result").getAsJsonArray("list").get(0).getAsJsonObject().get("fk_id").getAsString());

            shadowOf(a).clickMenuItem(Menu.FIRST);
            waitFor(() -> events.got.size() == 2);
            assertEquals(str(R.string.cancle_collect_success), toast());
            idle();
            assertEquals(R.mipmap.icon_star_false, star(a));
            list = RetrofitFactory.getInstance().favoriteList(HashMapRequest.getBodyPage(1)).blockingFirst();
            assertEquals(0, list.getAsJsonObject("result").getAsJsonArray("list").size());
        } finally {
            // Unregistering keeps this subscriber from receiving events in later tests.
            EventBus.getDefault().unregister(events);
        }
    }

    /** world_voice is usable when >= 4 chars, contains "/" and split("/") gives >= 3 parts; else the button hides and a tap toasts. */
    @Test
    public void voicePathRule() throws Exception {
        WordDetailAc a = open("101");
        // Only the "/a/b" server URL is registered, so only the valid path can play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ApiService.LINE_IMAGE_VIDEO + "/a/b"), new ShadowMediaPlayer.MediaInfo(500, 0));
        // "" and "//a" are under 4 characters, "abcd" has no "/", "ab/c" splits into 2 parts, and
        // "a/b/" also gives 2 because split drops the trailing empty string.
        String[] bad = {"", "//a", "abcd", "ab/c", "a/b/"};
        for (String p : bad) {
            a.addViewData("{\"vocabulary\":{\"world_voice\":\"" + p + "\"}}");
            assertEquals(p, View.INVISIBLE, a.iv_word_video.getVisibility());
            ShadowToast.reset();
            click(a.iv_word_video);
            assertEquals(p, str(R.string.file_is_exit), toast());
        }
        // "/a/b" is 4 characters and splits into "", "a" and "b", three parts, so the button
        // shows.
        a.addViewData("{\"vocabulary\":{\"world_voice\":\"/a/b\"}}");
        assertEquals(View.VISIBLE, a.iv_word_video.getVisibility());
        ShadowToast.reset();
        click(a.iv_word_video);
        waitFor(() -> com.valranor.uitl.MediaPlayerUtil.getIntance().isPlaying());
        // Success leaves no toast after the reset.
        assertEquals(null, toast());
    }

    @Test
    public void getJsonStringCases() throws Exception {
        String json = "{\"a\":\"x\",\"n\":null,\"o\":{\"k\":[1,\"y\"]},\"l\":[{\"id\":\"101\"}],\"i\":3}";
        assertEquals("x", FStringUtil.getJsonString(json, "a"));
        // Numbers are returned as their text, so 3 becomes "3".
        assertEquals("3", FStringUtil.getJsonString(json, "i"));
        // A missing key gives "" unless a default is passed, and a JSON null also falls to the
        // default.
        assertEquals("", FStringUtil.getJsonString(json, "missing"));
        assertEquals("d", FStringUtil.getJsonString(json, "missing", "d"));
        assertEquals("d", FStringUtil.getJsonString(json, "n", "d"));
        // Nested objects and arrays come back as JSON text that parses again.
        assertEquals("y", new JSONObject(FStringUtil.getJsonString(json, "o")).getJSONArray("k").getString(1));
        assertEquals("101", new JSONArray(FStringUtil.getJsonString(json, "l")).getJSONObject(0).getString("id"));
        // Malformed text, a top-level array and null input give the default, or "" when there is
        // none.
        assertEquals("d", FStringUtil.getJsonString("{bad", "a", "d"));
        assertEquals("", FStringUtil.getJsonString("[1]", "a"));
        assertEquals("d", FStringUtil.getJsonString(null, "a", "d"));
    }
}
