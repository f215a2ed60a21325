/*
 * Takes a real name and an ID card number, validates them and sends them to W43RealNamePresenter.
 * A successful reply comes back through onRealName with the adult flag, which is stored before the
 * dialog dismisses itself. The registered OnRealNameDismissListener receives the stored flag on
 * each dismissal. Whether the close button exists depends on the opening source and the configured
 * name-verify mode, so a mandatory login check leaves submission as the only exit among the
 * dialog's own controls.
 */
package com.obtazo.sdk.sdk_core.module.ui.binding.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.ui.binding.presenter.W43RealNamePresenter;
import com.obtazo.sdk.sdk_core.module.ui.binding.view.iview.IW43RealNameView;

/**
 * @Description: 实名认证弹框。flug 为打开来源 W43Constant.REALNAME_CP/REGISTER/LOGIN/ACCOUNT/PAY。
 * 登录时的强制实名（NAME_VERIFY_MANDATORY）不能关闭，只能提交认证。
 */
public class W43RealNameDialog extends BaseDialog<W43RealNamePresenter> implements IW43RealNameView, View.OnClickListener {

    /**
     * Opening source, compared only with REALNAME_LOGIN when deciding whether closing is allowed.
     */
    private int flug;
    private CustomEditText etRealName;
    private CustomEditText etIdentityCard;
    /**
     * Stays false until a successful check says otherwise, so closing the dialog reports a
     * non-adult.
     */
    private boolean isAdult = false;
    private OnRealNameDismissListener onRealNameDismissListener;

    public W43RealNameDialog(Activity activity, int flug) {
        super(activity);
        this.flug = flug;
    }

    @Override
    protected W43RealNamePresenter obtainPresenter() {
        return new W43RealNamePresenter(this);
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_real_name";
    }

    @Override
    protected void subOnCreate() {
        setTitleStr("实名认证");
        // Mandatory only when opened from login and the config asks for mandatory verification;
        // any other source, e.g. REALNAME_ACCOUNT under a mandatory config, keeps the close
        // button.
        boolean mandatory = flug == W43Constant.REALNAME_LOGIN
                && ConfigInfo.getInstance().getName_verify() == W43Constant.NAME_VERIFY_MANDATORY;
        setVisibilityRight(mandatory ? View.GONE : View.VISIBLE);
        // With the close button hidden, no click listener is attached to it either, so the close
        // branch in onClick cannot be reached from it.
        if (!mandatory) {
            getLlTitleRight().setOnClickListener(this);
        }

        TextView tvPrompt = findViewById(ResourceUtil.getId(mActivity, "w43_tv_prompt"));
        tvPrompt.setText("根据国家相关规定，游戏用户需进行实名认证，未满18周岁的用户将受到游戏时间限制");

        etRealName = findViewById(ResourceUtil.getId(mActivity, "w43_et_real_name"));
        etIdentityCard = findViewById(ResourceUtil.getId(mActivity, "w43_et_identity_card"));
        setCustomEditText(etRealName, "", "请输入真实姓名", true);
        setCustomEditText(etIdentityCard, "", "请输入身份证号", true);

        findViewById(ResourceUtil.getId(mActivity, "w43_tv_confirm")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getId(mActivity, "w43_ll_title_right")) {
            dismiss();
        }
        if (id == ResourceUtil.getId(mActivity, "w43_tv_confirm")) {
            String realName = etRealName.getContent();
            String identityCard = etIdentityCard.getContent();
            if (ValidatorUtil.checkRealName(realName, identityCard)) {
                presenter.realName(realName, identityCard);
            }
        }
    }

    @Override
    public void onRealName(boolean isAdult) {
        // Stored before dismiss() because the dismissal is what reads this field and hands it to
        // the listener.
        this.isAdult = isAdult;
        showLongToast("实名认证成功");
        dismiss();
    }

    /**
     * Every dismissal, after success or on close, tells the listener, since a login result may
     * be waiting for it (ServerApi). BaseDialog's own cleanup runs first.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onRealNameDismissListener != null) {
            onRealNameDismissListener.onRealNameDismissListener(isAdult);
        }
    }

    /**
     * Must be set before the dialog closes for the result to be delivered; with no listener set,
     * dismissal reports nothing.
     */
    public void setOnRealNameDismissListener(OnRealNameDismissListener onRealNameDismissListener) {
        this.onRealNameDismissListener = onRealNameDismissListener;
    }

    /**
     * 实名弹框关闭回调
     */
    public interface OnRealNameDismissListener {
        void onRealNameDismissListener(boolean isAdult);
    }
}
