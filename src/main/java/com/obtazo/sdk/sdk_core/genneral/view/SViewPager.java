/*
 * A ViewPager whose swiping can be turned off. With canScroll false both touch hooks return false,
 * so the pager neither handles touches nor takes them from its pages, and only setCurrentItem
 * changes the page.
 */
package com.obtazo.sdk.sdk_core.genneral.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Describe：可禁止手势滑动的 ViewPager
 * setCanScroll(false) 后不响应滑动，只能通过 setCurrentItem 切换页面
 */
public class SViewPager extends ViewPager {

    private boolean canScroll = true;

    public SViewPager(Context context) {
        super(context);
    }

    public SViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When swiping is off, the && skips the superclass call, so it never sees the event.
        return canScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }
}
