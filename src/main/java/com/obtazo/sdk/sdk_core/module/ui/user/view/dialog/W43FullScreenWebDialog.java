/*
 * Shows one URL in a web view inside the dialog, with a close control in the title's right area
 * and no presenter. The three constructors chain down to the four-argument one, which hands
 * fullScreen to BaseDialog and stores the URL. subOnCreate applies the shared ConfigWebSetting
 * settings, sets a plain WebViewClient and loads the URL.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.dialog;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.web.ConfigWebSetting;

/**
 * 全屏网页弹框（协议、客服、攻略文章、注销账号等页面），右上角关闭
 */
public class W43FullScreenWebDialog extends BaseDialog {

    private final String mUrl;

    /**
     * 全屏打开
     */
    public W43FullScreenWebDialog(Activity activity, String url) {
        this(activity, url, true);
    }

    /**
     * @param fullScreen true铺满屏幕（调用方都传 true；为 false 时 BaseDialog 不设高度）
     */
    public W43FullScreenWebDialog(Activity activity, String url, boolean fullScreen) {
        this(activity, url, fullScreen, 0);
    }

    /**
     * @param type 页面类型，如 W43Constant.ACCOUNT_CLOSING（各类型的页面显示相同）
     */
    public W43FullScreenWebDialog(Activity activity, String url, boolean fullScreen, int type) {
        super(activity, fullScreen);
        this.mUrl = url;
    }

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_full_screen_web";
    }

    @Override
    protected void subOnCreate() {
        setVisibilityRight(View.VISIBLE);
        getLlTitleRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WebView webView = findViewById(ResourceUtil.getId(mActivity, "w43_webview"));
        // Settings are applied before loadUrl, so the first page load already runs with JavaScript
        // and DOM storage enabled.
        ConfigWebSetting.configWebView(webView);
        // Links open inside this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // mUrl is loaded as given, with nothing added to it.
        webView.loadUrl(mUrl);
    }
}
