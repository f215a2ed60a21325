/*
 * Shows saved accounts from a JSONArray as rows, each with the entry's "account" string and a
 * delete icon. Tapping the text reports the row to the OptionsSelectedListener with status 0.
 * Tapping the icon opens a confirmation dialog; on confirm the account is removed through
 * SpHelperUtil, the array is reloaded from SpHelperUtil.obtainAcctPwd, the rows are refreshed and
 * status 1 is reported. The adapter holds the array by reference and swaps it on each delete, so
 * getCount and getView read whichever array was loaded last.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.CommonDialog;

import org.json.JSONArray;
import org.json.JSONException;

public class W43OptionsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Each element is read as a JSON object by its "account" key. The reference is replaced by a
     * freshly loaded array after a delete.
     */
    private JSONArray list;
    private OptionsSelectedListener listener;

    public W43OptionsAdapter(Context mContext, JSONArray list, OptionsSelectedListener listener) {
        this.mContext = mContext;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.length();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The row layout is inflated only when no recycled view is offered. Its three child views
        // are cached in a ViewHolder tag, so later binds skip the id lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout and view ids are looked up by resource name at runtime through
            // ResourceUtil.
            convertView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "w43_item_option"), null);
            holder.ivIcon = convertView.findViewById(ResourceUtil.getId(mContext, "w43_iv_icon"));
            holder.tvText = convertView.findViewById(ResourceUtil.getId(mContext, "w43_tv_text"));
            holder.ivDel = convertView.findViewById(ResourceUtil.getId(mContext, "w43_iv_del"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A missing or non-object element at this position throws JSONException. The exception is
        // only printed, so a recycled row keeps its previous text.
        try {
            holder.tvText.setText(list.getJSONObject(position).optString("account"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Listeners are reattached on every bind so that a recycled row captures its current
        // position, not the one it was first built for.
        holder.tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.changeCallBack(position, 0);
                }
            }
        });
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog.CommonBuilder builder = new CommonDialog.CommonBuilder(mContext);
                builder.setTitle("删除历史账号？");
                builder.setContent("是否真的要删除当前历史账号？");

                builder.setLeftcontent("取消").setRightcontent("确定");
                //设置点击事件监听
                builder.setLeftListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                }).setRightListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        try {
                            // The position captured at bind time picks the account to remove. The
                            // array is then replaced by a reload from storage, not edited in
                            // place, so the new order is whatever obtainAcctPwd returns.
                            SpHelperUtil.removeUserInfo(list.getJSONObject(position).optString("account"));
                            list = new JSONArray();
                            list = SpHelperUtil.obtainAcctPwd();
                            notifyDataSetChanged();
                            if (listener != null) {
                                // Status 1 tells the listener a row was deleted. The position
                                // passed is the index that row had before the reload.
                                listener.changeCallBack(position, 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                builder.setRightColor(Color.TRANSPARENT);
                builder.create().show();
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView ivIcon;
        TextView tvText;
        ImageView ivDel;
    }

    public interface OptionsSelectedListener {
        /**
         * @param status 0,选中某一项; 1删除某一项
         * */
        void changeCallBack(int position, int status);
    }
}
