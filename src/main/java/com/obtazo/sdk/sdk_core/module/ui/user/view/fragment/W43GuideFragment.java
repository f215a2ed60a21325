/*
 * Shows the guide page in a WebView and needs no presenter; the page address is the configured
 * guide URL plus the login token. Links that contain guide/article open in a full-screen web
 * dialog, and any other link loads in the same WebView. A loading indicator is shown when a page
 * starts and hidden when it finishes. Each time the tab becomes visible, pending new-guide ids are
 * cleared from the live remind state and the float badge is refreshed. The same ids are merged
 * into the per-user cached remind state so they count as seen.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obtazo.sdk.sdk_core.genneral.base.BaseFragment;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ArrayUtrils;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.bean.RemindStatBean;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatManager;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43FullScreenWebDialog;
import com.obtazo.sdk.sdk_core.module.web.ConfigWebSetting;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class W43GuideFragment extends BaseFragment {

    private String guideUrl;

    @Override
    protected IBasePresenter obtainPresenter() {
        // No presenter is created; this fragment works only with the WebView and shared
        // singletons.
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_fragment_account_webviwe";
    }

    @Override
    protected void subOnCreate(View view) {
        String url = ConfigInfo.getInstance().getGuide_url();
        StringBuilder builder = new StringBuilder();
        // The token is added as a query string that begins with ?, so guide URL U and token T give
        // U?access-token=T.
        builder.append(url)
                .append("?access-token=")
                .append(LoginControlInfo.getInstance().getToken());
        guideUrl = builder.toString();
        L.i("GuideUrl " + url);
        init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when the tab is shown, not when it is hidden, so the badge clears only after
        // the guide tab is actually viewed.
        if (isVisibleToUser) {
            //缓存中的提醒信息,点击了指导,去掉角标
            String remindStat = "";
            JSONArray array = SpHelperUtil.obtainRemindStat();
            if (array.length() > 0) {
                for (int i=0; i < array.length(); i++) {
                    try {
                        JSONObject jo = array.getJSONObject(i);
                        if (jo.optString("account").equals(LoginControlInfo.getInstance().getUsername())) {
                            remindStat = jo.optString("remind_stat");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            //去掉新指导
            String[] guidesOld = LoginControlInfo.getInstance().getArrayOld().getGuides();
            LoginControlInfo.getInstance().getArrayOld().setGuides(new String[0]);

            // The live guides array is empty by this point, so the recount drops the guide badge.
            FloatManager.getInstance().updateRemindStatData();
            FloatManager.getInstance().showRemind();

            //缓存说明这次已查看过
            RemindStatBean.RemindStatData arrayNew = new RemindStatBean.RemindStatData();
            RemindStatBean.RemindStatData localArray = GsonUtil.getInstance().toModel(remindStat, RemindStatBean.RemindStatData.class);
            String[] guides = new String[0];
            if (localArray != null) {
                arrayNew = localArray;
                guides = localArray.getGuides();
            }
            List<String> localList = ArrayUtrils.asList(guides);
            // Already-seen cached guides come first, the newly seen ids follow, and removeRepeat
            // is applied before the result is saved under the current username.
            localList.addAll(ArrayUtrils.asList(guidesOld));
            arrayNew.setGuides(ArrayUtrils.toArray(ArrayUtrils.removeRepeat(localList)));
            SpHelperUtil.saveRemindStat(LoginControlInfo.getInstance().getUsername(), GsonUtil.getInstance().toJson(arrayNew));
        }
    }

    @SuppressLint("JavascriptInterface")
    private void init() {
        WebView webView = view.findViewById(ResourceUtil.getId(getActivity(), "w43_webview"));
        webView.loadDataWithBaseURL(null, guideUrl, "text/html", "utf-8", null);
        ConfigWebSetting.configWebView(webView);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ServerApi.getInstance().showLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                L.i("h5 url :" + url);
                if (url.contains("guide/article")) {
                    try {
                        L.i("guide_detail url = " + url);
                        // Errors from the dialog are caught, logged and shown as a short toast
                        // with the exception text.
                        new W43FullScreenWebDialog(getActivity(),url,true).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showShortToast(e.toString());
                    }
                } else {
                    // Other links reload the same WebView, posted to the UI thread of the app's
                    // activity.
                    AppInfo.getInstance().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.loadUrl(url);
                        }
                    });
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                ServerApi.getInstance().hideLoading();
            }
        });
        // The first load is also posted to the activity's UI thread, after the client is set, so
        // its callbacks see this load.
        AppInfo.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(guideUrl);
            }
        });
        // Shows the loading indicator right away; onPageFinished hides it again.
        ServerApi.getInstance().showLoading();
    }
}
