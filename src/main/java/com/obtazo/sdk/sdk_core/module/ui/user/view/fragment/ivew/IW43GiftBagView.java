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
     * @param id 礼包 id
     * @param sn 礼包码
     */
    void onGiftBagFinishList(int id, String sn);
}
