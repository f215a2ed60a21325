/*
 * Shows the order's account and amount, lets the user pick a payment method, and starts the
 * payment the method returns. show() asks the presenter for the methods, and the result arrives in
 * onPayOption, which fills the grid. A tap in the grid calls presenter.payOrder, and the reply
 * arrives in onPayOrder. That reply is then loaded in this dialog's WebView, handed to
 * W43H5PayDialog, or opened as an app link through jump. The payTypes list is shared with the
 * adapter, and the dialog is closed through the title-bar close area, by back press or after a
 * payment app is launched.
 */
package com.obtazo.sdk.sdk_core.module.ui.pay.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.HttpConstant;
import com.obtazo.sdk.sdk_core.genneral.utils.DisplayUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.bean.PayTypeBean;
import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.pay.adapter.W43PayAdapter;
import com.obtazo.sdk.sdk_core.module.ui.pay.presenter.W43PayPresenter;
import com.obtazo.sdk.sdk_core.module.ui.pay.view.ivew.IW43PayView;
import com.obtazo.sdk.sdk_core.module.web.ConfigWebSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class W43PayDialog extends BaseDialog<W43PayPresenter> implements IW43PayView, View.OnClickListener {
    private TextView tvAccount;
    private TextView tvAmount;
    private TextView tvNoPay;
    private TextView tvContactService;
    private GridView gvPay;
    private W43PayAdapter adapter;
    /**
     * The adapter gets this same list, so onPayOption refills it in place and then notifies the
     * adapter.
     */
    private List<PayTypeBean> payTypes = new ArrayList<>();

    private PayInfoEntity payInfo;
    public W43PayDialog(Activity activity, PayInfoEntity info) {
        super(activity);
        payInfo = info;
    }

    @Override
    protected W43PayPresenter obtainPresenter() {
        return new W43PayPresenter(this);
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_pay";
    }

    @Override
    protected void subOnCreate() {
        init();
    }

    private void init() {
        TextView title = findViewById(ResourceUtil.getId(mActivity, "w43_tv_title"));
        title.setText("支付");
        setVisibilityRight(View.VISIBLE);
        getLlTitleRight().setOnClickListener(this);
        tvAccount = findViewById(ResourceUtil.getId(mActivity, "w43_tv_account"));
        tvAmount = findViewById(ResourceUtil.getId(mActivity, "w43_tv_amount"));
        gvPay = findViewById(ResourceUtil.getId(mActivity, "w43_gv_pay"));
        adapter = new W43PayAdapter(mActivity, payTypes);
        adapter.setListener(new W43PayAdapter.IPayChoiceListener() {
            @Override
            public void click(int pos) {
                // pos is a grid position and indexes payTypes directly, so the list order and the
                // grid order must stay the same.
                presenter.payOrder(payInfo, payTypes.get(pos).getPayway());
            }
        });
        gvPay.setAdapter(adapter);

        tvNoPay = findViewById(ResourceUtil.getId(mActivity, "w43_tv_no_pay"));
        tvContactService = findViewById(ResourceUtil.getId(mActivity, "w43_tv_contact_service"));
        tvContactService.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        // Back press runs the same listener as the close area, so it ends in onClick and
        // dismisses.
        getLlTitleRight().callOnClick();
    }

    @Override
    public void show() {
        // tvAccount and tvAmount are assigned only in init, so the code below relies on
        // subOnCreate having run by the time super.show() returns.
        super.show();
        // Renders the app name in brackets in a coloured font, followed by the logged-in username.
        String accountText = "<font color=\"#8AC3FE\">【" + AppInfo.getInstance().getAppName() + "】</font> -" + LoginControlInfo.getInstance().getUsername();
        tvAccount.setText(Html.fromHtml(accountText));
        tvAmount.setText("\u00a5 "+payInfo.amount);
        // The available methods come back asynchronously through onPayOption.
        presenter.payOption(payInfo.game_sid, payInfo.amount);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void dismissMyDialog() {
        dismiss();

    }

    @Override
    public void onPayOption(List<String> payWays) {
        // A null list shows the no-method message. Otherwise only the four named methods are kept,
        // for example ["alipay", "unionpay", "provider_wechat"] gives two entries. An empty list,
        // or one with no known method, shows an empty grid rather than the message.
        if (payWays != null) {
            payTypes.clear();
            for (int i = 0; i < payWays.size(); i++) {
                if ("alipay".equals(payWays.get(i)) || "xhepay_alipay".equals(payWays.get(i))
                        || "official_wechat".equals(payWays.get(i)) || "provider_wechat".equals(payWays.get(i))) {
                    payTypes.add(new PayTypeBean(payWays.get(i)));
                }
            }
            adapter.notifyDataSetChanged();
            gvPay.setVisibility(View.VISIBLE);
            tvNoPay.setVisibility(View.GONE);
        } else {
            gvPay.setVisibility(View.GONE);
            tvNoPay.setVisibility(View.VISIBLE);
            tvNoPay.setText("暂未开通任何的支付方式!");
        }
        // Uses the shorter screen side minus a 25dp margin on each side. For example, on a
        // 1080x1920 screen where 25dp is 75px, the result is 1080 - 150 = 930.
        int maxWidth = Math.min(DisplayUtil.getScreenWidthAndHeight()[0], DisplayUtil.getScreenWidthAndHeight()[1]) - DisplayUtil.dp2px(mActivity, 25) * 2;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gvPay.getLayoutParams();
        // With 0 or 1 method the grid is one column a third as wide (310 in the example above).
        // Two methods give two columns at two thirds (620). With three or more the width stays as
        // the layout sets it and only the column count changes.
        if (payTypes.size() < 2) {
            params.width = maxWidth / 3;
            gvPay.setLayoutParams(params);
            gvPay.setNumColumns(1);
        } else if (payTypes.size() < 3) {
            params.width = maxWidth * 2 / 3;
            gvPay.setLayoutParams(params);
            gvPay.setNumColumns(2);
        } else {
            gvPay.setNumColumns(3);
        }

    }

    @Override
    public void onPayOrder(String payUrl) {
        // "http" also matches "https" and is loaded here. Form markup opens the H5 dialog and
        // closes this one. Anything else goes to jump, which acts only on Alipay or WeChat links.
        if (payUrl.trim().startsWith("http")) {
            jumpToPay(payUrl);
        } else if (payUrl.trim().startsWith("<form")) {
            new W43H5PayDialog(mActivity, payUrl).show();
            dismiss();
        } else {
            jump(payUrl);
        }
    }

    /**
     * Loads the page in this dialog's own WebView. The loading indicator stays until a page
     * finishes or a non-http redirect is handed to jump.
     */
    public void jumpToPay(final String mPayUrl) {
        showLoading("加载中...", true);
        WebView wv_pay;
        wv_pay = findViewById(ResourceUtil.getId(mActivity, "w43_webview"));
        ConfigWebSetting.configWebView(wv_pay);
        wv_pay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                L.i("h5 pay url :" + url);
                // http(s) redirects stay in the view. Any other scheme hides the indicator and
                // goes to jump.
                if(url.trim().startsWith("http")) {
                    AppInfo.getInstance().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                view.loadUrl(url);
                        }
                    });
                } else {
                    hideLoading();
                    jump(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 网页支付页加载完成后关闭加载框
                hideLoading();
            }
        });
        // The Referer header uses the GAME_REFERER_URL SDK parameter, falling back to
        // HttpConstant.BASE_URL when it is null or empty.
        String url = AppInfo.getInstance().getSDKParams().getString("GAME_REFERER_URL");
        final Map<String, String> extraHeaders = new HashMap<>();
        if (TextUtils.isEmpty(url))
            url = HttpConstant.BASE_URL;
        extraHeaders.put("Referer", url);
        // The load is posted to the host activity's UI thread; wv_pay is never reassigned, so the
        // inner class can capture it.
        AppInfo.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wv_pay.loadUrl(mPayUrl, extraHeaders);
            }
        });

    }

    private void jump(String url) {
        // Alipay links must start with either scheme, while WeChat links only need to contain
        // theirs. In both branches the dialog is dismissed after a launch and after a failed one,
        // and a failure shows a long toast asking the user to install the app.
        if (url.startsWith("alipays://") || url.startsWith("alipay://")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                mActivity.startActivity(intent);
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showLongToastSafe("请安装支付宝后再重试！");
                dismiss();
            }
        } else if (url.contains("weixin://")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mActivity.startActivity(intent);
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showLongToastSafe("请安装微信后再重试！");
                dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The id is looked up by resource name at runtime, so only a view with this name closes
        // the dialog.
        if (id == ResourceUtil.getId(mActivity, "w43_ll_title_right"))
            dismiss();
    }

}
