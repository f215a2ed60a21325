/*
 * Declares requests to list gift bags and to finish one by its int id. One listener receives both
 * results, and the finish callback carries a gift id and a gift code string.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.model.imodel;

import com.obtazo.sdk.sdk_core.module.bean.GiftBagBean;

import java.util.List;

/**
 * 礼包数据请求接口类
 */

public interface IW43GiftBagModel {

    void mGiftBagList(OnGiftBagListener onGiftBagListener);

    void mGiftBagFinish(int id, OnGiftBagListener onGiftBagListener);

    interface OnGiftBagListener {
        void onGiftBagListCallback(int code, String msg, List<GiftBagBean> giftBagBeans);

        void onGiftBagFinishCallback(int code, String msg, int giftId, String giftCode);
    }

}
