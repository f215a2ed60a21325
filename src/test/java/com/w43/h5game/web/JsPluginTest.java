/*
 * Feeds JSON messages to the game page's "Android" bridge and checks what the SDK does in reply:
 * toasts, dialogs, the floating ball, JavaScript loaded back into the game web view, and requests
 * recorded by the shared SdkServer. Logged-in tests create a fresh account named with
 * System.nanoTime(), because the server's accounts and requests persist across tests in one JVM.
 * The fast-click gate is reopened before each gated click.
 */
package com.w43.h5game.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.obtazo.sdk.sdk_core.genneral.http.retrofit.HttpConstant;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.LoadingDialog;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatMenuView;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43SaveUpAcctDialog;
import com.obtazo.sdk.sdk_core.module.ui.pay.view.W43H5PayDialog;
import com.obtazo.sdk.sdk_core.module.ui.pay.view.W43PayDialog;
import com.obtazo.sdk.sdk_core.module.web.PayJsPlugin;
import com.w43.h5game.R;
import com.w43.h5game.TestEnv;
import com.w43.h5game.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/** The game page's bridge ("Android".SDKMessage) and the game web view, as the page uses them. */
@RunWith(RobolectricTestRunner.class)
public class JsPluginTest {
    /**
     * A recharge of amount "6" for product p6, sent by the pay tests; the form test checks that
     * this amount reaches the generated HTML form.
     */
    private static final String PAY = "{\"action\":\"handleRecharge\",\"info\":{\"product_name\":\"钻石\","
            + "\"product_id\":\"p6\",\"amount\":\"6\",\"extra\":\"e1\",\"game_sid\":\"s1\",\"role_id\":\"r1\"}}";

    @Test
    public void logoutFromPageShowsSplashAndTapOpensLogin() {
        MainActivity game = TestEnv.loggedIn("out" + System.nanoTime(), "pw1234", null);
        // The ball is checked before and after logout, so logout is seen to remove it; the splash
        // then returns and a tap on it reopens login.
        assertTrue(ball(game));
        TestEnv.page(game, "{\"action\":\"handleLogout\"}");
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ball(game));
        View splash = game.findViewById(R.id.w43_loading_bg);
        assertEquals(View.VISIBLE, splash.getVisibility());
        splash.performClick();
        TestEnv.waitForDialog(W43LoginDialog.class);
    }

    @Test
    public void payFromPageByFormThenByPageWhoseStatusStaysUnpaid() {
        SdkServer server = TestEnv.server();
        String user = "pay" + System.nanoTime();
        MainActivity game = TestEnv.loggedIn(user, "pw1234", null);
        // Way 0 posts an order with interface "alipay" and replaces the pay dialog with
        // W43H5PayDialog, whose web view loads an HTML form as data rather than a URL.
        W43PayDialog alipay = pay(game, 0);
        W43H5PayDialog form = TestEnv.waitForDialog(W43H5PayDialog.class);
        assertFalse(alipay.isShowing());
        Map<String, String> order = last(server, "pay/order");
        assertEquals(user, order.get("username"));
        assertEquals("alipay", order.get("interface"));
        WebView formView = form.findViewById(R.id.w43_webview);
        String html = shadowOf(formView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.startsWith("<form") && html.contains("name=\"amount\" value=\"6\""));
        ((PayJsPlugin) shadowOf(formView).getJavascriptInterface("Android")).close();
        assertFalse(form.isShowing());

        // Way 1 posts an official_wechat order and loads a pay page URL inside the pay dialog
        // itself.
        W43PayDialog pay = pay(game, 1);
        WebView page = pay.findViewById(R.id.w43_webview);
        TestEnv.waitFor("pay page", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("official_wechat", last(server, "pay/order").get("interface"));
        String url = shadowOf(page).getLastLoadedUrl();
        // "order_id=" is nine characters, so for ".../pay?order_id=W1&x=2" this takes "W1";
        // order_id must come before the first '&'.
        String orderId = url.substring(url.indexOf("order_id=") + 9, url.indexOf('&'));
        // Once the web view reports the page loaded, the loading indicator over it goes.
        BooleanSupplier loading = () -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(shown -> shown instanceof LoadingDialog && shown.isShowing());
        assertTrue(loading.getAsBoolean());
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertFalse(loading.getAsBoolean());
        // Moves the main looper clock 85 s ahead so delayed tasks due in that span run; a
        // pay/status request for this order must then arrive, and the dialog stays open while the
        // order is unpaid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(85));
        TestEnv.waitFor("status poll", () -> server.requests("pay/status").stream()
                .anyMatch(poll -> orderId.equals(poll.get("order_id"))));
        assertTrue(pay.isShowing());
    }

    /** Pays from the page by the given pay way of the pay dialog. */
    private static W43PayDialog pay(MainActivity game, int way) {
        TestEnv.openClickGate();
        TestEnv.page(game, PAY);
        W43PayDialog pay = TestEnv.waitForDialog(W43PayDialog.class);
        GridView grid = pay.findViewById(R.id.w43_gv_pay);
        // The pay ways load asynchronously; clicking before the adapter holds both would reach an
        // empty grid.
        TestEnv.waitFor("pay options", () -> grid.getAdapter().getCount() == 2);
        TestEnv.openClickGate();
        // getView builds a fresh item view for the position, so clicking its w43_fl_root runs the
        // adapter's listener without laying out the grid.
        grid.getAdapter().getView(way, null, grid).findViewById(R.id.w43_fl_root).performClick();
        return pay;
    }

    @Test
    public void payBeforeLoginIsRefused() {
        MainActivity game = TestEnv.startApp();
        TestEnv.waitForDialog(W43LoginDialog.class);
        // Logging out from the page clears any user, so the following PAY message is refused with
        // a toast instead of opening the pay dialog.
        TestEnv.page(game, "{\"action\":\"handleLogout\"}");
        TestEnv.openClickGate();
        TestEnv.page(game, PAY);
        assertEquals("请登录后再操作! ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adsReachPageAndEmptyVideoIdIsRefused() throws Exception {
        MainActivity game = TestEnv.startApp();
        TestEnv.waitForDialog(W43LoginDialog.class);
        WebView web = game.findViewById(R.id.w43_webview);
        for (int type = 1; type <= 2; type++) {
            TestEnv.page(game, "{\"action\":\"fourThreeShowAd\",\"info\":{\"type\":" + type
                    + ",\"video_id\":\"v1\",\"extra\":\"{\\\"k\\\":\\\"x\\\"}\"}}");
            String js = shadowOf(web).getLastLoadedUrl();
            assertTrue(js, js.startsWith("javascript:onAdStatus("));
            // "javascript:onAdStatus(" is 22 characters; cutting it and the final ")" leaves the
            // argument, a JSON string literal, which JSONArray unquotes inside []. So
            // javascript:onAdStatus("{\"type\":1}") yields the string {"type":1}, then parsed as
            // an object.
            JSONObject status = new JSONObject(new JSONArray("[" + js.substring(22, js.length() - 1) + "]").getString(0));
            assertEquals(type, status.getInt("type"));
            // The page's video_id comes back as extra, and the page's extra string comes back
            // parsed as info.
            assertEquals("v1", status.getString("extra"));
            assertEquals(type == 1 ? "onInterstitialAdClose" : "onRewardedVideoAdClosed", status.getString("status"));
            assertEquals("x", status.getJSONObject("info").getString("k"));
        }
        TestEnv.page(game, "{\"action\":\"fourThreeShowAd\",\"info\":{\"type\":2,\"video_id\":\"\"}}");
        assertEquals("广告媒体Id不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trackingReportsActivationRegisterLoginAndPay() throws Exception {
        SdkServer server = TestEnv.server();
        int before = server.requests("sdk/report").size();
        TestEnv.startApp();
        W43LoginDialog login = TestEnv.waitForDialog(W43LoginDialog.class);
        // With the agreement ticked, confirming on the default tab creates an account and
        // W43SaveUpAcctDialog offers to save it.
        login.findViewById(R.id.w43_tv_agree_select).performClick();
        TestEnv.openClickGate();
        login.findViewById(R.id.w43_tv_confirm).performClick();
        TestEnv.waitForDialog(W43SaveUpAcctDialog.class).findViewById(R.id.w43_btn_ok).performClick();
        // The pay report is triggered directly, with no order placed through the pay dialog.
        ServerApi.getInstance().sdkOnPayOrderStatusCallback("W43order1", 6f);
        Set<String> types = new HashSet<>();
        TestEnv.waitFor("reports", () -> {
            types.clear();
            for (Map<String, String> report : server.requests("sdk/report").subList(before, server.requests("sdk/report").size())) {
                // Each report's message carries a one-digit "type"; the regex keeps that digit,
                // e.g. ..."type":"3"... gives "3", and the wait ends once four distinct types
                // appear among reports sent since this test began.
                types.add(report.get("message").replaceAll(".*\"type\":\"(\\d)\".*", "$1"));
            }
            return types.size() == 4;
        });
        assertTrue(server.requests("sdk/report").toString().contains("\"order_id\":\"W43order1\",\"package_name\""));
    }

    @Test
    public void payAndQqLinksGoToTheirAppsOtherLinksLoadWithReferer() {
        MainActivity game = TestEnv.startApp();
        TestEnv.waitForDialog(W43LoginDialog.class);
        WebView web = game.findViewById(R.id.w43_webview);
        for (String link : new String[]{"alipays://platformapi/startapp?appId=1", "weixin://wap/pay?x=1",
                "mqqwpa://im/chat?chat_type=wpa&uin=800000000"}) {
            // For these app schemes the client returns true and starts an ACTION_VIEW activity
            // carrying the link unchanged.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
            Intent app = shadowOf(game).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, app.getAction());
            assertEquals(link, app.getDataString());
        }
        String link = HttpConstant.BASE_URL + "page/guide";
        // A link under BASE_URL stays in the web view and is loaded with BASE_URL as its Referer
        // header.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        assertEquals(HttpConstant.BASE_URL, shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
    }

    private static boolean ball(Activity game) {
        ShadowWindowManagerImpl wm = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
        for (View view : wm.getViews()) {
            if (view instanceof FloatMenuView && view.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, String> last(SdkServer server, String path) {
        // The newest request recorded for the path; an empty list gives index -1 and throws.
        return server.requests(path).get(server.requests(path).size() - 1);
    }
}
