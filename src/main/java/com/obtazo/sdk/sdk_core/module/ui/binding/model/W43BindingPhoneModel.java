/*
 * Sends a phone-binding request for the logged-in user and turns the reply into exactly one
 * listener call with a code and a message. The request runs on the RxJava io scheduler, and both
 * consumers run on the Android main thread, so the listener may update views directly. On code 200
 * the shared LoginControlInfo singleton is marked as phone-bound and stores the number that was
 * passed in. Any other outcome leaves that state unchanged.
 */
package com.obtazo.sdk.sdk_core.module.ui.binding.model;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.binding.model.imodel.IW43BindingPhoneModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 手机号绑定页面 Model
 */
public class W43BindingPhoneModel extends BaseModel implements IW43BindingPhoneModel {


    @Override
    public void mMobileBind(String phone, String sendCode, final OnMobileBindListener listener) {
        // A TreeMap keeps the form keys in sorted order (phone, username, verify_code), whatever
        // order they are put in.
        Map<String, String> map = new TreeMap<>();
        // The username is read from the shared LoginControlInfo; the caller does not pass it in.
        map.put("username", LoginControlInfo.getInstance().getUsername());
        map.put("phone", phone);
        map.put("verify_code", sendCode);
        compositeDisposable.add(
                RetrofitHelper.getRetrofitApi()
                        .phoneBinding(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // accept is declared to throw Exception, and only JSONException is
                                // caught here; RxJava sends any other exception from this
                                // consumer, including one thrown by the listener, to the error
                                // consumer below.
                                try {
                                    // The response object is serialized again with Gson and parsed
                                    // with org.json so its fields can be read by key. optInt gives
                                    // 0 and optString gives "" for missing keys, so a reply
                                    // without "code" reaches the else branch as (0, "").
                                    JSONObject jsonObject = new JSONObject(GsonUtil.getInstance().toJson(o));
                                    int code = jsonObject.optInt("code");
                                    String msg = jsonObject.optString("message");
                                    if (code == 200) {
                                        // The listener gets a fixed success text, not the server
                                        // message. It is also called before the two setters below
                                        // run, so a listener that reads LoginControlInfo at once
                                        // still sees the old bind state and phone.
                                        listener.onMobileBindCallback(200, "绑定成功");
                                        LoginControlInfo.getInstance().setBind_phone(true);
                                        LoginControlInfo.getInstance().setPhone(phone);
                                    } else {
                                        listener.onMobileBindCallback(code, msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A reply that cannot be parsed is reported as code -1 with
                                    // the parser's message.
                                    listener.onMobileBindCallback(-1, e.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                L.e(throwable.toString());
                                // Network and other stream errors are reported as code 400 with
                                // the throwable's text, so a 400 here may not have come from the
                                // server.
                                listener.onMobileBindCallback(400, throwable.toString());
                            }
                        })
        );

    }
}
