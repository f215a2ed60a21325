package com.obtazo.sdk.sdk_core.module.plugin.channel;

import android.widget.Toast;

import com.obtazo.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.obtazo.sdk.sdk_core.module.entity.SubRoleEntity;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

/**
 * Fallback user plugin, the pair of SimpleDefaultPay. It claims support for every method; login,
 * switchLogin, logout, submitExtraData and exit only show a toast, and nothing is reported back
 * to the SDK, so no login result ever arrives. The other hooks keep IUserAdapter's no-ops.
 */
public class SimpleDefaultUser extends IUserAdapter {

    @Override
    public boolean isSupportMethod(String type) {

        return true;
    }

    @Override
    public void login() {
        tip("登录接口");
    }

    @Override
    public void switchLogin() {
        tip("切换帐号接口");
    }

    @Override
    public void logout() {
        tip("登出接口");
    }

    @Override
    public void submitExtraData(RoleTypeEntity type, SubRoleEntity data) {
        tip("上报数据接口");
    }

    @Override
    public void exit() {
        tip("退出接口");
    }

    /**
     * Needs the activity in AppInfo to be set, since the toast is shown on it.
     */
    private void tip(String name) {
        Toast.makeText(AppInfo.getInstance().getActivity(), "调用[" + name + "]接口成功，还需要经过打包工具来打出最终的渠道包", Toast.LENGTH_LONG)
                .show();
    }
}
