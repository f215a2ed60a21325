/*
 * Builds a two-button message dialog through CommonBuilder. Its setters only store the title,
 * content, button texts, listeners and right color. create() inflates the layout, fills the views
 * from those fields and returns a new CommonDialog. The static CommonDialog(...) method is a
 * shortcut that runs the same setters and then create(). Values set after create() don't reach a
 * dialog already built. Button clicks go to the DialogInterface listeners with 0 for left or 1 for
 * right. Nothing here dismisses the dialog, so a listener has to.
 */
package com.obtazo.sdk.sdk_core.genneral.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.DisplayUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;

/**
 * 通用弹框
 */
public class CommonDialog extends Dialog {

    /**
     * Both constructors only pass through to Dialog; the content comes from
     * CommonBuilder.create().
     */
    public CommonDialog(@NonNull Context context) {
        super(context);
    }

    public CommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * @param context
     * @param title                   标题
     * @param content                 内容
     * @param leftcontent             左侧文字
     * @param rightcontent            右侧文字
     * @param leftListener            左侧按钮监听
     * @param rightListener           右侧按钮监听
     * @param rightColor              右侧按钮颜色
     * @return
     */
    public static Dialog CommonDialog(
            final Context context,
            String title,
            String content,
            String leftcontent,
            String rightcontent,
            final DialogInterface.OnClickListener leftListener,
            final DialogInterface.OnClickListener rightListener,
            int rightColor)
    {
        // Returns the dialog unshown, so the caller must call show(). A rightColor of 0 keeps the
        // layout's own color.
        final CommonBuilder builder = new CommonBuilder(context);
        //设置标题
        builder.setTitle(title);
        //设置弹框内容
        builder.setContent(content);
        //设置显示
        builder.setLeftcontent(leftcontent).setRightcontent(rightcontent);
        //设置弹框点击事件
        builder.setLeftListener(leftListener).setRightListener(rightListener);
        //设置颜色
        builder.setRightColor(rightColor);
        //创建显示
        return builder.create();

    }


    /**
     * 通用弹框
     */
    public static class CommonBuilder{
        //上下文
        private Context mContext;
        //创建显示
        private CommonDialog dialog;
        //标题
        private String title;
        //内容
        private CharSequence content;
        /**
         * Set by create(); it is null before that and points to the newest dialog's view after
         * each create().
         */
        private TextView contentTv;
        //左侧内容
        private String leftcontent;
        //右侧内容
        private  String rightcontent;
        //左侧按钮监听
        private DialogInterface.OnClickListener leftListener;
        //右侧按钮监听
        private  DialogInterface.OnClickListener rightListener;
        //右侧颜色
        private int rightColor;

        //设置弹框标题
        public CommonBuilder setTitle(String title){
            this.title = title;
            return this;
        }
        //设置弹框内容
        public CommonBuilder setContent(CharSequence content){
            this.content = content;
            return this;
        }
        //设置左侧按钮文字
        public CommonBuilder setLeftcontent(String leftcontent){
            this.leftcontent = leftcontent;
            return this;
        }

        //设置右侧按钮文字
        public CommonBuilder setRightcontent(String rightcontent){
            this.rightcontent = rightcontent;
            return this;
        }

        //右侧按钮文字颜色
        public CommonBuilder setRightColor(int rightColor){
            this.rightColor = rightColor;
            return this;
        }
        //设置左侧按钮监听
        public CommonBuilder setLeftListener(final DialogInterface.OnClickListener leftListener){
            this.leftListener = leftListener;
            return this;
        }

        //右侧按钮监听
        public void setRightListener(final DialogInterface.OnClickListener rightListener){
            // Returns void, unlike the other setters, so it can only be the last call in a chain,
            // as in the factory above.
            this.rightListener = rightListener;
        }


        /**
         * Lets callers reach the content view after create(); null before it.
         */
        public  TextView getTvContent(){
            return contentTv;
        }

        public CommonBuilder(Context context){
            mContext = context;
        }

        /**
         * The same object create() last returned; null before the first create().
         */
        public  Dialog getDialog(){
            return dialog;
        }


        public CommonDialog create(){
            // Each call builds a fresh dialog and replaces the stored one, so the same builder can
            // produce several dialogs.
            dialog = new CommonDialog(mContext, ResourceUtil.getStyleId(mContext, "w43_dialog_theme_DimEnabled"));
            //加载布局
            View view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "w43_dialog_common"), null);

            //参数
            int width = DisplayUtil.getScreenWidthAndHeight()[0];
            // DisplayUtil's array is read with index 0 as width and index 1 as height, and the
            // content view is given both.
            int height = DisplayUtil.getScreenWidthAndHeight()[1];
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,height);
            //设置布局
            dialog.setContentView(view,layoutParams);
            //拦截返回键
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes back key events whose repeat count is 0, including both the down
                    // and up of a single press, so back doesn't close the dialog.
                    return keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0;
                }
            });

            //初始title
            TextView titleTv = (TextView) view.findViewById(ResourceUtil.getId(mContext, "w43_tv_title"));
            //初始化content
            contentTv = (TextView) view.findViewById(ResourceUtil.getId(mContext, "w43_tv_content"));
            //初始化左侧
            TextView leftTv = (TextView) view.findViewById(ResourceUtil.getId(mContext, "w43_tv_left"));
            //初始化右侧
            TextView rightTv = (TextView) view.findViewById(ResourceUtil.getId(mContext, "w43_right"));
            // Hidden together with the right button when there is no right text.
            View line = view.findViewById(ResourceUtil.getId(mContext,"w43_line"));

            //判断标题有没有显示
            if (!TextUtils.isEmpty(title)) {
                // An empty title keeps whatever text the layout gives; the title view is never
                // hidden.
                titleTv.setText(title);
            }

            //设置内容
            if (!TextUtils.isEmpty(content)) {
                // Content is shown only when non-empty; null or "" hides it.
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setText(content);
            } else {
                contentTv.setVisibility(View.GONE);
            }

            //设置文字
            if (!TextUtils.isEmpty(rightcontent)) {
                rightTv.setVisibility(View.VISIBLE);
                rightTv.setText(rightcontent);
            } else {
                rightTv.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }

            // The left button is always visible; a null leftcontent becomes empty text.
            leftTv.setText(
                    !TextUtils.isEmpty(leftcontent)?leftcontent:""
            );

            // 0 counts as "not set", so fully transparent 0x00000000 can't be applied through this
            // field.
            if (rightColor != 0) {
                rightTv.setTextColor(rightColor);
            }

            //设置左侧点击事件监听
            leftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        // which is 0 here and 1 on the right, not DialogInterface.BUTTON_NEGATIVE
                        // (-2) or BUTTON_POSITIVE (-1). dialog is read from the builder field at
                        // click time, so it is the most recently created one.
                        leftListener.onClick(dialog, 0);
                    }
                }
            });

            //右侧点击事件
            rightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onClick(dialog, 1);
                    }
                }
            });

            //防止虚拟键盘；窗口仍可获焦，返回键由上面的监听拦截
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);


            // The returned dialog is not shown yet.
            return dialog;
        }
    }
}
