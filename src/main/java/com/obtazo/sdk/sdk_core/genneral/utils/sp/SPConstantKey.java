package com.obtazo.sdk.sdk_core.genneral.utils.sp;

/**
 * Describe：SharePreferences常量key
 */
public class SPConstantKey {
    /**
     * 保存imei
     */
    public static final String IMEI = "imei";
    /**
     * 设置OAID
     */
    public static final String OAID = "OAID";
    /**
     * 设置AAID
     */
    public static final String AAID = "AAID";
    /**
     * 设置VAID
     */
    public static final String VAID = "VAID";
    /**
     * 申请权限
     */
    public static final String APPLY_PERMISSION = "apply_permission";
    /**
     * 协议和隐私首次指引的箭头指引
     */
    public static final String AGREEMENT_GUIDANCE = "agreement_guidance";
    /**
     * 历史账户json串
     */
    public static final String HISTORY_ACCOUNT = "history_account";
    /**
     * vip活动的url展示
     */
    public static final String VIP_ACTIVITY = "vip_activity_url_show";
    /**
     * 展示获取权限页面
     */
    public static final String ACCEPT_INFOR = "accept_infor";
    /**
     * 展示订阅活动页面
     */
    public static final String SUBSCRIBE_INFOR = "subscribe_infor";
    /**
     * 展示挽回活动内容
     */
    public static final String REBOUND_INFOR = "rebound_infor";
    /**
     * 设备激活
     */
    public static final String DEVICE_ACTIVE = "device_active";
    /**
     * 广告激活
     */
    public static final String AD_ACTIVE = "ad_active";
    /**
     *账号绑定 弹框天数 条件
     */
    public static final String BIND_POPUP_DAYS_AMOUNT = "bind_popup_days_amount";
    /**
     * 本地提醒状态
     */
    public static final String LOCAL_REMIND_STAT = "local_remind_stat";
}
