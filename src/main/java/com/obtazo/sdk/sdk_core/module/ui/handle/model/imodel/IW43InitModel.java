/*
 * Declares the startup model calls: configuration, update check, bind-popup check with a token,
 * activation and activity display. Each call answers through its own nested listener. Update
 * results arrive as a CheckUpdateBean, the same type W43UpdateVersionDialog is built from. Bind
 * checks yield a LoginControlInfo.BindPopup, and activity display yields a boolean.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel;

import com.obtazo.sdk.sdk_core.module.bean.CheckUpdateBean;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

public interface IW43InitModel {

    void config(OnInitListener listener);

    void checkUpdate(OnCheckUpdateListener listener);

    /**
     * The logged-in account's token is sent as the request's token.
     */
    void bindPopupCheck(String token, OnBindPopupCheckListener listener);

    void active(OnActiveListener listener);

    void activityDisplay(String activityUrl, OnActivityDisplayListener listener);

    interface OnActiveListener {
        void onActiveCallback(boolean isActive, String from);
    }

    interface OnInitListener {
        void onConfigCallback(int code, String message);
    }

    interface OnCheckUpdateListener {
        void onCheckUpdateCallback(CheckUpdateBean checkUpdateBean);
    }

    interface OnBindPopupCheckListener {
        void onBindPopupCheckCallback(LoginControlInfo.BindPopup bindPopup);
    }

    interface OnActivityDisplayListener {
        void onActivityDisplayCallback(boolean isShow);
    }
}
