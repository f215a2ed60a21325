/*
 * Reads red-packet cash information and submits a withdrawal, each reported to an
 * OnWithdrawCashListener. mRedBagCash sends only the uniq value from ConfigInfo and, on code 200,
 * turns data into a string-keyed LinkedHashMap for the listener. mWithdrawCash sends role and
 * server identifiers from RoleInfo, uniq and the requested amount, and reports only code and
 * message. Both subscribe on an IO thread, observe on the main thread and add the subscription to
 * compositeDisposable. JSON failures and transport errors both report 400.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.model;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.RoleInfo;
import com.obtazo.sdk.sdk_core.module.ui.user.model.imodel.IW43WithdrawCashModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class W43WithdrawCashModel extends BaseModel implements IW43WithdrawCashModel {

    @Override
    public void mRedBagCash(OnWithdrawCashListener listener) {

        Map<String, String> map = new TreeMap<>();
        // uniq carries the same ConfigInfo value that the red-packet display and issue requests
        // send.
        map.put("uniq", ConfigInfo.getInstance().getRed_bag_active());

        compositeDisposable.add(RetrofitHelper.getRetrofitApi().redBagCash(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        JSONObject jo;
                        try {
                            jo = new JSONObject(GsonUtil.getInstance().toJson(object));
                            int code = jo.optInt("code");
                            String msg = jo.optString("message");
                            if (code == 200) {
                                LinkedHashMap<String, String> mapListBean;
                                mapListBean = new LinkedHashMap<>();

                                // The raw LinkedHashMap class keeps data's key order; since
                                // generics are erased, values keep their JSON kinds (under Gson's
                                // defaults a number arrives as a Double) despite the declared
                                // String value type.
                                LinkedHashMap<String, String> cashMap = GsonUtil.getInstance().toModel(jo.optString("data"), mapListBean.getClass());

                                listener.onRedBagCashCallback(code, msg, cashMap);
                            } else {
                                // Any non-200 code reports a null map together with the server
                                // message.
                                listener.onRedBagCashCallback(code, msg, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onRedBagCashCallback(400, e.getMessage(), null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(throwable.toString());
                        listener.onRedBagCashCallback(400, throwable.toString(), null);

                    }
                }));
    }

    @Override
    public void mWithdrawCash(String money, OnWithdrawCashListener listener) {

        Map<String, String> map = new TreeMap<>();
        map.put("role_id", RoleInfo.getInstance().getRole_id());
        map.put("server_id", RoleInfo.getInstance().getGame_sid());
        map.put("server_name", RoleInfo.getInstance().getGame_sid());
        map.put("uniq", ConfigInfo.getInstance().getRed_bag_active());
        // The amount string is sent as given; no formatting or range check happens here.
        map.put("money", money);

        compositeDisposable.add(RetrofitHelper.getRetrofitApi().withdrawCash(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        JSONObject jo;
                        try {
                            jo = new JSONObject(GsonUtil.getInstance().toJson(object));
                            int code = jo.optInt("code");
                            String msg = jo.optString("message");
                            // The listener gets code and message on either branch and tells
                            // success from failure by code 200.
                            if (code == 200) {
                                listener.onWithdrawCashCallback(code, msg);
                            } else {
                                listener.onWithdrawCashCallback(code, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // JSON failures report 400, the same code used for transport errors
                            // below.
                            listener.onWithdrawCashCallback(400, e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(throwable.toString());
                        // The throwable text is the message, so it is not a server message.
                        listener.onWithdrawCashCallback(400, throwable.toString());

                    }
                }));
    }
}
