/*
 * Shows a payment form in a WebView dialog and hands app-scheme payment links off to other apps.
 * The constructor keeps the form markup, and subOnCreate runs init, which adds a JavaScript bridge
 * named "Android" backed by PayJsPlugin, renders the markup, then applies the shared WebView
 * settings and a client. The client shows the SDK loading indicator from page start to page
 * finish. It sends Alipay and WeChat scheme links to an ACTION_VIEW intent and reloads every other
 * link in the same view.
 */
package com.obtazo.sdk.sdk_core.module.ui.pay.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.web.ConfigWebSetting;
import com.obtazo.sdk.sdk_core.module.web.PayJsPlugin;

public class W43H5PayDialog extends BaseDialog {

    private final String mPayUrl;

    public W43H5PayDialog(Activity activity, String url) {
        super(activity, true);
        mPayUrl = url;
        L.i("h5 pay url :" + mPayUrl);
    }

    @Override
    protected BasePresenter obtainPresenter() {
        // No presenter is used; all behaviour lives in the WebView client set up in init.
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_webview";
    }

    @Override
    protected void subOnCreate() {
        init();
    }

    @SuppressLint("JavascriptInterface")
    private void init() {
        WebView webView = findViewById(ResourceUtil.getId(mActivity, "w43_webview"));
        // The pay page closes this dialog through window.Android.close().
        webView.addJavascriptInterface(new PayJsPlugin(this), "Android");
        // The string is rendered as HTML rather than opened as an address; W43PayDialog only sends
        // strings that begin with "<form", so the navigation the form causes reaches
        // shouldOverrideUrlLoading below.
        webView.loadDataWithBaseURL(null, mPayUrl, "text/html", "utf-8", null);
        ConfigWebSetting.configWebView(webView);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Paired with hideLoading in onPageFinished, so the indicator covers each page
                // load.
                ServerApi.getInstance().showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ServerApi.getInstance().hideLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

                L.i("h5 pay url :" + url);
                // Matched with contains, so the scheme text anywhere in the URL selects this
                // branch.
                if (url.contains("alipays://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        mActivity.startActivity(intent);
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The toast asks the user to install Alipay; the dialog is dismissed
                        // whether or not the intent started.
                        ToastUtil.showShortToast("请安装支付宝后再重试！");
                        dismiss();
                    }
                } else if (url.contains("weixin://")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // Unlike the Alipay branch, a successful WeChat launch leaves this dialog
                        // open; only a failed launch dismisses it.
                        mActivity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showShortToast("请安装微信后再重试！");
                        dismiss();
                    }
                } else {
                    // Any other link is reloaded in this view, posted to the host activity's UI
                    // thread.
                    AppInfo.getInstance().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                view.loadUrl(url);
                        }
                    });
                }
                // Always returning true stops the WebView from navigating on its own; each branch
                // above decides what happens.
                return true;
            }
        });

    }

}
