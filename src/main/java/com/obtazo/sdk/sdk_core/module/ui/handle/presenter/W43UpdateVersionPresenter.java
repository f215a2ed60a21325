/*
 * Presenter for the update-version view, with no model and nothing to release in onDestroyModel.
 * W43UpdateVersionDialog returns null from obtainPresenter, so that dialog does not create one.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.module.ui.handle.presenter.ipresenter.IW43UpdateVersionPresenter;
import com.obtazo.sdk.sdk_core.module.ui.handle.view.iview.IW43UpdateVersionView;

public class W43UpdateVersionPresenter extends BasePresenter<IW43UpdateVersionView> implements
        IW43UpdateVersionPresenter {

    public W43UpdateVersionPresenter(IW43UpdateVersionView iW43UpdateVersionView) {
        super(iW43UpdateVersionView);
    }

    @Override
    protected void onDestroyModel() {

    }
}
