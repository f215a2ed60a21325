/*
 * Runs the third-party login, the 1377 login check and third-party order creation, each as one
 * RxJava request built through RetrofitHelper against THIRD_LOGIN_URL. Every request is subscribed
 * on the io scheduler and observed on the Android main thread, and its Disposable is added to
 * compositeDisposable from BaseModel. Each response is turned back into JSON through GsonUtil and
 * read with org.json. A code of 200 is success and any other code shows a long toast. A parse or
 * network failure shows a short toast and reports code -1. A successful thirdLogin fills the
 * LoginControlInfo singleton with the code, username and cp that thirdPayOrder later reads, so an
 * order depends on an earlier successful login.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.model;

import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.HttpConstant;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.MapUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.inner.info.GameInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel.IW43ThirdModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class W43ThirdModel extends BaseModel implements IW43ThirdModel {

    @Override
    public void thirdLogin(final LoginControlInfo info, final OnThirdLoginListener listener) {
        // The flag travels as a string: true becomes "1" and false becomes "0".
        String identity = info.isIdentity() ? "1" : "0";
        // A TreeMap keeps the parameters sorted by key, so they iterate as identity, timestamp,
        // username.
        Map<String, String> map = new TreeMap<>();
        map.put("username", info.getUsername());
        // Seconds since the epoch as a decimal string; integer division drops the milliseconds, so
        // 12345678 ms becomes "12345".
        map.put("timestamp", System.currentTimeMillis() / 1000 + "");
        map.put("identity", identity);
        // The endpoint path is COMBINE_SDK_LOGIN followed by the game id from GameInfo.
        compositeDisposable.add(
                RetrofitHelper.getRetrofitApi(HttpConstant.THIRD_LOGIN_URL)
                        .thirdLogin(HttpConstant.COMBINE_SDK_LOGIN + GameInfo.getInstance().getGame_id(), map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                try {
                                    // Gson re-serializes the parsed response object and org.json
                                    // reads that text, so missing keys give optInt's 0 and
                                    // optString's empty string rather than throwing.
                                    JSONObject jsonObject = new JSONObject(GsonUtil.getInstance().toJson(o));
                                    int code = jsonObject.optInt("code");
                                    String message = jsonObject.optString("message");
                                    // Results go into the shared singleton, not into the info
                                    // argument, and the listener receives the singleton on both
                                    // success and non-200 codes.
                                    LoginControlInfo loginControlInfo = LoginControlInfo.getInstance();
                                    if (code == 200) {
                                        // On 200 the data object supplies username, token, code,
                                        // cp and enter_url, so the singleton's username becomes
                                        // the server's value, not the one sent.
                                        loginControlInfo.setUsername(jsonObject.optJSONObject("data").optString("username"));
                                        loginControlInfo.setToken(jsonObject.optJSONObject("data").optString("token"));
                                        loginControlInfo.setCode(jsonObject.optJSONObject("data").optString("code"));
                                        loginControlInfo.setCp(jsonObject.optJSONObject("data").optString("cp"));
                                        // The game URL, read as the official login reads it.
                                        loginControlInfo.setEnter_url(jsonObject.optJSONObject("data").optString("enter_url"));
                                        // The identity and real-name flags are copied from the
                                        // request argument, because the response is not read for
                                        // them.
                                        loginControlInfo.setIdentity(info.isIdentity());
                                        loginControlInfo.setReal_auth(info.isReal_auth());
                                    } else {
                                        ToastUtil.showLongToast(message);
                                    }
                                    // A non-200 code reaches the listener with the server message
                                    // and the singleton left unchanged.
                                    listener.onThirdLoginCallback(code, message, loginControlInfo);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtil.showShortToastSafe(e.getMessage());
                                    // A malformed response reports -1 with the parse message and a
                                    // null info, so a listener must check the code before using
                                    // the third argument.
                                    listener.onThirdLoginCallback(-1, e.getMessage(), null);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Network and HTTP errors take the same -1 path with a null info.
                                ToastUtil.showShortToastSafe(throwable.getMessage());
                                listener.onThirdLoginCallback(-1, throwable.getMessage(), null);
                            }
                        }));
    }

    @Override
    public void thirdLoginCheck1377(final LoginControlInfo loginControlInfo, final OnThirdLoginListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("uid", loginControlInfo.getUsername());
        map.put("token", loginControlInfo.getToken());
        compositeDisposable.add(
                RetrofitHelper.getRetrofitApi(HttpConstant.THIRD_LOGIN_URL)
                        .thirdLogin(HttpConstant.COMBINE_SDK_LOGIN_1377 + GameInfo.getInstance().getGame_id(), map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                try {
                                    JSONObject jsonObject = new JSONObject(GsonUtil.getInstance().toJson(o));
                                    int code = jsonObject.optInt("code");
                                    String message = jsonObject.optString("message");
                                    // This local shadows the parameter of the same name, so the
                                    // listener gets the singleton rather than the argument passed
                                    // in.
                                    LoginControlInfo loginControlInfo = LoginControlInfo.getInstance();
                                    // Only failures are shown to the user; a 200 goes straight to
                                    // the listener.
                                    if (code != 200) {
                                        ToastUtil.showLongToast(message);
                                    }
                                    listener.onThirdLoginCallback(code, message, loginControlInfo);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtil.showShortToastSafe(e.getMessage());
                                    listener.onThirdLoginCallback(-1, e.getMessage(), null);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                ToastUtil.showShortToastSafe(throwable.getMessage());
                                listener.onThirdLoginCallback(-1, throwable.getMessage(), null);
                            }
                        }));
    }

    @Override
    public void thirdPayOrder(PayInfoEntity payInfoEntity, final OnThirdPayOrderListener listener) {
        Map<String, String> commonParamsMap = new TreeMap<>();
        // code, username and cp come from the singleton that a successful thirdLogin filled; cp is
        // sent under the key "interface".
        commonParamsMap.put("code", LoginControlInfo.getInstance().getCode());
        commonParamsMap.put("username", LoginControlInfo.getInstance().getUsername());
        commonParamsMap.put("interface", LoginControlInfo.getInstance().getCp());
        // An empty or null game_sid_name falls back to game_sid, so a name of "" with game_sid
        // "12" sends "12".
        commonParamsMap.put("game_sid_name", TextUtils.isEmpty(payInfoEntity.game_sid_name) ? payInfoEntity.game_sid : payInfoEntity.game_sid_name);
        // Added last, so any key that MapUtil.format also produces overrides the value set above.
        commonParamsMap.putAll(MapUtil.format(payInfoEntity));

        compositeDisposable.add(
                RetrofitHelper.getRetrofitApi(HttpConstant.THIRD_LOGIN_URL)
                        .thirdPayOrder(commonParamsMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                try {
                                    JSONObject jsonObject = new JSONObject(GsonUtil.getInstance().toJson(o));
                                    int code = jsonObject.optInt("code");
                                    String message = jsonObject.optString("message");
                                    // order_id stays null on a non-200 code, while both error
                                    // paths below pass an empty string instead.
                                    String order_id = null;
                                    if (code == 200) {
                                        order_id = jsonObject.optJSONObject("data").optString("order_id");
                                    } else {
                                        ToastUtil.showLongToast(message);
                                    }
                                    listener.onThirdPayOrderCallback(code, message, order_id);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtil.showShortToastSafe(e.getMessage());
                                    listener.onThirdPayOrderCallback(-1, e.getMessage(), "");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                ToastUtil.showShortToastSafe(throwable.getMessage());
                                listener.onThirdPayOrderCallback(-1, throwable.getMessage(), "");
                            }
                        }));
    }
}
