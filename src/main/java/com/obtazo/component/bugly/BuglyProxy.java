/*
 * Reads the Bugly app id from the SDK parameters and the channel from game info when the
 * application is created, using "Default" for an empty channel. Bugly crash reporting starts only
 * when an id is present; with no id, isOpen is set false and nothing is initialized.
 */
package com.obtazo.component.bugly;

import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.GameInfo;
import com.obtazo.sdk.sdk_core.module.plugin.ad.BugProxyListener;

import java.util.HashMap;
import java.util.Map;

public class BuglyProxy implements BugProxyListener {
    private boolean isOpen;
    private String id;
    private String channel;
    private Map<String, String> map = new HashMap<>();

    @Override
    public void onApplicationCreate() {
        id = AppInfo.getInstance().getSDKParams().getString("BUGLY_APPID");
        channel = GameInfo.getInstance().getChannel();
        channel = TextUtils.isEmpty(channel) ? "Default" : channel;
        isOpen = true;
        L.i("Bugly: " + id + "**" + channel + "   isOpen = " + isOpen);
        if (TextUtils.isEmpty(id)) {
            isOpen = false;
        } else {
            // The third argument turns off Bugly's debug mode.
            CrashReport.initCrashReport(AppInfo.getInstance().getApplication(), id, false);
        }
    }

}
