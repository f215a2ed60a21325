/*
 * Shows an available update from a CheckUpdateBean with its description and size, and starts
 * DownApkService with the package URL when the user confirms. On WIFI the download starts and the
 * dialog closes at once. On any other network a confirmation must be accepted first. The dialog
 * runs without a presenter and closes through its close icon or a touch outside.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.CommonDialog;
import com.obtazo.sdk.sdk_core.module.bean.CheckUpdateBean;
import com.obtazo.sdk.sdk_core.module.inner.info.DeviceInfo;
import com.obtazo.sdk.sdk_core.module.ui.handle.presenter.W43UpdateVersionPresenter;
import com.obtazo.sdk.sdk_core.module.ui.handle.service.DownApkService;
import com.obtazo.sdk.sdk_core.module.ui.handle.view.iview.IW43UpdateVersionView;

public class W43UpdateVersionDialog extends BaseDialog<W43UpdateVersionPresenter> implements
        IW43UpdateVersionView,
        View.OnClickListener {

    /**
     * Supplies the text, the size label and the download URL; init and downAPK read it without
     * checks, so it must be non-null.
     */
    private final CheckUpdateBean checkUpdateBean;

    public W43UpdateVersionDialog(Activity activity, CheckUpdateBean checkUpdateBean) {
        // Uses the dim-enabled dialog style, resolved by name.
        super(activity, ResourceUtil.getStyleId(activity, "w43_activity_dialog_theme_DimEnabled"));
        this.checkUpdateBean = checkUpdateBean;
    }

    @Override
    protected W43UpdateVersionPresenter obtainPresenter() {
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_update_version";
    }

    @Override
    protected void subOnCreate() {
        this.setCanceledOnTouchOutside(true);
        init();
    }

    private void init() {
        TextView tv_content = findViewById(ResourceUtil.getId(mActivity, "w43_tv_content"));
        ImageView iv_close = findViewById(ResourceUtil.getId(mActivity, "w43_iv_close"));
        TextView tv_confirm = findViewById(ResourceUtil.getId(mActivity, "w43_tv_confirm"));
        TextView tv_size = findViewById(ResourceUtil.getId(mActivity, "w43_tv_size"));

        iv_close.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_size.setOnClickListener(this);

        tv_content.setText(checkUpdateBean.getDesc());
        // The size is wrapped in spaced parentheses, so "20MB" shows "( 20MB )"; an empty or null
        // size leaves the label blank.
        tv_size.setText(TextUtils.isEmpty(checkUpdateBean.getSize()) ? "" : "( " + checkUpdateBean.getSize() + " )");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getId(mActivity, "w43_iv_close")) {
            dismiss();
        }
        // The size label is clickable too and starts the same download flow as the confirm button.
        if (id == ResourceUtil.getId(mActivity, "w43_tv_confirm")
                || id == ResourceUtil.getId(mActivity, "w43_tv_size")) {
            // Ask for confirmation before downloading over a non-WIFI connection
            if (!"WIFI".equals(DeviceInfo.getInstance().getDeviceNetwork())) {
                CommonDialog.CommonBuilder mBuilder = new CommonDialog.CommonBuilder(mActivity);
                mBuilder.setTitle("");
                mBuilder.setContent("当前蜂窝数据下载？")
                        .setLeftcontent("取消").setRightcontent("确定");
                mBuilder.setLeftListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                })
                        .setRightListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The download starts before the confirmation closes; this path
                                // leaves the update dialog itself open, unlike the WIFI branch.
                                downAPK();
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                mBuilder.setRightColor(Color.TRANSPARENT);
                mBuilder.create().show();
            } else {
                downAPK();
                dismiss();
            }
        }
    }

    /**
     * Hands the URL to DownApkService under the "apk_url" extra; startService only requests the
     * service, so this returns at once.
     */
    private void downAPK() {
        Intent intent = new Intent(mActivity, DownApkService.class);
        intent.putExtra("apk_url", checkUpdateBean.getUrl());
        mActivity.startService(intent);
    }
}
