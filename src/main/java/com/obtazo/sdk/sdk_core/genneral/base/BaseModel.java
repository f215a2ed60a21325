/*
 * Base model that owns one CompositeDisposable for its RxJava2 subscriptions and clears it when
 * onDestroyMode is called.
 */
package com.obtazo.sdk.sdk_core.genneral.base;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseModel implements IBaseModel {
    protected CompositeDisposable compositeDisposable;

    public BaseModel() {
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDestroyMode() {
        unsubscribeRXJava();
    }

    /**
     * 清理Model与RxJava2
     */
    private void unsubscribeRXJava() {
        if (compositeDisposable != null) {
            // clear disposes every added Disposable but leaves the container usable, so the model
            // can subscribe again afterwards.
            compositeDisposable.clear();
        }
    }
}
