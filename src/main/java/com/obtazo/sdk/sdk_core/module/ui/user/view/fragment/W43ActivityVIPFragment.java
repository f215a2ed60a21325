/*
 * Shows the VIP activity page in a WebView. subOnCreate takes the VIP URL from ConfigInfo, appends
 * the login token and game id as query parameters and stores the result in activityUrl. init then
 * finds the WebView, applies ConfigWebSetting and loads that URL on the UI thread through the
 * activity held by AppInfo. No presenter is used.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseFragment;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.GameInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.web.ConfigWebSetting;

public class W43ActivityVIPFragment extends BaseFragment {

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_fragment_account_webviwe";
    }

    /**
     * Full VIP page URL with access-token and game_id, set in subOnCreate before init reads it.
     */
    private String activityUrl;

    @Override
    protected void subOnCreate(View view) {

        final String url = ConfigInfo.getInstance().getVip_activity_url();
        final StringBuilder builder = new StringBuilder();
        builder.append(url).append("?access-token=").append(LoginControlInfo.getInstance().getToken())
                .append("&game_id=").append(GameInfo.getInstance().getGame_id());
        activityUrl = builder.toString();
        init();
    }

    @SuppressLint("JavascriptInterface")
    private void init() {
        final WebView webView = (WebView) view.findViewById(ResourceUtil.getId(getActivity(), "w43_webview"));
        webView.requestFocus();
        webView.setClickable(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.loadDataWithBaseURL(null, activityUrl, "text/html", "utf-8", null);

        // Settings are applied before the runnable below loads the page, so they already hold for
        // that load.
        ConfigWebSetting.configWebView(webView);

        AppInfo.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(activityUrl);
            }
        });
    }
}
