/*
 * Sends a password change for the logged-in account and reports the outcome to an
 * OnChangePwdListener. mResetPwd builds the request from the old and new password, runs it on an
 * IO thread and delivers the parsed response on the main thread. On code 200 the username and new
 * password are stored locally before success is reported. Other server codes pass through with the
 * server message, JSON failures report -1 and transport errors report 400, and the subscription is
 * held in the shared compositeDisposable from BaseModel.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.model;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.user.model.imodel.IW43ChangePwdModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class W43ChangePwdModel extends BaseModel implements IW43ChangePwdModel {

    @Override
    public void mResetPwd(String oldPwd, String newPwd, OnChangePwdListener listener) {

        // Read before the request goes out, so the saved credentials belong to the account that
        // was logged in when the change was started, not whatever is current when the response
        // arrives.
        final String username = LoginControlInfo.getInstance().getUsername();

        // 重新设置密码（登录后进入游戏修改密码）
        Map<String, String> map = new TreeMap<>();
        map.put("old_password", oldPwd);
        map.put("new_password", newPwd);
        // The same value fills both new-password fields, so the confirmation can never mismatch
        // from this path.
        map.put("new_password_repeat", newPwd);

        compositeDisposable.add(RetrofitHelper.getRetrofitApi().modifyPassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        JSONObject jo;
                        try {
                            // The body arrives as an untyped object; serializing it with Gson and
                            // reparsing it as a JSONObject lets optInt and optString read it, and
                            // they yield 0 and "" for absent keys, so a body without code falls
                            // into the else branch with code 0.
                            jo = new JSONObject(GsonUtil.getInstance().toJson(object));
                            int code = jo.optInt("code");
                            String msg = jo.optString("message");
                            if (code == 200) {
                                // 修改密码后需要对密码信息进行本地落地保存
                                SpHelperUtil.saveUserInfo(username, newPwd, 2);
                                listener.onChangePwdCallback(200, "修改密码成功");
                            } else {
                                listener.onChangePwdCallback(code, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onChangePwdCallback(-1, e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(throwable.toString());
                        // 400 here is a local marker for a network or stream failure, not a code
                        // returned by the server.
                        listener.onChangePwdCallback(400, throwable.toString());
                    }
                }));
    }
}
