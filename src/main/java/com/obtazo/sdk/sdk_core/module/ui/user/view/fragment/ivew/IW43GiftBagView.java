package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.ivew;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;
import com.obtazo.sdk.sdk_core.module.bean.GiftBagBean;

import java.util.List;

/**
 * View callbacks for listing gift bags and reporting a claim result.
 */
public interface IW43GiftBagView extends IBaseView {
    /**
     * 礼包列表返回数据
     * @param list 礼包列表
     */
    void onGiftBagListList(List<GiftBagBean> list);

    /**
     * 领取礼包成功or失败
     * @param code 结果码
     * @param msg 消息内容
     */
    void onGiftBagFinishList(int code, String msg);
}
