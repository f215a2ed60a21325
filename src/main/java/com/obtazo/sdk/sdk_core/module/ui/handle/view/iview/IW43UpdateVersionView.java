package com.obtazo.sdk.sdk_core.module.ui.handle.view.iview;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;

/**
 * Update Version View Interface （版本更新）
 * */
public interface IW43UpdateVersionView extends IBaseView {
}
