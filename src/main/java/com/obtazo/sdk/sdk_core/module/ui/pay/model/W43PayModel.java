/*
 * Sends the two payment requests, fetching the available payment interfaces and placing an order,
 * and turns each response into a listener callback. Both use the same flow: request on the IO
 * scheduler, result on the main thread, and the response object re-serialised by Gson into a
 * JSONObject. A code of 200 gives a success callback with parsed data. Any other server code is
 * passed through with the server message and null data. JSON parse failures and transport errors
 * are both reported as code 400 with the exception text. Each subscription is added to the
 * inherited compositeDisposable.
 */
package com.obtazo.sdk.sdk_core.module.ui.pay.model;

import com.google.gson.reflect.TypeToken;
import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.MapUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.bean.PayOrderBean;
import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.pay.model.imodel.IW43PayModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class W43PayModel extends BaseModel implements IW43PayModel {

    @Override
    public void mPayOption(String game_sid, String amount, OnPayListener listener) {
        // A TreeMap keeps the body keys in sorted order, here amount before game_sid.
        Map<String, String> map = new TreeMap<>();
        map.put("game_sid", game_sid);
        map.put("amount", amount);
        compositeDisposable.add(RetrofitHelper.getRetrofitApi()
                .payOption(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        JSONObject jo = null;
                        try {
                            jo = new JSONObject(GsonUtil.getInstance().toJson(o));
                            int code = jo.optInt("code");
                            String msg = jo.optString("message");
                            if (code == 200) {
                                // data.interface is read as JSON text and parsed into a list of
                                // strings, one per payment interface offered for this game and
                                // amount.
                                List<String> list = GsonUtil.getInstance().toModelList(jo.optJSONObject("data").optString("interface"), new TypeToken<List<String>>() {
                                });
                                listener.onPayOptionCallback(200, "获取成功", list);
                            } else {
                                listener.onPayOptionCallback(code, msg, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed response is reported to the listener as a 400 with the
                            // parser message, so the caller always gets a callback.
                            listener.onPayOptionCallback(400, e.getMessage(), null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(throwable.toString());
                        // Transport failures use the same 400 code as parse failures, so callers
                        // cannot tell the two apart by code.
                        listener.onPayOptionCallback(400, throwable.toString(), null);
                    }
                }));
    }

    @Override
    public void mPayOrder(PayInfoEntity payInfo, String pay_type, OnPayListener listener) {
        Map<String, String> map = new TreeMap<>();
        // interface and username are put first. putAll from the formatted payInfo runs after them,
        // so a payInfo field with either key would overwrite these values.
        map.put("interface", pay_type);
        map.put("username", LoginControlInfo.getInstance().getUsername());
        map.putAll(MapUtil.format(payInfo));
        compositeDisposable.add(RetrofitHelper.getRetrofitApi()
                .payOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        JSONObject jo = null;
                        try {
                            jo = new JSONObject(GsonUtil.getInstance().toJson(o));
                            int code = jo.optInt("code");
                            String msg = jo.optString("message");
                            if (code == 200) {
                                // The whole data object is mapped onto PayOrderBean, which the
                                // caller uses for the pay URL and order id.
                                PayOrderBean beanData = GsonUtil.getInstance().toModel(jo.optString("data"), PayOrderBean.class);
                                listener.onPayOrderCallback(200, "下单成功", beanData);
                            } else {
                                listener.onPayOrderCallback(code, msg, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Unlike mPayOption, which passes e.getMessage(), this passes
                            // e.toString(), so the message also carries the exception class name.
                            listener.onPayOrderCallback(400, e.toString(), null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(throwable.toString());
                        listener.onPayOrderCallback(400, throwable.toString(), null);
                    }
                }));

    }
}
