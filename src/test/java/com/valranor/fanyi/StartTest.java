/*
 * Covers app start-up and the main screen under Robolectric: the welcome screen's timed and
 * token-based routing, login success and failure with what it stores, login button state, the
 * forgot-password link, tab switching, an activity result on the main screen, the message board
 * reply box and the back-twice-to-exit rule. The private started helpers pop the next activity
 * start and return its class name. The timed variant advances the main looper clock until a start
 * is queued. shown finds the single visible fragment, so tab tests can check which page a tab
 * brought up.
 */
package com.valranor.fanyi;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.test.TestActivity;
import com.valranor.AppTestBase;
import com.valranor.bean.UserInfo;
import com.valranor.db.DbHelper;
import com.valranor.dialog.DialogOkOrCancle;
import com.valranor.uitl.LoadFileService;
import com.valranor.uitl.MyApp;
import com.valranor.uitl.SharedPrefUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    private String started() {
        Intent i = nextStarted();
        // Returns null when no activity start is queued, which lets a test assert that nothing has
        // been opened yet.
        return i == null ? null : i.getComponent().getClassName();
    }

    private String started(long waitMs) throws Exception {
        // Each poll moves the main looper clock forward by waitMs and only peeks, so the start is
        // consumed once, by started(). With 0 the clock stays put and the loop just waits for
        // queued work to post a start.
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(waitMs));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return started();
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private void back(Activity a) {
        // Only a key-down event is sent, then queued main-thread work is run so its effects are
        // visible to the next assertion.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void welcomeStartsServiceAndOpensLoginOrMain() throws Exception {
        // The picture, voice and zip folders must already exist before any screen starts; the
        // assertion message is the failing path.
        for (String dir : new String[]{MyApp.imageFilePath, MyApp.voiceFilePath, MyApp.zipFilePath}) {
            assertTrue(dir, new File(dir).isDirectory());
        }
        Activity welcome = start(WelcomeActivity.class);
        // Starting the welcome screen starts LoadFileService.
        assertEquals(LoadFileService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // At 1800 ms nothing has been started; after another 200 ms, 2000 ms in total, the login
        // screen is opened and welcome finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertNull(started());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(LoginActivity.class.getName(), started());
        assertTrue(welcome.isFinishing());

        login();
        start(WelcomeActivity.class);
        // With a saved login the route is MainActivity.
        assertEquals(MainActivity.class.getName(), started(0));

        // A token the server refuses sends the user back to login; the poll advances 2000 ms per
        // step to cover the welcome delay.
        SharedPrefUtil.getIntance().saveToken("refused");
        start(WelcomeActivity.class);
        assertEquals(LoginActivity.class.getName(), started(2000));

        SharedPrefUtil.getIntance().saveToken("");
        // With an empty token the go_login button opens login right away, with no clock advance.
        click(start(WelcomeActivity.class).findViewById(R.id.go_login));
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void loginRefusesWrongPasswordThenKeepsUserAndOpensMain() throws Exception {
        Activity login = start(LoginActivity.class);
        type(login, R.id.login_name, "10001");
        type(login, R.id.password, "654321");
        click(login.findViewById(R.id.login_in));
        waitFor(() -> toast() != null);
        assertEquals("账号或密码错误", toast());
        assertFalse(login.isFinishing());
        // A refused login keeps the typed account on screen.
        assertEquals("10001", ((TextView) login.findViewById(R.id.login_name)).getText().toString());

        type(login, R.id.password, "123456");
        click(login.findViewById(R.id.login_in));
        waitFor(login::isFinishing);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Main is told it came from login through the "type" extra.
        assertEquals("login", main.getStringExtra("type"));
        SharedPrefUtil sp = SharedPrefUtil.getIntance();
        assertFalse(sp.getToken().isEmpty());
        assertEquals("123456", sp.getLoginPwd());
        UserInfo user = sp.getUserInfo();
        assertEquals("张三", user.getName());
        // The user is stored both in shared preferences and in the database under its id, with the
        // same name.
        assertEquals("张三", DbHelper.getIntance().queryObjById(user.getId(), UserInfo.class).getName());

        Activity again = start(LoginActivity.class);
        // A fresh login screen is pre-filled with the last account.
        assertEquals("10001", ((TextView) again.findViewById(R.id.login_name)).getText().toString());
    }

    @Test
    public void updateCheckShowsNothing() throws Exception {
        Activity login = start(LoginActivity.class);
        login();
        Activity main = start(MainActivity.class);
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // No DialogOkOrCancle is among the shown dialogs, so the update check shows nothing.
            assertFalse(d instanceof DialogOkOrCancle);
        }
        type(login, R.id.login_name, "a");
        type(login, R.id.password, "b");
        // One character in each field is enough to select the login button.
        assertTrue(login.findViewById(R.id.login_in).isSelected());
        click(main.findViewById(R.id.ll_home_my));
        assertTrue(main.findViewById(R.id.ll_home_my).isSelected());
    }

    @Test
    public void forgotPasswordOpensDemo() {
        click(start(LoginActivity.class).findViewById(R.id.tv_forget_pwd));
        assertEquals(TestActivity.class.getName(), started());
    }

    private Fragment shown(MainActivity main) {
        // Starts as null and stays null when no fragment is visible; a second visible fragment
        // fails the assertion.
        Fragment f = null;
        for (Fragment x : main.getSupportFragmentManager().getFragments()) {
            if (x.isVisible()) {
                assertNull("one fragment shown", f);
                f = x;
            }
        }
        return f;
    }

    @Test
    public void mainTabsResultsAndBack() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        assertTrue(main.findViewById(R.id.ll_home_search).isSelected());
        assertTrue(shown(main) instanceof SearchFrg);
        click(main.findViewById(R.id.ll_home_my));
        assertFalse(main.findViewById(R.id.ll_home_search).isSelected());
        assertTrue(main.findViewById(R.id.ll_home_my).isSelected());
        assertTrue(shown(main) instanceof MyFrg);

        File pic = File.createTempFile("crop", ".jpg");
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        // Request code 300 with a RESULT_OK intent holding the path of a three-byte temp file; the
        // test then waits for the use_success toast.
        shadowOf(main).callOnActivityResult(300, Activity.RESULT_OK, new Intent().putExtra("path", pic.getPath()));
        waitFor(() -> main.getString(R.string.use_success).equals(toast()));

        click(main.findViewById(R.id.ll_home_message));
        assertTrue(main.findViewById(R.id.ll_home_message).isSelected());
        // The board view is kept so the reply input can be checked after the back presses.
        View board = shown(main).getView();
        assertTrue(shown(main) instanceof MesageFrg);
        RecyclerView rcv = board.findViewById(R.id.recyelerview);
        // List rows arrive asynchronously, so the first row is tapped only once the list has
        // children.
        waitFor(() -> rcv.getChildCount() > 0);
        click(rcv.getChildAt(0).findViewById(R.id.tv_content_reply));
        View input = board.findViewById(R.id.ll_input);
        assertEquals(View.VISIBLE, input.getVisibility());
        back(main);
        // The first back press only hides the reply input; the latest toast is still use_success,
        // so no exit prompt was shown.
        assertEquals(View.GONE, input.getVisibility());
        assertEquals(main.getString(R.string.use_success), toast());

        back(main);
        // With no input open, back shows the press-again prompt and keeps the activity.
        assertEquals(main.getString(R.string.key_again_exit), toast());
        assertFalse(main.isFinishing());
        SecurityManager old = System.getSecurityManager();
        // System.exit from the second back press would end the test JVM, so this manager turns it
        // into a SecurityException; the finally block puts the previous manager back.
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission means only exit is blocked, including for the later call
            // that restores the old manager.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            back(main);
            fail("second back within 2 s should exit");
        } catch (SecurityException expected) {
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(old);
        }
    }

    @Test
    public void loginButtonState() throws Exception {
        Activity login = start(LoginActivity.class);
        TextView button = login.findViewById(R.id.login_in);
        EditText pwd = login.findViewById(R.id.password);
        // Each row leaves the account, the password or both empty.
        for (String[] form : new String[][]{{"", ""}, {"10001", ""}, {"", "123456"}}) {
            type(login, R.id.login_name, form[0]);
            type(login, R.id.password, form[1]);
            assertFalse(button.isSelected());
            // The inactive look is grey text on the false background.
            assertEquals(0xFFA0A0A0, button.getCurrentTextColor());
            assertEquals(R.drawable.login_btn_bg_false, shadowOf(button.getBackground()).getCreatedFromResId());
            click(button);
            pwd.onEditorAction(EditorInfo.IME_ACTION_DONE);
            idle();
            // The absence of any dialog is taken as a sign that neither the click nor the
            // keyboard's done action started a login.
            assertNull("no request while inert", ShadowDialog.getLatestDialog());
        }
        // The last row left the password as "123456", so typing only the account completes the
        // form.
        type(login, R.id.login_name, "10001");
        assertTrue(button.isSelected());
        assertEquals(0xFFFFFFFF, button.getCurrentTextColor());
        assertEquals(R.drawable.login_btn_bg_true, shadowOf(button.getBackground()).getCreatedFromResId());
        // Once the form is complete, the keyboard's done action alone logs in.
        pwd.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), started());
    }
}
