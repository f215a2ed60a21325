/*
 * Runs each login flow end to end: TestEnv.startApp opens the app, the login dialog appears, and
 * each test fills the CustomEditText fields of the W43LoginMixView, taps through and waits until
 * the game web view loads "page/game?username=<user>". Server behavior is switched per test with
 * server.config and accounts are preset with server.account; each config change is undone in a
 * finally block so later tests see the defaults. Saved local accounts in SpHelperUtil are seeded
 * for quick login and for the dropdown, or checked afterwards. The dialog field holds the latest
 * login dialog, and waitForLoginDialog moves it to a newer one, so helpers such as mix() act on
 * that dialog.
 */
package com.obtazo.sdk.sdk_core.module.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.http.retrofit.HttpConstant;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.CommonDialog;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43SaveUpAcctDialog;
import com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.W43LoginMixView;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43ForgotPwdActivity;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43FullScreenWebDialog;
import com.w43.h5game.R;
import com.w43.h5game.TestEnv;
import com.w43.h5game.activity.MainActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import sdkserver.SdkServer;

/** The login dialog as init opens it, against the server stand-in, up to the game URL. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    /**
     * The server that TestEnv shares across tests; its request log and captchas are read to check
     * what the SDK sent.
     */
    private final SdkServer server = TestEnv.server();
    private MainActivity activity;
    /**
     * Set only by waitForLoginDialog; it is null until the first dialog is found.
     */
    private W43LoginDialog dialog;

    private void open() {
        activity = TestEnv.startApp();
        waitForLoginDialog();
    }

    /** Waits for a login dialog other than the current one (the spinner may be the latest dialog). */
    private void waitForLoginDialog() {
        // The previous dialog is kept because getShownDialogs still lists it; the wait ends only
        // when another login dialog that is still showing turns up.
        W43LoginDialog old = dialog;
        TestEnv.waitFor("login dialog", () -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                // The loop leaves the last match in the list in the field; a dismissed dialog is
                // skipped by the isShowing check.
                if (shown instanceof W43LoginDialog && shown != old && shown.isShowing()) {
                    dialog = (W43LoginDialog) shown;
                }
            }
            return dialog != old;
        });
    }

    private static String fresh(String prefix) {
        // The modulo keeps at most six digits, and leading zeros are lost: nanoTime ending in
        // 000042 with prefix "acc" gives "acc42".
        return prefix + System.nanoTime() % 1000000;
    }

    private W43LoginMixView mix() {
        // Only the direct children of w43_login_root are searched; if none is the mix view, the
        // AssertionError fails the test with a message.
        ViewGroup root = dialog.findViewById(R.id.w43_login_root);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof W43LoginMixView) {
                return (W43LoginMixView) root.getChildAt(i);
            }
        }
        throw new AssertionError("no mix view");
    }

    private CustomEditText field(int id) {
        return mix().findViewById(id);
    }

    private static void tap(View view) {
        // Each click opens TestEnv's click gate first, and the idle afterwards runs the work the
        // click posted before the next step.
        TestEnv.openClickGate();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapMix(int id) {
        tap(mix().findViewById(id));
    }

    private String gameUrl() {
        // Null until the web view loads anything; waitForGame wraps it in String.valueOf so that
        // case reads "null" and does not match.
        return shadowOf((WebView) activity.findViewById(R.id.w43_webview)).getLastLoadedUrl();
    }

    private void waitForGame(String user) {
        TestEnv.waitFor("game of " + user, () -> String.valueOf(gameUrl()).endsWith("page/game?username=" + user));
        // Once the game page is loading, the login dialog must already be closed.
        assertFalse(dialog.isShowing());
    }

    private void waitForToast(String text) {
        // Only the latest toast is compared, so a matching toast that another toast followed does
        // not end the wait.
        TestEnv.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void login(String user, String password) {
        field(R.id.w43_et_account).setContent(user);
        field(R.id.w43_et_pwd).setContent(password);
        // The same two fields serve the account and register tabs, so one helper types into them
        // and confirms on either tab.
        tapMix(R.id.w43_tv_confirm);
    }

    /** The saved-account dialog shows the new account and password; closing it loads the game. */
    private void confirmSavedAccount(String user, String password) {
        W43SaveUpAcctDialog saved = TestEnv.waitForDialog(W43SaveUpAcctDialog.class);
        // The prompt puts the account and the password on two lines, separated by a single
        // newline.
        assertEquals("您的账号为：" + user + "\n您的密码为：" + password,
                ((TextView) saved.findViewById(R.id.w43_tv_prompt)).getText().toString());
        tap(saved.findViewById(R.id.w43_btn_ok));
        waitForGame(user);
    }

    @Test
    public void quickRegisterShowsTheNewAccountThenLoadsTheGame() {
        open();
        // With the default config the third tab is quick register and is checked, with the fields
        // prefilled: two lowercase letters and six digits for the account, six characters for the
        // password.
        assertEquals("一键注册", ((RadioButton) mix().findViewById(R.id.w43_bottom_rbtn3)).getText().toString());
        assertTrue(((RadioButton) mix().findViewById(R.id.w43_bottom_rbtn3)).isChecked());
        String user = field(R.id.w43_et_account).getContent();
        String password = field(R.id.w43_et_pwd).getContent();
        assertTrue(user.matches("[a-z]{2}\\d{6}"));
        assertEquals(6, password.length());
        // The agreement must be ticked before confirming; the last tests show what happens without
        // it.
        tapMix(R.id.w43_tv_agree_select);
        tapMix(R.id.w43_tv_confirm);
        confirmSavedAccount(user, password);
        // The first entry of the saved-accounts array holds the generated password.
        assertEquals(password, SpHelperUtil.obtainAcctPwd().optJSONObject(0).optString("password"));
    }

    @Test
    public void typedRegisterWhenQuickRegisterIsOff() {
        // Setting quick_register to 1 turns the third tab into typed registration with an empty
        // account field; the finally block restores 0 even if open() fails.
        server.config("quick_register", 1);
        try {
            open();
        } finally {
            server.config("quick_register", 0);
        }
        assertEquals("账号注册", ((RadioButton) mix().findViewById(R.id.w43_bottom_rbtn3)).getText().toString());
        assertEquals("", field(R.id.w43_et_account).getContent());
        String user = fresh("typed");
        tapMix(R.id.w43_tv_agree_select);
        login(user, "typed123");
        confirmSavedAccount(user, "typed123");
    }

    @Test
    public void registerTabHiddenWhenRegisterIsDisabled() {
        // With register_disabled set to 1 the register tab is hidden; the finally block restores
        // the default.
        server.config("register_disabled", 1);
        try {
            open();
        } finally {
            server.config("register_disabled", 0);
        }
        assertEquals(View.GONE, mix().findViewById(R.id.w43_bottom_rbtn3).getVisibility());
        // With the register tab gone, the first tab, used for phone login in later tests, is
        // checked instead.
        assertTrue(((RadioButton) mix().findViewById(R.id.w43_bottom_rbtn1)).isChecked());
    }

    @Test
    public void accountLoginRefusesWrongPasswordWithServerMessage() {
        String user = fresh("acc");
        // The server gets the account with no bound phone (null).
        server.account(user, "right123", null);
        open();
        tapMix(R.id.w43_bottom_rbtn2);
        login(user, "wrong123");
        // The server refuses the password with a message shown as a toast, and the dialog stays
        // open so the second attempt runs on the same form.
        waitForToast("账号或密码错误");
        assertTrue(dialog.isShowing());
        login(user, "right123");
        waitForGame(user);
        // The saved type is 2 after an account login; the phone login below saves 1.
        assertEquals(2, SpHelperUtil.obtainUserInfo().optJSONObject(0).optInt("type"));
    }

    @Test
    public void phoneLoginWithCaptchaAndBadNumberRefused() {
        open();
        tapMix(R.id.w43_bottom_rbtn1);
        CustomEditText phoneField = field(R.id.w43_et_account);
        TextView sendCode = phoneField.findViewById(R.id.w43_tv_btn);
        int sent = server.requests("phone/verify").size();
        // Five digits are rejected before any request is made, which is why the phone/verify count
        // stays unchanged.
        phoneField.setContent("12345");
        tap(sendCode);
        waitForToast("请输入正确的手机号码！");
        assertEquals(sent, server.requests("phone/verify").size());

        // The prefix plus eight zero-padded digits gives an 11-digit number: nanoTime ending in
        // 00012345 gives "13900012345".
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
        phoneField.setContent(phone);
        tap(sendCode);
        TestEnv.waitFor("captcha", () -> server.captcha(phone) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After three seconds of looper time the button is disabled and shows a countdown; the
        // pattern accepts 50 to 56 seconds remaining.
        assertTrue(sendCode.getText().toString().matches("等待5[0-6]s"));
        assertFalse(sendCode.isEnabled());
        // The captcha the server issued for this phone goes in as the code in the second field.
        field(R.id.w43_et_pwd).setContent(server.captcha(phone));
        tapMix(R.id.w43_tv_agree_select);
        tapMix(R.id.w43_tv_confirm);
        waitForGame(phone);
        assertEquals(1, SpHelperUtil.obtainUserInfo().optJSONObject(0).optInt("type"));
    }

    @Test
    public void quickLoginOfLastAccountAndSwitchAccountDuringIt() {
        String user = fresh("fast");
        server.account(user, "fast123", null);
        // A saved last user makes open() start a quick login, shown as a welcome line with the
        // name.
        SpHelperUtil.saveUserInfo(user, "fast123", 2);
        open();
        TextView name = dialog.findViewById(R.id.w43_tv_fast_user_name);
        TestEnv.waitFor("welcome", () -> ("欢迎您，" + user).equals(name.getText().toString()));
        tap(dialog.findViewById(R.id.w43_tv_fast_change_account));
        // After switching account mid-way and three more seconds, the dialog is still up on the
        // account tab with the name filled in, and the game has not loaded, so the quick login did
        // not go on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(dialog.isShowing());
        assertTrue(((RadioButton) mix().findViewById(R.id.w43_bottom_rbtn2)).isChecked());
        assertEquals(user, field(R.id.w43_et_account).getContent());
        assertFalse(String.valueOf(gameUrl()).contains("page/game"));

        // Calling doLogin again shows a new login dialog; waitForLoginDialog moves the dialog
        // field to it, and this time the quick login runs through to the game.
        ServerApi.getInstance().doLogin(activity);
        waitForLoginDialog();
        TextView again = dialog.findViewById(R.id.w43_tv_fast_user_name);
        TestEnv.waitFor("welcome again", () -> ("欢迎您，" + user).equals(again.getText().toString()));
        waitForGame(user);
    }

    @Test
    public void quickLoginThatFailsFallsBackToAccountTab() {
        String user = fresh("gone");
        // The account is saved locally but unknown to the server, so the quick login fails.
        SpHelperUtil.saveUserInfo(user, "gone123", 2);
        open();
        // findViewById returns null until the dialog holds the tab, hence the null check before
        // the cast.
        TestEnv.waitFor("account tab", () -> dialog.findViewById(R.id.w43_bottom_rbtn2) != null
                && ((RadioButton) dialog.findViewById(R.id.w43_bottom_rbtn2)).isChecked());
        assertEquals(user, field(R.id.w43_et_account).getContent());
        assertTrue(dialog.isShowing());
    }

    private ListView openDropdown() {
        tap(field(R.id.w43_et_account).findViewById(R.id.w43_et_history));
        // The history icon in the account field opens a popup; it is read from the application's
        // shadow as the latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.w43_lv);
    }

    private static boolean saved(String user) {
        JSONArray all = SpHelperUtil.obtainAcctPwd();
        for (int i = 0; i < all.length(); i++) {
            if (user.equals(all.optJSONObject(i).optString("account"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void savedAccountDropdownPicksAndDeletes() {
        String older = fresh("old");
        String newer = fresh("new");
        SpHelperUtil.saveUserInfo(older, "older1", 2);
        SpHelperUtil.saveUserInfo(newer, "newer1", 2);
        // With the quick login cleared, open() shows the form with the newer account prefilled; in
        // the dropdown the newer account is row 0 and the older one row 1.
        SpHelperUtil.cleanQuikLogin();
        open();
        assertEquals(newer, field(R.id.w43_et_account).getContent());

        ListView list = openDropdown();
        assertEquals(2, list.getAdapter().getCount());
        // getView builds a fresh row bound to the adapter's listeners; tapping its text puts that
        // account and its saved password into the fields.
        tap(list.getAdapter().getView(1, null, list).findViewById(R.id.w43_tv_text));
        assertEquals(older, field(R.id.w43_et_account).getContent());
        assertEquals("older1", field(R.id.w43_et_pwd).getContent());

        list = openDropdown();
        // The delete icon on row 0, the newer account, asks for confirmation in a CommonDialog;
        // its right button confirms, and only that account leaves the saved list.
        tap(list.getAdapter().getView(0, null, list).findViewById(R.id.w43_iv_del));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof CommonDialog);
        tap(confirm.findViewById(R.id.w43_right));
        assertFalse(saved(newer));
        assertTrue(saved(older));
    }

    @Test
    public void agreementTickIsNeededAndItsPageOpens() {
        open();
        // The register count before the tap; if it is unchanged afterwards, the dialog refused
        // locally without asking the server.
        int registers = server.requests("user/register").size();
        tapMix(R.id.w43_tv_confirm);
        waitForToast("请勾选用户注册协议！");
        assertEquals(registers, server.requests("user/register").size());

        tapMix(R.id.w43_tv_agree);
        W43FullScreenWebDialog page = TestEnv.waitForDialog(W43FullScreenWebDialog.class);
        String url = shadowOf((WebView) page.findViewById(R.id.w43_webview)).getLastLoadedUrl();
        // The agreement link opens REGIST_AGREE_URL in a full-screen web dialog, and that URL
        // points at the local server's port.
        assertEquals(HttpConstant.REGIST_AGREE_URL, url);
        assertTrue(url.startsWith("http://127.0.0.1:" + TestEnv.PORT + "/"));
    }

    /** The view of a step page, by the tag FragmentPagerAdapter gives it; null until it is made. */
    private static View page(W43ForgotPwdActivity forgot, int position) {
        Fragment fragment = forgot.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.w43_viewpager + ":" + position);
        return fragment == null ? null : fragment.getView();
    }

    @Test
    public void forgotPasswordInThreeStepsThenLoginWithTheNewOne() {
        String user = fresh("lost");
        String phone = "138" + String.format("%08d", System.nanoTime() % 100000000);
        server.account(user, "old1234", phone);
        open();
        tapMix(R.id.w43_bottom_rbtn2);
        // On the account tab the button inside the password field starts W43ForgotPwdActivity; the
        // test builds that activity from the recorded intent.
        tap(field(R.id.w43_et_pwd).findViewById(R.id.w43_tv_btn));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(W43ForgotPwdActivity.class.getName(), intent.getComponent().getClassName());
        W43ForgotPwdActivity forgot = Robolectric.buildActivity(W43ForgotPwdActivity.class, intent).setup().get();

        View step1 = page(forgot, 0);
        ((CustomEditText) step1.findViewById(R.id.w43_et_account)).setContent(user);
        tap(step1.findViewById(R.id.w43_tv_confirm));
        // After the account is confirmed on step 1, the test waits for the third page (position 2)
        // to exist.
        TestEnv.waitFor("step 3", () -> page(forgot, 2) != null);
        View step3 = page(forgot, 2);
        TextView hint = step3.findViewById(R.id.w43_tv_hint1);
        // The hint masks the middle four digits: "13812345678" shows as "138****5678".
        assertEquals("已经给" + phone.substring(0, 3) + "****" + phone.substring(7) + "号码发送一条验证码信息",
                hint.getText().toString());
        String code = server.captcha(phone);
        ((CustomEditText) step3.findViewById(R.id.w43_et_send_code)).setContent(code);
        ((CustomEditText) step3.findViewById(R.id.w43_et_new_pwd)).setContent("new1234");
        ((CustomEditText) step3.findViewById(R.id.w43_et_verifi_pwd)).setContent("new1234");
        tap(step3.findViewById(R.id.w43_tv_confirm));
        // A successful reset finishes the activity and shows a new login dialog with the account
        // and the new password filled in.
        waitForLoginDialog();
        assertTrue(forgot.isFinishing());
        assertEquals(user, field(R.id.w43_et_account).getContent());
        assertEquals("new1234", field(R.id.w43_et_pwd).getContent());
        tapMix(R.id.w43_tv_confirm);
        waitForGame(user);
    }
}
