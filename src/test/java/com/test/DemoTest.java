/*
 * Robolectric tests that drive the demo screens: TestActivity's Rx-bound buttons, the fragment
 * Test1Activity shows for each value of its static type, and RecyclerViewAc's list. Each test
 * starts screens through the base class, clicks views, then runs the main looper so posted work
 * and server answers land before it asserts on view text, toasts and started intents.
 * Test1Activity.type is static, so a value set for one start stays in place for later starts in
 * the same run. testActivity hands Rx a virtual clock, and resetRx puts the default schedulers
 * back after every test.
 */
package com.test;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valranor.AppTestBase;
import com.valranor.fanyi.R;
import com.valranor.recyclerview.AppSwipeRefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The demo area (TestActivity, Test1Activity's fragments, RecyclerViewAc). */
public class DemoTest extends AppTestBase {

    /**
     * Removing the computation-scheduler handler keeps the virtual clock from leaking into later
     * tests that share the class loader.
     */
    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /** A view of the fragment Test1Activity shows (its layout repeats the activity's ids). */
    static <V extends View> V frg(Activity a, int id) {
        // Lookups go through the fragment attached at fg_content, so the activity must be a
        // support FragmentActivity whose fragment already has its view.
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.fg_content).getView().findViewById(id);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    Test1Activity test1(int type) {
        // Set before the start because the value decides what the activity shows, as the titles
        // checked below depend on it.
        Test1Activity.type = type;
        return start(Test1Activity.class);
    }

    Intent next(Class<?> cls) {
        // Takes the oldest intent not yet read from the application's started queue; if nothing
        // was started, the null result fails at getComponent.
        Intent i = nextStarted();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    void idleFor(long ms) {
        // Moves the main looper's clock forward by ms and runs what falls due, whereas idle runs
        // only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Rx timers and throttles run on the computation scheduler; a TestScheduler stands for its clock. */
    @Test
    public void testActivity() {
        TestScheduler clock = new TestScheduler();
        // Every request for a computation scheduler gets this same clock, so nothing timed runs
        // until the test advances or triggers it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        TestActivity a = start(TestActivity.class);
        View content = a.findViewById(R.id.tv_content);
        assertEquals(" RxCompoundButton.checkedChanges==当前状态=false", text(content));
        click(a.findViewById(R.id.btn_click));
        assertEquals("RxView.clicks(btn_click)点击了==点击", text(content));
        click(a.findViewById(R.id.checkBox));
        assertEquals(" RxCompoundButton.checkedChanges==当前状态=true", text(content));
        click(a.findViewById(R.id.btn_click)); // within 2 s of the first: dropped
        // The text still shows the checkbox result, so the second button click produced nothing.
        assertEquals(" RxCompoundButton.checkedChanges==当前状态=true", text(content));
        a.findViewById(R.id.btn_long_click).performLongClick();
        assertEquals("RxView.longClicks点击了==长按", text(content));
        // Two virtual seconds end the click window before the next steps.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        ((EditText) a.findViewById(R.id.et_input)).setText("你好");
        assertEquals("你好", text(content));

        click(a.findViewById(R.id.btn_timer));
        assertEquals("发送验证码成功", toast());
        // triggerActions runs only what is due at the current virtual time, the countdown's first
        // tick; idle then lets its toast appear on the main looper.
        clock.triggerActions();
        idle();
        assertEquals("剩余15秒", toast());
        // Fourteen more seconds give fourteen more ticks: 15 minus 14 leaves 1 second.
        clock.advanceTimeBy(14, TimeUnit.SECONDS);
        idle();
        assertEquals("剩余1秒", toast());
        // Five seconds more pass the end: the tick at 0 was shown, no tick ever showed 16, and the
        // last toast puts back the button's label.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        idle();
        assertTrue(ShadowToast.showedToast("剩余0秒"));
        assertFalse(ShadowToast.showedToast("剩余16秒"));
        assertEquals("发送验证码", toast());

        click(a.findViewById(R.id.btn2));
        assertEquals("多个OnClick==点击按钮2", text(content));
        // At 2.9 s after the btn2 click nothing new has fired, since the latest toast is still the
        // countdown's; at 3.0 s value 0 arrives, and 3 s later value 1, so the first emission
        // comes after 3 s and the next 3 s after that.
        clock.advanceTimeBy(2900, TimeUnit.MILLISECONDS);
        idle();
        assertEquals("发送验证码", toast());
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        idle();
        assertEquals("====0", toast());
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        idle();
        assertEquals("====1", toast());

        // The array index equals the type each button hands to Test1Activity, which the loop
        // compares with the static field after each click.
        int[] buttons = {R.id.btn3, R.id.btn_get, R.id.btn_post, R.id.btn_input, R.id.btn1, R.id.button11};
        for (int type = 0; type < buttons.length; type++) {
            click(a.findViewById(buttons[type]));
            next(Test1Activity.class);
            assertEquals(type, Test1Activity.type);
        }
        // btn1 is among the buttons the loop clicked, and it also rewrote the text.
        assertEquals("多个OnClick==点击按钮1", text(content));
    }

    /** EventFrg posts 100 and a string; the string reaches TestActivity. */
    @Test
    public void eventFrg() {
        TestActivity test = start(TestActivity.class);
        click(test.findViewById(R.id.btn3));
        // Starts Test1Activity with the very intent TestActivity sent, while TestActivity stays
        // alive to receive the posted string.
        Activity a = start(Test1Activity.class, next(Test1Activity.class));
        assertEquals("fragment绑定", a.getTitle());
        click(frg(a, R.id.button1));
        assertEquals("发送成功,请返回上一个页面查看\n发送的数据字符串:100\n", text(frg(a, R.id.textView2)));
        click(frg(a, R.id.button));
        assertEquals("发送成功,请返回上一个页面查看\n发送的数据:我是字符串", text(frg(a, R.id.textView2)));
        // The string posted from the fragment reached the TestActivity that is still running.
        assertEquals("我在TestActivity收到的数据:我是字符串", text(test.findViewById(R.id.tv_content)));
    }

    /** HttpFrg's six requests to the server, each answer shown; the missing upload file and a dead server. */
    @Test
    public void httpFrg() throws Exception {
        Activity a = test1(1);
        assertEquals("Http请求", a.getTitle());
        TextView out = frg(a, R.id.textView3);
        // Each pair is a button and the prefix its answer must begin with; the entity answers end
        // the prefix at @ because the object's default toString puts a hash after it.
        Object[][] asks = {{R.id.button2, "get请求:{"}, {R.id.button3, "post请求:{"},
                {R.id.button4, "传连接地址请求==返回实体类:com.valranor.bean.UserInfo@"},
                {R.id.button5, "传连接地址和参数的请求==返回实体类:com.valranor.bean.UserInfo@"},
                {R.id.button6, "返回字符串:{"}};
        for (Object[] ask : asks) {
            // Clearing first keeps the wait below from being met by the previous answer that is
            // still in the view.
            out.setText("");
            click(frg(a, (Integer) ask[0]));
            // Waits until the text is longer than the prefix, that is, until part of the answer
            // has arrived after the label.
            waitFor(() -> text(out).length() > ((String) ask[1]).length());
            assertTrue(text(out), text(out).startsWith((String) ask[1]));
        }
        // This check runs on the last answer of the loop, button6's string.
        assertTrue(text(out), text(out).contains("\"name\":\"演示账号\""));

        // button7 uploads /storage/emulated/0/inspection/1508743142874.jpg, absent here: the request fails
        frg(a, R.id.button7).performClick();
        // The loading dialog is up as soon as the click returns, before the request fails.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The failed upload left the previous answer in the view.
        assertTrue(text(out).startsWith("返回字符串:{"));
        assertEquals(a.getString(R.string.service_error), toast());

        // Clearing toasts lets the wait below notice the next one by toast() becoming non-null.
        ShadowToast.reset();
        // With the stub server stopped the next request cannot connect, and that failure must also
        // end in the service-error toast.
        server.stop();
        click(frg(a, R.id.button6));
        waitFor(() -> toast() != null);
        assertEquals(a.getString(R.string.service_error), toast());
    }

    /** Test1Activity types 2-4: title alone, the image panel, the storage permission refused then granted. */
    @Test
    public void test1Types2To4() {
        Activity a = test1(2);
        assertEquals("Real数据库操作", a.getTitle());
        // Type 2 attaches nothing, so the container has no child views.
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.fg_content)).getChildCount());

        a = test1(3);
        assertEquals("图片选择实例", a.getTitle());
        assertEquals(View.VISIBLE, frg(a, R.id.rl_image).getVisibility());
        // Recreating a Test1Activity while the type is still 3 must leave exactly one fragment
        // view, not add a second one on restore.
        ActivityController<Test1Activity> turned = Robolectric.buildActivity(Test1Activity.class).setup().recreate();
        assertEquals(1, ((ViewGroup) turned.get().findViewById(R.id.fg_content)).getChildCount());
        // Built outside start, it is missing from the base class's list, so it is torn down here.
        turned.pause().stop().destroy();
        for (int id : new int[]{R.id.button8, R.id.button10, R.id.button_camera}) {
            assertTrue(frg(a, id).hasOnClickListeners());
        }

        a = test1(4);
        assertEquals("申请权限", a.getTitle());
        TextView said = frg(a, R.id.textView4);
        click(frg(a, R.id.button9));
        // Robolectric records the request instead of showing a system prompt; the test answers it
        // by calling onRequestPermissionsResult itself.
        PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用\n", text(said));
        // The negative button of the refusal dialog is the one that opens the app's settings page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.valranor.fanyi", settings.getDataString());
        assertTrue(text(said).endsWith("\n用户打开系统设置权限\n"));

        // Once the permission is held, the same click reports consent and raises no new request.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(frg(a, R.id.button9));
        assertTrue(text(said).endsWith("\n用户同意权限\n"));
    }

    /** Test1Activity type 3: several pictures picked show one image each; a cancelled answer adds none. */
    @Test
    public void imageChoseShowsPickedPictures() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity a = test1(3);
        click(frg(a, R.id.button10));
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        LinearLayout shown = frg(a, R.id.ll_content);
        // A cancelled result with no data must add no image.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, shown.getChildCount());

        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Two picked files arrive as ClipData items; the widths 30 and 40 tell the two images
        // apart.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(picture(new File(dir, "a.jpg"), 30)));
        clip.addItem(new ClipData.Item(Uri.fromFile(picture(new File(dir, "b.jpg"), 40))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals(2, shown.getChildCount());
        // shows waits for Picasso, which loads off the main thread and batches its results.
        shows((ImageView) shown.getChildAt(0), 30);
        shows((ImageView) shown.getChildAt(1), 40);
    }

    /** Test1Activity type 5: RecyclerViewFrg's buttons, then RecyclerViewAc's list, tap, load more, refresh, header. */
    @Test
    public void recyclerView() throws Exception {
        Activity a = test1(5);
        assertEquals("RecyclerView例子", a.getTitle());
        int[] opens = {R.id.button12, R.id.button13, R.id.button14, R.id.button15, R.id.button18, R.id.button19};
        // Parallel to opens: each button starts RecyclerViewAc with the type extra at the same
        // index.
        String[] types = {"headfoot", "RephreBoth", "head", "foot", "list", "grid"};
        Intent[] intents = new Intent[opens.length];
        for (int i = 0; i < opens.length; i++) {
            click(frg(a, opens[i]));
            intents[i] = next(RecyclerViewAc.class);
            assertEquals(types[i], intents[i].getStringExtra("type"));
        }
        ShadowToast.reset();
        // These six buttons only toast, which the null next intent below confirms.
        for (int id : new int[]{R.id.button16, R.id.button17, R.id.button20, R.id.button21, R.id.button22, R.id.button23}) {
            click(frg(a, id));
        }
        assertEquals(6, ShadowToast.shownToastCount());
        assertEquals("开发中....", toast());
        assertNull(nextStarted());

        Activity both = start(RecyclerViewAc.class, intents[1]);
        RecyclerView list = both.findViewById(R.id.recyelerview);
        AppSwipeRefreshLayout swip = both.findViewById(R.id.wip);
        // The first page holds 20 rows.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("测试数据0==0", text(list.getChildAt(0)));
        list.getChildAt(0).performClick();
        assertEquals("点击的是第:0列表   数据是:测试数据0", toast());
        // Scrolling far past the end starts loading more, which turns the spinner on.
        list.scrollBy(0, 100000);
        assertTrue(swip.isRefreshing());
        list.scrollBy(0, 100000); // the new rows are there while the spinner still turns
        assertEquals("测试数据39==39", text(list.getChildAt(list.getChildCount() - 1)));
        // Three seconds end the load, and 20 more rows make 40.
        idleFor(3000);
        assertFalse(swip.isRefreshing());
        assertEquals(40, list.getAdapter().getItemCount());
        idleFor(3000);

        // Back at the top, a downward drag becomes a refresh pull rather than a list scroll.
        list.scrollBy(0, -1000000);
        long t = SystemClock.uptimeMillis();
        // One down at y 20, moves every 20 px to y 420, then up: a 400 px pull.
        swip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 420; y += 20) {
            swip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 420, 0));
        idleFor(500);
        // on a device a drawn frame ends the spinner's move, which calls onRefresh; Robolectric draws no frames
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        // onAnimationEnd is protected on View, so reflection is needed to call it from the test.
        animationEnd.setAccessible(true);
        animationEnd.invoke(swip.getChildAt(1 - swip.indexOfChild(list))); // the spinner beside the list
        assertTrue(swip.isRefreshing());
        // The refresh has already cut the list back to 20 rows while the spinner still turns.
        assertEquals(20, list.getAdapter().getItemCount());
        idleFor(3000);
        assertFalse(swip.isRefreshing());
        assertEquals("测试数据0==0", text(list.getChildAt(0)));

        Activity headFoot = start(RecyclerViewAc.class, intents[0]);
        list = headFoot.findViewById(R.id.recyelerview);
        // Two more than the 20 data rows, with the header at position 0.
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals("这是列表添加的头信息", text(list.getChildAt(0)));
        // The row after the header reports data position 0, so clicks are counted without the
        // header.
        list.getChildAt(1).performClick();
        assertEquals("点击的是第:0列表   数据是:测试数据0", toast());
    }
}
