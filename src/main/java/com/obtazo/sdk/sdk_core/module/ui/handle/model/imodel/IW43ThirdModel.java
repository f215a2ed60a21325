/*
 * Declares third-party login, the 1377 login check and order creation, as W43ThirdModel implements
 * them. Its failure callbacks carry code -1; login failures pass a null LoginControlInfo, and
 * order failures an empty or null order_id.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel;

import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

public interface IW43ThirdModel {

    void thirdLogin(LoginControlInfo loginControlInfo, OnThirdLoginListener listener);
    void thirdLoginCheck1377(LoginControlInfo loginControlInfo, OnThirdLoginListener listener);

    void thirdPayOrder(PayInfoEntity payInfoEntity, OnThirdPayOrderListener listener);

    interface OnThirdLoginListener {
        void onThirdLoginCallback(int code, String message, LoginControlInfo loginControlInfo);
    }

    interface OnThirdPayOrderListener {
        void onThirdPayOrderCallback(int code, String message, String order_id);
    }

}
