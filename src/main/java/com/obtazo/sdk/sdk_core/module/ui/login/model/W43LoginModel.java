/*
 * Sends login requests for three flows and turns each response into a callback on OnLoginListener.
 * The flows are username with password, phone with verification code, and phone alone. Each method
 * builds a parameter map and subscribes the Retrofit call on the io scheduler. The result is
 * delivered on the Android main thread, and the subscription is added to the inherited
 * compositeDisposable. Server responses pass through onLoginCallback, which fills the shared
 * LoginControlInfo singleton and saves the credentials on success. Transport errors reach the
 * listener as code 400 with the throwable's text.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.model;

import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43LoginModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class W43LoginModel extends BaseModel implements IW43LoginModel {
    /**
     * Set to 2 for password login and 1 for both phone logins. onLoginCallback receives its own
     * type argument and does not read this field.
     */
    private int type;

    @Override
    public void mRoutineLogin(final String userName, final String pwd, final OnLoginListener listener) {
        type = 2;
        // TreeMap keeps the request keys in sorted order, so "password" comes before "username".
        Map<String, String> map = new TreeMap<>();
        map.put("username", userName);
        map.put("password", pwd);
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The plain password is passed on so it can be stored with the account;
                        // type 2 marks a password login in the saved user info.
                        onLoginCallback(userName, pwd, o, 2, listener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(throwable.toString());
                        listener.onLoginCallback(400, throwable.toString(), null);
                    }
                }));
    }

    @Override
    public void mPhoneLogin(final String phone, String verify, final OnLoginListener listener) {
        type = 1;
        Map<String, String> map = new TreeMap<>();
        map.put("phone", phone);
        map.put("verify", verify);
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().phoneAuth(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Phone logins have no password, so an empty string is stored and type 1
                        // marks the entry as a phone login.
                        onLoginCallback(phone, "", o, 1, listener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(throwable.toString());
                        listener.onLoginCallback(400, throwable.toString(), null);
                    }
                }));
    }

    @Override
    public void mAutoPhoneLogin(final String phone, final OnLoginListener listener) {
        type = 1;
        Map<String, String> map = new TreeMap<>();
        map.put("phone", phone);
        // Only the phone number is sent, to the phoneAutoAuth endpoint. The response is handled
        // the same way as the code-based phone login.
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().phoneAutoAuth(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onLoginCallback(phone, "", o, 1, listener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(throwable.toString());
                        listener.onLoginCallback(400, throwable.toString(), null);
                    }
                }));
    }

    /**
     * Converts the untyped response back to JSON text with Gson, then reads "code", "message" and
     * "data" with org.json opt accessors. Absent fields become 0 or an empty string instead of
     * throwing. Only code 200 with a non-empty "data" fills LoginControlInfo and saves the user.
     * Any other code, or 200 with empty data, returns the server's code and message with null
     * info. A JSON parse failure is reported as code -1.
     */
    private void onLoginCallback(String name, String password, Object o, int type, OnLoginListener listener) {
        try {
            JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(o));
            int code = jo.optInt("code");
            String msg = jo.optString("message");
            if (code == 200) {
                if (!TextUtils.isEmpty(jo.optString("data"))) {
                    // The singleton is updated field by field from a freshly parsed copy, so
                    // anything holding the instance sees the new session. The password comes from
                    // the caller, not the server.
                    LoginControlInfo loginControlInfo = LoginControlInfo.getInstance();
                    LoginControlInfo data = GsonUtil.getInstance().toModel(jo.optString("data"), LoginControlInfo.class);
                    loginControlInfo.setToken(data.getToken());
                    loginControlInfo.setUsername(data.getUsername());
                    loginControlInfo.setPwd(password);
                    loginControlInfo.setIdentity(data.isIdentity());
                    loginControlInfo.setReal_auth(data.isReal_auth());
                    loginControlInfo.setBind_phone(data.isBind_phone());
                    loginControlInfo.setPhone(data.getPhone());
                    loginControlInfo.setEnter_url(data.getEnter_url());
                    loginControlInfo.setIs_adult(data.isIs_adult());
                    loginControlInfo.setAction(data.getAction());
                    // Credentials are saved after the session fields are set and before the
                    // listener is told.
                    SpHelperUtil.saveUserInfo(name, password, type);
                    listener.onLoginCallback(code, msg, loginControlInfo);
                } else {
                    listener.onLoginCallback(code, msg, null);
                }
            } else {
                listener.onLoginCallback(code, msg, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            L.e(e.getMessage());
            listener.onLoginCallback(-1, e.getMessage(), null);
        }
    }
}
