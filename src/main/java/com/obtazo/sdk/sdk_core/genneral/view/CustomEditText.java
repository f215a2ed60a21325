/*
 * Builds a compound input row from an inflated layout: an EditText plus a left icon or label, an
 * underline, a delete button, a history icon and an eye check box. Each child is looked up by
 * resource name through ResourceUtil in init(), which all three constructors run, so the child
 * fields are set before any public method is called. Text changes pass through one internal
 * TextWatcher. It first forwards to the optional addTextChanged listener, then toggles fake bold
 * and, when isDeleteText is on, the delete button. Focus changes are forwarded to focusChange as a
 * single boolean. The other methods set or read these child views.
 */
package com.obtazo.sdk.sdk_core.genneral.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;

/**
 * 自定义的EditText
 */
public class CustomEditText extends LinearLayout {
    //Context对象
    private Context context;
    //根布局
    private LinearLayout fyItemImageEditTextRoot;
    //输入内容框
    private EditText etContent;
    //左图标
    private TextView etIcon;
    //底部的线
    private ImageView etLine;
    //删除按钮
    private ImageView deleteText;
    //历史图标
    private ImageView etHistory;
    //眼睛按钮
    private CheckBox etEye;
    //输入框监听事件
    private  OnCustomEditTextFocusChangeListener focusChange;
    //内容改变后的监听事件
    private OnCustomEditAddTextChangedListener addTextChanged;
    //是否根据内容显示删除按钮
    private boolean isDeleteText = false;

    /**
     * Views are looked up in init(), which every constructor runs.
     */
    public CustomEditText(Context context) {
        super(context);
        // Must be assigned before init(), which passes this field to LayoutInflater and to every
        // ResourceUtil lookup.
        this.context = context;
        //初始化
        init();
    }

    /**
     * Used when the view is inflated from XML; attrs go to LinearLayout only, and no custom
     * attribute is read from them.
     */
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //初始化
        init();
    }

    /**
     * The three-argument form passes defStyle on to LinearLayout; the annotation only silences
     * lint's API-level check for this constructor.
     */
    @SuppressLint("NewApi")
    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        //初始化
        init();
    }

    /**
     * 初始化
     */
    private void init(){
        //加载布局
        LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,"w43_custom_edittext"),this,true);
        //获取对应的控件
        etContent = (EditText) findViewById(ResourceUtil.getId(context,"w43_et_content"));
        //输入框内容改变的监听事件
        etContent.addTextChangedListener(new TextWatcher() {

            // The outside listener sees the change before the internal styling runs. Bold and
            // delete visibility use the trimmed length, so "  " counts as empty: the text is not
            // bold and the delete button is hidden, while "a" turns bold on.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //回调的内容
                if(addTextChanged != null){
                    //回调内容
                    addTextChanged.onTextChanged(s,start,before,count);
                }

                //判断内容是否为空
                if(s.toString().trim().length() > 0){
                    //设置字体加粗
                    etContent.getPaint().setFakeBoldText(true);
                    // The delete button is toggled only after setDeleteTextClosed(true); otherwise
                    // its visibility stays as the layout or showDelete/hideDelete left it.
                    if(isDeleteText) {
                        //显示删除按钮
                        showDelete();
                    }
                }else{
                    //取消字体加粗
                    etContent.getPaint().setFakeBoldText(false);
                    if(isDeleteText) {
                        //隐藏删除按钮
                        hideDelete();
                    }
                }
            }

            // Only forwarded; nothing is done internally before a change.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //回调的内容
                if(addTextChanged != null){
                    //回调内容
                    addTextChanged.beforeTextChanged(s,start,count,after);
                }
            }

            //内容改变后回调的事件
            @Override
            public void afterTextChanged(Editable s) {
                // Passes the live Editable, so a listener that edits it here makes the watcher
                // fire again for that edit.
                if(addTextChanged != null){
                    //回调内容
                    addTextChanged.afterTextChanged(s);
                }
            }
        });

        //监听焦点改变的事件
        etContent.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Null until setOnTextChageeListener is called; focus changes before that are
                // dropped.
                if(focusChange != null){
                    focusChange.onFocusChange(hasFocus);
                }
            }
        });


        // These lookups depend on the inflate at the top of init() having attached the layout to
        // this view.
        fyItemImageEditTextRoot = (LinearLayout) findViewById(ResourceUtil.getId(context,"w43_fy_item_image_et_root"));
        //左图标
        etIcon = (TextView) findViewById(ResourceUtil.getId(context,"w43_et_icon"));
        //底部的线
        etLine = (ImageView) findViewById(ResourceUtil.getId(context,"w43_et_line"));
        //删除按钮
        deleteText = (ImageView) findViewById(ResourceUtil.getId(context,"w43_delete_text"));
        //获取历史记录图标
        etHistory = (ImageView) findViewById(ResourceUtil.getId(context,"w43_et_history"));
        //眼睛按钮
        etEye = (CheckBox) findViewById(ResourceUtil.getId(context,"w43_et_eye"));

        //设置字体的大小
        setImageEditTextSize(14);

    }

    /**
     * 焦点改变的事件监听
     */
    public void setOnTextChageeListener(OnCustomEditTextFocusChangeListener listener){
        // Replaces any earlier listener; passing null stops focus callbacks.
        this.focusChange = listener;
    }

    /**
     * 定义输入框内容改变的监听事件
     */
    public void setAddTextChanged(OnCustomEditAddTextChangedListener listener){
        // Replaces any earlier listener; passing null stops forwarding, while the bold and delete
        // handling keeps running.
        this.addTextChanged = listener;
    }

    /**
     * 对外提供获取EditText的控件
     * @return
     */
    public EditText getEditText(){
        // Gives direct access to the inner field. Calling setOnFocusChangeListener on it replaces
        // the forwarding listener set in init(), after which focusChange no longer fires.
        return etContent;
    }

    /**
     * 设置左图标
     * @param t 资源ID或Drawable
     */
    public <T> void setIcon(T t){
        //默认隐藏
        etIcon.setVisibility(GONE);
        // An Integer is taken as a drawable resource ID and a Drawable is used directly. Any other
        // type, including null, leaves the icon GONE from the line above.
        if(t instanceof  Integer){
            //显示图标
            etIcon.setVisibility(VISIBLE);
            //设置图片
            etIcon.setBackgroundResource((int)t);
        }else if(t instanceof Drawable){
            //显示图标
            etIcon.setVisibility(VISIBLE);
            //背景显示
            etIcon.setBackgroundDrawable((Drawable)t);
        }
    }

    /**
     * 设置图标的字符
     * @param str
     */
    public void setIconText(String str){
        //默认隐藏
        etIcon.setVisibility(GONE);
        // null or "" keeps the label GONE, but the text and the 15sp size are still applied.
        if(!TextUtils.isEmpty(str)){
            //有内容时显示
            etIcon.setVisibility(VISIBLE);
        }
        //设置内容
        etIcon.setText(str);
        //设置大小
        etIcon.setTextSize(15);
    }

    /**
     * 设置内容输入框的提示内容
     * @param content 提示的内容
     */
    public void setHint(String content){
        //设置显示的内容
        etContent.setHint(content);
    }

    /**
     * 设置输入框的内容大小
     * @param textSize
     */
    public void setImageEditTextSize(int textSize){
        //设置输入框默认字体大小
        etContent.setTextSize(textSize);
    }

    /**
     * 设置输入框的输入密码框
     */
    public void setPwdInputType(){
        //设置密码输入框类型
        etContent.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Puts the cursor at the end of the current text after the input type changes.
        etContent.setSelection(etContent.length());
    }

    /**
     * 设置输入框类型
     * @param type
     */
    public void setInputType(int type){
        // Same cursor-to-end step as setPwdInputType, for any InputType flags the caller passes.
        etContent.setInputType(type);
        etContent.setSelection(etContent.length());
    }

    /**
     * 设置允许输入的字符
     */
    public void setKeyListener(String str){
        //设置允许输入的字符
        etContent.setKeyListener(DigitsKeyListener.getInstance(str));
    }

    /**
     * 设置对齐格式
     * @param gravity
     */
    public void setEditTextGravity(int gravity){
        //设置对齐方式
        etContent.setGravity(gravity);
    }
    /**
     * 获取输入框的内容
     * @return
     */
    public String getContent(){
        // Trimmed, so "  ab " comes back as "ab" and whitespace-only input as "";
        // getEditText().getText() gives the raw text.
        return  etContent.getText().toString().trim();
    }

    /**
     * 设置输入框的内容
     * @param t 字符串资源ID或字符串
     */
    public <T> void setContent(T t){
        // A call whose argument is statically a String binds to setContent(String) below. Here an
        // Integer is read as a string resource ID. Any other type, including null, leaves the text
        // unchanged.
        if(t instanceof Integer){
            //获取字符串
            etContent.setText(getResources().getString((int)t));
        }else if(t instanceof String){
            etContent.setText((String)t);
        }
    }

    public void setContent(String str){
        etContent.setText(str);
    }

    /**
     * 设置输入框的字体的颜色
     * @param str
     */
    public void setContentClole(String str){
        // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for a string it can't parse.
        etContent.setTextColor(Color.parseColor(str));
    }
    /**
     * 设置是否可编辑
     */
    public void setEditable(boolean editable){
        // Uses setEnabled, so a disabled field also stops responding to touch and can't take
        // focus, not only typing.
        etContent.setEnabled(editable);
    }

    /**
     * 获取历史记录图标控件
     * @return
     */
    public ImageView getHistoryImageViwe(){
        // Looks the view up again when the field is null, so the caller gets whatever the layout
        // currently holds under that ID.
        if(etHistory == null){
            //获取历史记录控件
            etHistory = (ImageView) findViewById(ResourceUtil.getId(context,"w43_et_history"));
        }
        return  etHistory;
    }

    /**
     * 设置历史记录图标的背景
     * @param t
     * @param <T>
     */
    public <T> void setHistoryImage(T t){
        // Unlike setIcon, this leaves visibility alone; types other than Integer and Drawable are
        // ignored.
        if(t instanceof Integer){
            //设置历史记录资源背景
            etHistory.setBackgroundResource((int)t);
        }else if(t instanceof Drawable){
            //设置历史记录背景
            etHistory.setBackgroundDrawable((Drawable) t);
        }
    }

    /**
     * 对外获取根布局
     * @return
     */
    public LinearLayout getRoot(){
        return  fyItemImageEditTextRoot;
    }

    /**
     * 隐藏图标
     */
    public void hideHidstoryImageView(){
        if(etHistory != null){
            etHistory.setVisibility(View.GONE);
        }
    }

    /**
     * 显示图标
     */
    public void showHidstoryImageView(){
        if(etHistory != null){
            etHistory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置是否根据内容显示删除按钮
     * @param isClosed
     */
    public void setDeleteTextClosed(boolean isClosed){
        // Read only by the text watcher, so it takes effect at the next text change; the delete
        // button's current visibility stays as it is.
        isDeleteText = isClosed;
    }
    /**
     * 隐藏删除按钮
     */
    public void hideDelete(){
        if(deleteText != null){
            deleteText.setVisibility(GONE);
        }
    }

    /**
     * 显示删除按钮
     */
    public void showDelete(){
        if(deleteText != null){
            deleteText.setVisibility(VISIBLE);
        }
    }

    /**
     * 内容改变触发的监听事件
     */
    public  interface  OnCustomEditAddTextChangedListener{
        /**
         * Same three callbacks as TextWatcher, called in the order beforeTextChanged,
         * onTextChanged, afterTextChanged for each edit.
         */
        void  onTextChanged(CharSequence s, int start, int before, int count);
        void beforeTextChanged(CharSequence s, int start, int count, int after);
        void  afterTextChanged(Editable s);
    }

    /**
     * 焦点改变触发的监听事件
     */
    public interface OnCustomEditTextFocusChangeListener{
        /**
         * Receives the EditText's hasFocus value: true on gaining focus, false on losing it.
         */
        void onFocusChange(boolean isFocusChange);
    }

    /**
     * 左图标显示文字
     */
    public void setText(String str){
        //重新设置图片大小
        correctImageSize();
        //去掉背景
        etIcon.setBackgroundDrawable(null);
        //设置默认显示的内容
        etIcon.setText(str);
    }

    /**
     * 隐藏底部的线
     */
    public  void setLineHide(){
        // Clears only the background the underline is drawn with; the ImageView keeps its
        // visibility and layout space.
        etLine.setBackgroundDrawable(null);
    }

    /**
     *重置图片大小，避免图片的内容文字显示不对的情况
     */
    public void correctImageSize(){
        //设置布局重新适配
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // New params are wrap_content on both sides with zero margins and no weight, so any size
        // or margins the icon had from the layout are dropped. setText runs this before showing
        // text.
        etIcon.setLayoutParams(params);
    }

    /**
     * 隐藏图标
     */
    public void hideIcon(){
        //默认隐藏
        etIcon.setVisibility(GONE);
    }

    /**
     * 设置文本内容
     * @param contentToPwd 为true的时候为密码框内容显示，否则密码框隐藏
     */
    public void setContentToPwd(boolean contentToPwd){
        // true shows the text plainly and false masks it. Only the display changes; the input type
        // and the stored text stay the same.
        if(contentToPwd){
            //设置不像密码那样显示
            etContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else{
            //设置文字显示为密码
            etContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * 显示EyeCheckBox
     */
    public void showEyeCheckBox(){
        // Only changes visibility; no listener is attached to the check box here, so masking still
        // has to be switched with setContentToPwd.
        etEye.setVisibility(VISIBLE);
    }

    /**
     * 隐藏EyeCheckBox
     */
    public  void hideIEyeCheckBox(){
        etEye.setVisibility(GONE);
    }
}
