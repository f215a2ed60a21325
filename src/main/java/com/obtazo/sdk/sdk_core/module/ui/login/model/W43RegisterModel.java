/*
 * Sends registration requests for three flows through one shared reigster method: quick with no
 * parameters, username with password, and phone with verification code. Each public method records
 * its flow in regType before calling reigster. The response callback reads regType to decide which
 * fields to copy and whether to save credentials, then passes it back to OnRegisterListener. Code
 * 200 with non-empty data fills the LoginControlInfo singleton. Any other code, -1 for a parse
 * failure or 400 for a transport error, is returned with null info.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.model;

import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43RegisterModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class W43RegisterModel extends BaseModel implements IW43RegisterModel {

    /**
     * These three strings are the regType values reported to the listener.
     */
    public static final String NORNAL_REGISTER = "account";
    public static final String PHONE_REGISTER = "mobile";
    public static final String QUICK_REGISTER = "quick";
    /**
     * This field is read inside the asynchronous callback. It therefore holds whatever the latest
     * register call set when the response arrives.
     */
    private String regType = "";

    @Override
    public void mQuickRegister(OnRegisterListener listener) {
        regType = QUICK_REGISTER;
        // Quick registration posts an empty map.
        Map<String, String> map = new TreeMap<>();
        reigster(map, listener);
    }

    @Override
    public void mRoutineRegister(String userName, String pwd, OnRegisterListener listener) {
        regType = NORNAL_REGISTER;
        Map<String, String> map = new TreeMap<>();
        map.put("username", userName);
        map.put("password", pwd);
        reigster(map, listener);
    }

    @Override
    public void mPhoneRegister(String mobile, String code, OnRegisterListener listener) {
        regType = PHONE_REGISTER;
        Map<String, String> map = new TreeMap<>();
        map.put("phone", mobile);
        map.put("verify", code);
        reigster(map, listener);
    }

    private void reigster(final Map<String, String> map, final OnRegisterListener listener) {
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().register(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        try {
                            JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(o));
                            int code = jo.optInt("code");
                            String msg = jo.optString("message");
                            if (code == 200) {
                                // The "data" string from the response is parsed into a temporary
                                // LoginControlInfo whose values are copied into the singleton. An
                                // empty or absent "data" yields null info even when the code is
                                // 200.
                                if (!TextUtils.isEmpty(jo.optString("data"))) {
                                    LoginControlInfo loginControlInfo = LoginControlInfo.getInstance();
                                    LoginControlInfo data = GsonUtil.getInstance().toModel(jo.optString("data"), LoginControlInfo.class);
                                    loginControlInfo.setToken(data.getToken());
                                    loginControlInfo.setUsername(data.getUsername());
                                    // Phone registration sets no password. For quick registration,
                                    // map.get("password") returns null, so the stored password
                                    // becomes null.
                                    if (!regType.equals(PHONE_REGISTER)) {
                                        loginControlInfo.setPwd(map.get("password"));
                                    }
                                    loginControlInfo.setIdentity(data.isIdentity());
                                    loginControlInfo.setReal_auth(data.isReal_auth());
                                    loginControlInfo.setBind_phone(data.isBind_phone());
                                    loginControlInfo.setPhone(data.getPhone());
                                    loginControlInfo.setEnter_url(data.getEnter_url());
                                    loginControlInfo.setIs_adult(data.isIs_adult());
                                    // Only account registration saves credentials, with type 2,
                                    // the same value a password login uses.
                                    if (regType.equals(NORNAL_REGISTER)) {
                                        SpHelperUtil.saveUserInfo(map.get("username"), map.get("password"), 2);
                                    }
                                    listener.onRegisterCallback(code, msg, loginControlInfo, regType);
                                } else {
                                    listener.onRegisterCallback(code, msg, null, regType);
                                }
                            } else {
                                listener.onRegisterCallback(code, msg, null, regType);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onRegisterCallback(-1, e.getMessage(), null, regType);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(throwable.toString());
                        // A transport error is reported as code 400, still tagged with the current
                        // regType.
                        listener.onRegisterCallback(400, throwable.toString(), null, regType);
                    }
                }));
    }
}
