/*
 * Empty interface for the update-version presenter; it declares no methods.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.presenter.ipresenter;

public interface IW43UpdateVersionPresenter {
}
