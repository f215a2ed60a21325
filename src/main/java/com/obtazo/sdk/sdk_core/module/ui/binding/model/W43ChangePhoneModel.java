/*
 * Sends a request to replace the account's phone number, using the old number, a verification code
 * and the new number entered twice, and reports one code-and-message result to the listener. The
 * call runs on the io scheduler, and its result is delivered on the Android main thread. A 200
 * reply marks LoginControlInfo as phone-bound and may replace its cached phone. Other replies
 * leave that state untouched.
 */
package com.obtazo.sdk.sdk_core.module.ui.binding.model;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.binding.model.imodel.IW43ChangePhoneModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 更换手机号码页面 Model
 */
public class W43ChangePhoneModel extends BaseModel implements IW43ChangePhoneModel {

    @Override
    public void mChangePhone(String phone, String newPhone,String repeatNewphone, String sendCode, final OnChangeListener listener) {
        // TreeMap sorts the keys as new_phone, phone, repeat_phone, verify_code; unlike the
        // binding request, no username is added.
        Map<String, String> map = new TreeMap<>();
        map.put("phone", phone);
        map.put("verify_code", sendCode);
        map.put("new_phone", newPhone);
        // newPhone and repeatNewphone are sent exactly as given; this method does not compare
        // them.
        map.put("repeat_phone", repeatNewphone);
        compositeDisposable.add(
                RetrofitHelper.getRetrofitApi()
                        .ChangePhone(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                try {
                                    // The parse works as in the binding model: a missing "code"
                                    // reads as 0 and a missing "message" as "", so such a reply
                                    // takes the else branch.
                                    JSONObject jsonObject = new JSONObject(GsonUtil.getInstance().toJson(o));
                                    int code = jsonObject.optInt("code");
                                    String msg = jsonObject.optString("message");
                                    if (code == 200) {
                                        // The listener runs before the bind flag and cached phone
                                        // are updated below.
                                        listener.onChangeCallback(200, "更换手机号成功");
                                        // Success on a change also leaves the account flagged as
                                        // phone-bound.
                                        LoginControlInfo.getInstance().setBind_phone(true);
                                        // The cached phone is taken from the server's
                                        // "data.phone", not from newPhone. If "data" is absent,
                                        // the cached phone is left as it was.
                                        jsonObject = jsonObject.optJSONObject("data");
                                        if (jsonObject != null) {
                                            // If "data" exists but has no "phone" key, optString
                                            // returns "", and the cached phone becomes empty.
                                            LoginControlInfo.getInstance().setPhone(jsonObject.optString("phone"));
                                        }
                                    } else {
                                        listener.onChangeCallback(code, msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Unparseable replies are reported as -1 with the parser's
                                    // message.
                                    listener.onChangeCallback(-1, e.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                L.e(throwable.toString());
                                // Transport errors are reported as 400 with the throwable text;
                                // exceptions thrown by the listener in the success consumer also
                                // end up here through RxJava.
                                listener.onChangeCallback(400, throwable.toString());
                            }
                        })
        );
    }
}
