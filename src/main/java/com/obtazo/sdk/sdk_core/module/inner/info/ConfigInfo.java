/*
 * Singleton holding server-driven switches and URLs: mostly int flags where, per the field notes,
 * 1 means on and 0 off, plus some booleans, strings and a string array. getInstance starts every
 * field at its Java default, so until the setters run each flag reads 0 or false and each string
 * reads null. The SerializedName mapping lets Gson read or write the class.
 */
package com.obtazo.sdk.sdk_core.module.inner.info;

import com.google.gson.annotations.SerializedName;

public class ConfigInfo {

    /**
     * Created lazily by getInstance; no method here resets it.
     */
    private static ConfigInfo configInfo;
    /**
     * User logout : 用户注销(游戏端)
     */
    private int user_logout;
    /**
     * Forbid vm : 检测到多开是否禁止用户进入游戏
     */
    private int forbid_vm;
    //協議彈窗
    private int agreement_popup;

    //登录接口是否返回再登录链接
    private int login_swift;
    //浮窗开关 1打开 0关
    private int buoy;
    //审核时间
    private int examining;
    //  gm地址
    private String gm_url;
    //更新下载地址
    private String download_url;
    //gm_qq 客服qq
    private String gm_qq;
    //客服手机
    private String gm_phone;
    //adult_verify 是否允许访客模式登录
    private int adult_verify;
    //native 是否启用原始网站游戏
    @SerializedName("native")
    private int nativeX;
    //红包活跃度平台
    private String red_bag_active;
    //新手引导地址
    private String guide_url;
    //游戏活动页地址
    private String activity_url;
    //显示底部悬浮球
    private boolean display;
    //qq群
    private String[] exchange_group;
    //关闭注册功能
    private int register_disabled;
    //是否启用快速注册 1. 启用  0.禁用
    private int quick_register;
    //是否启用实名 1. 启用   0. 禁用
    private int name_verify;

    private int show_channel_name;

    private int subscribe;

    //vip内容
    private String vip_activity_url;

    private boolean check_bind_popup;
    private int show_service_on_line;

    /**
     * Creates the instance on first call, checking again inside the class lock so two racing first
     * calls do not each build one.
     */
    public static ConfigInfo getInstance() {
        if (configInfo == null) {
            synchronized (ConfigInfo.class) {
                if (configInfo == null) {
                    configInfo = new ConfigInfo();
                }
            }
        }
        return configInfo;
    }

    public int getLogin_swift() {
        return login_swift;
    }

    public void setLogin_swift(int login_swift) {
        this.login_swift = login_swift;
    }

    public int getBuoy() {
        return buoy;
    }

    /**
     * Accepts any int; nothing here limits it to the documented 1 or 0.
     */
    public void setBuoy(int buoy) {
        this.buoy = buoy;
    }

    public int getExamining() {
        return examining;
    }

    public void setExamining(int examining) {
        this.examining = examining;
    }

    public String getGm_url() {
        return gm_url;
    }

    public void setGm_url(String gm_url) {
        this.gm_url = gm_url;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getGm_qq() {
        return gm_qq;
    }

    public void setGm_qq(String gm_qq) {
        this.gm_qq = gm_qq;
    }

    public String getGm_phone() {
        return gm_phone;
    }

    public void setGm_phone(String gm_phone) {
        this.gm_phone = gm_phone;
    }

    public int getAdult_verify() {
        return adult_verify;
    }

    public void setAdult_verify(int adult_verify) {
        this.adult_verify = adult_verify;
    }

    /**
     * Backed by the JSON key "native" through SerializedName, because native is a Java keyword and
     * cannot name the field.
     */
    public int getNativeX() {
        return nativeX;
    }

    public void setNativeX(int nativeX) {
        this.nativeX = nativeX;
    }

    public String getRed_bag_active() {
        return red_bag_active;
    }

    public void setRed_bag_active(String red_bag_active) {
        this.red_bag_active = red_bag_active;
    }

    public String getGuide_url() {
        return guide_url;
    }

    public void setGuide_url(String guide_url) {
        this.guide_url = guide_url;
    }

    public String getActivity_url() {
        return activity_url;
    }

    public void setActivity_url(String activity_url) {
        this.activity_url = activity_url;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that changes its entries changes
     * the singleton's state.
     */
    public String[] getExchange_group() {
        return exchange_group;
    }

    /**
     * Keeps the array by reference, so later changes the caller makes to it are seen here.
     */
    public void setExchange_group(String[] exchange_group) {
        this.exchange_group = exchange_group;
    }

    public int getRegister_disabled() {
        return register_disabled;
    }

    public void setRegister_disabled(int register_disabled) {
        this.register_disabled = register_disabled;
    }

    /**
     * Reads 0, which the field note lists as disabled, until a value is stored.
     */
    public int getQuick_register() {
        return quick_register;
    }

    public void setQuick_register(int quick_register) {
        this.quick_register = quick_register;
    }

    /**
     * Also 0, meaning disabled per the field note, until the setter runs.
     */
    public int getName_verify() {
        return name_verify;
    }

    public void setName_verify(int name_verify) {
        this.name_verify = name_verify;
    }

    public int getShow_channel_name() {
        return show_channel_name;
    }

    public void setShow_channel_name(int show_channel_name) {
        this.show_channel_name = show_channel_name;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public String getVip_activity_url() {
        return vip_activity_url;
    }

    public void setVip_activity_url(String vip_activity_url) {
        this.vip_activity_url = vip_activity_url;
    }

    /**
     * Boolean switch, so it reads false rather than 0 before it is set.
     */
    public boolean isCheck_bind_popup() {
        return check_bind_popup;
    }

    public void setCheck_bind_popup(boolean check_bind_popup) {
        this.check_bind_popup = check_bind_popup;
    }

    public int getShow_service_on_line() {
        return show_service_on_line;
    }

    public void setShow_service_on_line(int show_service_on_line) {
        this.show_service_on_line = show_service_on_line;
    }

    public int getAgreement_popup() {
        return agreement_popup;
    }

    public void setAgreement_popup(int agreement_popup) {
        this.agreement_popup = agreement_popup;
    }

    /**
     * 0 until set, like the other int switches.
     */
    public int getForbid_vm() {
        return forbid_vm;
    }

    public void setForbid_vm(int forbid_vm) {
        this.forbid_vm = forbid_vm;
    }

    public int getUser_logout() {
        return user_logout;
    }

    public void setUser_logout(int user_logout) {
        this.user_logout = user_logout;
    }
}
