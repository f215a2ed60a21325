/*
 * String keys and file names, plus groups of int codes for login screens, callbacks, menus and
 * service entries. Each int group counts from 0 on its own, so values repeat across groups
 * (REALNAME_CP and BINDINGPHONE_ACCOUNT are both 0) and only mean something within their group.
 * Most codes are non-final statics, so unlike the final ones they are not compile-time constants:
 * they cannot serve as switch case labels and can be reassigned at run time.
 */
package com.obtazo.sdk.sdk_core.module.constant;

public class W43Constant {

    public static final String META_INF_GD = "META-INF/W43_GD";

    public static final String PLUGIN_CONFIG = "w43_plugin_config.xml";
    /**
     * 游戏自动配置属性
     */
    public static final String DEVELOPER_CONFIG = "w43_developer_config.properties";
    /**
     * application声明
     */
    public static final String APPLICATION_PROXY_NAME = "W43_APPLICATION_PROXY_NAME";

    /**
     * Key strings in the same W43_ form as APPLICATION_PROXY_NAME; the value of APP_AD_VIDEO_PROXY
     * leaves out the APP_ part that its field name has.
     */
    public static final String APP_BUG_PROXY = "W43_APP_BUG_PROXY";

    public static final String APP_SPLASH_PROXY = "W43_APP_SPLASH_PROXY";

    public static final String APP_AD_PROXY = "W43_APP_AD_PROXY";

    public static final String APP_AD_VIDEO_PROXY = "W43_AD_VIDEO_PROXY";

    public static final String VERIFY_BINDING = "binding";
    public static final String VERIFY_AUTH = "auth";
    public static final String VERIFY_CHANGE = "change";
    public static final String VERIFY_FORGET = "forget";

    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * 登录界面类型
     */
    public final static int LOGIN_TYPE_FAST = 0;
    /**
     * Login screen types run 0 to 3, following LOGIN_TYPE_FAST at 0.
     */
    public final static int LOGIN_TYPE_PHONE = 1;
    public final static int LOGIN_TYPE_ACC = 2;
    public final static int LOGIN_TYPE_REGISTR = 3;

    /**
     * 实名认证回调种类
     */
    public static int REALNAME_CP = 0;
    public static int REALNAME_REGISTER = 1;
    public static int REALNAME_LOGIN = 2;
    public static int REALNAME_ACCOUNT = 3;
    public static int REALNAME_PAY = 4;
    /*
    手机绑定回调种类
     */
    public static int BINDINGPHONE_ACCOUNT = 0;
    public static int BINDINGPHONE_LOGIN = 1;

    /**
     * 更新
     */
    public static int UPDATE_ACCOUNT = 0;
    public static int UPDATE_API = 1;

    /**
     * 实名验证模式
     */
    public static int NAME_VERIFY_NEGLECT = 0;//忽略
    /**
     * Modes are ordered by strictness, from 0 ignore through 1 optional to 2 mandatory.
     */
    public static int NAME_VERIFY_OPTIONAL = 1;//可选
    public static int NAME_VERIFY_MANDATORY = 2;//强制

    /*
    忘记密码种类
     */
    public static int FORGOT_LOGIN = 0;
    public static int FORGOT_CHANGE_PWD = 1;
    /**
     * Key strings for username and password, kept separate from the FORGOT_LOGIN and
     * FORGOT_CHANGE_PWD int codes above.
     */
    public static String FORGOT_USERNANE = "username";
    public static String FORGOT_PASSWORD = "password";

    /**
     * 悬浮窗种类
     */
    public static int ROUND_ACC = 0;
    /**
     * Floating-window entries continue from 1 to 7 after ROUND_ACC at 0.
     */
    public static int ROUND_GIFT_BAG = 1;
    public static int ROUND_SERVICE = 2;
    public static int ROUND_SHARE = 3;
    public static int ROUND_RED_PACKET = 4;
    public static int ROUND_GUIDE = 5;
    public static int ROUND_ACTIVITY = 6;
    public static int ROUND_VIP_ACTIVITY = 7;

    /*
    账号种类
     */
    public static int ACCOUNT_ACCOUNT = 0;//账号信息
    public static int ACCOUNT_PWD = 1;//修改密码
    public static int ACCOUNT_PHONE_BINDING = 2;//手机绑定
    public static int ACCOUNT_REAL_NAME = 3;//实名认证
    public static int ACCOUNT_DISTURB = 4;//免打扰
    public static int ACCOUNT_CLOSING = 5;//注销
    public static int ACCOUNT_UPDATE = 6;//更新

    /**
     * Service entries form their own 0 to 5 range, so their values overlap the account codes
     * above.
     */
    public static int SERVICE_ONLINE = 0;//在线客服
    public static int SERVICE_QQ = 1;//QQ客服
    public static int SERVICE_PHONE = 2;//电话客服
    public static int SERVICE_WECHAT = 3;//微信客服
    public static int SERVICE_SCREENS = 4;//录屏反馈
    public static int SERVICE_TIPS = 5;//客服提示

    /**
     * 广告埋点
     */
    public static String W43_AD_TYPE_ACTIVATE = "1";//激活
    /**
     * Ad tracking event codes are Strings from "1" to "4", not ints, so compare them with equals.
     */
    public static String W43_AD_TYPE_REGISTER = "2";//注册
    public static String W43_AD_TYPE_LOGIN = "3";//登录
    public static String W43_AD_TYPE_PAY = "4";//付款
    /**
     * Method path strings, each starting with the sdk/ prefix.
     */
    public static String W43_AD_METHOD_DGT = "sdk/gdt";
    public static String W43_AD_METHOD_KS = "sdk/ks";
    public static String W43_AD_METHOD_JRTT = "sdk/jrtt";
    public static String W43_AD_METHOD_UC = "sdk/uc";
}
