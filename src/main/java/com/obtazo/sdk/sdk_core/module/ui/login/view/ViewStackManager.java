/*
 * Keeps one process-wide stack of page views for the login dialog: init() ties it to a dialog and
 * a container, pages are pushed and removed while the dialog lives, and clear() drops all
 * references when the flow ends.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.view;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import java.util.Stack;

/**
 * 登录弹框内的页面栈：页面都放在弹框的容器里，只显示栈顶的一页
 */
public class ViewStackManager {

    private static ViewStackManager instance;

    private Dialog mDialog;
    private ViewGroup mContainer;
    private final Stack<View> mStack = new Stack<>();

    private ViewStackManager() {
    }

    public static ViewStackManager getInstance() {
        if (instance == null) {
            instance = new ViewStackManager();
        }
        return instance;
    }

    /**
     * 绑定当前的登录弹框与其页面容器，并清空旧的页面栈
     */
    public void init(Dialog dialog, ViewGroup container) {
        mStack.clear();
        mDialog = dialog;
        mContainer = container;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * 压入新页面：旧栈顶隐藏，新页面加进容器并设为VISIBLE。
     * The explicit setVisibility(VISIBLE) is what starts each page's work (the fast view's auto
     * login, the mix view's prefill and text listeners).
     */
    public void addView(View view) {
        if (!mStack.isEmpty()) {
            mStack.peek().setVisibility(View.GONE);
        }
        // A reused page may still be in the container, and adding a view that already has a parent
        // throws, so such a page is only pushed and shown.
        if (view.getParent() == null) {
            mContainer.addView(view);
        }
        mStack.push(view);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 移除页面，不论是否在栈顶（调用方先addView新页面再removeView旧页面）；移除的是栈顶时显示新的栈顶
     */
    public void removeView(View view) {
        boolean isTop = !mStack.isEmpty() && mStack.peek() == view;
        // Stack.remove takes out the first match wherever it sits; e.g. removing B from [A, B, C]
        // leaves C showing, while removing C from [A, C] shows A again.
        mStack.remove(view);
        mContainer.removeView(view);
        if (isTop && !mStack.isEmpty()) {
            mStack.peek().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 登录流程结束，释放弹框与页面
     */
    public void clear() {
        mStack.clear();
        mDialog = null;
        mContainer = null;
    }
}
