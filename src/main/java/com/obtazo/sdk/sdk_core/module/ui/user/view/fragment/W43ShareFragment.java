/*
 * Share page with no presenter and an empty subOnCreate, so it only shows the inflated layout,
 * which is the same one the service page uses.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment;

import android.view.View;

import com.obtazo.sdk.sdk_core.genneral.base.BaseFragment;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;

/**
 * 分享
 */
public class W43ShareFragment extends BaseFragment {



    public static W43ShareFragment newInstance() {
        return new W43ShareFragment();
    }

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_fragment_service";
    }

    @Override
    protected void subOnCreate(View view) {



    }
}
