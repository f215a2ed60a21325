/*
 * Keeps the activity's content child as tall as the window's visible area, so a soft keyboard
 * shrinks the layout even when the window itself is not resized. assistActivity attaches one
 * instance per content child through its tag. The instance's global-layout listener calls
 * possiblyResizeChildOfContent, which compares computeUsableHeight with the last height seen.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Describe：全屏模式下软键盘遮挡输入框的修复（adjustResize 在全屏时无效）
 * The content child is resized to the visible window frame on every global layout; the child is
 * tagged so a second call for the same activity does nothing.
 */
public class AndroidBug5497Workaround {
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always applies a height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        View child = content.getChildAt(0);
        if (child.getTag() instanceof AndroidBug5497Workaround) return;
        child.setTag(new AndroidBug5497Workaround(child));
    }

    private AndroidBug5497Workaround(View childOfContent) {
        mChildOfContent = childOfContent;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // The cast holds because android.R.id.content is cast to a FrameLayout in assistActivity,
        // so its child carries FrameLayout.LayoutParams.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap over a quarter of the root height counts as a keyboard. With a 2000px root and
            // 1200px visible, the gap of 800 exceeds 500, so the height becomes 1200. At 1900px
            // visible the gap of 100 restores 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘收起
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
}
