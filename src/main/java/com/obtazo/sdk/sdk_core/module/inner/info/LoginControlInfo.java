/*
 * Singleton holding the logged-in account's session state: token, credentials, verification and
 * binding flags, URLs and popup settings, all set and read through plain accessors. clearAll drops
 * the shared instance, so the next getInstance builds one with default values.
 */
package com.obtazo.sdk.sdk_core.module.inner.info;

import com.obtazo.sdk.sdk_core.module.bean.RemindStatBean;

public class LoginControlInfo {

    private static LoginControlInfo instance;

    private String token;//token
    private String username;//用户名
    private String pwd;// 密码
    private boolean identity;//是否验证身份证
    private boolean real_auth;//是否实名
    private boolean bind_phone;//是否绑定手机
    private String phone;//手机号
    private boolean vip_activity_foat_show;//vip悬浮球显示
    private String enter_url;//进入游戏url
    private boolean is_adult;//是否成年
    private String code;//实名后回调
    private String cp;//vip活动完成情况
    private String action;
    /**
     * Null until setBindPopup stores one.
     */
    private BindPopup bindPopup;

    /**
     * Starts as an empty RemindStatData rather than null, so getArrayOld returns an object before
     * any data is set, unless setArrayOld(null) is called.
     */
    private RemindStatBean.RemindStatData arrayOld = new RemindStatBean.RemindStatData();

    /**
     * Creates the instance on first call, checking again inside the class lock so two racing first
     * calls do not each build one.
     */
    public static LoginControlInfo getInstance() {
        if (instance == null) {
            synchronized (LoginControlInfo.class) {
                if (instance == null) {
                    instance = new LoginControlInfo();
                }
            }
        }
        return instance;
    }

    /**
     * Only nulls the static reference and leaves the current object's fields unchanged, so a
     * caller still holding that object keeps its token and other data.
     */
    public void clearAll() {
        instance = null;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public boolean isIdentity() {
        return identity;
    }

    public void setIdentity(boolean identity) {
        this.identity = identity;
    }

    public boolean isReal_auth() {
        return real_auth;
    }

    public void setReal_auth(boolean real_auth) {
        this.real_auth = real_auth;
    }

    public boolean isBind_phone() {
        return bind_phone;
    }

    public void setBind_phone(boolean bind_phone) {
        this.bind_phone = bind_phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEnter_url() {
        return enter_url;
    }

    public void setEnter_url(String enter_url) {
        this.enter_url = enter_url;
    }

    public boolean isIs_adult() {
        return is_adult;
    }

    public void setIs_adult(boolean is_adult) {
        this.is_adult = is_adult;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public BindPopup getBindPopup() {
        return bindPopup;
    }

    /**
     * Stores the reference as given, so later changes made to that BindPopup through its setters
     * show here.
     */
    public void setBindPopup(BindPopup bindPopup) {
        this.bindPopup = bindPopup;
    }

    public boolean isVip_activity_foat_show() {
        return vip_activity_foat_show;
    }

    public void setVip_activity_foat_show(boolean vip_activity_foat_show) {
        this.vip_activity_foat_show = vip_activity_foat_show;
    }

    public RemindStatBean.RemindStatData getArrayOld() {
        return arrayOld;
    }

    /**
     * Replaces the default object; passing null makes getArrayOld return null.
     */
    public void setArrayOld(RemindStatBean.RemindStatData arrayOld) {
        this.arrayOld = arrayOld;
    }

    /**
     * Plain holder for four popup settings kept inside the login state; they start at 0, false or
     * null until set.
     */
    public static class BindPopup {
        private int section;
        private boolean popup;
        private String type;
        private int days;

        public int getSection() {
            return section;
        }

        public void setSection(int section) {
            this.section = section;
        }

        public boolean isPopup() {
            return popup;
        }

        public void setPopup(boolean popup) {
            this.popup = popup;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }
    }
}
