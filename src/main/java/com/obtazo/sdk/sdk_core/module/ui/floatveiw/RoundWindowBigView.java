/*
 * Builds the panel shown when the floating ball is expanded. It inflates a left- or right-edge
 * layout, fills a horizontal list with menu items sorted by id (ascending on the left, descending
 * on the right) and widens the list to fit them. Tapping an item opens the account center for that
 * item's id, then collapses the panel. Tapping the content icon asks FloatManager to show the ball
 * and hides this panel.
 */
package com.obtazo.sdk.sdk_core.module.ui.floatveiw;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obtazo.sdk.sdk_core.genneral.utils.DisplayUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.view.HorizontalListView;
import com.obtazo.sdk.sdk_core.module.bean.CommonItemBean;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.adapter.FloatPopAdapter;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43AccountCenterActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//悬浮窗展开大窗口

public class RoundWindowBigView extends LinearLayout {

    private Context context;
    private ImageView iv_content;
    private HorizontalListView hl;
    private FloatPopAdapter adapter;
    /**
     * Measured width in pixels of one item view. It must be set before setListViewOnChildren runs,
     * because that method multiplies it by the item count.
     */
    private int itemWidth;
    private List<CommonItemBean> list;
    /**
     * Created lazily on the first item click and kept for later clicks.
     */
    private Intent starter;

    /**
     * Expanded panel of the floating button; layout and item order follow which screen edge the
     * button sits on, read once from FloatManager.isViewOnLeft at construction.
     */
    public RoundWindowBigView(Context context) {
        super(context);
        this.context = context;
        boolean isNearLeft = FloatManager.getInstance().isViewOnLeft();
        if (isNearLeft) {
            LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "w43_float_pop_left"), this);
        } else {
            LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "w43_float_pop_right"), this);
        }
        iv_content = (ImageView) findViewById(ResourceUtil.getId(context, "w43_iv_content"));
        hl = findViewById(ResourceUtil.getId(context, "w43_hl_pop"));

        // titleData() builds a new list on each call, so sorting it here affects no other holder.
        list = FloatManager.getInstance().titleData();
        if (isNearLeft) {
            Collections.sort(list, new Comparator<CommonItemBean>() {
                @Override
                public int compare(CommonItemBean o1, CommonItemBean o2) {
                    // Ascending by id, so ids 3, 1, 2 become 1, 2, 3 reading away from the left
                    // edge.
                    return o1.getId() - o2.getId();
                }
            });
        } else {
            Collections.sort(list, new Comparator<CommonItemBean>() {
                @Override
                public int compare(CommonItemBean o1, CommonItemBean o2) {
                    // Reversed order, so ids 3, 1, 2 become 3, 2, 1 for the right-edge layout.
                    return o2.getId() - o1.getId();
                }
            });
        }
        // This item view is never attached (its parent is null). It is only inflated so its width
        // can be measured.
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "w43_item_float"), null);

        adapter = new FloatPopAdapter(context, list, new FloatPopAdapter.OnClickListenerFloat() {
            @Override
            public void onClickFloat(int position) {
                // One Intent is reused across clicks; putExtra overwrites "menuId" with the
                // tapped item's id each time; the account center reads "menuId".
                if (starter == null) {
                    starter = new Intent(AppInfo.getInstance().getActivity(), W43AccountCenterActivity.class);
                }
                starter.putExtra("menuId", list.get(position).getId());
                AppInfo.getInstance().getActivity().startActivity(starter);
                // Clicking the content icon collapses this panel back to the ball after the
                // activity starts.
                iv_content.callOnClick();
            }
        });
        hl.setAdapter(adapter);
        // Measured here, before the sizing call on the next line. If sizing ran first, itemWidth
        // would still be 0 and the list would get only the padding width.
        itemWidth = DisplayUtil.getMeasuredWidth(view);
        setListViewOnChildren(list);
        setupViews();
    }

    private void setupViews() {
        iv_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler uses the looper of the thread handling the click. The post defers
                // the swap until the current click dispatch has finished.
                Handler handler = new Handler();
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // The ball is FloatManager's; this panel only hides itself.
                        FloatManager.getInstance().showView(AppInfo.getInstance().getActivity());
                        setVisibilityState(GONE);
                    }
                });
            }
        });

    }

    //动态适配宽度
    public void setListViewOnChildren(List<CommonItemBean> list) {
        // Example: itemWidth 100 px, 4 items and 80 dp at density 2 (160 px) give 560 px. An empty
        // list gets only the 80 dp padding.
        int totalWidth = itemWidth * list.size() + DisplayUtil.dp2px(context, 80);
        ViewGroup.LayoutParams params = hl.getLayoutParams();
        params.width = totalWidth;
        hl.setLayoutParams(params);
        // Width comes from the list passed in. The adapter keeps showing the list it was built
        // with.
        adapter.notifyDataSetChanged();
    }

    /**
     * The icon's click handler calls this with GONE to hide the panel.
     */
    public void setVisibilityState(int visibility) {
        setVisibility(visibility);
    }

}
