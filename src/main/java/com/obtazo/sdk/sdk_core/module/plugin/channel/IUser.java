/*
 * User-account plugin contract that UserCenter forwards to; PluginFactory builds it under type 1,
 * and UserCenter calls init right after construction.
 */
package com.obtazo.sdk.sdk_core.module.plugin.channel;

import com.obtazo.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.obtazo.sdk.sdk_core.module.entity.SubRoleEntity;

public interface IUser extends IPlugin{

    int PLUGIN_TYPE = 1;

    void init();

    void login();

    void loginCustom(String data);

    void switchLogin();

    /**
     * Returns a boolean, which UserCenter.showAccountCenter discards.
     */
    boolean showAccountCenter();

    void logout();

    void submitExtraData(RoleTypeEntity type, SubRoleEntity data);

    void exit();

    void showSdkFloatWindow();

    void hideSdkFloatWindow();

    void postGiftCode(String code);

    void realNameRegister();

    void queryAntiAddiction();

    void bindingPhone();

    void changePhone();

    String getBGUid();
}
