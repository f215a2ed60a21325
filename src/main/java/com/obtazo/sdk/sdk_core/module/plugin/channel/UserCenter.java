/*
 * Chooses the user plugin once in init and forwards account calls to it through the singleton.
 * init must run before the other calls; afterwards userPlugin is never null, so the null checks
 * only matter before init.
 */
package com.obtazo.sdk.sdk_core.module.plugin.channel;

import com.obtazo.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.obtazo.sdk.sdk_core.module.entity.SubRoleEntity;
import com.obtazo.sdk.sdk_core.module.plugin.PluginFactory;

public class UserCenter {

    private static UserCenter instance;

    private IUser userPlugin;

    private UserCenter(){

    }

    public static UserCenter getInstance() {
        if (instance == null) {
            instance = new UserCenter();
        }
        return instance;
    }

    /**
     * Only the plugin built by the factory gets its own init() call; the SimpleDefaultUser
     * fallback is assigned without one. A null from the factory, meaning an unknown type or failed
     * construction, triggers the fallback.
     */
    public void init(){
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(IUser.PLUGIN_TYPE);
        if (userPlugin != null) {
            userPlugin.init();
        }
        if (userPlugin == null) {
            userPlugin = new SimpleDefaultUser();
        }
    }

    public boolean isSupport(String type) {
        return userPlugin == null ? false : userPlugin.isSupportMethod(type);
    }

    public void login() {

        if (userPlugin != null) {
            userPlugin.login();
        }
    }

    /**
     * Routes to loginCustom, not login, so the data string reaches only plugins that override
     * loginCustom.
     */
    public void login(String data) {

        if (userPlugin != null) {
            userPlugin.loginCustom(data);
        }
    }

    public void switchLogin() {
        if (userPlugin != null) {
            userPlugin.switchLogin();
        }
    }

    /**
     * The plugin's boolean result is dropped, so callers cannot tell whether the account center
     * was shown.
     */
    public void showAccountCenter() {

        if (userPlugin != null) {
            userPlugin.showAccountCenter();
        }
    }

    public void logout() {

        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    public void submitExtraData(final RoleTypeEntity type, final SubRoleEntity data) {
        if (userPlugin != null) {
            userPlugin.submitExtraData(type, data);
        }
    }

    public void exit() {

        if (userPlugin != null) {
            userPlugin.exit();
        }
    }

    public void showSdkFloatWindow() {

        if (userPlugin != null) {
            userPlugin.showSdkFloatWindow();
        }
    }

    public void hideSdkFloatWindow() {

        if (userPlugin != null) {
            userPlugin.hideSdkFloatWindow();
        }
    }

    public void bindingPhone() {

        if (userPlugin != null) {
            userPlugin.bindingPhone();
        }
    }

    public void changePhone() {

        if (userPlugin != null) {
            userPlugin.changePhone();
        }
    }

    public void realNameRegister() {

        if (userPlugin != null) {
            userPlugin.realNameRegister();
        }
    }

    public void queryAntiAddiction() {

        if (userPlugin != null) {
            userPlugin.queryAntiAddiction();
        }
    }

    /**
     * Unlike the other methods there is no null check, so this needs init to have run.
     * Concatenating with "" turns a null uid into the text "null"; for example, IUserAdapter's
     * default yields "null".
     */
    public String getBGUid() {
        return "" + userPlugin.getBGUid();
    }
}
