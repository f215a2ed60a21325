/*
 * Base dialog that mirrors BaseActivity: subclasses supply a layout name, a presenter and setup
 * code, and get a title bar plus a computed window size. The constructors fix the theme and size
 * up front, either as a width derived from the shorter screen side with wrap_content height, as an
 * explicit width and height, or as full-screen mode. onCreate inflates the layout, obtains the
 * presenter, looks up the title views, writes size and gravity into the window attributes,
 * registers itself as dismiss and key listener, and then calls subOnCreate. Dismissing the dialog
 * destroys the presenter and hides the loading view shared through ServerApi.
 */
package com.obtazo.sdk.sdk_core.genneral.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.DisplayUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.LoadingDialog;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;

/**
 * @Filename: BaseDialog
 * @Description: 为了其中提供的宽高，用于在初始化时自适应当前屏幕的宽度
 * 1. 默认宽度为屏幕较短边 - 2 * 10dp
 * 2. 默认高度为wrap_content
 * 3. 默认gravity为center
 */
@SuppressLint("NewApi")
public abstract class BaseDialog<P extends IBasePresenter>
        extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnKeyListener {
    // 上下文与Presenter
    public Activity mActivity;
    public P presenter;

    // UI控件
    private TextView title;
    private ImageView ivTitleLeft;
    private LinearLayout llTitleLeft;
    private ImageView ivTitleRight;
    private LinearLayout llTitleRight;
    private LoadingDialog loadingDialog;

    // 布局的宽高
    private int mHeight;
    /**
     * Each dialog keeps its own width, so building another dialog does not change it.
     */
    private int mWidth;

    // gravity与显示比例
    private int mGravity = Gravity.CENTER;
    /**
     * When true, onCreate uses MATCH_PARENT for both sides and ignores mWidth and mHeight; only
     * the boolean constructor sets it.
     */
    private boolean mFullScreen = false;

    /**
     * 抽象构造器
     */
    public BaseDialog(Activity context) {
        // Uses the SDK dialog theme looked up by name; with outside taps and cancel both disabled
        // below, neither an outside tap nor the back key closes the dialog.
        super(context, ResourceUtil.getStyleId(context, "w43_dialog_theme"));
        setCanceledOnTouchOutside(false);// 外部点击不取消

        // 初始化
        this.mActivity = context;

        //默认不能取消dialog, 不能通过back键去取消
        setCancelable(false);

        //默认给一个Dialog的宽度
        int[] wh = DisplayUtil.getRealScreenWidthAndHeight();
        int shortSide = Math.min(wh[0], wh[1]);
        // Example: with a 1080px short side where 10dp converts to 30px, the width is 1080 - 60 =
        // 1020px, and the height wraps its content.
        mWidth = shortSide - DisplayUtil.dp2px(mActivity, 10) * 2;
        mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public BaseDialog(Activity context, int style) {
        super(context, style);
        setCanceledOnTouchOutside(false);// 外部点击不取消

        // 初始化
        this.mActivity = context;

        //默认不能取消dialog, 不能通过back键去取消
        setCancelable(false);

        //默认给一个Dialog的宽度
        int[] wh = DisplayUtil.getRealScreenWidthAndHeight();
        int shortSide = Math.min(wh[0], wh[1]);
        // This overload keeps a 20dp margin on each side instead of 10dp, so the same screen gives
        // 1080 - 2 * 60 = 960px.
        mWidth = shortSide - DisplayUtil.dp2px(mActivity, 20) * 2;
        mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public BaseDialog(Activity context, int width, int height) {
        super(context, ResourceUtil.getStyleId(context, "w43_dialog_theme"));

        // 初始化
        this.mActivity = context;
        // The caller's width and height go to the window as given, so they may be pixel values or
        // the MATCH_PARENT and WRAP_CONTENT constants; cancelable and outside-touch are left at
        // the Dialog defaults here.
        this.mWidth = width;
        this.mHeight = height;
    }

    public BaseDialog(Activity context, int width, int height, int style) {
        super(context, style);

        // 初始化
        this.mActivity = context;
        this.mWidth = width;
        this.mHeight = height;
    }

    public BaseDialog(Activity context, boolean fullScreen) {
        super(context, ResourceUtil.getStyleId(context, "w43_fullscreen_dialog_theme"));
        setCanceledOnTouchOutside(false);// 外部点击不取消

        // 初始化
        this.mActivity = context;
        // This path sets neither mWidth nor mHeight, so both stay 0 and getLayoutWidth returns 0
        // for a full-screen dialog.
        this.mFullScreen = fullScreen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 根据子类Id设置布局
        setContentView(LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity, subOnViewStr()), null));

        // 初始化Presenter
        presenter = obtainPresenter();

        // 初始化各个控件
        title = findViewById(ResourceUtil.getId(mActivity, "w43_tv_title"));
        llTitleLeft = findViewById(ResourceUtil.getId(mActivity, "w43_ll_title_left"));
        ivTitleLeft = findViewById(ResourceUtil.getId(mActivity, "w43_iv_title_left"));
        llTitleRight = findViewById(ResourceUtil.getId(mActivity, "w43_ll_title_right"));
        ivTitleRight = findViewById(ResourceUtil.getId(mActivity, "w43_iv_title_right"));

        //设置Dialog的宽高
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full-screen mode overrides any stored size.
        if (mFullScreen) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.width = mWidth;
            params.height = mHeight;
        }

        //根据Dialog的gravity调整Dialog的位置
        params.gravity = getGravity();
        // Registering itself here means the onDismiss cleanup runs only while no other listener
        // replaces it through setOnDismissListener.
        setOnDismissListener(this);
        setOnKeyListener(this);

        // Runs last, after the size and gravity are set, so a subclass that wants a different
        // position must use setGravityUpdate.
        subOnCreate();
    }

    // 与子类的交互区域
    protected abstract void subOnCreate();

    protected abstract String subOnViewStr();

    protected abstract P obtainPresenter();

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
     * Applies the gravity to the live window immediately; plain setGravity only matters if called
     * before onCreate reads it.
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
     * Reports the width fixed at construction, even in full-screen mode where the window itself is
     * MATCH_PARENT.
     */
    public int getLayoutWidth() {
        return mWidth;
    }

    /**
     * 关闭Dialog
     */
    protected void setDismiss() {
        dismiss();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves every key to normal Dialog handling, so with setCancelable(false)
        // the back key still does not cancel.
        return false;
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismiss; nulling the presenter makes a second dismiss skip presenter
        // cleanup and only hide loading.
        if (presenter != null) {
            presenter.onDestroyPresenter();
            presenter = null;
        }
        hideLoading();
    }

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
        // Loading goes through ServerApi rather than a dialog owned by this instance; it is the
        // same view BaseActivity.onDestroy hides.
        ServerApi.getInstance().showLoading();
    }

    public void showLoading(String message, boolean cancelable) {
        ServerApi.getInstance().showLoading(message, cancelable);
    }

    public void hideLoading() {
        ServerApi.getInstance().hideLoading();
    }

    public void showToast(CharSequence str) {
        ToastUtil.showShortToastSafe(str);
    }

    public void showLongToast(CharSequence str) {
        ToastUtil.showLongToastSafe(str);
    }

}
