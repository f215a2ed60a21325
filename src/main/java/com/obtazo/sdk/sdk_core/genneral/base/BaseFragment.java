/*
 * Base fragment that inflates the layout named by subOnViewStr, obtains an optional presenter,
 * subscribes to the default EventBus and then hands the view to subOnCreate. Cleanup happens in
 * onDestroyFragment, reached either when the view is destroyed or when a DestroyEvent with code 0
 * arrives, which BaseActivity posts from its onDestroy. Unlike the activity and dialog bases, the
 * fragment owns its own LoadingDialog, created on demand and discarded on hide.
 */
package com.obtazo.sdk.sdk_core.genneral.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.LoadingDialog;
import com.obtazo.sdk.sdk_core.module.bean.DestroyEvent;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Filename: BaseFragment
 * @Description: Fragment基类
 */
public abstract class BaseFragment<P extends IBasePresenter> extends Fragment {
    // 上下文与Presenter
    public P presenter;

    /**
     * Created on the first showLoading and set back to null by hideLoading, so its message and
     * cancelable flag stay fixed until the next hide.
     */
    private LoadingDialog loadingDialog;

    public View view;
    public LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.inflater = inflater;
        // Inflated with a null parent, using the activity held by AppInfo to resolve the layout
        // id.
        view = inflater.inflate(ResourceUtil.getLayoutId(
                AppInfo.getInstance().getActivity(), subOnViewStr()), null);

        // 初始化Presenter
        presenter = obtainPresenter();

        //事件总线订阅
        EventBus.getDefault().register(this);

        // EventBus registration happens before this call, so events can reach the fragment while
        // the subclass is still setting up; onDestroyView unregisters, matching each register with
        // one unregister.
        subOnCreate(view);

        return view;
    }

    /**
     * 视图销毁时释放并取消订阅，视图重建时onCreateView重新订阅
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onDestroyFragment();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DestroyEvent event) {
        Class eventClass = event.getClass();
        // The exact class comparison skips DestroyEvent subclasses, and code 0 matches what
        // BaseActivity.onDestroy posts.
        if (eventClass == DestroyEvent.class && event.getCode() == 0) {
            onDestroyFragment();
        }
    }

    /**
     * Fragment销毁时清理Presenter与加载框
     */
    public void onDestroyFragment() {
        // Can be reached twice, from an event and then from onDestroyView; the second call finds a
        // null presenter and only hides loading.
        if (presenter != null) {
            presenter.onDestroyPresenter();
            presenter = null;
        }
        hideLoading();
    }

    /**
     * 抽象构造器，构造UI与Presenter
     * 1. 回调obtainPresenter返回presenter（若不需要，返回null即可）
     * 2. 回调subOnCreate直接处理控件自身特殊性控制即可
     */
    protected abstract P obtainPresenter();

    protected abstract String subOnViewStr();

    protected abstract void subOnCreate(View contentView);

    public void setCustomEditText(CustomEditText customEditText, String text, String hint, boolean textClosed) {
        customEditText.setText(text);
        customEditText.setHint(hint);
        customEditText.hideDelete();
        customEditText.setDeleteTextClosed(textClosed);
    }

    public void setCustomEditText(CustomEditText customEditText, int hintResource, String hint, boolean textClosed) {
        customEditText.setIcon(hintResource);
        customEditText.setHint(hint);
        customEditText.hideDelete();
        customEditText.setDeleteTextClosed(textClosed);
    }

    public void showLoading() {
        showLoading("加载中...", false);
    }

    public void showLoading(String message, boolean cancelable) {
        // An existing dialog is reused, so message and cancelable from later calls are ignored
        // until hideLoading clears it; the no-argument overload passes a default text and false.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(AppInfo.getInstance().getActivity(), message, cancelable);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showToast(CharSequence str) {
        ToastUtil.showShortToastSafe(str);
    }

    public void showLongToast(CharSequence str) {
        ToastUtil.showLongToastSafe(str);
    }
    
}
