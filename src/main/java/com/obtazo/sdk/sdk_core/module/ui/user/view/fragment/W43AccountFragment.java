/*
 * Builds the account-centre list and acts on taps. setAccountData reads login state, config flags
 * and the stored preference into CommonItemBean rows, hands them to W43AccountAdapter and routes
 * list taps to click by position. click matches the tapped row's id against W43Constant values and
 * either opens a dialog, a web page or the update check, or calls ServerApi, and mostly finishes
 * the hosting W43AccountCenterActivity afterwards. The do-not-disturb dialog shares the isAccept
 * flag with showImageDrawable and imgGetterFromProject, which draw a select or unselect icon
 * inline in the dialog text.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseFragment;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.HttpConstant;
import com.obtazo.sdk.sdk_core.genneral.utils.DisplayUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.CommonDialog;
import com.obtazo.sdk.sdk_core.module.W43SDK;
import com.obtazo.sdk.sdk_core.module.bean.CommonItemBean;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.GameInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.user.adapter.W43AccountAdapter;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43AccountCenterActivity;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43ChangePwdDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43FullScreenWebDialog;

import java.util.ArrayList;
import java.util.List;

public class W43AccountFragment extends BaseFragment {

    /**
     * Cached single instance; once created, newInstance returns this same fragment object on every
     * later call.
     */
    private static W43AccountFragment instance;

    public static W43AccountFragment newInstance() {
        if (instance == null) {
            instance = new W43AccountFragment();
        }
        return instance;
    }

    private ListView lv;
    private W43AccountAdapter adapter;
    /**
     * Rows in display order, cleared and refilled by setAccountData and indexed by list position
     * in click.
     */
    private List<CommonItemBean> list = new ArrayList<>();
    /**
     * True only when the config's subscribe flag equals 1; it decides whether the do-not-disturb
     * row is added.
     */
    private boolean isSubscribe = false;
    /**
     * Current do-not-disturb choice, loaded from the "accept_infor" preference in subOnCreate,
     * flipped by taps on the dialog text and written back only when the dialog's confirm button is
     * pressed.
     */
    private boolean isAccept = false;

    @Override
    protected IBasePresenter obtainPresenter() {
        // Returns no presenter; the actions below call ServerApi, dialogs and the info singletons
        // directly.
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_layout_listview";
    }

    @Override
    protected void subOnCreate(View view) {
        // Both flags are read before setAccountData runs, because building the rows depends on
        // isSubscribe.
        isSubscribe = ConfigInfo.getInstance().getSubscribe() == 1;
        isAccept = SpHelperUtil.getBoolean("accept_infor", false);

        lv = (ListView) view.findViewById(ResourceUtil.getId(getActivity(), "w43_lv"));
        adapter = new W43AccountAdapter(getActivity(), list, lv);
        lv.setAdapter(adapter);
        setAccountData();
    }

    public void setAccountData() {
        // Masks the middle of the phone number by keeping the first three characters and
        // everything from index 7, e.g. "12345678901" becomes "123****8901". An empty or null
        // phone gives "", while a non-empty one shorter than seven characters makes substring
        // throw.
        String phone = TextUtils.isEmpty(LoginControlInfo.getInstance().getPhone()) ? ""
                : LoginControlInfo.getInstance().getPhone().substring(0, 3) + "****"
                        + LoginControlInfo.getInstance().getPhone().substring(7);
        String username = LoginControlInfo.getInstance().getUsername();
        // Status titles are HTML font snippets, green when bound or verified and grey otherwise.
        String bindPhoneText =
                LoginControlInfo.getInstance().isBind_phone() ? "<font color=\"#00ba03\">" + "已绑定手机" + "</font>"
                        : "<font color=\"#999999\">" + "未绑定手机" + "</font>";
        // The extra also gates taps in click: a bound account shows the masked phone there, an
        // unbound one shows the binding label.
        String bindPhoneExtra =
                LoginControlInfo.getInstance().isBind_phone() ? phone : "手机绑定";
        String realNameText =
                LoginControlInfo.getInstance().isReal_auth() ? "<font color=\"#00ba03\">" + "已实名认证" + "</font>"
                        : "<font color=\"#999999\">" + "未实名认证" + "</font>";
        // Once verified the extra is empty, so click ignores taps on the real-name row.
        String realNameExtra = LoginControlInfo.getInstance().isReal_auth() ? "" : "实名认证";

        // Cleared first so that calling setAccountData again refreshes the rows instead of
        // appending duplicates.
        list.clear();
        list.add(new CommonItemBean(W43Constant.ACCOUNT_ACCOUNT, username,
                ResourceUtil.getDrawableId(getActivity(), "w43_ico_user_center_account"), "切换账号"));
        list.add(new CommonItemBean(W43Constant.ACCOUNT_PWD, "******",
                ResourceUtil.getDrawableId(getActivity(), "w43_ico_change_pwd"), "修改密码"));
        list.add(new CommonItemBean(W43Constant.ACCOUNT_PHONE_BINDING, bindPhoneText,
                ResourceUtil.getDrawableId(getActivity(), "w43_ico_forget_step2_phone"), bindPhoneExtra));
        list.add(new CommonItemBean(W43Constant.ACCOUNT_REAL_NAME, realNameText,
                ResourceUtil.getDrawableId(getActivity(), "w43_ico_realname"), realNameExtra));
        // The two optional rows sit between the real-name row and the version-check row, so the
        // positions of the later rows depend on the subscribe and user_logout config flags.
        if (isSubscribe) {
            list.add(new CommonItemBean(W43Constant.ACCOUNT_DISTURB, "免打扰设置",
                    ResourceUtil.getDrawableId(getActivity(), "w43_ico_accept_set"), "打扰设置"));
        }

        if (ConfigInfo.getInstance().getUser_logout() == 1) {
            // "-1" is simply a non-empty extra, which lets this row pass the tap check in click.
            list.add(new CommonItemBean(W43Constant.ACCOUNT_CLOSING, "用户注销",
                    ResourceUtil.getDrawableId(getActivity(), "w43_ico_closing_account"), "-1"));
        }

        list.add(new CommonItemBean(W43Constant.ACCOUNT_UPDATE, "版本检测",
                ResourceUtil.getDrawableId(getActivity(), "w43_ico_update_acc"), "-1"));
        // The adapter is notified after the list is refilled; setting the item listener on every
        // call replaces the previous one.
        adapter.notifyDataSetChanged();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                click(position);
            }
        });
    }

    /**
     * Looks up the tapped row by position and tests its id against each W43Constant action in
     * turn; a row with an empty extra does nothing at all.
     */
    public void click(int position) {
        int id = list.get(position).getId();
        if (!TextUtils.isEmpty(list.get(position).getExtra())) {
            if (id == W43Constant.ACCOUNT_ACCOUNT) {
                // This confirm dialog uses the account centre as its context and finishes it only
                // after the user confirms.
                CommonDialog.CommonBuilder builder = new CommonDialog.CommonBuilder(getActivity());
                builder.setTitle("");
                builder.setContent("确定切换账号？");
                builder.setLeftcontent("取消").setRightcontent("确定");
                builder.setLeftListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null)
                            dialog.dismiss();
                    }
                }).setRightListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null)
                            dialog.dismiss();
                        // Without a switch-login callback the SDK logs out and starts its own
                        // login flow; with one it logs out and reports code 200 through
                        // sdkOnSwitchLoginResult instead of logging in again.
                        if (W43SDK.getInstance().switchLoginCallback == null) {
                            ServerApi.getInstance().doLogout(AppInfo.getInstance().getActivity());
                            ServerApi.getInstance().doLogin(AppInfo.getInstance().getActivity());
                        } else {
                            ServerApi.getInstance().doLogout(AppInfo.getInstance().getActivity());
                            ServerApi.getInstance().sdkOnSwitchLoginResult(200, "切换成功");
                        }
                        ((W43AccountCenterActivity) getActivity()).finishActivity();
                    }
                });
                builder.setRightColor(0);
                CommonDialog switchAccountDialog = builder.create();
                switchAccountDialog.show();
            }

            if (id == W43Constant.ACCOUNT_PWD) {
                // The password dialog is built on the activity held by AppInfo, not on the account
                // centre, which is finished right after the dialog is shown.
                new W43ChangePwdDialog(AppInfo.getInstance().getActivity()).show();
                ((W43AccountCenterActivity) getActivity()).finishActivity();
            }

            if (id == W43Constant.ACCOUNT_PHONE_BINDING) {
                // A bound account goes to the change-phone flow, an unbound one to binding with
                // BINDINGPHONE_ACCOUNT; both then finish the account centre.
                if (LoginControlInfo.getInstance().isBind_phone()) {
                    ServerApi.getInstance().doChangePhone(AppInfo.getInstance().getActivity());
                    ((W43AccountCenterActivity) getActivity()).finishActivity();
                } else {
                    ServerApi.getInstance().doBindPhone(AppInfo.getInstance().getActivity(),
                            W43Constant.BINDINGPHONE_ACCOUNT);
                    ((W43AccountCenterActivity) getActivity()).finishActivity();
                }
            }

            if (id == W43Constant.ACCOUNT_REAL_NAME) {
                ServerApi.getInstance().doRealNameAuth(AppInfo.getInstance().getActivity(),
                        W43Constant.REALNAME_ACCOUNT);
                ((W43AccountCenterActivity) getActivity()).finishActivity();
            }

            if (id == W43Constant.ACCOUNT_DISTURB) {
                // Uses AppInfo's activity as context, unlike the switch-account dialog; the
                // account centre is finished at the end of this branch.
                final CommonDialog.CommonBuilder builder =
                        new CommonDialog.CommonBuilder(AppInfo.getInstance().getActivity());
                builder.setTitle("免打扰设置");
                builder.setContent("不接受任何电话和短信");
                builder.setLeftcontent("取消").setRightcontent("确定");
                builder.setLeftListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null)
                            dialog.dismiss();
                    }
                }).setRightListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null)
                            dialog.dismiss();
                        // Persists the in-memory choice; cancelling skips this write and leaves
                        // the stored preference unchanged.
                        SpHelperUtil.putBoolean("accept_infor", isAccept);
                    }
                });
                builder.setRightColor(0);
                CommonDialog disturbDialog = builder.create();
                disturbDialog.show();
                // Replaces the plain content set above with the icon-plus-text HTML that matches
                // the current isAccept value.
                showImageDrawable(builder);
                // Each tap on the content text flips isAccept and redraws the icon, e.g. false
                // becomes true and the select icon appears; nothing is stored until confirm.
                builder.getTvContent().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isAccept) {
                            isAccept = false;
                        } else {
                            isAccept = true;
                        }

                        showImageDrawable(builder);
                    }
                });
                ((W43AccountCenterActivity) getActivity()).finishActivity();
            }

            if (id == W43Constant.ACCOUNT_CLOSING) {
                // The closing page URL carries the token, username, game id and platform 3 as
                // query parameters.
                final String url = HttpConstant.BASE_URL + HttpConstant.COMBINE_LOGOUT_STEP;
                final StringBuilder builder = new StringBuilder();
                builder.append(url).append("?access-token=").append(LoginControlInfo.getInstance().getToken())
                        .append("&username=").append(LoginControlInfo.getInstance().getUsername()).append("&game_id=")
                        .append(GameInfo.getInstance().getGame_id()).append("&platform=")
                        .append("3");
                W43FullScreenWebDialog closingDialog = new W43FullScreenWebDialog(
                        AppInfo.getInstance().getActivity(), builder.toString(), true, W43Constant.ACCOUNT_CLOSING);
                closingDialog.show();
                ((W43AccountCenterActivity) getActivity()).finishActivity();
            }

            if (id == W43Constant.ACCOUNT_UPDATE) {
                // The version check receives the account centre itself; its callback shows a toast
                // when no update exists and finishes the account centre only when an update is
                // reported.
                ServerApi.getInstance().updateVersion((W43AccountCenterActivity) getActivity(),
                        W43Constant.UPDATE_ACCOUNT, new ServerApi.OnUpdateVersionListener() {
                            @Override
                            public void onUpdateVersionCallback(boolean isUpdate) {
                                if (!isUpdate) {
                                    ToastUtil.showLongToast("已是最新版本");
                                } else {
                                    ((W43AccountCenterActivity) getActivity()).finishActivity();
                                }
                            }
                        });
            }
        }
    }

    // Resolves <img src="..."> in the HTML to a drawable resource id
    Html.ImageGetter imgGetterFromProject = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            // The src must be a decimal drawable id, as showImageDrawable writes it; any other
            // text makes parseInt throw NumberFormatException.
            int rId = Integer.parseInt(source);
            Drawable drawable = AppInfo.getInstance().getActivity().getResources().getDrawable(rId);
            // Without bounds the drawable would render at zero size, so it is given a 15dp square
            // converted to pixels for the device density.
            drawable.setBounds(0, 0, DisplayUtil.dp2px(AppInfo.getInstance().getActivity(), 15),
                    DisplayUtil.dp2px(AppInfo.getInstance().getActivity(), 15));
            return drawable;
        }
    };

    /**
     * Rewrites the dialog content as HTML whose img src is the select or unselect drawable id, so
     * imgGetterFromProject can turn it back into that drawable placed before the text.
     */
    private void showImageDrawable(CommonDialog.CommonBuilder builder) {

        int acceptIconId;
        if (isAccept) {
            acceptIconId = ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(),
                    "w43_ico_select");
        } else {
            acceptIconId = ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(),
                    "w43_ico_unselect");
        }
        builder.getTvContent().setText(Html.fromHtml("<img src=\"" + acceptIconId + "\"/> "
                + "不接受任何电话和短信", imgGetterFromProject, null));

    }
}
