/*
 * Asks the server to send a verification code to a phone number, with a type string chosen by the
 * caller, and reports the outcome to OnSendCaptchaListener. The request runs on the io scheduler
 * and its result is delivered on the Android main thread. The subscription is held in
 * compositeDisposable.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.model;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43SendCaptchaModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class W43SendCaptchaModel extends BaseModel implements IW43SendCaptchaModel {
    @Override
    public void mSendCaptcha(String mobile, String type, final OnSendCaptchaListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("phone", mobile);
        map.put("type", type);
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().sendCaptcha(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        try {
                            JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(o));
                            int code = jo.optInt("code");
                            String msg = jo.optString("message");

                            // There is no check for code 200 here. The server's code and message
                            // are passed on unchanged, so the listener decides what counts as
                            // success.
                            listener.onSendCaptchaCallback(code, msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A JSON parse failure is reported as -1 with the exception message. A
                            // transport error further down is reported as 400 with the throwable's
                            // text.
                            listener.onSendCaptchaCallback(-1, e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(throwable.toString());
                        listener.onSendCaptchaCallback(400, throwable.toString());
                    }
                }));
    }
}
