/*
 * Supplies float-menu rows to a list view from a list of CommonItemBean. Each row shows the item's
 * icon and name, plus a red dot when its remind count is above zero. Rows are recycled through a
 * ViewHolder kept in the view tag. When the adapter is built with an OnClickListenerFloat, each
 * row view reports its position to it directly.
 */
package com.obtazo.sdk.sdk_core.module.ui.floatveiw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.bean.CommonItemBean;

import java.util.List;

/**
 * 悬浮窗菜单项：图标、名称和提醒小红点（w43_item_float）。
 * The list is the caller's own, so changes to it show after notifyDataSetChanged.
 */
public class FloatPopAdapter extends BaseAdapter {

    private Context context;
    private List<CommonItemBean> list;
    private OnClickListenerFloat listener;

    /**
     * Without a listener the item views take no clicks, so the list's own item click listener
     * gets them (FloatMenuView).
     */
    public FloatPopAdapter(Context context, List<CommonItemBean> list) {
        this(context, list, null);
    }

    public FloatPopAdapter(Context context, List<CommonItemBean> list, OnClickListenerFloat listener) {
        this.context = context;
        this.list = list;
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
        // The position doubles as the id; the items carry no id of their own here.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row's first use inflates the layout and caches its three child views in the tag; a
        // recycled row reuses them, so only the data binding below runs each time.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "w43_item_float"), null);
            viewHolder = new ViewHolder();
            viewHolder.ivIco = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "w43_iv_ico"));
            viewHolder.tvName = (TextView) convertView.findViewById(ResourceUtil.getId(context, "w43_tv_name"));
            viewHolder.tvRemind = (TextView) convertView.findViewById(ResourceUtil.getId(context, "w43_tv_float"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CommonItemBean item = list.get(position);
        viewHolder.ivIco.setImageResource(item.getIcoId());
        viewHolder.tvName.setText(item.getName());
        // 有未读提醒时显示小红点，菜单条按每个红点加宽10dp
        viewHolder.tvRemind.setVisibility(item.getRemind() > 0 ? View.VISIBLE : View.GONE);

        if (listener != null) {
            // Set again on every bind, so a recycled row reports its new position rather than the
            // one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickFloat(position);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the child views already looked up for one row, so recycling skips findViewById.
     */
    static class ViewHolder {
        ImageView ivIco;
        TextView tvName;
        TextView tvRemind;
    }

    /**
     * 菜单项点击回调，position 为列表中的位置
     */
    public interface OnClickListenerFloat {
        void onClickFloat(int position);
    }
}
