/*
 * Robolectric tests of the package download screen LoadFileAc against the stub server: listing
 * audio and image packages per tab, downloading with pause and resume, deleting through the
 * slide-out button, unpacking by LoadFileService, and merging stored rows with server rows, plus
 * image cropping and the row adapter. Helpers force a layout on the shown tab's RecyclerView, find
 * rows by name and read the status icon's resource id, while download state is read back from the
 * database by package id. Many checks wait on the main looper because server answers and downloads
 * finish on other threads.
 */
package com.valranor.fanyi;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valranor.AppTestBase;
import com.valranor.adapter.LoadFileAdapter;
import com.valranor.bean.LoadFileBean;
import com.valranor.db.DbHelper;
import com.valranor.recyclerview.RecyclerViewHolder;
import com.valranor.uitl.FPixTool;
import com.valranor.uitl.LoadFileService;
import com.valranor.uitl.MediaPlayerUtil;
import com.valranor.uitl.MyApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.xutils.http.loader.FileLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoadFileTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void packagesDownloadPauseResumeAndDelete() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoadFileAc ac = start(LoadFileAc.class);
        // The audio tab shows first, and its three rows come from the server.
        waitFor(() -> names(ac).size() == 3);
        assertEquals(Arrays.asList("中文发音包", "英文发音包", "日文发音包"), names(ac));
        click(ac.tv_image);
        waitFor(() -> names(ac).size() == 3);
        assertEquals(Arrays.asList("食物图片包", "动物图片包", "词汇图片包"), names(ac));
        click(ac.tv_audio);
        // The server's four workers are kept busy so the download stays running until released.
        List<Socket> hold = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            hold.add(new Socket("127.0.0.1", server.port()));
            // Each socket sends a full POST header that announces a nine-byte body but never sends
            // it, so each worker is left waiting on it.
            hold.get(i).getOutputStream().write("POST /gissing/m/x HTTP/1.1\r\nHost: h\r\nContent-Length: 9\r\n\r\n".getBytes());
        }
        // The first tap starts the download.
        click(row(ac, "中文发音包").findViewById(R.id.iv_load_statue));
        // Paused once its request is out, resumed once that request is gone (as a user's taps are spaced):
        // xUtils lets a paused request that is still starting cancel the next one for the same file.
        waitFor(() -> icon(ac, "中文发音包") == R.mipmap.icon_load_stip && fileLoaderRunning());
        // This tap pauses the download: the stored status becomes 1 and the icon becomes the
        // restart one.
        click(row(ac, "中文发音包").findViewById(R.id.iv_load_statue));
        waitFor(() -> stored("pkg-voice_cn").realmGet$statue() == 1);
        assertEquals(R.mipmap.icon_load_restart, icon(ac, "中文发音包"));
        // Freeing the workers lets the held request end, so the loader thread leaves FileLoader.
        for (Socket s : hold) s.close();
        waitFor(() -> !fileLoaderRunning());
        // The third tap resumes, and this time the download completes.
        click(row(ac, "中文发音包").findViewById(R.id.iv_load_statue));
        waitFor(() -> stored("pkg-voice_cn").realmGet$isLoadOver());
        File zip = new File(MyApp.zipFilePath + "voice_cn.zip");
        // The stored total equals the zip's length on disk, and status 2 marks a finished
        // download.
        assertEquals(zip.length(), stored("pkg-voice_cn").realmGet$total());
        assertEquals(2, stored("pkg-voice_cn").realmGet$statue());
        assertEquals(R.mipmap.icon_load_over, icon(ac, "中文发音包"));

        // A file under the unpacked folder lets the test check that delete removes that folder
        // too.
        File unpacked = new File(MyApp.voiceFilePath + "voice_cn/101.mp3");
        unpacked.getParentFile().mkdirs();
        unpacked.createNewFile();
        View sliding = row(ac, "中文发音包"), delete = sliding.findViewById(R.id.delete);
        swipeLeft(sliding);
        assertTrue(delete.isShown());
        // The swipe opened the row fully, since its scroll equals the delete button's width.
        assertEquals(delete.getWidth(), sliding.getScrollX());
        click(delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ac.getString(R.string.file_delete), shadowOf(dialog).getMessage().toString());
        // The dialog's negative button is the one that confirms the delete.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(zip.exists());
        assertFalse(unpacked.getParentFile().exists());
        // Deleting resets the stored row to not loaded with status 0, and the icon to the plain
        // download one.
        assertFalse(stored("pkg-voice_cn").realmGet$isLoadOver());
        assertEquals(0, stored("pkg-voice_cn").realmGet$statue());
        assertEquals(R.mipmap.icon_load, icon(ac, "中文发音包"));
    }

    @Test
    public void unpackedPackagesServeWordDetail() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Built outside start so the test can destroy it itself; destroying the screen starts
        // LoadFileService, which is checked next.
        ActivityController<LoadFileAc> c = Robolectric.buildActivity(LoadFileAc.class).setup();
        download(c.get(), "中文发音包", "pkg-voice_cn");
        click(c.get().tv_image);
        download(c.get(), "食物图片包", "pkg-pic_food");
        c.pause().stop().destroy();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LoadFileService.class.getName(), service.getComponent().getClassName());
        // The service is created and given one start command with that intent; six seconds of
        // main-looper time then pass before the files are checked.
        Robolectric.buildService(LoadFileService.class, service).create().startCommand(0, 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        String voice = MyApp.voiceFilePath + "voice_cn/101.mp3", picture = MyApp.imageFilePath + "pic_food/101.png";
        assertTrue(new File(voice).exists());
        assertTrue(new File(picture).exists());
        assertTrue(stored("pkg-voice_cn").realmGet$isOverZip());
        assertTrue(stored("pkg-pic_food").realmGet$isOverZip());

        // Registers media info for the path, a 500 ms duration with no preparation delay, so the
        // shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(500, 0));
        // Word id 101 matches the unpacked 101.mp3 and 101.png files.
        WordDetailAc w = start(WordDetailAc.class, new Intent(app, WordDetailAc.class).putExtra("id", "101").putExtra("langeType", "3"));
        waitFor(() -> w.iv_bg.getDrawable() instanceof BitmapDrawable);
        // The background bitmap was decoded from the unpacked picture path.
        assertEquals(picture, shadowOf(((BitmapDrawable) w.iv_bg.getDrawable()).getBitmap()).getCreatedFromPath());
        click(w.iv_word_video);
        // The sound button started the shared player.
        assertTrue(MediaPlayerUtil.getIntance().isPlaying());
    }

    @Test
    public void cropRotatesAndSavesJpeg() throws Exception {
        File in = new File(app.getCacheDir(), "in.png");
        // A 300 by 100 picture, wider than it is tall.
        Bitmap b = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(in)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropImageActivity ac = start(CropImageActivity.class, new Intent(app, CropImageActivity.class).putExtra("path", in.getPath()));
        click(ac.findViewById(R.id.button_rotate));
        // Menu.FIRST is the item that saves the crop and finishes with a result.
        shadowOf(ac).clickMenuItem(Menu.FIRST);
        assertEquals(CropImageActivity.RESULT_OK, shadowOf(ac).getResultCode());
        assertTrue(ac.isFinishing());
        File saved = new File(shadowOf(ac).getResultIntent().getStringExtra("path"));
        byte[] head = Files.readAllBytes(saved.toPath());
        // JPEG files begin with the bytes FF D8; the two bytes are joined into one number for the
        // comparison.
        assertEquals(0xFFD8, (head[0] & 0xFF) << 8 | head[1] & 0xFF);
        Bitmap cropped = BitmapFactory.decodeFile(saved.getPath());
        // Turned upright the picture is 100 wide, and the 100:50 frame spans that width.
        assertEquals(100, cropped.getWidth(), 2);
        assertEquals(50, cropped.getHeight(), 2);
    }

    /** Stored rows keep their download state beside the server's new rows, and both survive a restart. */
    @Test
    public void storedRowsMergedWithServerRowsAcrossStarts() throws Exception {
        // Three rows stored before any screen starts: an audio package the server does not list,
        // paused at status 1; voice_cn finished; and pic_food, file type 1, finished.
        DbHelper.getIntance().addLoadFfilesObj(Arrays.asList(bean("pkg-old", "旧发音包", 0, 1),
                bean("pkg-voice_cn", "中文发音包", 0, 2), bean("pkg-pic_food", "食物图片包", 1, 2)));
        for (int run = 0; run < 2; run++) {
            // Dropping DbHelper's instance on each run makes the second run open the database
            // again, as a fresh start would.
            java.lang.reflect.Field f = DbHelper.class.getDeclaredField("dbHelper");
            f.setAccessible(true);
            f.set(null, null);
            ActivityController<LoadFileAc> c = Robolectric.buildActivity(LoadFileAc.class).setup();
            LoadFileAc ac = c.get();
            waitFor(() -> names(ac).size() == 4);
            // The stored-only row comes first, then the server's rows in server order, each
            // matching row keeping its stored state.
            assertEquals(Arrays.asList("旧发音包", "中文发音包", "英文发音包", "日文发音包"), names(ac));
            assertEquals(R.mipmap.icon_load_restart, icon(ac, "旧发音包"));
            // The message names the run, so a failure shows which start lost the state.
            assertEquals("start " + run, R.mipmap.icon_load_over, icon(ac, "中文发音包"));
            assertEquals(R.mipmap.icon_load, icon(ac, "英文发音包"));
            click(ac.tv_image);
            waitFor(() -> names(ac).size() == 3);
            assertEquals(Arrays.asList("食物图片包", "动物图片包", "词汇图片包"), names(ac));
            assertEquals(R.mipmap.icon_load_over, icon(ac, "食物图片包"));
            assertEquals(R.mipmap.icon_load, icon(ac, "动物图片包"));
            c.pause().stop().destroy();
        }
    }

    /**
     * Status 2 is the finished state, so isLoadOver follows it; the url points at the stub
     * server's package path for the id.
     */
    LoadFileBean bean(String id, String name, int fileType, int statue) {
        LoadFileBean b = new LoadFileBean();
        b.realmSet$id(id);
        b.realmSet$name(name);
        b.realmSet$url(System.getProperty("fanyi.host") + "/gissing/userfiles/packages/" + id + ".zip");
        b.realmSet$fileType(fileType);
        b.realmSet$statue(statue);
        b.realmSet$isLoadOver(statue == 2);
        return b;
    }

    /**
     * Waits for the row, taps its status icon once, then waits until the database marks the
     * package loaded.
     */
    void download(LoadFileAc ac, String name, String id) throws Exception {
        waitFor(() -> row(ac, name) != null);
        click(row(ac, name).findViewById(R.id.iv_load_statue));
        waitFor(() -> stored(id).realmGet$isLoadOver());
    }

    /** Built with a click listener, the adapter still gives each row's progress bar its width. */
    @Test
    public void adapterWithClickListenerSizesProgressBars() {
        LoadFileAc ac = start(LoadFileAc.class);
        // One empty bean and a listener that does nothing, since only the bar width is checked.
        LoadFileAdapter adapter = new LoadFileAdapter(ac, Arrays.asList(new LoadFileBean()), (v, bean, i) -> { });
        // A plain FrameLayout serves only as the parent for inflating the row.
        RecyclerViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(ac), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        // The expected width is the device width minus 60 dp in pixels.
        assertEquals(FPixTool.getDeviceW(ac) - FPixTool.dp2px(ac, 60), holder.getView(R.id.prb_bar).getLayoutParams().width);
    }

    LoadFileBean stored(String id) {
        return DbHelper.getIntance().queryObjById(id, LoadFileBean.class);
    }

    /** The rows of the shown tab, laid out. */
    List<View> rows(LoadFileAc ac) {
        RecyclerView rv = ac.utill.getCurrentFrl().getView().findViewById(R.id.recyelerview);
        // RecyclerView creates rows only during layout and Robolectric draws no frames, so each
        // read forces a 480 by 2000 layout; rows beyond 2000 px would not be returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    List<String> names(LoadFileAc ac) {
        List<String> names = new ArrayList<>();
        for (View r : rows(ac)) names.add(((TextView) r.findViewById(R.id.tv_file_name)).getText().toString());
        return names;
    }

    View row(LoadFileAc ac, String name) {
        for (View r : rows(ac))
            if (name.equals(((TextView) r.findViewById(R.id.tv_file_name)).getText().toString())) return r;
        return null;
    }

    int icon(LoadFileAc ac, String name) {
        // The shadow tells which drawable resource the icon was built from, so states are compared
        // by resource id.
        return shadowOf(((ImageView) row(ac, name).findViewById(R.id.iv_load_statue)).getDrawable()).getCreatedFromResId();
    }

    /** An xUtils download is at the network (its request was sent), not merely started. */
    static boolean fileLoaderRunning() {
        // Scans the stack of every live thread; a frame in FileLoader means some download is
        // inside its loading code.
        for (StackTraceElement[] s : Thread.getAllStackTraces().values())
            for (StackTraceElement e : s)
                if (e.getClassName().equals(FileLoader.class.getName())) return true;
        return false;
    }

    void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        int y = v.getHeight() / 2;
        // Down at x 300, moves to 200 and then 50, up at 50: a 250 px leftward drag, well past the
        // touch slop.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_UP, 50}})
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], y, 0));
        // One second of looper time lets the frame-posted steps of the smooth slide run to the
        // end.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
