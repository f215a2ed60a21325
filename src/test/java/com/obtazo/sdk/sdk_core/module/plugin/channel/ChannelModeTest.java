/*
 * Runs the app with the PluginFactory map pointing the user and pay plug-in types at channel
 * classes, then follows init, login, pay and logout through the requests the server records and
 * the game page's state. The map belongs to a singleton, so it is filled before each test and
 * cleared after it. The second test feeds a channel login result straight into ServerApi and shows
 * that the game is told 400. It then pays after the game's activity has been handed to
 * W43SDK.onDestroy, and checks that no loading dialog is left open.
 */
package com.obtazo.sdk.sdk_core.module.plugin.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.obtazo.sdk.sdk_core.genneral.view.dialog.LoadingDialog;
import com.obtazo.sdk.sdk_core.module.W43Callback;
import com.obtazo.sdk.sdk_core.module.W43SDK;
import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.plugin.PluginFactory;
import com.w43.h5game.R;
import com.w43.h5game.TestEnv;
import com.w43.h5game.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sdkserver.SdkServer;

/**
 * Channel mode: the plug-in config lists the channel stand-ins (as the asset w43_plugin_config.xml
 * would; the map is the one PluginFactory fills from it), and init, login, pay and logout go
 * through them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelModeTest {

    @Before
    public void listChannelPlugins() {
        Map<Integer, String> plugins = PluginFactory.getInstance().getSupportedPlugins();
        // Filled in @Before because the entries must be in place before TestEnv.startApp runs
        // inside the test.
        plugins.put(IUser.PLUGIN_TYPE, "channel.StubChannelUser");
        plugins.put(IPay.PLUGIN_TYPE, "channel.StubChannelPay");
    }

    @After
    public void clearPlugins() {
        PluginFactory.getInstance().getSupportedPlugins().clear();
    }

    @Test
    public void channelPluginTakesInitLoginPayAndLogout() {
        SdkServer server = TestEnv.server();
        MainActivity game = TestEnv.startApp();
        WebView web = game.findViewById(R.id.w43_webview);
        TestEnv.waitFor("game page", () -> shadowOf(web).getLastLoadedUrl() != null);
        // The game page URL carries the user name from the channel login, and the server's
        // combine-sdk login request shows the same name.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/v1/page/game?username=channel_user_1"));
        assertEquals("channel_user_1", last(server.requests("combine-sdk/login/1001")).get("username"));

        // Counts earlier status polls so that the later wait needs a new one.
        int polls = server.requests("pay/status").size();
        // Opens the click gate so that the recharge's checks are not refused as a fast click.
        TestEnv.openClickGate();
        TestEnv.page(game, "{\"action\":\"handleRecharge\",\"info\":{\"product_name\":\"钻石\",\"amount\":\"6\","
                + "\"extra\":\"e1\",\"game_sid\":\"s1\"}}");
        // Waits for the latest dialog to close, taken as the sign that the order request was
        // answered.
        TestEnv.waitFor("channel order", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("channel_user_1", last(server.requests("combine/pay-order")).get("username"));
        // 85 seconds of main-looper time makes the delayed status poll due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(85));
        TestEnv.waitFor("status poll", () -> server.requests("pay/status").size() > polls);
        assertTrue(last(server.requests("pay/status")).get("order_id").startsWith("C"));

        TestEnv.page(game, "{\"action\":\"handleLogout\"}");
        // Logging out through the channel shows its toast and makes the loading background visible
        // over the game again.
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, game.findViewById(R.id.w43_loading_bg).getVisibility());
    }

    @Test
    public void refusedLoginCheckIsTheGamesLoginResultAndPayOutlivesTheGameActivity() {
        MainActivity game = TestEnv.startApp();
        WebView web = game.findViewById(R.id.w43_webview);
        TestEnv.waitFor("game page", () -> shadowOf(web).getLastLoadedUrl() != null);

        // A channel whose cp needs the 1377 check, and whose SDK gave no token.
        List<Integer> logins = new ArrayList<>();
        // The game's listener is wrapped in a dynamic proxy that records each onLoginResult code
        // and then forwards every call, so the game still receives each result.
        W43Callback gameListener = W43SDK.getInstance().listener;
        W43SDK.getInstance().listener = (W43Callback) Proxy.newProxyInstance(W43Callback.class.getClassLoader(),
                new Class<?>[]{W43Callback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onLoginResult")) logins.add((Integer) args[0]);
                    return method.invoke(gameListener, args);
                });
        LoginControlInfo info = new LoginControlInfo();
        info.setUsername("channel_user_1");
        info.setToken("");
        info.setCp("1377");
        ServerApi.getInstance().sdkThirdOnLoginResult(200, "渠道登录成功", info);
        TestEnv.waitFor("login result", () -> !logins.isEmpty());
        // The channel reported 200, yet the first result the game receives is 400.
        assertEquals(400, (int) logins.get(0));

        // The game's activity is gone (its onDestroy hands over to the SDK) while the SDK still
        // counts the user as logged in: a pay is tried, and its loading closes again.
        W43SDK.getInstance().onDestroy(game);
        TestEnv.openClickGate();
        W43SDK.getInstance().doPay(TestEnv.sdkActivity(), new PayInfoEntity.Builder().setProduct_name("钻石")
                .setAmount("6").setExtra("e2").setGame_sid("s1").builder());
        // Passes once no shown LoadingDialog is still showing, which covers any loading dialog the
        // pay opened.
        TestEnv.waitFor("order answered", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(shown -> shown instanceof LoadingDialog && shown.isShowing()));
    }

    /**
     * Returns the latest recorded request for a route. An empty list makes get(-1) throw.
     */
    private static Map<String, String> last(List<Map<String, String>> requests) {
        return requests.get(requests.size() - 1);
    }
}
