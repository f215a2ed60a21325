/*
 * Polls the server for the outcome of one payment order and, once the order is settled, may show a
 * VIP activity dialog. checkPayResult starts a five-minute CountDownTimer whose ticks and finish
 * call the payStatus endpoint with the order id. The request runs on the IO scheduler, its result
 * is handled on the main thread, and the subscription is kept in the compositeDisposable inherited
 * from BaseModel. A status of 1 stops the timer, optionally reports the paid amount through
 * ServerApi, and hands off to activityDisplay. activityDisplay records the shown activity URL in
 * shared preferences so the same URL is not offered again.
 */
package com.obtazo.sdk.sdk_core.module.ui.pay.model;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.W43InitModel;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel.IW43InitModel;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43VipActivityDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class W43CheckPayStatusModel extends BaseModel {

    public W43CheckPayStatusModel() {
    }

    /**
     * 检查支付结果
     */
    public void checkPayResult(String order_num, String amount, W43InitModel initModel) {
        // With no order id there is nothing to query, so the call only logs and starts no timer.
        if (TextUtils.isEmpty(order_num)) {
            L.i("check pay status , order_num is null");
        } else {
            // Runs for 300000 ms with a 40000 ms interval, which gives at most about seven queries
            // before onFinish.
            CountDownTimer timer = new CountDownTimer(300000, 40000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The first tick fires right after start with millisUntilFinished near 300000, so this skips it;
                    // later ticks at about 80 s, 120 s and so on pass, and onFinish adds a last
                    // check at 300 s.
                    if((300000-millisUntilFinished)>40000){
                        checkPayStatus();
                    }
                }

                @Override
                public void onFinish() {
                    // Runs only if the timer was never cancelled, because cancel() stops both
                    // further ticks and onFinish.
                    checkPayStatus();
                }

                // Builds the single-key request body from the captured order_num and sends one
                // status query. Each tick sends its own request and does not wait for earlier
                // ones.
                private void checkPayStatus(){
                    Map<String, String> map = new TreeMap<>();
                    map.put("order_id", order_num);
                    compositeDisposable.add(RetrofitHelper.getRetrofitApi().payStatus(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    JSONObject jo = null;
                                    try {
                                        jo = new JSONObject(GsonUtil.getInstance().toJson(o));
                                        // Any code other than 200 is ignored, so polling simply
                                        // continues on the next tick.
                                        if (jo.optInt("code") == 200) {
                                            int orderStatus = jo.optJSONObject("data").optInt("status",0);
                                            boolean isReport = jo.optJSONObject("data").optBoolean("report",false);
                                            String reportAmount = jo.optJSONObject("data").optString("report_amount","0");
                                            // report_amount defaults to "0", so a missing field
                                            // gives 0.0f. A value such as "9.99" becomes 9.99f.
                                            float money = Float.valueOf(reportAmount);
                                            // Only status 1 ends polling. Any other status,
                                            // including the default 0, leaves the timer running.
                                            if(orderStatus == 1){
                                                if(isReport){
                                                    ServerApi.getInstance().sdkOnPayOrderStatusCallback(order_num,money);
                                                }
                                                // Stops the timer so no later tick or onFinish
                                                // queries the same order again.
                                                cancel();
                                                // The activity is offered when no URL has been
                                                // stored yet, or when the stored URL differs from
                                                // the current configured one. For example, a stored
                                                // "a" with a configured "b" is offered, while a
                                                // stored "b" with a configured "b" is not.
                                                if (TextUtils.isEmpty(SpHelperUtil.getString("vip_activity_url_show",""))) {
                                                    activityDisplay(initModel);
                                                } else {
                                                    if (!SpHelperUtil.getString("vip_activity_url_show","").equals(ConfigInfo.getInstance().getVip_activity_url())) {
                                                        activityDisplay(initModel);
                                                    }
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    // Network or parse failures are only logged, and the next tick
                                    // retries.
                                    L.e(throwable.toString());
                                }
                            }));
                }
            };
            timer.start();
        }
    }

    /**
     * Asks initModel whether the configured VIP activity URL should be displayed. Only on a true
     * answer does it show W43VipActivityDialog on the current activity, store that URL under
     * vip_activity_url_show, and set the floating flag in LoginControlInfo. A false answer stores
     * nothing, so a later successful payment can ask again.
     */
    public void activityDisplay(W43InitModel initModel) {
        initModel.activityDisplay(ConfigInfo.getInstance().getVip_activity_url(), new IW43InitModel.OnActivityDisplayListener() {
            @Override
            public void onActivityDisplayCallback(boolean display) {
                if (display) {
                    W43VipActivityDialog dialog = new W43VipActivityDialog(AppInfo.getInstance().getActivity());
                    dialog.show();
                    SpHelperUtil.putString("vip_activity_url_show", ConfigInfo.getInstance().getVip_activity_url());
                    LoginControlInfo.getInstance().setVip_activity_foat_show(true);
                }
            }
        });
    }
}
