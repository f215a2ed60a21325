package com.obtazo.sdk.sdk_core.genneral.base;

/**
 * 网络加载，吐司调用
 */
public interface IBaseView {
    /**
     * 显示网络加载布局
     */
    public void showLoading();

    /**
     * 隐藏网络加载布局
     */
    public void hideLoading();

    /**
     * 显示短时间Toast
     *
     * @param str 显示文字
     */
    public void showToast(CharSequence str);

    /**
     * 显示长时间Toast
     *
     * @param str 显示文字
     */
    public void showLongToast(CharSequence str);
}
