/*
 * Binds RedPacketListBean items to red-packet rows in a ListView and reports taps on claimable
 * packets to an IW43RedBagListener. Each bind sets the display text and hint, then styles the
 * state button from the item's status, with status 1 as the only claimable value. Rows are reused
 * through a ViewHolder kept in the row tag, and the tap handler is replaced on each bind so it
 * reads the item at the current position.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketListBean;

import java.util.List;

public class W43RedBagAdapter extends BaseAdapter {

    private List<RedPacketListBean> list;
    /**
     * Each adapter's own context, which its ViewHolder also uses to resolve ids.
     */
    private Context context;
    private ListView listView;

    /**
     * Optional; when null, taps on the state button do nothing.
     */
    private IW43RedBagListener listener;

    public W43RedBagAdapter(Context context, List<RedPacketListBean> list, ListView listView, IW43RedBagListener listener) {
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
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "w43_item_red_bag")
                    , null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvRedBagShow.setText(list.get(position).getShow());
        viewHolder.tvRedBagHint.setText(list.get(position).getHint());

        // Status 1 shows the active "抢红包" button; every other value is drawn grey.
        if (list.get(position).getStatus() == 1) {
            viewHolder.tvRedBagState.setText("抢红包");
            viewHolder.tvRedBagState.setBackgroundResource(ResourceUtil.getDrawableId(context, "w43_btn_x_bg"));
            viewHolder.tvRedBagState.setTextColor(Color.parseColor("#ffffff"));
        } else {
            viewHolder.tvRedBagState.setBackgroundResource(ResourceUtil.getDrawableId(context, "w43_btn_grey_bg"));
            viewHolder.tvRedBagState.setTextColor(Color.parseColor("#999999"));

            // Status 0 means not yet reached; any other value, for example 2 or -1, is shown as
            // already claimed.
            if (list.get(position).getStatus() == 0){
                viewHolder.tvRedBagState.setText("未达成");
            }else {
                viewHolder.tvRedBagState.setText("已领取");
            }
        }

        // Rebound on each bind so the handler reads the current item; it rechecks status 1 at tap
        // time and passes the packet's id rather than the row position.
        viewHolder.tvRedBagState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && list.get(position).getStatus() == 1) {
                    listener.click(list.get(position).getRed_bag_id());
                }
            }
        });

        // Reset to visible because a recycled row may have been last; only the final position
        // hides its divider.
        viewHolder.vLine.setVisibility(View.VISIBLE);
        if (list.size() - 1 == position) {
            viewHolder.vLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView tvRedBagShow, tvRedBagHint, tvRedBagState;
        View vLine;

        /**
         * Resolves the three text views and the divider by name through ResourceUtil with the
         * adapter's context, once per inflated row.
         */
        public ViewHolder(View rootView) {
            tvRedBagShow = (TextView) rootView.findViewById(ResourceUtil.getId(context, "w43_tv_red_bag_show"));
            tvRedBagHint = (TextView) rootView.findViewById(ResourceUtil.getId(context, "w43_tv_red_bag_hint"));
            tvRedBagState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "w43_tv_red_bag_state"));

            vLine = rootView.findViewById(ResourceUtil.getId(context, "w43_v_line"));
        }
    }

    /**
     * Receives the red packet's id string from getRed_bag_id(), only for packets whose status was
     * 1 when tapped.
     */
    public interface IW43RedBagListener {
        void click(String id);
    }
}
