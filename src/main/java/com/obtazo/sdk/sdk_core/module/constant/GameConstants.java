/*
 * Plugin type ids numbered 1 to 6: user login, payment, push, share, analytics and auto-update.
 */
package com.obtazo.sdk.sdk_core.module.constant;

public class GameConstants {
    /**
     * Numbering starts at 1, so 0 matches no plugin type.
     */
    public static final int PLUGIN_TYPE_USER = 1;     //登录类型
    public static final int PLUGIN_TYPE_PAY = 2;      //支付类型
    public static final int PLUGIN_TYPE_PUSH = 3;     //推送类型
    public static final int PLUGIN_TYPE_SHARE = 4;    //分享类型
    public static final int PLUGIN_TYPE_ANALYTICS = 5;    //数据统计
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;    //自动更新

}
