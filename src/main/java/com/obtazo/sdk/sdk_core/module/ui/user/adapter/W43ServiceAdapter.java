/*
 * Binds a list of CommonItemBean to grid cells inflated from w43_item_service. Ordinary entries
 * show an icon and a name. The entry whose id equals W43Constant.SERVICE_TIPS hides both and shows
 * its name as tip text instead, and linkText turns each web address in that text into a MyURLSpan.
 * A click on such a span reaches the MyURLSpanListener that is set at click time, because the span
 * reads the adapter's field then instead of keeping a copy.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.bean.CommonItemBean;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;

import java.util.List;

/**
 * 客服页格子：图标加名称；SERVICE_TIPS 一项只显示提示文字，其中的网址点击后交给 MyURLSpanListener。
 */
public class W43ServiceAdapter extends BaseAdapter {

    private Context context;
    private List<CommonItemBean> list;
    /**
     * May stay null; taps on links then do nothing.
     */
    private MyURLSpanListener myURLSpanListener;

    /**
     * The cells size themselves from the layout, so the grid is not needed here.
     */
    public W43ServiceAdapter(Context context, List<CommonItemBean> list, GridView gridView) {
        this.context = context;
        this.list = list;
    }

    public void setMyURLSpanListener(MyURLSpanListener myURLSpanListener) {
        this.myURLSpanListener = myURLSpanListener;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so changes the caller makes appear only after
        // notifyDataSetChanged.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the inflater does not apply the root layout params
            // of w43_item_service; recycled cells skip this step.
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "w43_item_service"), null);
        }
        ImageView ivIcon = convertView.findViewById(ResourceUtil.getId(context, "w43_iv_icon"));
        TextView tvName = convertView.findViewById(ResourceUtil.getId(context, "w43_tv_name"));
        TextView tvTips = convertView.findViewById(ResourceUtil.getId(context, "w43_tv_tips_content"));
        CommonItemBean item = list.get(position);

        // Every branch sets all three views, since grid cells are recycled.
        if (item.getId() == W43Constant.SERVICE_TIPS) {
            ivIcon.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(linkText(item.getName()));
            // Without LinkMovementMethod, taps on the TextView would not reach the links'
            // ClickableSpan.onClick.
            tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(item.getIcoId());
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(item.getName());
            tvTips.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Finds the web addresses in the text and makes each one call the listener instead of
     * starting a browser.
     */
    private SpannableString linkText(String text) {
        SpannableString spannable = new SpannableString(text);
        // Linkify marks each web address with a URLSpan; text with no address leaves the loop
        // below empty and comes back as plain spannable text.
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        // getSpans returns an array, so removing spans while looping over it is allowed. Each
        // replacement keeps the same range; an address at characters 8 to 30 stays clickable over
        // exactly 8 to 30.
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
            spannable.setSpan(new MyURLSpan(span.getURL()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * A non-static inner class, so onClick reads the adapter's current listener instead of the one
     * present when the text was bound.
     */
    private class MyURLSpan extends ClickableSpan {
        private String url;

        MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if (myURLSpanListener != null) {
                myURLSpanListener.onClick(url);
            }
        }
    }

    /**
     * 提示文字中网址的点击回调
     */
    public interface MyURLSpanListener {
        void onClick(String url);
    }
}
