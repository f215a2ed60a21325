/*
 * Opens the configured VIP activity page in a web view, adding the login token and the game id as
 * query parameters, with a title-right area that closes the dialog. The URL is built once in
 * subOnCreate from the ConfigInfo, LoginControlInfo and GameInfo singletons, so it carries the
 * token current when the dialog is created.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.dialog;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.GameInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.web.ConfigWebSetting;

/**
 * VIP活动弹框：显示配置中的 vip_activity_url（带 access-token 与 game_id，同 W43ActivityVIPFragment）。
 */
public class W43VipActivityDialog extends BaseDialog implements View.OnClickListener {

    public W43VipActivityDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_vip_activity";
    }

    @Override
    protected void subOnCreate() {
        setTitleStr("VIP活动");
        setVisibilityRight(View.VISIBLE);
        getLlTitleRight().setOnClickListener(this);

        // Values are appended without URL encoding, as in the VIP tab.
        String url = ConfigInfo.getInstance().getVip_activity_url() + "?access-token=" + LoginControlInfo.getInstance().getToken()
                + "&game_id=" + GameInfo.getInstance().getGame_id();
        WebView webView = findViewById(ResourceUtil.getId(mActivity, "w43_webview"));
        // Applied before loadUrl so the first load already uses these settings.
        ConfigWebSetting.configWebView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(mActivity, "w43_ll_title_right")) {
            dismiss();
        }
    }
}
