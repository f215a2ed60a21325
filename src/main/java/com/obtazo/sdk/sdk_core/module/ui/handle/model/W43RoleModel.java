/*
 * Sends role events and fetches account reminder badges. submitRoleInfo first copies the submitted
 * server, role id, name and level into the RoleInfo singleton, then posts the event type with the
 * role fields. remindStat later reads that same RoleInfo and the logged-in username, so it always
 * queries for the role most recently submitted. It compares the server's reminder lists with those
 * saved locally for the current account, stores only the new entries in LoginControlInfo and then
 * notifies the listener.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.model;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.ArrayUtrils;
import com.obtazo.sdk.sdk_core.genneral.utils.MapUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.bean.RemindStatBean;
import com.obtazo.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.obtazo.sdk.sdk_core.module.entity.SubRoleEntity;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.RoleInfo;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel.IW43RoleModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class W43RoleModel extends BaseModel implements IW43RoleModel {

    @Override
    public void submitRoleInfo(RoleTypeEntity type, SubRoleEntity roleInfo, final OnSubmitRoleInfoListener listener) {

        // RoleInfo is updated before the request is sent and whatever its outcome, so later calls
        // such as remindStat use these values even if the submission fails.
        RoleInfo currentRole = RoleInfo.getInstance();
        currentRole.setGame_sid(roleInfo.game_sid);//游戏区服ID
        currentRole.setRole_id(roleInfo.role_id);//角色ID
        currentRole.setRole_name(roleInfo.role_name);//角色姓名
        currentRole.setRole_level(roleInfo.role_level);//游戏内角色等级
        // The type maps to "register", "login" or "level_up". Any other RoleTypeEntity value
        // leaves typeStr empty, and that empty string is still sent as "type".
        String typeStr = "";
        L.e(type.toString());
        if (type == RoleTypeEntity.REGISTER) {
            typeStr = "register";
        } if(type == RoleTypeEntity.LOGIN){
            typeStr = "login";
        }if(type == RoleTypeEntity.LEVEL_UP){
            typeStr = "level_up";
        }
        Map<String, String> map = new TreeMap<>();
        map.put("type",typeStr);
        // The role fields are added after "type", so a "type" key produced by MapUtil.format would
        // replace the mapped event type in the TreeMap.
        map.putAll(MapUtil.format(roleInfo));
        L.e(map.toString());
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().roleAuth(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object bean) throws Exception {
                                   try {
                                       JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(bean));
                                       int code = jo.optInt("code");
                                       String message = jo.optString("message");
                                       // Non-200 replies show a toast and are still passed to the
                                       // listener. Parse and network errors toast and pass -1 or
                                       // 400 on.
                                       if (code != 200) {
                                           ToastUtil.showShortToastSafe(message);
                                       }
                                       listener.onSubmitRoleInfoCallback(code, message);
                                   } catch (JSONException e) {
                                       e.printStackTrace();
                                       ToastUtil.showShortToastSafe(e.getMessage());
                                       listener.onSubmitRoleInfoCallback(-1, e.getMessage());
                                   }
                               }

                           },

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                ToastUtil.showShortToastSafe(throwable.getMessage());
                                listener.onSubmitRoleInfoCallback(400, throwable.getMessage());
                            }
                        }
                )
        );
    }

    /**
     * 获取账号红点
     *
     * @param listener
     */
    @Override
    public void remindStat(final OnRemindStatListener listener) {
        Map<String, String> map = new TreeMap<>();
        // The username comes from the login state, and role_id and server_id come from RoleInfo as
        // last set by submitRoleInfo.
        map.put("username", LoginControlInfo.getInstance().getUsername());
        map.put("role_id", RoleInfo.getInstance().getRole_id());
        map.put("server_id", RoleInfo.getInstance().getGame_sid());
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().remindStat(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object bean) throws Exception {
                                   try {
                                       JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(bean));
                                       int code = jo.optInt("code");
                                       if (code == 200) {
                                           String remind_stat = "";
                                           // The local store is a JSON array of entries with
                                           // "account" and "remind_stat". The loop keeps the
                                           // remind_stat of the last entry whose account equals
                                           // the current username, and stays "" when none match.
                                           JSONArray array = SpHelperUtil.obtainRemindStat();
                                           if (array.length() > 0) {
                                               for (int i = 0; i < array.length(); i++) {
                                                   JSONObject jsonObject = array.getJSONObject(i);
                                                   if ((jsonObject.optString("account")).equals(LoginControlInfo.getInstance().getUsername())) {
                                                       remind_stat = jsonObject.optString("remind_stat");
                                                   }
                                               }
                                           }
                                           RemindStatBean.RemindStatData data = GsonUtil.getInstance().toModel(jo.optString("data"), RemindStatBean.RemindStatData.class);
                                           RemindStatBean.RemindStatData arrayNew = new RemindStatBean.RemindStatData();
                                           RemindStatBean.RemindStatData localArray = GsonUtil.getInstance().toModel(remind_stat, RemindStatBean.RemindStatData.class);
                                           // When no local record decodes, the else branch treats
                                           // every server entry as new.
                                           if (localArray != null) {
                                               // Each list is the server entries minus those
                                               // already saved locally: server red bags [a, b, c]
                                               // with local [b] leave [a, c]. A missing local list
                                               // is treated as empty, so all server entries are
                                               // kept.
                                               List<String> redBagsNew = ArrayUtrils.getSubtract(ArrayUtrils.asList(data.getRedBags()), ArrayUtrils.asList(localArray.getRedBags() == null ? new String[0] : localArray.getRedBags()));//获取两个集合中不同的元素（一个在数组a中，但不在数组b中）
                                               List<String> giftsNew = ArrayUtrils.getSubtract(ArrayUtrils.asList(data.getGifts()), ArrayUtrils.asList(localArray.getGifts() == null ? new String[0] : localArray.getGifts()));//获取两个集合中不同的元素（一个在数组a中，但不在数组b中）
                                               List<String> guidesNew = ArrayUtrils.getSubtract(ArrayUtrils.asList(data.getGuides()), ArrayUtrils.asList(localArray.getGuides() == null ? new String[0] : localArray.getGuides()));//获取两个集合中不同的元素（一个在数组a中，但不在数组b中）
                                               arrayNew.setRedBags(ArrayUtrils.toArray(redBagsNew));
                                               arrayNew.setGifts(ArrayUtrils.toArray(giftsNew));
                                               arrayNew.setGuides(ArrayUtrils.toArray(guidesNew));
                                           } else {
                                               arrayNew.setRedBags(data.getRedBags());
                                               arrayNew.setGifts(data.getGifts());
                                               arrayNew.setGuides(data.getGuides());
                                           }
                                           // The new-entry lists are stored in LoginControlInfo,
                                           // and the listener is called with no arguments, so
                                           // callers read the result from there.
                                           LoginControlInfo.getInstance().setArrayOld( arrayNew);
                                           listener.onRemindStatCallback();
                                           // Returning here keeps the fallback call below from
                                           // notifying the listener a second time.
                                           return;
                                       }
                                   } catch (JSONException e) {
                                       e.printStackTrace();
                                   }
                                   // A non-200 code or a parse error still notifies the listener
                                   // once, with LoginControlInfo left unchanged.
                                   listener.onRemindStatCallback();
                               }

                           },

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                L.e(throwable.toString());
                                // Network errors are logged and also notify the listener, so
                                // callers are notified whatever the outcome.
                                listener.onRemindStatCallback();

                            }
                        }
                )
        );
    }

}
