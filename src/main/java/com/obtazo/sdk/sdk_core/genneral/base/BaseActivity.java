/*
 * Base screen that subclasses extend to get an inflated layout, an optional presenter, a shared
 * title bar and a dialog-like window width. onCreate registers the activity with ServerApi,
 * inflates the layout named by subOnViewStr, obtains the presenter, looks up the title views, runs
 * subOnCreate, and finally sizes and positions the window. onDestroy releases the presenter, hides
 * the ServerApi loading view, posts a DestroyEvent with code 0 that BaseFragment instances listen
 * for, and hands the activity back to ServerApi. Subclass hooks can rely on the presenter and
 * title views being assigned, because both are set before subOnCreate runs.
 */
package com.obtazo.sdk.sdk_core.genneral.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.DisplayUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.bean.DestroyEvent;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * @Filename: BaseActivity
 * @Description: Activity基类
 */
public abstract class BaseActivity
        <P extends IBasePresenter> extends FragmentActivity {
    // Presenter
    public P presenter;

    // UI控件
    private TextView title;
    private ImageView ivTitleLeft;
    private LinearLayout llTitleLeft;
    private ImageView ivTitleRight;
    private LinearLayout llTitleRight;

    // 布局的宽高
    private int mHeight;
    /**
     * Static, so it holds the width computed by the most recently created BaseActivity and can be
     * read through getLayoutWidth without an instance; it stays 0 until the first onCreate.
     */
    private static int mWidth;

    /**
     * Read into the window attributes once, at the end of onCreate; changing it through setGravity
     * afterwards does not move the window, which is what setGravityUpdate is for.
     */
    private int mGravity = Gravity.CENTER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加入Activity管理
        ServerApi.getInstance().addActivity(this);

        // 根据子类Id设置布局
        setContentView(LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, subOnViewStr()), null));

        // 初始化Presenter
        presenter = obtainPresenter();

        // 初始化各个控件
        title = findViewById(ResourceUtil.getId(this, "w43_tv_title"));
        llTitleLeft = findViewById(ResourceUtil.getId(this, "w43_ll_title_left"));
        ivTitleLeft = findViewById(ResourceUtil.getId(this, "w43_iv_title_left"));
        llTitleRight = findViewById(ResourceUtil.getId(this, "w43_ll_title_right"));
        ivTitleRight = findViewById(ResourceUtil.getId(this, "w43_iv_title_right"));

        // Runs after the layout, presenter and title views are ready, but before the window width
        // and gravity are applied below.
        subOnCreate();

        Window w = getWindow();
        WindowManager.LayoutParams params = w.getAttributes();

        //默认给一个Dialog的宽度
        int[] wh = DisplayUtil.getRealScreenWidthAndHeight();
        // The shorter screen side keeps the width the same in portrait and landscape; for example,
        // with a 1080 x 2340 screen where 10dp converts to 30px, the width is 1080 - 2 * 30 =
        // 1020px.
        int shortSide = Math.min(wh[0], wh[1]);
        // The dp conversion uses the activity held by AppInfo, not this activity.
        mWidth = shortSide - DisplayUtil.dp2px(AppInfo.getInstance().getActivity(), 10) * 2;
        params.width = mWidth;
        //根据Dialog的gravity调整Dialog的位置
        params.gravity = getGravity();

        // 强制生效
        w.setAttributes(params);
    }

    /**
     * 抽象构造器，构造UI与Presenter
     * 1. 回调obtainPresenter返回presenter（若不需要，返回null即可）
     * 2. 回调subOnCreate直接处理控件自身特殊性控制即可
     */
    protected abstract P obtainPresenter();

    protected abstract String subOnViewStr();

    protected abstract void subOnCreate();

    public void setTitleStr(CharSequence sequence) {
        title.setText(sequence);
    }

    public LinearLayout getLLTitleLeft() {
        return llTitleLeft;
    }

    public LinearLayout getLlTitleRight() {
        return llTitleRight;
    }

    public void setVisibilityLeft(int visibility) {
        ivTitleLeft.setVisibility(visibility);
    }

    public void setVisibilityRight(int visibility) {
        ivTitleRight.setVisibility(visibility);
    }

    /**
     * 获取Dialog的gravity
     *
     * @return Dialog的gravity
     */
    public int getGravity() {
        return mGravity;
    }

    /**
     * 设置Dialog的gravity
     *
     * @param gravity 设置Dialog的gravity
     */
    public void setGravity(int gravity) {
        this.mGravity = gravity;
    }


    /**
     * Stores the gravity and pushes it to the live window at once, for use after onCreate has
     * already applied the attributes.
     */
    public void setGravityUpdate(int gravity) {
        this.mGravity = gravity;
        Window w = getWindow();
        WindowManager.LayoutParams params = w.getAttributes();
        params.gravity = getGravity();

        // 强制生效
        w.setAttributes(params);
    }

    /**
     * Returns the shared static width, so with several BaseActivity instances alive it reflects
     * whichever was created last.
     */
    public static int getLayoutWidth() {
        return mWidth;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the presenter after onDestroyPresenter makes any later cleanup skip it.
        if (presenter != null) {
            presenter.onDestroyPresenter();
            presenter = null;
        }
        ServerApi.getInstance().hideLoading();
        // Code 0 is the value BaseFragment.onEvent checks, so each registered fragment clears its
        // presenter and loading dialog whenever any BaseActivity is destroyed.
        EventBus.getDefault().post(new DestroyEvent(0, "关闭"));
        // Pairs with the addActivity registration made at the start of onCreate.
        ServerApi.getInstance().finishActivity(this);
    }

    /**
     * Shows the given text and hint with the delete control hidden, passing textClosed straight to
     * setDeleteTextClosed; the overload below sets an icon instead of text.
     */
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

    public void showToast(CharSequence str) {
        ToastUtil.showShortToastSafe(str);
    }

    public void showLongToast(CharSequence str) {
        ToastUtil.showLongToastSafe(str);
    }

}
