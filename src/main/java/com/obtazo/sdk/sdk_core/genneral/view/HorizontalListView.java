/*
 * Lays adapter views out in one row and scrolls them sideways by drag. Each data change drops and
 * rebuilds all children, adding a click listener that calls performItemClick unless the child
 * already has one. onMeasure sums the child widths, onLayout places the children left to right,
 * and scrollToX clamps the offset to the content. Touches go through a GestureDetector first. Once
 * it reports a scroll, mScrolling makes onInterceptTouchEvent take the rest of the gesture from
 * the children.
 */
package com.obtazo.sdk.sdk_core.genneral.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Describe：横向列表（悬浮球菜单）
 * 适配器的子项从左到右排开，可横向滑动；点击子项回调 OnItemClickListener。
 * 菜单项很少，不做复用：每次数据变化重新创建全部子项。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private GestureDetector mGesture;
    /**
     * 本次手势是否已经在滑动（滑动时拦截，子项不再收到点击）
     */
    private boolean mScrolling;

    /**
     * Both changed and invalidated rebuild the whole row, which also resets the scroll to the
     * start.
     */
    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillChildren();
        }

        @Override
        public void onInvalidated() {
            fillChildren();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the new x, so a drag to the left is positive
                // and raises the offset. For example, at scroll 40 a 10px drag left asks for 50,
                // which scrollToX then clamps.
                mScrolling = true;
                scrollToX(getScrollX() + (int) distanceX);
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter's observer is removed so that its changes no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        fillChildren();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * 重新创建全部子项，点击子项即 performItemClick（子项已有自己的点击监听时保留它）
     */
    private void fillChildren() {
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                final int position = i;
                // convertView is always null, so the adapter builds a new view for each position
                // on every rebuild.
                View child = mAdapter.getView(i, null, this);
                // A child that already has a click listener keeps it and never triggers
                // performItemClick.
                if (!child.hasOnClickListeners()) {
                    child.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            performItemClick(v, position, mAdapter.getItemId(position));
                        }
                    });
                }
                LayoutParams params = child.getLayoutParams();
                // A child without params gets wrap-content width and full height.
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // addViewInLayout does not request a layout for each child; the single
                // requestLayout below covers the whole batch.
                addViewInLayout(child, -1, params, true);
            }
        }
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int totalWidth = getPaddingLeft() + getPaddingRight();
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // A fixed pixel width is used exactly. WRAP_CONTENT and MATCH_PARENT are negative, so
            // they are measured unbounded, and MATCH_PARENT does not fill the row.
            int childWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height);
            child.measure(childWidthSpec, childHeightSpec);
            totalWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // resolveSize caps the summed width under AT_MOST. For example, three 100px children with
        // 10px padding on each side want 320; under AT_MOST 200 the view is 200 wide, and the rest
        // is reached by scrolling.
        setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Re-clamps after layout, since narrower content can leave the old offset past the new
        // end.
        scrollToX(getScrollX());
    }

    /**
     * 横向滚动，限制在内容范围内
     */
    private void scrollToX(int x) {
        // Uses laid-out widths, so before the first layout the children count as zero and the
        // offset clamps to 0. For example, with content 220 and view 200, maxX is 20: a request of
        // 50 gives 20, and a request of -5 gives 0.
        int contentWidth = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getWidth();
        }
        int maxX = Math.max(0, contentWidth - getWidth());
        scrollTo(Math.max(0, Math.min(x, maxX)), 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each new gesture starts unscrolled, so taps reach the children again.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mScrolling = false;
        }
        mGesture.onTouchEvent(ev);
        // The event always goes to the children too, and returning true keeps the whole gesture
        // coming here even when no child consumes it.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a drag is seen, intercepting sends the children a cancel, so the pressed item gets
        // no click.
        return mScrolling;
    }
}
