/*
 * Lets the user pick one withdrawal amount from a server-provided list and request it. subOnCreate
 * shows the wallet balance, attaches CashAdapter to the grid and then asks the presenter for the
 * amounts. onRedBagCashSuccess rebuilds cashList, which the dialog and the adapter share, marking
 * each amount as affordable or not. Clicks on affordable cells move the single selection, confirm
 * sends the selected amount through the presenter, and onWithdrawCashSuccess notifies the caller's
 * listener before closing.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketDataBean;
import com.obtazo.sdk.sdk_core.module.bean.WithdrawCashBean;
import com.obtazo.sdk.sdk_core.module.ui.user.presenter.W43WithdrawCashPresenter;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.ivew.IW43WithdrawCashView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 红包提现弹框：列出可提现金额（red-bag/cash），余额够的金额才能选，确认后申请提现。
 */
public class W43WithdrawCashDialog extends BaseDialog<W43WithdrawCashPresenter> implements IW43WithdrawCashView, View.OnClickListener {

    /**
     * Supplies the balance both for the display and for deciding which amounts can be chosen.
     */
    private RedPacketDataBean redPacketData;
    private IWithdrawCashListener listener;
    /**
     * Shared with CashAdapter by reference; each change must be followed by
     * adapter.notifyDataSetChanged so the grid redraws.
     */
    private List<WithdrawCashBean> cashList = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView tvHint;

    public W43WithdrawCashDialog(Activity activity, RedPacketDataBean redPacketData, IWithdrawCashListener listener) {
        super(activity);
        this.redPacketData = redPacketData;
        this.listener = listener;
    }

    @Override
    protected W43WithdrawCashPresenter obtainPresenter() {
        return new W43WithdrawCashPresenter(this);
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_withdraw_cash";
    }

    @Override
    protected void subOnCreate() {
        setTitleStr("提现");
        setVisibilityRight(View.VISIBLE);
        getLlTitleRight().setOnClickListener(this);

        TextView tvAmount = findViewById(ResourceUtil.getId(mActivity, "w43_tv_amount"));
        // Html.fromHtml renders the balance in green between the fixed text; the balance string is
        // inserted as it stands.
        tvAmount.setText(Html.fromHtml("我的钱包: " + "<font color=\"#0DE01B\">" + redPacketData.getBalance() + "</font>" + "元"));
        tvHint = findViewById(ResourceUtil.getId(mActivity, "w43_tv_hint"));
        findViewById(ResourceUtil.getId(mActivity, "w43_tv_confirm")).setOnClickListener(this);

        GridView gridView = findViewById(ResourceUtil.getId(mActivity, "w43_gv"));
        adapter = new CashAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes cashList directly, which matches because CashAdapter draws
                // cashList in the same order.
                WithdrawCashBean bean = cashList.get(position);
                // An unaffordable cell only shows a toast; the earlier selection and hint stay as
                // they were.
                if (!bean.isStandard()) {
                    showToast("余额不足");
                    return;
                }
                // Compared by reference, so exactly one bean ends up selected; clicking the second
                // of three gives false, true, false.
                for (WithdrawCashBean item : cashList) {
                    item.setSelect(item == bean);
                }
                tvHint.setText(bean.getMoneyHint());
                adapter.notifyDataSetChanged();
            }
        });

        // Requested last, after adapter and tvHint are assigned, because onRedBagCashSuccess and
        // item clicks use them.
        presenter.redBagCash();
    }

    /**
     * The map runs money → hint in the server's order. An amount is selectable when the balance
     * covers it, e.g. balance "10" allows "5" and "10" but not "20".
     */
    @Override
    public void onRedBagCashSuccess(LinkedHashMap<String, String> map) {
        // Cleared first so a repeated response replaces the list instead of appending to it.
        cashList.clear();
        // Double.valueOf throws NumberFormatException when the balance or an amount is not a
        // decimal number.
        double balance = Double.valueOf(redPacketData.getBalance());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            boolean isStandard = balance >= Double.valueOf(entry.getKey());
            // New beans start unselected, so any earlier choice is dropped when the list is
            // rebuilt.
            cashList.add(new WithdrawCashBean(entry.getKey(), entry.getValue(), false, isStandard));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onWithdrawCashSuccess() {
        if (listener != null) {
            // The listener runs before dismiss, while the dialog is still showing.
            listener.onWithdrawCashSuccess();
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getId(mActivity, "w43_ll_title_right")) {
            dismiss();
        }
        if (id == ResourceUtil.getId(mActivity, "w43_tv_confirm")) {
            // With nothing selected, money stays empty and ValidatorUtil.withdrawCash decides
            // whether anything is sent. Item clicks leave at most one bean selected.
            String money = "";
            for (WithdrawCashBean item : cashList) {
                if (item.isSelect()) {
                    money = item.getMoney();
                }
            }
            if (ValidatorUtil.withdrawCash(money)) {
                presenter.withdrawCash(money);
            }
        }
    }

    /**
     * 提现金额格子（w43_item_withdraw_cash）：选中的带勾，余额不足的置灰
     */
    private class CashAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cashList.size();
        }

        @Override
        public Object getItem(int position) {
            return cashList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated with a null parent, as in the service grid; recycled cells skip this
                // step.
                convertView = LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity, "w43_item_withdraw_cash"), null);
            }
            WithdrawCashBean bean = cashList.get(position);
            View rlCash = convertView.findViewById(ResourceUtil.getId(mActivity, "w43_rl_withdraw_cash"));
            TextView tvCash = convertView.findViewById(ResourceUtil.getId(mActivity, "w43_tv_cash"));
            ImageView ivCash = convertView.findViewById(ResourceUtil.getId(mActivity, "w43_iv_cash"));
            // Every property is set on each bind because recycled cells still carry the previous
            // bean's state. An affordable, unselected amount shows #333333 text on #F2F2F2 with no
            // tick; a selected one gets #FFE0B2 and a visible tick.
            tvCash.setText(bean.getMoney() + "元");
            tvCash.setTextColor(Color.parseColor(bean.isStandard() ? "#333333" : "#BBBBBB"));
            rlCash.setBackgroundColor(Color.parseColor(bean.isSelect() ? "#FFE0B2" : "#F2F2F2"));
            ivCash.setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    /**
     * 提现成功回调
     */
    public interface IWithdrawCashListener {
        void onWithdrawCashSuccess();
    }
}
