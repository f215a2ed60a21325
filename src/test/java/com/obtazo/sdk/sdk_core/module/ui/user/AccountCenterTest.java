/*
 * Checks each tab of the account center after TestEnv.loggedIn yields a logged-in game, opening
 * the center through FloatBallTest.openCenter by menu label, then tapping rows and dialogs and
 * waiting for toasts, server requests or changed text. Views are found by resource name through
 * ResourceUtil, using game as the Context. Several tests open the center again after an action,
 * because some rows finish the center that was tapped. Teardown calls FloatBallTest.closeAll,
 * which destroys every center opened and removes the ball.
 */
package com.obtazo.sdk.sdk_core.module.ui.user;

import static com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatBallTest.currentFragment;
import static com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatBallTest.currentTab;
import static com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatBallTest.openCenter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.CommonDialog;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.binding.view.W43BindingPhoneDialog;
import com.obtazo.sdk.sdk_core.module.ui.binding.view.W43ChangePhoneDialog;
import com.obtazo.sdk.sdk_core.module.ui.binding.view.W43RealNameDialog;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43LoginModel;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43AccountCenterActivity;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43ChangePwdDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43FullScreenWebDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43WithdrawCashDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43WxOfficialServiceDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ServiceFragment;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatBallTest;
import com.w43.h5game.TestEnv;
import com.w43.h5game.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The account center's tabs and the dialogs they open, after a login against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountCenterTest {
    /**
     * Set at the start of each test by TestEnv.loggedIn; find needs it to turn resource names into
     * ids.
     */
    private MainActivity game;

    @After
    public void tearDown() {
        FloatBallTest.closeAll();
    }

    private static String fresh(String prefix) {
        return prefix + System.nanoTime() % 1000000;
    }

    private View find(View root, String id) {
        return root.findViewById(ResourceUtil.getId(game, id));
    }

    /**
     * A Dialog is not a View, so it gets its own overload of the lookup.
     */
    private View find(Dialog dialog, String id) {
        return dialog.findViewById(ResourceUtil.getId(game, id));
    }

    private String text(View root, String id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    private void fill(Dialog dialog, String id, String text) {
        ((CustomEditText) find(dialog, id)).setContent(text);
    }

    private void tap(View view) {
        TestEnv.openClickGate();
        // Unlike the tap in LoginDialogTest this does not idle the looper; callers wait through
        // TestEnv.waitFor instead.
        view.performClick();
    }

    private static void waitForToast(String text) {
        // showedToast matches any toast shown so far in the test, not only the latest one.
        TestEnv.waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** Taps a row of the center's current tab, as a finger on the list does. */
    private void tapRow(W43AccountCenterActivity center, String list, int row) {
        AdapterView<?> view = (AdapterView<?>) find(currentTab(center), list);
        // performItemClick with a null view calls the list's item listener directly for that
        // position and id, so the row need not be laid out.
        view.performItemClick(null, row, row);
        TestEnv.waitFor("tap", () -> true);
    }

    /** A row of a list as its adapter shows it now (only the first rows are laid out). */
    private static View row(AdapterView<?> list, int position) {
        // With a null convertView the adapter inflates a new row from its current data, so even
        // rows that are not laid out can be read.
        return list.getAdapter().getView(position, null, list);
    }

    /** A row of the account tab. */
    private View accountRow(int position) {
        // Opens a fresh center each time, so the row reflects what an earlier dialog changed.
        return row((AdapterView<?>) find(currentTab(openCenter(game, "账号")), "w43_lv"), position);
    }

    @Test
    public void changedPasswordMustMatchTheOldOneThenLogsIn() {
        String user = fresh("pwd");
        game = TestEnv.loggedIn(user, "old111", null);
        W43AccountCenterActivity center = openCenter(game, "账号");
        tapRow(center, "w43_lv", 1);
        // Tapping the password row finishes the center before the dialog shows.
        assertTrue(center.isFinishing());
        W43ChangePwdDialog dialog = TestEnv.waitForDialog(W43ChangePwdDialog.class);
        fill(dialog, "w43_et_old_pwd", "wrong1");
        fill(dialog, "w43_et_new_pwd", "new222");
        fill(dialog, "w43_et_verify_pwd", "new222");
        tap(find(dialog, "w43_tv_confirm"));
        // The server refuses the wrong old password and the dialog stays open; only the
        // old-password field is then corrected, and the new ones are kept.
        waitForToast("原密码错误");
        assertTrue(dialog.isShowing());
        fill(dialog, "w43_et_old_pwd", "old111");
        tap(find(dialog, "w43_tv_confirm"));
        waitForToast("修改密码成功");
        assertFalse(dialog.isShowing());
        assertEquals("new222", SpHelperUtil.obtainAcctPwd().optJSONObject(0).optString("password"));

        int[] code = {0};
        // Logs in again through the model; the callback stores the result code, 0 meaning no reply
        // yet, and 200 is expected.
        new W43LoginModel().mRoutineLogin(user, "new222", (c, m, info) -> code[0] = c);
        TestEnv.waitFor("login with the new password", () -> code[0] != 0);
        assertEquals(200, code[0]);
    }

    @Test
    public void bindsAPhoneWithTheCaptchaTheServerSent() {
        String phone = "138" + String.format("%08d", System.nanoTime() % 100000000);
        game = TestEnv.loggedIn(fresh("bind"), "pw1234", null);
        tapRow(openCenter(game, "账号"), "w43_lv", 2);
        W43BindingPhoneDialog dialog = TestEnv.waitForDialog(W43BindingPhoneDialog.class);
        fill(dialog, "w43_et_phone", phone);
        // The send-code button sits inside the w43_et_send_code field, so it is found in two
        // steps.
        tap(find(find(dialog, "w43_et_send_code"), "w43_tv_btn"));
        TestEnv.waitFor("captcha", () -> TestEnv.server().captcha(phone) != null);
        fill(dialog, "w43_et_send_code", TestEnv.server().captcha(phone));
        tap(find(dialog, "w43_tv_confirm"));
        waitForToast("绑定成功");
        assertFalse(dialog.isShowing());
        // Row 2 shows the bound phone masked, e.g. "13812345678" as "138****5678".
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(accountRow(2), "w43_tv_switch"));
    }

    @Test
    public void changesThePhoneWithTheCaptchaSentToTheBoundOne() {
        String old = "137" + String.format("%08d", System.nanoTime() % 100000000);
        // The new number keeps the old one's last eight digits under a 136 prefix: old
        // "13712345678" gives new "13612345678".
        String phone = "136" + old.substring(3);
        game = TestEnv.loggedIn(fresh("chg"), "pw1234", old);
        tapRow(openCenter(game, "账号"), "w43_lv", 2);
        W43ChangePhoneDialog dialog = TestEnv.waitForDialog(W43ChangePhoneDialog.class);
        // The captcha goes to the phone already bound, not to the new one.
        tap(find(find(dialog, "w43_et_send_code"), "w43_tv_btn"));
        TestEnv.waitFor("captcha", () -> TestEnv.server().captcha(old) != null);
        fill(dialog, "w43_et_new_phone", phone);
        fill(dialog, "w43_et_repeat_new_phone", phone);
        fill(dialog, "w43_et_send_code", TestEnv.server().captcha(old));
        tap(find(dialog, "w43_tv_confirm"));
        waitForToast("更换手机号成功");
        assertEquals(phone, LoginControlInfo.getInstance().getPhone());
        assertEquals("136****" + phone.substring(7), text(accountRow(2), "w43_tv_switch"));
    }

    @Test
    public void realNameAcceptsAnAdult() {
        game = TestEnv.loggedIn(fresh("real"), "pw1234", null);
        tapRow(openCenter(game, "账号"), "w43_lv", 3);
        W43RealNameDialog dialog = TestEnv.waitForDialog(W43RealNameDialog.class);
        fill(dialog, "w43_et_real_name", "张三");
        fill(dialog, "w43_et_identity_card", "110101199001011234");
        tap(find(dialog, "w43_tv_confirm"));
        waitForToast("实名认证成功");
        assertFalse(dialog.isShowing());
        assertEquals("已实名认证", text(accountRow(3), "w43_tv_content"));
    }

    @Test
    public void doNotDisturbClosingPageAndVersionCheck() {
        String user = fresh("misc");
        game = TestEnv.loggedIn(user, "pw1234", null);
        tapRow(openCenter(game, "账号"), "w43_lv", 4);
        CommonDialog quiet = TestEnv.waitForDialog(CommonDialog.class);
        tap(find(quiet, "w43_tv_content"));
        tap(find(quiet, "w43_right"));
        // Tapping the dialog's content and then its right button stores accept_infor as true.
        assertTrue(SpHelperUtil.getBoolean("accept_infor", false));

        // Row 5 opens the logout-step page with the token, username, game_id=1001 and platform=3
        // in its query.
        tapRow(openCenter(game, "账号"), "w43_lv", 5);
        WebView closing = (WebView) find(TestEnv.waitForDialog(W43FullScreenWebDialog.class), "w43_webview");
        assertEquals("http://127.0.0.1:" + TestEnv.server().port() + "/v1/user/logout-step?access-token="
                + LoginControlInfo.getInstance().getToken() + "&username=" + user + "&game_id=1001&platform=3",
                shadowOf(closing).getLastLoadedUrl());

        W43AccountCenterActivity center = openCenter(game, "账号");
        tapRow(center, "w43_lv", 6);
        waitForToast("已是最新版本");
        // Unlike the other rows, the version check leaves the center open.
        assertFalse(center.isFinishing());
    }

    @Test
    public void giftTabListsTheGiftsAndAClaimCopiesTheCode() {
        game = TestEnv.loggedIn(fresh("gift"), "pw1234", null);
        ListView list = giftList();
        View first = row(list, 0);
        assertEquals("新手礼包", text(first, "w43_tv_gift_bag_name"));
        assertEquals("钻石x100，金币x1000", text(first, "w43_tv_gift_bag_content"));
        // Strips the "剩余: " prefix to read the count as a number, so "剩余: 50" gives 50; after the
        // claim the reopened tab must show 49.
        int left = Integer.parseInt(text(first, "w43_tv_gift_bag_num").replace("剩余: ", ""));
        tap(find(first, "w43_tv_gift_bag_state"));
        waitForToast("复制成功！");
        // A row rebuilt after the claim shows it as claimed, with the code that was copied to the
        // clipboard.
        assertEquals("已领取", text(row(list, 0), "w43_tv_gift_bag_state"));
        String code = ((ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
        assertTrue(code.startsWith("GIFT1"));
        assertEquals("礼包码: " + code, text(row(list, 0), "w43_tv_gift_bag_sn"));
        // giftList opens a new center, which loads the list again, so the lower count comes from
        // that fresh load.
        assertEquals("剩余: " + (left - 1), text(row(giftList(), 0), "w43_tv_gift_bag_num"));
        // The claimed gift's row, reused for a claimable gift, looks claimable again.
        View reused = list.getAdapter().getView(1, row(list, 0), list);
        assertEquals(Color.WHITE, ((TextView) find(reused, "w43_tv_gift_bag_state")).getCurrentTextColor());
    }

    /** The gift tab's list, once loaded. */
    private ListView giftList() {
        ListView list = (ListView) find(currentTab(openCenter(game, "礼包")), "w43_lv");
        TestEnv.waitFor("gift list", () -> list.getCount() == 3);
        return list;
    }

    @Test
    public void redPacketTabGrabsAPacketAndWithdrawsIt() throws InterruptedException {
        game = TestEnv.loggedIn(fresh("red"), "pw1234", null);
        // The level-12 role report has to reach the server before the tab opens, since the tab
        // shows the game level.
        TestEnv.page(game, "{\"action\":\"handleRole\",\"info\":{\"type\":2,\"game_sid\":\"s1\",\"role_id\":\"r1\","
                + "\"role_level\":\"12\"}}");
        TestEnv.waitFor("role report", () -> TestEnv.server().requests("role/auth").stream()
                .anyMatch(report -> "12".equals(report.get("role_level"))));
        W43AccountCenterActivity center = openCenter(game, "红包");
        View tab = currentTab(center);
        ListView list = (ListView) find(tab, "w43_lv");
        // Four packets: row 3 has not been reached, and row 2 can be grabbed.
        TestEnv.waitFor("red packets", () -> list.getCount() == 4);
        assertEquals("我的钱包: 0元", text(tab, "w43_tv_my_balance"));
        assertEquals("游戏等级: 12", text(tab, "w43_tv_game_grade"));
        assertEquals("未达成", text(row(list, 3), "w43_tv_red_bag_state"));
        assertEquals("抢红包", text(row(list, 2), "w43_tv_red_bag_state"));
        tap(find(row(list, 2), "w43_tv_red_bag_state"));
        // Grabbing raises the balance from 0 to 5 after a reply, hence the wait.
        TestEnv.waitFor("grabbed", () -> text(tab, "w43_tv_my_balance").equals("我的钱包: 5元"));
        assertEquals("已领取", text(row(list, 2), "w43_tv_red_bag_state"));

        tap(find(tab, "w43_tv_withdraw_cash"));
        Dialog dialog = TestEnv.waitForDialog(W43WithdrawCashDialog.class);
        AdapterView<?> options = (AdapterView<?>) find(dialog, "w43_gv");
        TestEnv.waitFor("cash options", () -> options.getCount() == 3);
        // Option 2 asks for more than the balance and is refused; option 1 goes through, and the
        // balance reloads to 0.
        options.performItemClick(null, 2, 2);
        waitForToast("余额不足");
        options.performItemClick(null, 1, 1);
        tap(find(dialog, "w43_tv_confirm"));
        waitForToast("提现提交成功!");
        assertFalse(dialog.isShowing());
        TestEnv.waitFor("balance reloaded", () -> text(tab, "w43_tv_my_balance").equals("我的钱包: 0元"));

        // The red-packet activity has changed since the config was read: the old one has no packets.
        TestEnv.server().config("red_bag_active", "redbag-2025");
        try {
            int toasts = ShadowToast.shownToastCount();
            View ended = currentTab(openCenter(game, "红包"));
            TestEnv.waitFor("no packets", () -> find(ended, "w43_no_data").getVisibility() == View.VISIBLE);
            // An unchanged toast count shows that the empty list appeared without any error toast.
            assertEquals(toasts, ShadowToast.shownToastCount());
        } finally {
            TestEnv.server().config("red_bag_active", "redbag-2024");
        }

        // Closing the center releases its pages: none stays on the event bus, and the countdown stops.
        Fragment page = currentFragment(center);
        TextView left = (TextView) find(tab, "w43_tv_remaining_time");
        FloatBallTest.closeAll();
        assertFalse(EventBus.getDefault().isRegistered(page));
        String shown = left.getText().toString();
        // A real 1.5-second sleep and then an idle give a running timer time to tick; the text
        // must stay the same.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, left.getText().toString());
    }

    @Test
    public void serviceTabItems() throws Exception {
        game = TestEnv.loggedIn(fresh("svc"), "pw1234", null);
        W43AccountCenterActivity center = openCenter(game, "客服");
        tapRow(center, "w43_gv", 0);
        WebView online = (WebView) find(TestEnv.waitForDialog(W43FullScreenWebDialog.class), "w43_webview");
        // Row 0 opens the configured gm_url in a full-screen web dialog.
        assertEquals(ConfigInfo.getInstance().getGm_url(), shadowOf(online).getLastLoadedUrl());

        tapRow(center, "w43_gv", 1);
        // With the package that row checks for not installed, row 1 only copies the number to the
        // clipboard.
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("800000000", ((ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(game.getPackageManager()).installPackage(qq);
        // Once that package is installed, the same row asks first in a CommonDialog and then
        // starts a chat intent for the number.
        tapRow(center, "w43_gv", 1);
        tap(find(TestEnv.waitForDialog(CommonDialog.class), "w43_right"));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000000", shadowOf(center).getNextStartedActivity().getDataString());

        tapRow(center, "w43_gv", 2);
        tap(find(TestEnv.waitForDialog(CommonDialog.class), "w43_right"));
        Intent dial = shadowOf(center).getNextStartedActivity();
        // Row 2 opens the dialer with the number filled in rather than placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        // The QR image address is a fixed placeholder: the stand-in's address takes its place.
        Field image = W43ServiceFragment.class.getDeclaredField("gmWXUrl");
        // The private field is made writable and set on the fragment instance the adapter returns;
        // this has to happen before row 3 reads it.
        image.setAccessible(true);
        image.set(currentFragment(center), "http://127.0.0.1:" + TestEnv.server().port() + "/v1/img/wx.png");
        tapRow(center, "w43_gv", 3);
        TestEnv.waitForDialog(W43WxOfficialServiceDialog.class);
        // Row 3 finishes the center, and the wait on the server log shows the image was requested
        // from the new address.
        assertTrue(center.isFinishing());
        TestEnv.waitFor("QR image fetched", () -> !TestEnv.server().requests("img/wx.png").isEmpty());

        // A new center is opened because the last one finished.
        center = openCenter(game, "客服");
        tapRow(center, "w43_gv", 4);
        assertTrue(center.isFinishing());
        // The screenshot asks the system for screen capture, on the game's activity.
        ShadowActivity.IntentForResult capture = shadowOf(game).getNextStartedActivityForResult();
        // Row 4 finishes the center; the capture request is compared with the intent the system's
        // createScreenCaptureIntent builds, by component.
        assertEquals(((MediaProjectionManager) game.getSystemService(Context.MEDIA_PROJECTION_SERVICE))
                .createScreenCaptureIntent().getComponent(), capture.intent.getComponent());
    }

    @Test
    public void guideAndActivityTabsLoadTheirPages() {
        game = TestEnv.loggedIn(fresh("page"), "pw1234", null);
        String token = LoginControlInfo.getInstance().getToken();
        WebView guide = (WebView) find(currentTab(openCenter(game, "攻略")), "w43_webview");
        // The guide tab adds only the token, while the activity tab below also adds game_id=1001.
        assertEquals(ConfigInfo.getInstance().getGuide_url() + "?access-token=" + token, shadowOf(guide).getLastLoadedUrl());
        String article = ConfigInfo.getInstance().getGuide_url() + "/article/1";
        // An article link inside the guide is handled by the client, which returns true and opens
        // the link in a full-screen web dialog instead of the tab.
        assertTrue(shadowOf(guide).getWebViewClient().shouldOverrideUrlLoading(guide, article));
        WebView page = (WebView) find(TestEnv.waitForDialog(W43FullScreenWebDialog.class), "w43_webview");
        assertEquals(article, shadowOf(page).getLastLoadedUrl());

        WebView activity = (WebView) find(currentTab(openCenter(game, "活动")), "w43_webview");
        assertEquals(ConfigInfo.getInstance().getActivity_url() + "?access-token=" + token + "&game_id=1001",
                shadowOf(activity).getLastLoadedUrl());
    }
}
