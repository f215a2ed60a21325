/*
 * Declares the red packet actions: issuing one packet by its string id and loading the list of
 * packets to open.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter;

public interface IW43RedPacketPresenter {
    /**
     * 发红包接口
     *
     * @param redBagId
     */
    void redBagIssue(String redBagId);
    /**
     * 拆红包列表接口
     */
     void redBagDisplay();
}
