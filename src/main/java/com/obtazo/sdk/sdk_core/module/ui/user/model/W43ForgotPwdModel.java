/*
 * Drives a two-step password recovery over a single phoneForget endpoint, told apart by a type
 * value. mPhoneForgetUser sends type and username; mPhoneForgetPwd also adds the verification code
 * and new password when they are non-empty. Both copy their arguments into fields before
 * delegating to phoneForget, because the response handler reads those fields rather than the
 * request map. On code 200 with type equal to W43Constant.FORGOT_PASSWORD the credentials are
 * saved locally and success is reported; for any other type the phone value from the response data
 * is handed to the listener. JSON failures report -1 and transport errors 400.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.model;

import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.ui.user.model.imodel.IW43ForgotPwdModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class W43ForgotPwdModel extends BaseModel implements IW43ForgotPwdModel {

    /**
     * Hold the values of the most recent call and are read later, on the main thread, when a
     * response arrives; each call overwrites them, so a handler always sees the latest call's
     * values.
     */
    private String type;
    private String username;
    private String newPwd;

    @Override
    public void mPhoneForgetUser(String type, String user, OnMobileResetPwdListener listener) {
        this.username = user;
        this.type = type;
        Map<String, String> map = new TreeMap<>();
        map.put("type", type);
        map.put("username", username);
        phoneForget(map, listener);
    }

    @Override
    public void mPhoneForgetPwd(String type, String username, String sendCode, String newPwd, OnMobileResetPwdListener listener) {

        this.newPwd = newPwd;
        this.username = username;
        this.type = type;

        Map<String, String> map = new TreeMap<>();
        map.put("type", type);
        // A null or empty code is left out of the map entirely rather than sent as an empty
        // string; TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(sendCode)) {
            map.put("verify_code", sendCode);
        }
        // Both password fields are sent together or not at all, and always with the same value.
        if (!TextUtils.isEmpty(newPwd)) {
            map.put("new_password", newPwd);
            map.put("new_password_repeat", newPwd);
        }
        map.put("username", username);

        phoneForget(map, listener);
    }

    /**
     * Public, so a caller can send a prepared map directly; the type, username and newPwd fields
     * then keep whatever the last m-method call set.
     */
    public void phoneForget(Map<String, String> map, OnMobileResetPwdListener listener) {
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().phoneForget(map)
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
                                // Only the reset step persists credentials, using the newPwd
                                // stored by mPhoneForgetPwd; mPhoneForgetUser never updates that
                                // field.
                                if (type.equals(W43Constant.FORGOT_PASSWORD)) {
                                    SpHelperUtil.saveUserInfo(username, newPwd, 2);
                                    listener.onPhoneForgetCallback(type, 200, "重置密码成功");
                                } else {
                                    // The phone number travels in the listener's message argument,
                                    // alongside code 200.
                                    listener.onPhoneForgetCallback(type, 200, jo.optJSONObject("data").optString("phone"));
                                }
                            } else {
                                listener.onPhoneForgetCallback(type, code, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onPhoneForgetCallback(type, -1, e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(throwable.toString());
                        listener.onPhoneForgetCallback(type, 400, throwable.toString());
                    }
                }));
    }
}
