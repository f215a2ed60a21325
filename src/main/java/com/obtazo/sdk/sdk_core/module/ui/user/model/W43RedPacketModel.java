/*
 * Loads red-packet display data for the current role and claims a single red packet.
 * mRedBagDisplay sends role and server identifiers from RoleInfo plus the red_bag_active value
 * from ConfigInfo as uniq, then parses data into a RedPacketDataBean and a list of
 * RedPacketListBean built from data.items. mRedBagIssue sends the same identifiers with the chosen
 * red_bag_id and reports only code and message. Requests run on an IO thread, results arrive on
 * the main thread, and subscriptions are held in compositeDisposable.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.model;

import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketDataBean;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketListBean;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.RoleInfo;
import com.obtazo.sdk.sdk_core.module.ui.user.model.imodel.IW43RedPacketModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class W43RedPacketModel extends BaseModel implements IW43RedPacketModel {

    @Override
    public void mRedBagDisplay(OnRedPacketListener listener) {

        Map<String, String> map = new TreeMap<>();
        // Null or empty role values are replaced with "" so every key is present; mRedBagIssue
        // puts the getter values directly.
        map.put("role_id", (TextUtils.isEmpty(RoleInfo.getInstance().getRole_id()) ? "" : RoleInfo.getInstance().getRole_id()));
        map.put("server_id", (TextUtils.isEmpty(RoleInfo.getInstance().getGame_sid()) ? "" : RoleInfo.getInstance().getGame_sid()));
        map.put("server_name", (TextUtils.isEmpty(RoleInfo.getInstance().getGame_sid()) ? "" : RoleInfo.getInstance().getGame_sid()));
        map.put("uniq", ConfigInfo.getInstance().getRed_bag_active());

        compositeDisposable.add(RetrofitHelper.getRetrofitApi().redBagDisplay(map)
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
                                // With code 200 but no data, both the bean and the list are
                                // reported as null.
                                if (TextUtils.isEmpty(jo.optString("data"))) {
                                    listener.onRedBagDisplayCallback(code, msg, null, null);
                                } else {
                                    // The whole data object maps to the bean; items is handled
                                    // separately below because it is keyed by red packet id.
                                    RedPacketDataBean datas = GsonUtil.getInstance().toModel(jo.optString("data"), RedPacketDataBean.class);

                                    LinkedHashMap<String, Object> mapListBean;
                                    mapListBean = new LinkedHashMap<>();
                                    List<RedPacketListBean> list = new ArrayList<>();
                                    // 没有红包时items为空数组或缺省，按空列表处理
                                    JSONObject items = jo.optJSONObject("data").optJSONObject("items");
                                    // Passing the raw LinkedHashMap class keeps the JSON key order
                                    // but leaves each value as a generic Gson object, which is why
                                    // each value is serialized and parsed again below.
                                    LinkedHashMap<String, Object> itemMap = items == null ? mapListBean : GsonUtil.getInstance().toModel(items.toString(), mapListBean.getClass());

                                    for (Map.Entry<String, Object> elementBean : itemMap.entrySet()) {
                                        Object strKey = elementBean.getKey();
                                        Object strValue = elementBean.getValue();
                                        // Each value goes back to JSON text and into a
                                        // RedPacketListBean; e.g. items {"12":{...},"15":{...}}
                                        // yields two beans, in that order.
                                        RedPacketListBean beanData = GsonUtil.getInstance().toModel(GsonUtil.getInstance().toJson(strValue), RedPacketListBean.class);
                                        // The id lives only in the key, not in the value object,
                                        // so it is copied onto the bean; the example gives
                                        // red_bag_id "12" and "15".
                                        beanData.setRed_bag_id(strKey.toString());
                                        list.add(beanData);
                                    }

                                    // An empty items map still reports code 200 with the parsed
                                    // bean and an empty, non-null list.
                                    listener.onRedBagDisplayCallback(code, msg, datas, list);
                                }
                            } else {
                                listener.onRedBagDisplayCallback(code, msg, null, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // JSON failures report 400 with both bean and list null.
                            listener.onRedBagDisplayCallback(400, e.getMessage(), null, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(throwable.toString());
                        listener.onRedBagDisplayCallback(400, throwable.toString(), null, null);

                    }
                }));
    }

    @Override
    public void mRedBagIssue(String redBagId, OnRedPacketListener listener) {

        Map<String, String> map = new TreeMap<>();
        map.put("role_id", RoleInfo.getInstance().getRole_id());
        map.put("server_id", RoleInfo.getInstance().getGame_sid());
        map.put("server_name", RoleInfo.getInstance().getGame_sid());
        // uniq is the same ConfigInfo value that mRedBagDisplay sends.
        map.put("uniq", ConfigInfo.getInstance().getRed_bag_active());
        map.put("red_bag_id", redBagId);

        compositeDisposable.add(RetrofitHelper.getRetrofitApi().redBagIssue(map)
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
                            // Every parsed response is passed through unchanged, success or not;
                            // nothing is stored locally.
                            listener.onRedBagIssueCallback(code, msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onRedBagIssueCallback(400, e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(throwable.toString());
                        // Transport failures report 400 with the throwable text as the message.
                        listener.onRedBagIssueCallback(400, throwable.toString());
                    }
                }));
    }
}
