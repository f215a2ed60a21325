/*
 * Shows the player's red packets in a list whose header holds the user name, role level, wallet
 * balance and a countdown. subOnCreate wires the views and asks the presenter for data, and
 * onRedBagDisplaySuccess fills them and starts the countdown. Tapping a packet stores its id and
 * asks the presenter to claim it. onRedBagIssueSuccess then updates the list and balance, drops
 * the id from the login's pending red bags, refreshes the float reminder and saves a per-account
 * record. The countdown runs on a Timer thread and posts text to the UI thread; closeTimer must
 * run before a restart and on destroy.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment;

import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseFragment;
import com.obtazo.sdk.sdk_core.genneral.utils.ArrayUtrils;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketDataBean;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketListBean;
import com.obtazo.sdk.sdk_core.module.bean.RemindStatBean;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatManager;
import com.obtazo.sdk.sdk_core.module.ui.user.adapter.W43RedBagAdapter;
import com.obtazo.sdk.sdk_core.module.ui.user.presenter.W43RedPacketPresenter;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43WithdrawCashDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.ivew.IW43RedPacketView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包
 */
public class W43RedPacketFragment extends BaseFragment<W43RedPacketPresenter> implements IW43RedPacketView {


    /**
     * These header widgets live in the inflated list header, not the fragment layout, so hiding lv
     * hides them too.
     */
    private TextView tvRoleName, tvGameGrade, tvMyBalance, tvRemainingTime, tvHint, noData,tvWithdrawCash;
    private ListView lv;
    private W43RedBagAdapter adapter;
    /**
     * The adapter holds this same list, so the code clears and refills it and then calls
     * notifyDataSetChanged instead of building a new adapter.
     */
    private List<RedPacketListBean> redPacketList = new ArrayList<>();
    /**
     * Null until the first successful display, so withdraw taps do nothing until then;
     * onRedBagIssueSuccess reads and rewrites its balance.
     */
    private  RedPacketDataBean redPacketDatas;
    /**
     * 倒计时结束时间
     */
    private long endTime;
    /**
     * Created lazily and set to null by closeTimer, because a cancelled java.util.Timer cannot
     * accept new tasks.
     */
    private Timer countDownTimer;
    /**
     * 距离现在时间
     */
    private long midTime;
    private long startTime;

    /**
     * Holds only the most recently tapped id, which onRedBagIssueSuccess uses to find the claimed
     * item.
     */
    private String redBagId;

    public static W43RedPacketFragment newInstance() {
        return new W43RedPacketFragment();
    }

    @Override
    protected W43RedPacketPresenter obtainPresenter() {
        return new W43RedPacketPresenter(this);
    }


    @Override
    protected String subOnViewStr() {
        return "w43_fragment_red_bag";
    }

    @Override
    protected void subOnCreate(View view) {
        noData = view.findViewById(ResourceUtil.getId(getActivity(), "w43_no_data"));
        lv = view.findViewById(ResourceUtil.getId(getActivity(), "w43_lv"));

        // Inflated without a parent and added with addHeaderView before setAdapter, the order
        // older ListView versions require.
        View headView = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "w43_head_red_bag"), null);

        tvRoleName = headView.findViewById(ResourceUtil.getId(getActivity(), "w43_tv_role_name"));
        tvMyBalance = headView.findViewById(ResourceUtil.getId(getActivity(), "w43_tv_my_balance"));
        tvGameGrade = headView.findViewById(ResourceUtil.getId(getActivity(), "w43_tv_game_grade"));
        tvRemainingTime = headView.findViewById(ResourceUtil.getId(getActivity(), "w43_tv_remaining_time"));
        tvHint = headView.findViewById(ResourceUtil.getId(getActivity(), "w43_tv_hint"));
        tvWithdrawCash = headView.findViewById(ResourceUtil.getId(getActivity(), "w43_tv_withdraw_cash"));


        tvWithdrawCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(redPacketDatas != null){
                    new W43WithdrawCashDialog(getActivity(), redPacketDatas, new W43WithdrawCashDialog.IWithdrawCashListener() {
                        @Override
                        public void onWithdrawCashSuccess() {
                            // After a withdrawal the whole page is fetched again so the balance
                            // and list match the server.
                            presenter.redBagDisplay();
                        }
                    }).show();
                }

            }
        });




        lv.addHeaderView(headView);

        adapter = new W43RedBagAdapter(getActivity(), redPacketList, lv, new W43RedBagAdapter.IW43RedBagListener() {
            @Override
            public void click(String strId) {
                redBagId = strId;
                presenter.redBagIssue(redBagId);
            }
        });

        lv.setAdapter(adapter);


        // Starts the first load; the result arrives in onRedBagDisplaySuccess.
        presenter.redBagDisplay();

    }


    @Override
    public void onRedBagDisplaySuccess(int code, String msg, RedPacketDataBean datas, List<RedPacketListBean> list) {
        if (list != null && list.size() != 0) {
            lv.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            redPacketList.clear();
            redPacketList.addAll(list);
            adapter.notifyDataSetChanged();
            redPacketDatas = datas;
            tvRoleName.setText(Html.fromHtml("欢迎您， " + "<font color=\"#ffab21\">" + LoginControlInfo.getInstance().getUsername() + "</font>"));
            tvGameGrade.setText("游戏等级: " + redPacketDatas.getRole_level());
            tvMyBalance.setText(Html.fromHtml("我的钱包: " + "<font color=\"#0DE01B\">" + redPacketDatas.getBalance() + "</font>" + "元"));
            tvHint.setText("注册15天内的红包需要在这15天内领取，以此类推，逾期将无法领取!");
            endTime = datas.getEndTime();
            countDownView();
        } else {
            noData.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRedBagIssueSuccess() {

        // Marks the matching item as status 2 and adds its money to the balance as integers, e.g.
        // balance "10" and money "5" give "15".
        int newBalance = 0;
        for (int i = 0; i < redPacketList.size(); i++) {
            if (redPacketList.get(i).getRed_bag_id().equals(redBagId)) {
                redPacketList.get(i).setStatus(2);
                newBalance = Integer.valueOf(redPacketDatas.getBalance()) + Integer.valueOf(redPacketList.get(i).getMoney());
                redPacketDatas.setBalance(newBalance + "");
                tvMyBalance.setText(Html.fromHtml("我的钱包: " + "<font color=\"#0DE01B\">" + redPacketDatas.getBalance() + "</font>" + "元"));

            }
        }
        adapter.notifyDataSetChanged();


        //同步记录
        String remindStat = "";
        JSONArray jsonArray = SpHelperUtil.obtainRemindStat();
        if(jsonArray.length() > 0){
            for(int i = 0; i < jsonArray.length(); i++){
                try {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    if(jo.optString("account").equals(LoginControlInfo.getInstance().getUsername())){
                        remindStat = jo.optString("remind_stat");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        // Removes the id from the in-memory pending list before the float manager recomputes and
        // shows its reminder, so the claimed packet is no longer counted.
        List<String> redBagList = ArrayUtrils.asList(LoginControlInfo.getInstance().getArrayOld().getRedBags());
        redBagList.remove("" + redBagId);
        LoginControlInfo.getInstance().getArrayOld().setRedBags(ArrayUtrils.toArray(redBagList));

        FloatManager.getInstance().updateRemindStatData();
        FloatManager.getInstance().showRemind();


        // Starts from the stored record, or an empty one, and appends the claimed id before saving
        // under the account. For example, a stored ["a"] plus claim "b" becomes ["a","b"].
        RemindStatBean.RemindStatData arrayNew = new RemindStatBean.RemindStatData();
        RemindStatBean.RemindStatData localArray = GsonUtil.getInstance().toModel(remindStat, RemindStatBean.RemindStatData.class);
        String[] redBags = new String[]{};
        if(localArray != null){
            arrayNew = localArray;
            redBags = localArray.getRedBags();
        }

        List<String> localList = ArrayUtrils.asList(redBags);
        localList.add(redBagId+"");
        arrayNew.setRedBags(ArrayUtrils.toArray(ArrayUtrils.removeRepeat(localList)));
        SpHelperUtil.saveRemindStat(LoginControlInfo.getInstance().getUsername(), GsonUtil.getInstance().toJson(arrayNew));

    }

    /**
     * 倒计时
     */
    private void countDownView() {
        // 重新开始前停止已有的倒计时
        closeTimer();
        // Both values are in seconds, so endTime is compared as a seconds timestamp.
        startTime = new Date().getTime() / 1000;  //当前时间秒
        midTime = endTime - startTime;

        if (countDownTimer == null) {
            countDownTimer = new Timer();
        }
        // Runs first with no delay, then every 1000 ms. If midTime starts at 1000, the first run
        // shows 999 as "仅剩0天  00:16:39".
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                midTime--;
                long dd = midTime / 24 / 60 / 60;
                long hh = (midTime / 60 / 60) % 24;
                long mm = (midTime / 60) % 60;
                long ss = midTime % 60;
                String timeStr = "仅剩" + dd + "天  " + String.format("%02d", hh) + ":" + String.format("%02d", mm) + ":" + String.format("%02d", ss);

                // Once the count goes below zero it shows the end text and cancels the timer from
                // inside its own task.
                if (midTime < 0) {
                    timeStr = "活动结束";
                    closeTimer();
                }
                setRemainingTimeOnUiThread(timeStr);
            }
        }, 0, 1000);
    }

    /**
     * The task runs on the Timer thread, so the TextView is updated through the activity held by
     * AppInfo on its UI thread.
     */
    private void setRemainingTimeOnUiThread(final String msg) {
        AppInfo.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvRemainingTime.setText("活动剩余时间: " + msg);
            }
        });
    }

    /**
     * 字符串转时间戳
     */
    public long getTimeMillis(String timeData) {
        long millis = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(timeData);
            millis = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * The countdown stops with the page (its view's destroy, or BaseActivity's DestroyEvent), so
     * it no longer posts to the game once the center is gone.
     */
    @Override
    public void onDestroyFragment() {
        super.onDestroyFragment();
        closeTimer();
    }

    /**
     * 关闭计时器
     */
    private void closeTimer() {
        // The field is cleared after cancel so countDownView creates a fresh Timer next time.
        if (countDownTimer != null) {
            countDownTimer.purge();
            countDownTimer.cancel(); //退出计时器
            countDownTimer = null;
        }
    }

}
