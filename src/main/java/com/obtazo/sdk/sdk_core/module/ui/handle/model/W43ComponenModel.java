/*
 * Sends an ad-event report to the backend. The caller's map supplies method, type and the optional
 * order and app fields, and the game, login, device and app singletons fill in the identity
 * fields. All fields are gathered into a key-sorted map, serialized to JSON with Gson and sent as
 * one "message" parameter. The request runs on the IO scheduler, and the reply is handled on the
 * main thread. The subscription is held in the inherited compositeDisposable, and a 200 reply to
 * an activation report records "ad_active" in shared preferences.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.model;

import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.DeviceInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.GameInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel.IW43ComponenModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class W43ComponenModel extends BaseModel implements IW43ComponenModel{

    /**
     * 广告事件上报
     */
    @Override
    public void sdkReport(Map<String, String> map) {

        String method = map.get("method");
        String type = map.get("type");
        String order_id = map.get("order_id");
        String amount = map.get("amount");
        String channel;
        // Channel, sub-channel and username fall back to an empty string when null or empty, so
        // these keys carry "" in the report instead of a null value.
        if(TextUtils.isEmpty(GameInfo.getInstance().getChannel())){
            channel = "";
        }else {
            channel = GameInfo.getInstance().getChannel();
        }
        String sub_channel;
        if(TextUtils.isEmpty(GameInfo.getInstance().getSubChannel())){
            sub_channel = "";
        }else {
            sub_channel = GameInfo.getInstance().getSubChannel();
        }
        String username;
        if(TextUtils.isEmpty(LoginControlInfo.getInstance().getUsername())){
            username = "";
        }else {
            username = LoginControlInfo.getInstance().getUsername();
        }
        // The comparator is plain ascending String order, so the JSON keys come out alphabetically
        // (amount, app_id, ..., username) whatever order they are put in.
        Map<String, String> dataMap = new TreeMap<>(new Comparator<String>() {
            //持有Comparator接口，自定义排序内容
            @Override
            public int compare(String key1, String key2) {
                return key1.compareTo(key2);// 正序实现
            }
        });
        // Method and type are copied from the input map exactly as given; nothing here checks that
        // they are present.
        dataMap.put("method",method);
        dataMap.put("type",type);
        dataMap.put("game_id",GameInfo.getInstance().getGame_id());
        dataMap.put("username",username);
        dataMap.put("channel",channel);
        dataMap.put("sub_channel",sub_channel);
        dataMap.put("imei",DeviceInfo.getInstance().getDeviceImei());
        dataMap.put("package_name",AppInfo.getInstance().getPackageName());
        // Order id and amount are added only for pay-type reports; for any other type they are
        // left out even when the input map contains them.
        if(W43Constant.W43_AD_TYPE_PAY.equals(type)){
            dataMap.put("order_id",order_id);
            dataMap.put("amount",amount);
        }
        // The DGT method sends app_id with app_key, and every other method sends app_id with
        // app_name, so the caller must supply the pair that matches its method.
        if (method.equals(W43Constant.W43_AD_METHOD_DGT)) {
            dataMap.put("app_id",map.get("app_id"));
            dataMap.put("app_key",map.get("app_key"));
        }
        else {
            dataMap.put("app_id",map.get("app_id"));
            dataMap.put("app_name",map.get("app_name"));
        }
        // The whole sorted JSON text is wrapped under the single key "message", so the server
        // receives one field rather than the individual values.
        Map<String,String> messageMap  = new TreeMap<>();
        messageMap.put("message",GsonUtil.getInstance().toJson(dataMap));
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().sdkReport(messageMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object bean) throws Exception {
                                   try {
                                       // The Gson-decoded reply is re-serialized and parsed with
                                       // org.json just to read "code"; optInt yields 0 when the
                                       // key is absent, which counts as failure.
                                       JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(bean));
                                       int code = jo.optInt("code");
                                       String message = jo.optString("message");
                                       // Only a 200 reply to an activation-type report sets
                                       // ad_active to true; failed or other-type reports leave the
                                       // stored flag as it was.
                                       if (code == 200){
                                           if (type.equals(W43Constant.W43_AD_TYPE_ACTIVATE)){
                                               SpHelperUtil.putBoolean("ad_active",true);
                                           }
                                       }
                                   } catch (JSONException e) {
                                       e.printStackTrace();
                                   }
                               }

                           },

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }
                )
        );
    }
}
