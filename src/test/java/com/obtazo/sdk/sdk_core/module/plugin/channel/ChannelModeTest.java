package com.obtazo.sdk.sdk_core.module.plugin.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.obtazo.sdk.sdk_core.module.plugin.PluginFactory;
import com.w43.h5game.R;
import com.w43.h5game.TestEnv;
import com.w43.h5game.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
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

    @Test
    public void channelPluginTakesInitLoginPayAndLogout() {
        SdkServer server = TestEnv.server();
        Map<Integer, String> plugins = PluginFactory.getInstance().getSupportedPlugins();
        plugins.put(IUser.PLUGIN_TYPE, "channel.StubChannelUser");
        plugins.put(IPay.PLUGIN_TYPE, "channel.StubChannelPay");
        try {
            MainActivity game = TestEnv.startApp();
            WebView web = game.findViewById(R.id.w43_webview);
            TestEnv.waitFor("game page", () -> shadowOf(web).getLastLoadedUrl() != null);
            assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/v1/page/game?username=channel_user_1"));
            assertEquals("channel_user_1", last(server.requests("combine-sdk/login/1001")).get("username"));

            int polls = server.requests("pay/status").size();
            TestEnv.openClickGate();
            TestEnv.page(game, "{\"action\":\"handleRecharge\",\"info\":{\"product_name\":\"钻石\",\"amount\":\"6\","
                    + "\"extra\":\"e1\",\"game_sid\":\"s1\"}}");
            TestEnv.waitFor("channel order", () -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("channel_user_1", last(server.requests("combine/pay-order")).get("username"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(85));
            TestEnv.waitFor("status poll", () -> server.requests("pay/status").size() > polls);
            assertTrue(last(server.requests("pay/status")).get("order_id").startsWith("C"));

            TestEnv.page(game, "{\"action\":\"handleLogout\"}");
            assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, game.findViewById(R.id.w43_loading_bg).getVisibility());
        } finally {
            plugins.clear();
        }
    }

    private static Map<String, String> last(List<Map<String, String>> requests) {
        return requests.get(requests.size() - 1);
    }
}
