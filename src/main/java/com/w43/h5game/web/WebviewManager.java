/*
 * Sets up the layout's web view for the game page and handles traffic between the page and native
 * code. The constructor wires in the JsPlugin bridge, the chrome client and shared settings. It
 * also installs a web view client that hides the loading image when a page finishes and hands some
 * app URL schemes to other apps. loadUrl tags the user agent and adds a Referer header before
 * loading. callJsAdStatus and callJsonResult push results into page functions. The web view and
 * settings fields are not declared here but are filled in by initView, so the other methods rely
 * on the constructor having run.
 */
package com.w43.h5game.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.HttpConstant;
import com.obtazo.sdk.sdk_core.genneral.utils.AndroidBug5497Workaround;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.SaveImageToGalleryUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.W43AdVideoCallback;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.web.ConfigWebSetting;
import com.obtazo.sdk.sdk_web.web.W43WebViewClient;
import com.obtazo.sdk.sdk_web.web.WebviewManagerParent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebviewManager extends WebviewManagerParent {
    private String ua = "";
    /**
     * The activity's start image, shown and hidden here to cover the web view while a page loads.
     */
    public ImageView loadingView;

    public WebviewManager(Activity activity, ImageView loadingView) {
        super(activity);
        this.mActivity = activity;
        this.loadingView = loadingView;
        initView();
    }

    private void initView() {
        AndroidBug5497Workaround.assistActivity(mActivity);
        // The web view is looked up in the activity's current layout, so the activity must have
        // called setContentView before building this manager.
        webView = mActivity.findViewById(ResourceUtil.getId(mActivity, "w43_webview"));

        // 保持屏幕常亮
        webView.setKeepScreenOn(true);

        // JS 交互接口，广告结果回传给 js
        JsPlugin jsPlugin = new JsPlugin(mActivity, new W43AdVideoCallback() {
            @Override
            public void onAdVideoResult(int adType, String extra, String adStatus, String info) {
                callJsAdStatus(adType, extra, adStatus, info);
            }
        });
        // Pages reach the bridge as the global Android object.
        webView.addJavascriptInterface(jsPlugin, "Android");
        // 点击webview 聚焦
        webView.requestFocus();
        webView.setWebChromeClient(webChromeClient);

        webView.setClickable(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webSettings = webView.getSettings();
        // Settings are applied by a shared helper after webSettings is captured, so both refer to
        // the same settings object.
        ConfigWebSetting.configWebView(webView);

        // 拦截支付宝、微信、QQ 的跳转，交给对应应用打开
        webView.setWebViewClient(new W43WebViewClient() {
            @Override
            public void doOnPageStarted(String url) {
                L.i("onPageStarted = " + url);
            }

            @Override
            public void doOnPageFinished() {
                // Hides the loading image whenever the client reports a finished page, not only
                // for the first one.
                hideLoadingView();
            }

            @Override
            public boolean doShouldOverrideUrlLoading(String url) {
                L.i("webview shouldOverrideUrlLoading = " + url);
                // true:拦截url
                // false:url允许访问
                if (url.contains("alipays://")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        mActivity.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showLongToast("请安装支付宝后再重试！");
                        return false;
                    }
                } else if (url.contains("weixin://")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        mActivity.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showLongToast("请安装微信后再重试！");
                        return false;
                    }
                } else if (url.trim().startsWith("mqqwpa://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mActivity.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showLongToast("请安装QQ后重试");
                        return false;
                    }
                } else if (url.trim().startsWith("mqqopensdkapi://")) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    try {
                        mActivity.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        ToastUtil.showLongToast("请安装QQ后重试");
                        return false;
                    }
                }
                // All other URLs, including ordinary http and https links, stay in the web view.
                return false;
            }

            @Override
            public String getRefererUrl() {
                // Uses the same base address as the Referer header that loadUrl sends.
                return HttpConstant.BASE_URL;
            }
        });
    }

    public ImageView getLoadingView() {
        return loadingView;
    }

    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 加载页面
     */
    public void loadUrl(final String loadUrl) {
        // 修改UA
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 19, the current settings string is the base. From API 19 on, the platform
        // default is read fresh, so repeated calls give the default followed by a single
        // ";androidMiao".
        if (sdkInt < Build.VERSION_CODES.KITKAT) {
            ua = webView.getSettings().getUserAgentString();
        } else {
            ua = WebSettings.getDefaultUserAgent(mActivity);
        }
        ua = ua + ";androidMiao";
        webView.getSettings().setUserAgentString(ua);
        // 添加头部referer
        final Map<String, String> extraHeaders = new HashMap<>();
        // The Referer is passed with the request itself, so the first page load carries it.
        extraHeaders.put("Referer", HttpConstant.BASE_URL);

        // The URL loads on the UI thread of the activity held by AppInfo rather than mActivity.
        // The map and the URL are final so the runnable can capture them.
        AppInfo.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(loadUrl, extraHeaders);

            }
        });

    }

    public void screenshot() {
        // The bitmap is the web view's drawing cache. The cache is destroyed after saving whether
        // saving worked, failed or threw, so the bitmap must not be kept for later use.
        webView.setDrawingCacheEnabled(true);
        Bitmap bitmap = webView.getDrawingCache();

        try {
            if (saveImageToGallery(mActivity, bitmap)) {
                ToastUtil.showLongToast("账号已保存到手机");
            } else {
                ToastUtil.showLongToast("保存到相册失败");
            }
        } catch (Exception e) {
            ToastUtil.showLongToast("保存到相册失败");
        }
        webView.destroyDrawingCache();
    }

    public void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 保存图片到本地相册
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        return SaveImageToGalleryUtil.saveImageToGallery(context, bmp);
    }

    /**
     * 返回广告结果给js
     *
     * @param adType   广告type 1互动 2激励视频
     * @param adStatus 广告返回状态
     * @param info     广告详细信息
     */
    public void callJsAdStatus(final int adType, final String extra, final String adStatus, final String info) {
        // Runs on the UI thread because WebView.loadUrl must be called there.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // info must be JSON object text. Otherwise JSONException is caught, and the
                    // page gets no callback for this result.
                    JSONObject infoObject = new JSONObject(info);
                    JSONObject resultObject = new JSONObject();
                    resultObject.put("type", adType);
                    resultObject.put("extra", extra);
                    resultObject.put("status", adStatus);
                    resultObject.put("info", infoObject);
                    L.d("android call js ad show ad finish:" + resultObject.toString());
                    // 以转义后的字符串字面量传给 js
                    webView.loadUrl("javascript:onAdStatus(" + JSONObject.quote(resultObject.toString()) + ")");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 调用js
     *
     * @param jsonObject json
     */
    public void callJsonResult(final JsonObject jsonObject) {
        // Serialises the Gson object, quotes it as a JavaScript string literal and passes it to
        // the page's onAndResult on the UI thread.
        L.i(jsonObject.toString());
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:onAndResult(" + JSONObject.quote(String.valueOf(jsonObject)) + ")");
            }
        });
    }
}
