/*
 * Drives the settings screen end to end under Robolectric. openSet logs in, starts MainActivity
 * and taps through the "my" tab to the settings icon; open then taps one settings row and launches
 * the activity that tap requested. next pops the intent the last tap started, asserts its target
 * class and starts that class from the same intent, so each screen is reached the way the app asks
 * for it. Server state is checked outside the UI by the static login(String), which calls the
 * login API directly for account "10001".
 */
package com.valranor.fanyi;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valranor.AppTestBase;
import com.valranor.api.HashMapRequest;
import com.valranor.api.RetrofitFactory;
import com.valranor.uitl.SharedPrefUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings screen (MyFrg's settings icon -> SetAc) and the screens its rows open. */
public class SettingsTest extends AppTestBase {
    /**
     * Set by openSet(MainActivity) to the main screen that settings was opened from, so tests can
     * later assert that screen was finished.
     */
    MainActivity main;

    /** Main screen, "my" tab, settings icon: the SetAc the app starts. */
    SetAc openSet(MainActivity m) {
        main = m;
        click(m.findViewById(R.id.ll_home_my));
        click(m.findViewById(R.id.iv_set));
        return next(SetAc.class);
    }

    SetAc openSet() {
        login();
        return openSet(start(MainActivity.class));
    }

    <A extends Activity> A next(Class<A> cls) {
        Intent i = nextStarted();
        // The intent is passed to start as it was given, so any extras it carries reach the new
        // activity.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return start(cls, i);
    }

    <A extends Activity> A open(SetAc set, int row, Class<A> cls) {
        click(set.findViewById(row));
        return next(cls);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    String tap(Activity a, int id) {
        // Clearing shown toasts first means toast() returns only what this click produced, not a
        // message left over from an earlier step.
        ShadowToast.reset();
        click(a.findViewById(id));
        return toast();
    }

    static String login(String pwd) {
        // Blocks on the first response and returns its code; the tests below expect "0" for an
        // accepted password and "1" for a refused one.
        return RetrofitFactory.getInstance().login(HashMapRequest.appLogin("10001", pwd)).blockingFirst().getCode();
    }

    @Test
    public void aboutShowsServerTextAndVersion() throws Exception {
        final AboutAc a = open(openSet(), R.id.tv_about_me, AboutAc.class);
        assertEquals("V1.0.23", text(a, R.id.tv_version));
        // The version is checked at once, but the about text is waited for because it is filled in
        // only after a server answer.
        waitFor(() -> text(a, R.id.tv_about_me).length() > 0);
        assertEquals("翻译词典：中文、英文、日文词汇查询，支持发音与图片资源包离线下载。", text(a, R.id.tv_about_me));
    }

    @Test
    public void feedbackCountsRefusesEmptyAndSends() throws Exception {
        final FeedBackAc f = open(openSet(), R.id.tv_feedback, FeedBackAc.class);
        assertEquals("请输入反馈内容", tap(f, R.id.btn_submmit));
        assertFalse(f.isFinishing());
        type(f, R.id.et_mesage, "发音很清楚");
        // Five characters typed give the counter "5/300字".
        assertEquals("5/300字", text(f, R.id.tv_size_num));
        click(f.findViewById(R.id.btn_submmit));
        // A successful send finishes the screen, so waiting on isFinishing is how the test knows
        // the request returned.
        waitFor(f::isFinishing);
        assertEquals("反馈成功，谢谢", toast());
    }

    @Test
    public void languageSavedAppliedAndMainRestarted() throws Exception {
        login();
        MainActivity m = start(MainActivity.class);
        // Each row holds the stored language code, then the expected "my" tab label and action bar
        // title after the switch; row k pairs with rows[k].
        String[][] cases = {{"en", "Me", "Translator"}, {"jp", "マイページ", "翻訳"}, {"cn", "我的", "翻译"}};
        int[] rows = {R.id.tv_en, R.id.tv_jp, R.id.tv_cn};
        for (int k = 0; k < rows.length; k++) {
            // Settings is reopened from the latest MainActivity on each pass, because the language
            // change finished the previous one.
            SetAc set = openSet(m);
            LanguageCheckAc l = open(set, R.id.tv_language, LanguageCheckAc.class);
            click(l.findViewById(rows[k]));
            // Picking a language finishes all three screens within the click, and a fresh
            // MainActivity is started next.
            assertTrue(main.isFinishing() && set.isFinishing() && l.isFinishing());
            assertEquals(cases[k][0], SharedPrefUtil.getIntance().getLanguage());
            m = next(MainActivity.class);
            // The tab label is read as the first child of the tab container.
            TextView my = (TextView) ((ViewGroup) m.findViewById(R.id.ll_home_my)).getChildAt(0);
            // Joining label and title lets one assertion check both; for the "jp" pass it expects
            // "マイページ 翻訳".
            assertEquals(cases[k][1] + " " + cases[k][2], my.getText() + " " + m.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void changePasswordOnServerThenNewOneLogsIn() throws Exception {
        final UpdatePwdAc u = open(openSet(), R.id.tv_update_pwd, UpdatePwdAc.class);
        type(u, R.id.et_old_pwd, "123456");
        type(u, R.id.et_new_pwd, "654321");
        type(u, R.id.et_new_pwd1, "654321");
        click(u.findViewById(R.id.btn_save));
        waitFor(u::isFinishing);
        assertEquals("修改成功", toast());
        // The new password is accepted and the old one refused, showing the change reached the
        // server.
        assertEquals("0", login("654321"));
        assertEquals("1", login("123456"));
    }

    @Test
    public void logoutClosesScreensOpensLoginClearsToken() throws Exception {
        SetAc set = openSet();
        assertFalse(SharedPrefUtil.getIntance().getToken().isEmpty());
        click(set.findViewById(R.id.tv_exit));
        assertTrue(main.isFinishing() && set.isFinishing());
        next(LoginActivity.class);
        assertEquals("", SharedPrefUtil.getIntance().getToken());
    }

    /** UpdatePwdAc: old empty, either new field empty, new under 6, mismatch - the first failing check is toasted. */
    @Test
    public void changePasswordChecksInOrder() throws Exception {
        UpdatePwdAc u = start(UpdatePwdAc.class);
        // Columns are old password, new, confirmation and expected toast. The first row's
        // "12"/"34" mismatch is never reached because the empty old password is checked first;
        // "12345" is 5 characters, under 6; "654321" against "6543210" differs only in length.
        String[][] cases = {
                {"", "12", "34", "请输入旧密码"},
                {"123456", "", "654321", "请输入新密码"},
                {"123456", "654321", "", "请输入新密码"},
                {"123456", "12345", "54321", "新密码不能少于6位"},
                {"123456", "654321", "6543210", "两次输入的新密码不一致"}};
        for (String[] c : cases) {
            type(u, R.id.et_old_pwd, c[0]);
            type(u, R.id.et_new_pwd, c[1]);
            type(u, R.id.et_new_pwd1, c[2]);
            assertEquals(c[3], tap(u, R.id.btn_save));
        }
        assertFalse(u.isFinishing());
        // After all the refusals the form is still open and the server still accepts the old
        // password, so none of these taps changed it.
        assertEquals("0", login("123456"));
    }

    /** A wrong old password is refused by the server: its errorMsg is toasted and the form stays. */
    @Test
    public void wrongOldPasswordToastsServerError() throws Exception {
        login();
        UpdatePwdAc u = start(UpdatePwdAc.class);
        type(u, R.id.et_old_pwd, "111111");
        type(u, R.id.et_new_pwd, "654321");
        type(u, R.id.et_new_pwd1, "654321");
        ShadowToast.reset();
        click(u.findViewById(R.id.btn_save));
        // The toast comes from the server reply, so the test waits for one instead of reading it
        // right after the click.
        waitFor(() -> toast() != null);
        assertEquals("原密码错误", toast());
        assertFalse(u.isFinishing());
        // The server still refuses the new password, so the failed change left the account as it
        // was.
        assertEquals("1", login("654321"));
    }
}
