/*
 * Tests the My tab: the profile header, the favourites preview, the full favourites screen and
 * changing the avatar. my() starts MainActivity, switches to the tab and keeps the activity in
 * main, so tests can reach its shadow for permissions and activity results. collect() and
 * favourites() call the API directly with blockingFirst: the first seeds favourites and the second
 * checks what the server holds apart from the screen. Lists are driven with MessageTest's pull()
 * and text().
 */
package com.valranor.fanyi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valranor.AppTestBase;
import com.valranor.api.HashMapRequest;
import com.valranor.api.RetrofitFactory;
import com.valranor.bean.CollectBean;
import com.valranor.uitl.CameraUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;

import static com.valranor.fanyi.MessageTest.pull;
import static com.valranor.fanyi.MessageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile, favourites and avatar on the My tab. */
public class MyTest extends AppTestBase {
    MainActivity main;

    MyFrg my() {
        main = start(MainActivity.class);
        click(main.findViewById(R.id.ll_home_my));
        return (MyFrg) main.fragmentUtil.getCurrentFrl();
    }

    static void collect(String wordId) {
        // Collects a word with language type 3, the same value that the detail intent later
        // carries as langeType.
        RetrofitFactory.getInstance().collect(HashMapRequest.getBodyCollect(wordId, "3")).blockingFirst();
    }

    static int favourites() {
        JsonObject answer = RetrofitFactory.getInstance().favoriteList(HashMapRequest.getBodyPage(1)).blockingFirst();
        // Counts only the result.list array of page 1, so it reports at most one page of
        // favourites.
        return answer.getAsJsonObject("result").getAsJsonArray("list").size();
    }

    @Test
    public void profileShowsUserOrSendsToLogin() throws Exception {
        // Without a login the tab shows a dialog that cannot be cancelled. Its positive button
        // opens LoginActivity and finishes the activity.
        my();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // A fresh activity is started after login because the first one has finished.
        login();
        final MyFrg frg2 = my();
        assertEquals("张三 研发部", frg2.tv_name.getText() + " " + frg2.tv_job.getText());
        shows(frg2.iv_head, 64);
    }

    @Test
    public void favouritesShowOpenRemoveAndLookMore() throws Exception {
        login();
        final MyFrg frg = my();
        // With no favourites, the no-data image shows and the look-more link stays hidden.
        waitFor(() -> frg.iv_no_data.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, frg.getView().findViewById(R.id.tv_look_more).getVisibility());
        collect("101");
        collect("102");
        // Favourites added through the API do not appear until the fragment refreshes.
        pull(frg.wip).onRefresh();
        waitFor(() -> frg.rcv.getChildCount() == 2);
        assertEquals(View.GONE, frg.iv_no_data.getVisibility());
        // Newest first: word 102, collected last, is the top row.
        View row = frg.rcv.getChildAt(0);
        assertEquals("香蕉 banana", text(row, R.id.tv_word_cn) + " " + text(row, R.id.tv_word_en));
        // The row opens WordDetailAc for word 102 with langeType 3.
        click(row);
        Intent detail = nextStarted();
        assertEquals(WordDetailAc.class.getName() + " 102 3", detail.getComponent().getClassName() + " "
                + detail.getStringExtra("id") + " " + detail.getStringExtra("langeType"));
        // The star removes the favourite on the server and drops the row, which leaves word 101.
        click(row.findViewById(R.id.iv_collect));
        waitFor(() -> frg.rcv.getChildCount() == 1);
        assertEquals("已取消收藏", toast());
        assertEquals("苹果", text(frg.rcv.getChildAt(0), R.id.tv_word_cn));
        assertEquals(1, favourites());
        // Posts an event for fk_id 103, which is not in the list. The wait lets any dialog the
        // event opened close, and then both the list and the server must still hold one.
        EventBus.getDefault().post(new Gson().fromJson("{\"id\":\"999\",\"fk_id\":\"103\"}", CollectBean.class));
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("an entry not in the list cancels nothing", "1 1", frg.listData.size() + " " + favourites());
        click(frg.getView().findViewById(R.id.tv_look_more));
        assertEquals(CollectListAc.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void avatarAsksPermissionsPicksAPictureAndUploadsIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        login();
        final MyFrg frg = my();
        ShadowActivity act = shadowOf(main);
        click(frg.iv_head);
        // Storage and then camera permission are requested one at a time. Each is granted on the
        // shadow application, and the result is fed back to the activity by hand because
        // Robolectric shows no system prompt.
        for (String p : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}) {
            ShadowActivity.PermissionsRequest asked = act.getLastRequestedPermission();
            assertEquals(p, asked.requestedPermissions[0]);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(p);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            idle();
        }
        // Item 0 of the chooser starts a picture pick for result with request code 200.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult pick = act.getNextStartedActivityForResult();
        assertEquals(200, pick.requestCode);

        // The pick's answer is a content URI whose _data column gives the file path; the resolver
        // shadow serves that cursor for the URI.
        File picture = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg"), 30);
        Uri uri = Uri.parse("content://gallery/pictures/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList("_data"));
        cursor.setResults(new Object[][]{{picture.getPath()}});
        shadowOf(main.getContentResolver()).setCursor(uri, cursor);
        // Returning the result starts the upload, and the avatar then shows the picked file.
        act.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> "修改成功".equals(toast()));
        shows(frg.iv_head, 30);

        // the document picker's answer names no file: the picture is copied out of it
        Uri document = Uri.parse("content://com.android.providers.media.documents/document/image%3A8");
        RoboCursor columns = new RoboCursor();
        columns.setColumnNames(Collections.singletonList("_display_name"));
        columns.setResults(new Object[][]{{"her.jpg"}});
        shadowOf(main.getContentResolver()).setCursor(document, columns);
        shadowOf(main.getContentResolver()).registerInputStream(document,
                new FileInputStream(picture(new File(picture.getParentFile(), "her.jpg"), 50)));
        // Clears the first success toast so that the wait below can only pass on the second
        // upload's toast.
        ShadowToast.reset();
        act.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(document));
        waitFor(() -> "修改成功".equals(toast()));
        shows(frg.iv_head, 50);
    }

    @Test
    public void collectListPagesAndItsStarReloadsMyListInsteadOfDroppingARow() throws Exception {
        login();
        // Collects words 201 to 221, 21 in all: one more than a page.
        for (int id = 201; id <= 221; id++) {
            collect(String.valueOf(id));
        }
        final MyFrg frg = my();
        // The My tab loads only the first page of 20.
        waitFor(() -> frg.listData.size() == 20);
        final CollectListAc list = start(CollectListAc.class);
        waitFor(() -> !list.wip.isRefreshing() && list.listData.size() == 20);
        pull(list.wip).onLoadMore();
        waitFor(() -> !list.wip.isRefreshing());
        // Load-more of page 2 brings the one remaining word, so the list holds 21 and page moves
        // to 3. A second load-more brings nothing and leaves both values as they are.
        assertEquals("21 3", list.listData.size() + " " + list.page);
        pull(list.wip).onLoadMore();
        waitFor(() -> !list.wip.isRefreshing());
        assertEquals("21 3", list.listData.size() + " " + list.page);
        list.rcv.scrollToPosition(20);
        idle();
        // Position 20 is the oldest favourite, word 201.
        View last = list.rcv.findViewHolderForAdapterPosition(20).itemView;
        assertEquals("词汇1", text(last, R.id.tv_word_cn));
        click(last.findViewById(R.id.iv_collect));
        // Unstarring reloads the list from page 1 (20 rows) instead of dropping one row. The My
        // tab's list reloads too and is now topped by the newest favourite.
        waitFor(() -> list.listData.size() == 20 && !list.wip.isRefreshing());
        assertEquals("已取消收藏", toast());
        assertEquals(20, favourites());
        assertEquals("20 词汇21", frg.listData.size() + " " + frg.listData.get(0).getLange());
        pull(list.wip).onRefresh();
        waitFor(() -> !list.wip.isRefreshing());
        // A refresh loads page 1 and sets page to 2, the next page to request.
        assertEquals("20 2", list.listData.size() + " " + list.page);
    }

    @Test
    public void avatarRefusedPermissionCameraPictureAndCancel() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        login();
        final MyFrg frg = my();
        ShadowActivity act = shadowOf(main);
        click(frg.iv_head);
        // Denying storage permission for request code 100 shows a dialog saying the feature cannot
        // be used.
        main.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有权限，应用无法使用该功能", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // With both permissions granted up front, tapping the avatar goes straight to the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(frg.iv_head);
        // Item 1 starts image capture with request code 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult camera = act.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE + " 0", camera.intent.getAction() + " " + camera.requestCode);
        // The picture is written to the capture path before the result comes back, as a camera
        // would. A cancelled result shows no toast, and an OK result with null data uploads the
        // file from that path.
        picture(new File(CameraUtils.capturePath), 40);
        act.receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(toast());
        act.receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitFor(() -> "修改成功".equals(toast()));
        shows(frg.iv_head, 40);
    }
}
