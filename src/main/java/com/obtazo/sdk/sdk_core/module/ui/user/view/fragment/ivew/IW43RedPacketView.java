/*
 * Defines the callbacks for a red-packet view: one delivers the panel's status code, message,
 * panel data and packet list, and the other signals that a packet was claimed.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.ivew;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketDataBean;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketListBean;

import java.util.List;

public interface IW43RedPacketView extends IBaseView  {
    /*红包面板返回数据*/
    void onRedBagDisplaySuccess( int code, String msg, RedPacketDataBean dataBean, List<RedPacketListBean> redPacketListBeans);
    /*领取红包返回数据*/
    void onRedBagIssueSuccess();
}
