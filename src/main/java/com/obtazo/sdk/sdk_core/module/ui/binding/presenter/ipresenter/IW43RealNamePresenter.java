package com.obtazo.sdk.sdk_core.module.ui.binding.presenter.ipresenter;

/**
 * @Description: 实名认证页面 Presenter接口
 */
public interface IW43RealNamePresenter {
    /**
     * 实名认证
     *
     * @param real_name     真实姓名
     * @param identity_card 身份证号
     */
    void realName(String real_name, String identity_card);
}
