/*
 * Stand-in for a channel's pay plug-in (an IPay listed with type 2 in the asset
 * w43_plugin_config.xml): no channel SDK behind it. A pay is taken as placed at once, and the
 * SDK's order (its id in extra) goes to the SDK's own pay-status check.
 */
package channel;

import android.app.Activity;

import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.plugin.channel.IPay;

public class StubChannelPay implements IPay {

    public StubChannelPay(Activity activity) {
    }

    @Override
    public boolean isSupportMethod(String type) {
        return true;
    }

    @Override
    public void pay(PayInfoEntity data) {
        ServerApi.getInstance().sdkOnOrderResult(data.extra, data.amount);
    }
}
