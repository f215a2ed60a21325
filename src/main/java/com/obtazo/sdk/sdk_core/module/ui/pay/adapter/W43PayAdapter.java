/*
 * A ListView adapter that shows payment types and keeps exactly one marked as chosen. Each row
 * takes its label, icon, background and tint from a substring of the item's payway. Clicking a row
 * notifies the listener when isFastClick allows it. It then moves the choice flag to that row and
 * redraws. The selection state lives in the PayTypeBean list itself, which the constructor stores
 * by reference, so the caller sees the flags change.
 */
package com.obtazo.sdk.sdk_core.module.ui.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.module.bean.PayTypeBean;

import java.util.List;

/**
 * Description : 支付类型选择界面的适配器
 */

public class W43PayAdapter extends BaseAdapter {
    private IPayChoiceListener listener;
    private List<PayTypeBean> payTypes;
    /**
     * Each adapter's own context, which its ViewHolder also uses.
     */
    private Context context;


    public W43PayAdapter(Context context, List<PayTypeBean> payTypes) {
        this.context = context;
        this.payTypes = payTypes;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows, so getItem and getView are not asked for positions in it.
        return payTypes == null ? 0 : payTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return payTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its holder is stored in the tag; a recycled row reuses the
        // stored holder. Inflating with a null parent means the item root's layout parameters are
        // not applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "w43_item_pay"), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PayTypeBean payType = payTypes.get(position);
        // INVISIBLE keeps the marker's space, so rows do not shift when selection moves.
        holder.flChoice.setVisibility(payType.isChoice() ? View.VISIBLE : View.INVISIBLE);

        // A fresh listener is set on every bind so that it captures this row's current position.
        holder.flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks change nothing, not even the selection.
                if(listener != null) {
                    // isFastClick gates only the listener call; the selection below moves
                    // regardless.
                    if(ValidatorUtil.isFastClick()) {
                        listener.click(position);
                    }

                    // Finds the last chosen item. For example, with index 2 chosen and a click on
                    // 0, index 2 is cleared and 0 is set. If nothing is chosen, oldPos stays 0 and
                    // item 0 is cleared before the clicked one is set.
                    int oldPos = 0;
                    for (int i = 0; i < payTypes.size(); i++) {
                        if(payTypes.get(i).isChoice()){
                            oldPos = i;
                        }
                    }
                    payTypes.get(oldPos).setChoice(false);
                    payTypes.get(position).setChoice(true);
                    notifyDataSetChanged();
                }
            }
        });

        // "alipay" is tested before "wechat". A payway matching neither leaves a recycled row
        // showing the text, icon and background of the item it last displayed.
        if(payType.getPayway().contains("alipay")) {
            holder.tvPayName.setText("支付宝");
            holder.imageView.setImageDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "w43_ico_alipay")));
            holder.viewBg.setBackgroundResource(ResourceUtil.getDrawableId(context, "w43_pay_choice_bg2"));
            holder.ivChoice.setColorFilter(Color.parseColor("#8AC3FE"));
        }else if(payType.getPayway().contains("wechat")) {
            holder.tvPayName.setText("微信");
            holder.imageView.setImageDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "w43_ico_wechat")));
            holder.viewBg.setBackgroundResource(ResourceUtil.getDrawableId(context, "w43_pay_choice_bg1"));
            holder.ivChoice.setColorFilter(Color.parseColor("#8AC3FE"));
        }

        return convertView;
    }

    /**
     * Resolves its IDs through its adapter's context.
     */
    class ViewHolder {
        FrameLayout flRoot;
        ImageView imageView;
        TextView tvPayName;
        TextView tvPaywDiscount;
        FrameLayout flChoice;
        View viewBg;
        ImageView ivChoice;

        public ViewHolder(View itemView) {
            flRoot = (FrameLayout) itemView.findViewById(ResourceUtil.getId(context,"w43_fl_root"));
            imageView = (ImageView) itemView.findViewById(ResourceUtil.getId(context, "w43_iv_pay"));
            tvPayName = (TextView) itemView.findViewById(ResourceUtil.getId(context, "w43_tv_pay_name"));
            tvPaywDiscount = (TextView) itemView.findViewById(ResourceUtil.getId(context, "w43_tv_pay_discount"));
            flChoice = (FrameLayout) itemView.findViewById(ResourceUtil.getId(context, "w43_fl_choice"));
            viewBg = itemView.findViewById(ResourceUtil.getId(context, "w43_view_bg"));
            ivChoice = (ImageView) itemView.findViewById(ResourceUtil.getId(context, "w43_iv_choice"));
        }
    }

    /**
     * Set after construction; until then, row clicks are ignored.
     */
    public void setListener(IPayChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position of the clicked row.
     */
    public interface IPayChoiceListener{
        void click(int position);
    }
}
