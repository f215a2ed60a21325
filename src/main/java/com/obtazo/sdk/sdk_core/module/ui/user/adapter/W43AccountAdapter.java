/*
 * Binds a list of CommonItemBean rows to a ListView, one inflated account row per item, reusing
 * rows through a ViewHolder stored in each row's tag. Each bind sets the icon, name, optional
 * right-hand text and divider from the item, then sizes the row from the ListView's current
 * height. Every visual property is set on every bind, so a recycled row never keeps values from
 * the item it showed before. The ListView passed in must be the one this adapter fills and must
 * already be laid out, because row height is derived from it.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.bean.CommonItemBean;

import java.util.List;

public class W43AccountAdapter extends BaseAdapter {

    /**
     * Backing items, read on every call, so the count and rows follow whatever the list holds at
     * the time.
     */
    private List<CommonItemBean> list;
    /**
     * Each adapter's own context, which its ViewHolder also uses to resolve ids.
     */
    private Context context;
    /**
     * Kept only to read its height when sizing each row.
     */
    private ListView listView;

    public W43AccountAdapter(Context context, List<CommonItemBean> list, ListView listView) {
        this.context = context;
        this.list = list;
        this.listView = listView;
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
            // Inflated without a parent, so the layout's root parameters are not applied; the
            // row's parameters are set explicitly further down.
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "w43_item_account")
                    , null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // An icon id of 0 means no icon; INVISIBLE rather than GONE keeps the icon's space so
        // names stay aligned.
        if (list.get(position).getIcoId() != 0) {
            viewHolder.ivContent.setImageResource(list.get(position).getIcoId());
            viewHolder.ivContent.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivContent.setVisibility(View.INVISIBLE);
        }

        // An empty name clears the text, so a recycled row does not keep the previous name.
        if (!TextUtils.isEmpty(list.get(position).getName())) {
            viewHolder.tvContent.setText(Html.fromHtml(list.get(position).getName()));
        } else {
            viewHolder.tvContent.setText("");
        }

        // The extra text has three cases: a real value such as "v2" is shown, "-1" keeps the view
        // visible but blank, and null or empty removes it with GONE.
        if (!TextUtils.isEmpty(list.get(position).getExtra()) && !"-1".equals(list.get(position).getExtra())) {
            viewHolder.tvSwitch.setText(list.get(position).getExtra());
            viewHolder.tvSwitch.setVisibility(View.VISIBLE);
        } else if ("-1".equals(list.get(position).getExtra())) {
            viewHolder.tvSwitch.setText("");
            viewHolder.tvSwitch.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvSwitch.setVisibility(View.GONE);
        }

        // Reset to visible first, because a recycled row may have been the last row; only the
        // final position hides its divider.
        viewHolder.vLine.setVisibility(View.VISIBLE);
        if (list.size() - 1 == position) {
            viewHolder.vLine.setVisibility(View.GONE);
        }

        // 每项高度为 ListView 高度的四分之一
        int listViewHeight = listView.getHeight();
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listViewHeight / 4);
        convertView.setLayoutParams(layoutParams);

        return convertView;
    }

    /**
     * Holds the child views found once per inflated row, so rebinding skips findViewById. It reads
     * its adapter's context.
     */
    class ViewHolder {
        ImageView ivContent;
        TextView tvContent, tvSwitch;
        View vLine;

        /**
         * Looks up ids by name through ResourceUtil with the adapter's context rather than through
         * a generated R class.
         */
        public ViewHolder(View rootView) {
            ivContent = (ImageView) rootView.findViewById(ResourceUtil.getId(context, "w43_iv_content"));
            tvContent = (TextView) rootView.findViewById(ResourceUtil.getId(context, "w43_tv_content"));
            tvSwitch = (TextView) rootView.findViewById(ResourceUtil.getId(context, "w43_tv_switch"));
            vLine = rootView.findViewById(ResourceUtil.getId(context, "w43_v_line"));
        }
    }
}
