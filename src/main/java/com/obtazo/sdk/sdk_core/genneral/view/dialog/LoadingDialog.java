/*
 * Shows a rotating image with an optional message in a small dimmed window. Constructors only
 * store the theme, message, image and cancelable flag, with the default theme and loading icon
 * filled in when not given. Views are built in onCreate through initView(), so nothing is laid out
 * until the dialog is first created or shown. dismiss() stops the rotation before closing.
 */
package com.obtazo.sdk.sdk_core.genneral.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;

/**
 * 自定义的LoadingDialog
 */
public class LoadingDialog extends Dialog{
    //动画
    private RotateAnimation mRotateAnimation;
    //是否可以取消
    private boolean mCancelable = false;
    //消息
    private String mMessage;
    //图片ID
    private int mImageId;
    //context
    private Context mContext;

    /**
     * All other constructors delegate here; theme and imageId are resource IDs.
     */
    public LoadingDialog(Context context, int theme, String message, int imageId, boolean cancelable){
        super(context, theme);
        this.mContext = context;
        this.mMessage = message;
        this.mImageId = imageId;
        this.mCancelable = cancelable;
    }

    public LoadingDialog(Context context, String message){
        // Default theme and icon, not cancelable.
        this(context, ResourceUtil.getStyleId(context, "w43_loading_dialog_theme"), message, ResourceUtil.getDrawableId(context, "w43_ico_loading"), false);
        mContext = context;
    }

    public LoadingDialog(Context context, String message, boolean cancelable){
        this(context, ResourceUtil.getStyleId(context, "w43_loading_dialog_theme"), message, ResourceUtil.getDrawableId(context, "w43_ico_loading"), cancelable);
        mContext = context;
    }

    public LoadingDialog(Context context, String message, int imageId){
        this(context, ResourceUtil.getStyleId(context, "w43_loading_dialog_theme"), message, imageId, false);
        mContext = context;
    }

    public LoadingDialog(Context context, String message, int imageId, boolean cancelable){
        this(context, ResourceUtil.getStyleId(context, "w43_loading_dialog_theme"), message, imageId, cancelable);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and animation are set up here, once per dialog instance, not in the constructors.
        initView();
    }


    private void initView() {
        setContentView(ResourceUtil.getLayoutId(mContext, "w43_dialog_loading"));
        //屏幕宽度
        WindowManager wm = getWindow().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The window is a square a third of the shorter screen side, e.g. 1080x1920 gives 360x360
        // in either orientation.
        int shortSide = width < height ? width : height;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //透明度
        params.alpha = 0.6f;
        //设置宽高
        params.width = shortSide/3;
        params.height = params.width;
        // The 0.6 alpha applies to the whole window, so both image and text draw at 60% opacity.
        getWindow().setAttributes(params);
        //是否可以取消
        setCancelable(mCancelable);
        //初始控件
        TextView tvLoading = (TextView) findViewById(ResourceUtil.getId(mContext, "w43_tv_loading"));
        ImageView ivLoading = (ImageView) findViewById(ResourceUtil.getId(mContext, "w43_iv_loading"));
        // A null or empty message hides the text view; setText still runs with that value.
        if(TextUtils.isEmpty(mMessage)){
            tvLoading.setVisibility(View.GONE);
        }
        tvLoading.setText(mMessage);
        // mImageId is passed unchecked; the rotation that starts below spins this image once per
        // 1000 ms, forever.
        ivLoading.setImageResource(mImageId);
        //测量
        ivLoading.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        //动画设置
        mRotateAnimation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        //插值器，不停顿
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        // 动画持续
        mRotateAnimation.setDuration(1000);
        //无限重复
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        //开始动画
        ivLoading.startAnimation(mRotateAnimation);
    }

    public void setLoadingText(String loadingText){
    }
    @Override
    public void dismiss() {
        //关闭；未显示过的对话框没有动画
        if (mRotateAnimation != null) {
            // Stops the rotation before the window closes.
            mRotateAnimation.cancel();
        }
        super.dismiss();
    }
}
