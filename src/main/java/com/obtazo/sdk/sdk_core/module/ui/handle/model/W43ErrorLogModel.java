/*
 * Sends one error string to the sdkError endpoint on an io thread and delivers the outcome to the
 * given OnErrorLogListener on the main thread. The subscription is kept in BaseModel's
 * compositeDisposable.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.model;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel.IW43ErrorLogModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the saved crash text; the listener gets the server's code and message, or a code other
 * than 200 when the request or its reply fails.
 */
public class W43ErrorLogModel extends BaseModel implements IW43ErrorLogModel {

    /**
     * 上传崩溃日志
     */
    @Override
    public void sdkError(String error, final OnErrorLogListener listener) {
        // A TreeMap keeps the parameters sorted by key; here it holds only the "error" entry.
        Map<String, String> map = new TreeMap<>();
        map.put("error", error);
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().sdkError(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object bean) throws Exception {
                                   try {
                                       // The reply object is re-serialised with Gson and read back
                                       // as JSON; optInt gives 0 and optString an empty string
                                       // when a field is missing, so a reply without fields
                                       // reports code 0.
                                       JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(bean));
                                       int code = jo.optInt("code");
                                       String message = jo.optString("message");
                                       listener.onSdkErrorCallback(code, message);
                                   } catch (JSONException e) {
                                       e.printStackTrace();
                                       // A reply that cannot be parsed reports code -1 with the
                                       // parser's message.
                                       listener.onSdkErrorCallback(-1, e.getMessage());
                                   }
                               }

                           },

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                L.e(throwable.toString());
                                // Network or HTTP failures report code 400 with the throwable's
                                // text, whatever the actual cause.
                                listener.onSdkErrorCallback(400, throwable.toString());
                            }
                        }
                )
        );
    }
}
