package com.obtazo.sdk.sdk_core.genneral.base;

/**
 * 触发model、view、presenter生命周期完毕，停止相应的请求链接，Presenter不再使用就是不再需要界面显示
 */
public interface IBasePresenter {
    /**
     * 触发model、view、presenter生命周期完毕，停止相应的请求链接，Presenter不再使用就是不再需要界面显示
     */
    public void onDestroyPresenter();
}
