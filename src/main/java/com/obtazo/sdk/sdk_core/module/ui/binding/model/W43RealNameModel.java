/*
 * Submits a real name and ID number for identity verification and reports a code, a message and an
 * adult flag to the listener. The request runs on the io scheduler, and the listener is called on
 * the Android main thread. A 200 reply sets the identity and real-auth flags on the shared
 * LoginControlInfo before the listener runs, so the listener already sees the verified state.
 * Every failure path reports isAdult as false.
 */
package com.obtazo.sdk.sdk_core.module.ui.binding.model;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.binding.model.imodel.IW43RealNameModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 实名认证绑定页面 Model
 */
public class W43RealNameModel extends BaseModel implements IW43RealNameModel {

    @Override
    public void mRealName(String real_name, String identity_card, final OnRealNameListener listener) {

        // TreeMap orders the keys as id_card then real_name; the identity_card parameter is sent
        // under the key "id_card".
        Map<String, String> map = new TreeMap<>();
        map.put("real_name", real_name);
        map.put("id_card", identity_card);
        compositeDisposable.add(
                RetrofitHelper.getRetrofitApi()
                        .userIdentity(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                try {
                                    // A reply without "code" reads as 0 and takes the failure
                                    // branch with isAdult false.
                                    JSONObject jsonObject = new JSONObject(GsonUtil.getInstance().toJson(o));
                                    int code = jsonObject.optInt("code");
                                    String msg = jsonObject.optString("message");
                                    if (code == 200) {
                                        // Both the identity flag and the real-auth flag are set
                                        // before "data" is read.
                                        LoginControlInfo.getInstance().setIdentity(true);
                                        // Unlike the two phone models, the shared state here is
                                        // updated before the listener is called below.
                                        LoginControlInfo.getInstance().setReal_auth(true);
                                        // The adult status defaults to false when "is_adult" or
                                        // the "data" object is absent.
                                        JSONObject data = jsonObject.optJSONObject("data");
                                        // Example: {"code":200,"data":{"is_adult":true}} gives
                                        // true, and {"code":200,"data":{}} gives false.
                                        boolean isAdult = data != null && data.optBoolean("is_adult", false);
                                        listener.onRealNameCallback(200, "实名认证成功", isAdult);
                                    } else {
                                        // Server-side failures always report false, even if the
                                        // reply held an "is_adult" value.
                                        listener.onRealNameCallback(code, msg, false);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Unparseable replies are reported as -1.
                                    listener.onRealNameCallback(-1, e.getMessage(), false);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                L.e(throwable.toString());
                                // Stream errors are reported as 400 with the throwable text and
                                // isAdult false.
                                listener.onRealNameCallback(400, throwable.toString(), false);
                            }
                        })
        );

    }
}
