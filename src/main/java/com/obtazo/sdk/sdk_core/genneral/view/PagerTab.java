/*
 * Draws a row of text tabs, one per ViewPager page, inside a horizontal scroll view, with an
 * indicator bar under them. setViewPager reads the current page, installs a page-change listener
 * and builds the tabs; tapping a tab sets the pager's page. The listener feeds mCurrentPosition
 * and mCurrentOffset to dispatchDraw, which slides the bar between tabs during a swipe. When a
 * page is selected, the listener recolors the tabs and scrolls the chosen tab to the middle.
 */
package com.obtazo.sdk.sdk_core.genneral.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Describe：ViewPager 的横向标签栏
 * 每页一个文字标签（标题取 getPageTitle），点击标签切换页面；翻页时标签变色、底部指示条跟随移动。
 * 标签不足一屏时平分宽度，超出时可横向滑动。
 */
public class PagerTab extends HorizontalScrollView {

    private LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private Paint mIndicatorPaint;
    private int mIndicatorHeight;
    private int mTabPadding;

    private int mSelectedColor = Color.BLACK;
    private int mNormalColor = Color.GRAY;

    /**
     * 选中页
     */
    private int mSelectedPosition;
    /**
     * 指示条所在页及向下一页的偏移（0~1）
     */
    private int mCurrentPosition;
    private float mCurrentOffset;

    public PagerTab(Context context) {
        this(context, null);
    }

    public PagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches the container to the view's width, so a row narrower than the
        // view is widened to fill it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // dp2px rounds to the nearest pixel; at density 1.5 the bar is 3px tall and the tab
        // padding is 18px.
        mIndicatorHeight = dp2px(2);
        mTabPadding = dp2px(12);
        mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The bar starts in the default selected color; setTabTextColor never changes it, only
        // setIndicatorColor does.
        mIndicatorPaint.setColor(mSelectedColor);
    }

    /**
     * 标签文字颜色
     *
     * @param selected 选中色
     * @param normal   未选中色
     */
    public void setTabTextColor(int selected, int normal) {
        mSelectedColor = selected;
        mNormalColor = normal;
        // The new colors apply at once to existing tabs, and updateTabStyles also uses them for
        // tabs built later.
        updateTabStyles();
    }

    /**
     * 指示条颜色
     */
    public void setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    /**
     * 关联 ViewPager（需已设置 adapter），从它的当前页开始
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // The adapter must already be set. createTabs reads it once, so later changes to the
        // adapter do not show until setViewPager is called again.
        mSelectedPosition = viewPager.getCurrentItem();
        mCurrentPosition = mSelectedPosition;
        mCurrentOffset = 0;
        // setOnPageChangeListener replaces any single listener already set on the pager.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge and positionOffset how far the swipe has
                // moved toward the next page; the bar is drawn between the two.
                mCurrentPosition = position;
                mCurrentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                mSelectedPosition = position;
                mCurrentPosition = position;
                mCurrentOffset = 0;
                updateTabStyles();
                scrollToTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        createTabs();
    }

    /**
     * 按 adapter 创建标签
     */
    private void createTabs() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        // A pager with no adapter gives an empty row.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Weight 1 with a wrap-content width splits any spare width equally among the tabs, on
            // top of each tab's text width.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabStyles();
        // Posted so that the tabs have been laid out and their positions are real when scrolling.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToTab(mSelectedPosition);
            }
        });
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == mSelectedPosition ? mSelectedColor : mNormalColor);
        }
        invalidate();
    }

    /**
     * 滚动使选中标签居中
     */
    private void scrollToTab(int position) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Centers the tab: for example, a 100px tab at left 500 in a 300px view scrolls to 500
            // - 100 = 400, and smoothScrollTo clamps values past the scroll range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // getChildAt returns null for an index out of range, so with no tab there is no bar.
        View tab = mTabsContainer.getChildAt(mCurrentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        // Moves both edges toward the next tab: halfway from a tab spanning 0–100 to one spanning
        // 100–180, the bar spans 50–140.
        if (mCurrentOffset > 0 && next != null) {
            left += mCurrentOffset * (next.getLeft() - left);
            right += mCurrentOffset * (next.getRight() - right);
        }
        // The canvas is already in scrolled content coordinates, so only the container's left
        // offset is added; the bar fills the bottom mIndicatorHeight pixels.
        int offsetX = mTabsContainer.getLeft();
        canvas.drawRect(offsetX + left, getHeight() - mIndicatorHeight, offsetX + right, getHeight(), mIndicatorPaint);
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
