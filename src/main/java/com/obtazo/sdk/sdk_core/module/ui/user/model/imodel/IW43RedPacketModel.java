/*
 * Declares a display request, whose result is a summary data bean plus a list of entry beans, and
 * an issue request for a string id. Both report through one listener with a code and message.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.model.imodel;

import com.obtazo.sdk.sdk_core.module.bean.RedPacketDataBean;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketListBean;

import java.util.List;

/**
 * 代金券数据请求接口类
 */

public interface IW43RedPacketModel {

    void mRedBagDisplay(OnRedPacketListener redPacketListener);

    void mRedBagIssue(String redBagId, OnRedPacketListener redPacketListener);

    interface OnRedPacketListener {
        void onRedBagDisplayCallback(int code, String msg, RedPacketDataBean datas, List<RedPacketListBean> list);

        void onRedBagIssueCallback(int code, String msg);

    }
}
