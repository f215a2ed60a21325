/*
 * Binds GiftBagBean items to gift-bag rows in a ListView and reports claim taps to an
 * IW43GiftBagListener. Each bind fills the name, the remaining count, optional content and the
 * claim code, then picks one of three button states from the item. The tap handler checks the same
 * claimed and count conditions as the display, so only a row that shows the claimable look reaches
 * the listener. Rows are reused through a ViewHolder held in each row's tag, and every bind resets
 * the views it may have changed before.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.bean.GiftBagBean;

import java.util.List;

public class W43GiftBagAdapter extends BaseAdapter {

    private List<GiftBagBean> list;
    /**
     * Each adapter's own context, which its ViewHolder also uses to resolve ids.
     */
    private Context context;
    /**
     * Stored with the other arguments but not read by any method here.
     */
    private ListView listView;

    /**
     * May be null; taps are then ignored.
     */
    private IW43GiftBagListener listener;

    public W43GiftBagAdapter(Context context, List<GiftBagBean> list, ListView listView, IW43GiftBagListener listener) {
        this.context = context;
        this.list = list;
        this.listView = listView;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "w43_item_gift_bag")
                    , null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvGiftBagName.setText(list.get(position).getName());
        // The count is appended after a grey HTML label, so the number itself keeps the view's own
        // text color.
        viewHolder.tvGiftBagNum.setText(Html.fromHtml("<font color=\"#999999\">剩余: </font>" + list.get(position).getNums()));

        // Hidden first so a recycled row drops old content; getConfig() must not return null here
        // or the bind throws.
        viewHolder.tvGiftBagContent.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(list.get(position).getConfig().getContent())) {
            viewHolder.tvGiftBagContent.setText(list.get(position).getConfig().getContent());
            viewHolder.tvGiftBagContent.setVisibility(View.VISIBLE);
        }

        // Three states: already claimed (grey, shows code), none left (grey "领取"), claimable
        // (the layout's button look). Each sets its own background and color, as a recycled row
        // may have shown another state.
        if (list.get(position).isIs_use()) {
            viewHolder.tvGiftBagState.setText("已领取");
            viewHolder.tvGiftBagState.setBackgroundResource(ResourceUtil.getDrawableId(context, "w43_btn_grey_bg"));
            viewHolder.tvGiftBagState.setTextColor(Color.parseColor("#999999"));

            // Only a claimed bag shows its real code; the other two states show the
            // not-yet-claimed text.
            viewHolder.tvGiftBagSn.setText(Html.fromHtml("<font color=\"#999999\">礼包码: </font>"
                    + list.get(position).getSn()));
        } else {
            // Any count below 1 (0 or a negative value) means none left, so the button stays grey
            // while still reading "领取".
            if (list.get(position).getNums() < 1) {
                viewHolder.tvGiftBagState.setText("领取");
                viewHolder.tvGiftBagState.setBackgroundResource(ResourceUtil.getDrawableId(context, "w43_btn_grey_bg"));
                viewHolder.tvGiftBagState.setTextColor(Color.parseColor("#999999"));

                viewHolder.tvGiftBagSn.setText(Html.fromHtml("<font color=\"#999999\">礼包码: </font>暂未领取"));

            } else {
                viewHolder.tvGiftBagState.setText("领取");
                viewHolder.tvGiftBagState.setBackgroundResource(ResourceUtil.getDrawableId(context, "w43_btn_x_bg"));
                viewHolder.tvGiftBagState.setTextColor(Color.parseColor("#ffffff"));

                viewHolder.tvGiftBagSn.setText(Html.fromHtml("<font color=\"#999999\">礼包码: </font>暂未领取"));
            }
        }
        // A fresh listener is attached on every bind so it captures the current position, not the
        // one the recycled row held before.
        viewHolder.tvGiftBagState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the display: a claimed bag or one with 0 left is ignored; otherwise
                // the row index, not an id, is passed on.
                if (listener != null & !list.get(position).isIs_use() & list.get(position).getNums() > 0) {
                    listener.click(position);
                }
            }
        });

        // Reset first because the row may have been last before; only the final position hides the
        // divider.
        viewHolder.vLine.setVisibility(View.VISIBLE);
        if (list.size() - 1 == position) {
            viewHolder.vLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Finds the five text views and the divider once per inflated row, resolving ids by name with
     * the adapter's context.
     */
    class ViewHolder {
        TextView tvGiftBagName, tvGiftBagNum, tvGiftBagContent, tvGiftBagSn, tvGiftBagState;
        View vLine;

        public ViewHolder(View rootView) {
            tvGiftBagName = (TextView) rootView.findViewById(ResourceUtil.getId(context, "w43_tv_gift_bag_name"));
            tvGiftBagNum = (TextView) rootView.findViewById(ResourceUtil.getId(context, "w43_tv_gift_bag_num"));
            tvGiftBagContent = (TextView) rootView.findViewById(ResourceUtil.getId(context, "w43_tv_gift_bag_content"));
            tvGiftBagSn = (TextView) rootView.findViewById(ResourceUtil.getId(context, "w43_tv_gift_bag_sn"));
            tvGiftBagState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "w43_tv_gift_bag_state"));

            vLine = rootView.findViewById(ResourceUtil.getId(context, "w43_v_line"));
        }
    }

    /**
     * Receives the tapped row's index into the adapter's list, so the caller looks up the bag
     * there.
     */
    public interface IW43GiftBagListener {
        void click(int index);
    }
}
