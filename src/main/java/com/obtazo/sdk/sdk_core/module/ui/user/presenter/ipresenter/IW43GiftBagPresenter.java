/*
 * Declares the user-center gift bag actions: loading the gift list and claiming one gift by its
 * id.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter;

public interface IW43GiftBagPresenter {
    /**
     * 用户中心礼包列表
     */
    void giftBagList();
    /**
     * 领取用户中心礼包
     *
     * @param giftId
     */
    void giftBagFinish(int giftId);
}
