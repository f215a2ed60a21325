/*
 * Stand-in for a channel's login plug-in (an IUser listed with type 1 in the asset
 * w43_plugin_config.xml): no channel SDK behind it. Init succeeds at once, login hands a fixed
 * channel user id and token to the SDK's third login, and logout and exit go back through the
 * SDK's own callbacks.
 */
package channel;

import android.app.Activity;

import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.plugin.channel.IUserAdapter;

public class StubChannelUser extends IUserAdapter {

    public StubChannelUser(Activity activity) {
    }

    @Override
    public void init() {
        ServerApi.getInstance().sdkOnInitResult(200, "渠道初始化成功");
    }

    /**
     * The channel's user id goes to the SDK as the username; the third-login server answers with
     * the SDK's own account.
     */
    @Override
    public void login() {
        LoginControlInfo info = new LoginControlInfo();
        info.setUsername("channel_user_1");
        info.setToken("channel_token_1");
        ServerApi.getInstance().sdkThirdOnLoginResult(200, "渠道登录成功", info);
    }

    @Override
    public void logout() {
        ServerApi.getInstance().sdkOnLogoutResult(200, "注销成功");
    }

    /**
     * The channel asks before leaving, with the SDK's own exit dialog.
     */
    @Override
    public void exit() {
        ServerApi.getInstance().exitSDKDialog();
    }
}
