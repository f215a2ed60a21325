/*
 * No-op base for user plugins, so a subclass overrides only the calls its channel needs. By
 * default isSupportMethod and showAccountCenter return false, getBGUid returns null and every void
 * method does nothing. Being abstract, it is used only through a subclass.
 */
package com.obtazo.sdk.sdk_core.module.plugin.channel;

import com.obtazo.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.obtazo.sdk.sdk_core.module.entity.SubRoleEntity;

public abstract class IUserAdapter implements IUser{

    @Override
    public void init() {

    }

    @Override
    public boolean isSupportMethod(String type) {

        return false;
    }

    @Override
    public void login() {

    }

    @Override
    public void loginCustom(String data) {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public boolean showAccountCenter() {

        return false;
    }

    @Override
    public void logout() {

    }

    @Override
    public void submitExtraData(RoleTypeEntity type, SubRoleEntity data) {

    }

    @Override
    public void exit() {

    }

    @Override
    public void showSdkFloatWindow() {

    }

    @Override
    public void hideSdkFloatWindow() {

    }

    @Override
    public void postGiftCode(String code) {

    }

    @Override
    public void bindingPhone() {

    }

    @Override
    public void changePhone() {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public String getBGUid() {

        // UserCenter.getBGUid turns this null into the text "null".
        return null;
    }
}
