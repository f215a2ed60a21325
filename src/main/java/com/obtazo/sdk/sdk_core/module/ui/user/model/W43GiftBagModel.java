/*
 * Fetches the list of gift bags and claims one, reporting each result to an OnGiftBagListener.
 * mGiftBagList posts an empty parameter map and, when data is present, converts it into a list of
 * GiftBagBean with Gson. mGiftBagFinish posts the bag id with the current game_sid from RoleInfo
 * and extracts the sn value from the response. Both run the request on an IO thread, deliver on
 * the main thread and register the subscription in compositeDisposable.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.bean.GiftBagBean;
import com.obtazo.sdk.sdk_core.module.inner.info.RoleInfo;
import com.obtazo.sdk.sdk_core.module.ui.user.model.imodel.IW43GiftBagModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class W43GiftBagModel extends BaseModel implements IW43GiftBagModel {

    @Override
    public void mGiftBagList(OnGiftBagListener listener) {

        // No parameters are added; the request is sent with an empty map.
        Map<String, String> map = new TreeMap<>();

        compositeDisposable.add(RetrofitHelper.getRetrofitApi().giftBagList(map)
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

                            // The list stays null when data is absent or empty, so the listener
                            // can receive null even with code 200.
                            List<GiftBagBean> list = null;
                            String data = jo.optString("data");
                            if (!TextUtils.isEmpty(data)) {
                                // The anonymous TypeToken subclass keeps the element type at
                                // runtime, so Gson builds GiftBagBean objects instead of generic
                                // maps.
                                list = GsonUtil.getInstance().toModelList(data, new TypeToken<List<GiftBagBean>>() {
                                });
                            }
                            // The server code is passed through unchecked; the listener alone
                            // decides whether the call succeeded.
                            listener.onGiftBagListCallback(code, msg, list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // JSON failures here report 400, while mGiftBagFinish reports -1 for
                            // the same case.
                            listener.onGiftBagListCallback(400, e.getMessage(), null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(throwable.toString());
                        listener.onGiftBagListCallback(400, throwable.toString(), null);

                    }
                }));
    }

    @Override
    public void mGiftBagFinish(final int id, OnGiftBagListener listener) {

        Map<String, String> map = new TreeMap<>();
        // The int id goes as a decimal string, e.g. 17 becomes "17".
        map.put("id", id + "");

        // game_sid is always present in the request; it is sent as "" when RoleInfo holds a null
        // or empty value.
        if (!TextUtils.isEmpty(RoleInfo.getInstance().getGame_sid())) {
            map.put("game_sid", RoleInfo.getInstance().getGame_sid());
        } else {
            map.put("game_sid", "");
        }

        compositeDisposable.add(RetrofitHelper.getRetrofitApi().giftBagFinish(map)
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
                                // optString returns "" for a missing data key, so sn is read only
                                // when data exists; e.g. data {"sn":"ABC"} reports "ABC", and no
                                // data reports "".
                                if (!TextUtils.isEmpty(jo.optString("data"))) {
                                    listener.onGiftBagFinishCallback(code, msg, id, jo.optJSONObject("data").optString("sn"));
                                } else {
                                    listener.onGiftBagFinishCallback(code, msg, id, "");
                                }
                            } else {
                                // Every finish callback echoes the requested id, so the listener
                                // can match a result to the bag it claimed.
                                listener.onGiftBagFinishCallback(code, msg, id, "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onGiftBagFinishCallback(-1, e.getMessage(), id, "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(throwable.toString());
                        // Transport failures report 400 with the throwable text as the message and
                        // an empty sn.
                        listener.onGiftBagFinishCallback(400, throwable.toString(), id, "");

                    }
                }));
    }
}
