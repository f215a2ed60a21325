/*
 * Base presenter holding a view reference; onDestroyPresenter lets the subclass release its models
 * through onDestroyModel first, then drops the view.
 */
package com.obtazo.sdk.sdk_core.genneral.base;

public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter {
    public V iView;

    public BasePresenter(IBaseView view) {
        // The cast to V is unchecked under erasure, so a mismatched view is not caught here.
        iView = (V) view;
    }

    /**
     * 清理Model与View
     */
    @Override
    public void onDestroyPresenter() {
        onDestroyModel();

        if (iView != null) {
            // Any callback arriving after destruction sees a null iView and has to check for it.
            iView = null;
        }
    }

    /**
     * 子Model必须重写
     */
    protected abstract void onDestroyModel();

}
