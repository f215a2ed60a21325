/*
 * Runs the start-up network calls: remote configuration into ConfigInfo, device activation, the
 * activity-popup and account-bind-popup checks, and the update check. Each request runs on the IO
 * scheduler, with its reply handled on the main thread. The Gson-decoded body is re-serialized and
 * read with org.json for its "code", and each subscription is kept in the inherited
 * compositeDisposable. Results reach the caller only through the listener passed in. config merges
 * server values with local SDKParams overrides, and active caches a successful activation in
 * shared preferences so a later call for the same base URL answers without a request.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.model;

import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.HttpConstant;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.SDKParams;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.bean.CheckUpdateBean;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.plugin.splash.SplashCenter;
import com.obtazo.sdk.sdk_core.module.plugin.splash.SplashProxyListener;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel.IW43InitModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class W43InitModel extends BaseModel implements IW43InitModel {

    /**
     * 获取配置
     *
     * @param listener
     */
    @Override
    public void config(final OnInitListener listener) {
        // No fields are added to the config request here; the map is sent empty.
        Map<String, String> map = new TreeMap<>();
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().config(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object bean) throws Exception {
                                   try {
                                       JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(bean));
                                       int code = jo.optInt("code");
                                       String msg = jo.optString("message");
                                       // The local developer parameters are read before the code
                                       // check and may be null; each override below tests for null
                                       // before using them.
                                       SDKParams developInfo = AppInfo.getInstance().getSDKParams();
                                       // On a non-200 code ConfigInfo is left untouched, but the
                                       // listener is still given that code and the server's
                                       // message.
                                       if (code == 200) {
                                           ConfigInfo configInfo =  ConfigInfo.getInstance();
                                           JSONObject data = jo.optJSONObject("data");
                                           // Each setter copies one server field. optInt and
                                           // optString give 0 or "" for an absent key, so a field
                                           // missing from the reply overwrites the setting with
                                           // that default instead of keeping the previous value.
                                           configInfo.setLogin_swift(data.optInt("login_swift"));//游戏登录方式
                                           configInfo.setBuoy(data.optInt("buoy"));//悬浮窗
                                           configInfo.setExamining(data.optInt("examining"));//审核配置
                                           configInfo.setGm_url(data.optString("gm_url"));//gm社区地址
                                           configInfo.setDownload_url(data.optString("download_url"));//下载地址
                                           configInfo.setGm_qq(data.optString("gm_qq"));//客服QQ
                                           configInfo.setGm_phone(data.optString("gm_phone"));//客服电话
                                           configInfo.setAdult_verify(data.optInt("adult_verify"));//实名认证
                                           configInfo.setNativeX(data.optInt("native"));//是否原生
                                           configInfo.setRed_bag_active(data.optString("red_bag_active"));//红包兑换活动 url
                                           String guide_url = data.optString("guide_url");//新手引导 url
                                           if (!TextUtils.isEmpty(guide_url) && !guide_url.startsWith("http")) {
                                               guide_url = "http://" + guide_url;
                                           }
                                           configInfo.setGuide_url(guide_url);
                                           String activity_url = data.optString("activity_url");//活动 url
                                           // Same scheme rule as the guide URL.
                                           if (!TextUtils.isEmpty(activity_url) && !activity_url.startsWith("http")) {
                                               activity_url = "http://" + activity_url;
                                           }
                                           configInfo.setActivity_url(activity_url);
                                           // exchange_group is read as text holding a JSON array;
                                           // if the server sends a real array, optString returns
                                           // its text, so both forms parse here.
                                           String exchange_group = data.optString("exchange_group");//兑换群组，JSON 数组
                                           // Starts as a zero-length array, which is what is
                                           // stored when the field is absent or empty.
                                           String[] exchange_groups = new String[0];
                                           if (!TextUtils.isEmpty(exchange_group)) {
                                               // For example the text ["g1","g2"] yields a
                                               // two-element array {"g1","g2"}. Malformed text
                                               // throws JSONException into the catch below, which
                                               // reports -1 after the earlier ConfigInfo fields
                                               // have already been written.
                                               JSONArray param = new JSONArray(exchange_group);
                                               exchange_groups = new String[param.length()];
                                               for (int i = 0; i < param.length(); i++) {
                                                   // Elements are turned into strings with toString, so
                                                   // a numeric entry such as 123 is stored as "123".
                                                   exchange_groups[i] = param.get(i).toString();
                                               }
                                           }
                                           configInfo.setExchange_group(exchange_groups);
                                           configInfo.setRegister_disabled(data.optInt("register_disabled"));//禁止注册
                                           int quick_register = data.optInt("quick_register");//快速注册，本地参数优先
                                           // A QUICK_REGISTER entry in the local parameters
                                           // replaces the server value with an inverted mapping:
                                           // true is stored as 0 and false as 1.
                                           if(developInfo != null && developInfo.contains("QUICK_REGISTER")){
                                               if (developInfo.getBoolean("QUICK_REGISTER",true)){
                                                   quick_register = 0;
                                               }else{
                                                   quick_register = 1;
                                               }
                                           }
                                           configInfo.setQuick_register(quick_register);
                                           configInfo.setName_verify(data.optInt("name_verify"));//账号注册方式
                                           int show_channel_name = data.optInt("show_channel_name");//显示渠道名，本地参数优先
                                           // IS_SHOW_CHANNEL_NAME uses the same inverted mapping:
                                           // true gives 0, false gives 1.
                                           if(developInfo != null && developInfo.contains("IS_SHOW_CHANNEL_NAME")){
                                               if (developInfo.getBoolean("IS_SHOW_CHANNEL_NAME",true)){
                                                   show_channel_name = 0;
                                               }else{
                                                   show_channel_name = 1;
                                               }
                                           }
                                           configInfo.setShow_channel_name(show_channel_name);
                                           int subscribe = data.optInt("subscribe");//公众号
                                           // SUBSCRIBE maps directly, unlike the other three
                                           // overrides: true gives 1 and false gives 0.
                                           if(developInfo != null && developInfo.contains("SUBSCRIBE")){
                                               subscribe = developInfo.getBoolean("SUBSCRIBE",false) ? 1 : 0;
                                           }
                                           configInfo.setSubscribe(subscribe);
                                           String vip_activity_url = data.optString("vip_activity_url");//会员 url
                                           // Same scheme rule as the guide URL.
                                           if (!TextUtils.isEmpty(vip_activity_url) && !vip_activity_url.startsWith("http")) {
                                               vip_activity_url = "http://" + vip_activity_url;
                                           }
                                           configInfo.setVip_activity_url(vip_activity_url);
                                           // optBoolean gives false when the key is absent and
                                           // also accepts the string "true".
                                           configInfo.setCheck_bind_popup(data.optBoolean("check_bind_popup"));//提示账号绑定
                                           int show_service_on_line = data.optInt("show_service_on_line");//显示在线客服，本地参数优先
                                           // IS_SHOW_SERVICE_ON_LINE uses the inverted mapping as
                                           // well: true gives 0, false gives 1.
                                           if(developInfo != null && developInfo.contains("IS_SHOW_SERVICE_ON_LINE")){
                                               if (developInfo.getBoolean("IS_SHOW_SERVICE_ON_LINE",true)){
                                                   show_service_on_line = 0;
                                               }else{
                                                   show_service_on_line = 1;
                                               }
                                           }
                                           configInfo.setShow_service_on_line(show_service_on_line);
                                           configInfo.setAgreement_popup(data.optInt("agreement_popup"));//用户首次登陆弹出 协议
                                           configInfo.setForbid_vm(data.optInt("forbid_vm"));//是否禁止模拟器登陆
                                           configInfo.setUser_logout(data.optInt("user_logout"));//用户账号自主注销功能开关
                                       }
                                       // Reached for every reply that parses, so the listener sees
                                       // 200 or the server's other code together with its message.
                                       listener.onConfigCallback(code,msg);
                                   } catch (JSONException e) {
                                       e.printStackTrace();
                                       // A reply that cannot be parsed is reported as code -1 with
                                       // the exception text.
                                       listener.onConfigCallback(-1,e.getMessage());
                                   }
                               }

                           },

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                L.e(throwable.toString());
                                // Network and other stream errors are reported as code 400
                                // carrying the throwable's text.
                                listener.onConfigCallback(400,throwable.toString());
                            }
                        }
                )
        );
    }

    /**
     * 游戏激活
     *
     * @param listener
     */
    @Override
    public void active(final OnActiveListener listener) {
        // The cached value has the form "<activation code>!<base URL>"; for example code 7 stored
        // against base URL B is "7!B", which splits into ["7", "B"]. Index 1 is compared with the
        // current BASE_URL, so a cached activation counts only for the server it was obtained
        // from.
        String device_active = SpHelperUtil.getString("device_active","");
        if (!TextUtils.isEmpty(device_active) && HttpConstant.BASE_URL.equals(device_active.split("!")[1])) {
            // On a cache hit the listener is called synchronously on the calling thread, before
            // active returns, and no request is made.
            listener.onActiveCallback(true,"激活成功");
        }else{
            Map<String, String> map = new TreeMap<>();
            compositeDisposable.add(RetrofitHelper.getRetrofitApi().activation(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object bean) throws Exception {
                                       try {
                                           JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(bean));
                                           int code = jo.optInt("code");
                                           if (code == 200){
                                               // The cache string is built from data.code plus "!"
                                               // plus the current base URL. getJSONObject throws
                                               // when "data" is missing, which lands in the catch
                                               // and reports failure.
                                               String device_active = jo.getJSONObject("data").optString("code")+"!"+ HttpConstant.BASE_URL;
                                               // The value is stored only on success, so after any
                                               // failure the next call contacts the server again.
                                               SpHelperUtil.putString("device_active",device_active);
                                               L.i("激活成功");
                                               listener.onActiveCallback(true,"激活成功");
                                           }else {
                                               String message = jo.optString("message");
                                               // A non-200 reply passes false with the server's
                                               // message, and nothing is cached.
                                               listener.onActiveCallback(false,message);
                                           }
                                       } catch (JSONException e) {
                                           e.printStackTrace();
                                           listener.onActiveCallback(false,e.getMessage());
                                       }
                                   }

                               },

                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    L.e(throwable.toString());
                                    // Network errors report false with the throwable's message,
                                    // which may be null.
                                    listener.onActiveCallback(false,throwable.getMessage());
                                }
                            }
                    )
            );
        }
    }

    /**
     * 活动弹窗检测
     *
     * @param listener
     */
    @Override
    public void activityDisplay(String activityUrl, final OnActivityDisplayListener listener) {
        // When activityUrl is null or empty nothing is sent and the listener is never called.
        if(!TextUtils.isEmpty(activityUrl)){
            // The URL is split at its last slash: "host/act/42" gives base "host/act/" with the
            // slash kept, since Retrofit base URLs must end in one, and activityId "42". Without
            // any slash, lastIndexOf returns -1, so the base is "" and the whole string becomes
            // the id.
            String url = activityUrl.substring(0,activityUrl.lastIndexOf("/")+1);
            String activityId = activityUrl.substring(activityUrl.lastIndexOf("/")+1);
            Map<String, String> map = new TreeMap<>();
            // The access token comes from the current login state and is sent under the key
            // "access-token".
            map.put("access-token", LoginControlInfo.getInstance().getToken());
            // The request is made against the activity URL's own base rather than the default API
            // base, with HttpConstant.CHECK followed by the id as its path.
            compositeDisposable.add(RetrofitHelper.getRetrofitApi(url).activityCheck(HttpConstant.CHECK+activityId,map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object bean) throws Exception {
                                       try {
                                           JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(bean));
                                           int code = jo.optInt("code");
                                           // Only a 200 reply reaches the listener, with
                                           // data.display defaulting to false. Other codes, parse
                                           // errors and network errors are only logged, so in
                                           // those cases the listener is not called.
                                           if (code == 200){
                                               JSONObject jsonObject = jo.getJSONObject("data");
                                               listener.onActivityDisplayCallback(jsonObject.optBoolean("display",false));
                                           }
                                       } catch (JSONException e) {
                                           e.printStackTrace();
                                       }
                                   }

                               },

                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    L.e(throwable.toString());
                                }
                            }
                    )
            );
        }
    }

    /**
     * 账号绑定弹窗检测
     *
     * @param listener
     */
    @Override
    public void bindPopupCheck(String token, final OnBindPopupCheckListener listener) {
        // The token is passed in by the caller rather than read from LoginControlInfo.
        Map<String, String> map = new TreeMap<>();
        map.put("token", token);
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().bindPopupCheck(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object bean) throws Exception {
                                   try {
                                       JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(bean));
                                       int code = jo.optInt("code");
                                       if (code == 200) {
                                           // The bind_popup object sits inside "data"; when it is
                                           // absent the listener receives null.
                                           JSONObject jsonObject = jo.optJSONObject("data").optJSONObject("bind_popup");
                                           if (jsonObject != null) {
                                               // The Gson-decoded popup is copied field by field
                                               // into a fresh BindPopup, so only section, popup,
                                               // type and days reach the listener.
                                               LoginControlInfo.BindPopup bindPopupData = GsonUtil.getInstance().toModel(jsonObject.toString(), LoginControlInfo.BindPopup.class);
                                               LoginControlInfo.BindPopup bindPopup = new LoginControlInfo.BindPopup();
                                               bindPopup.setSection(bindPopupData.getSection());
                                               bindPopup.setPopup(bindPopupData.isPopup());
                                               bindPopup.setType(bindPopupData.getType());
                                               bindPopup.setDays(bindPopupData.getDays());
                                               listener.onBindPopupCheckCallback(bindPopup);
                                           } else {
                                               listener.onBindPopupCheckCallback(null);
                                           }
                                       } else {
                                           // Every outcome other than a usable bind_popup (non-200
                                           // code, parse error or network error) is reported as
                                           // null, so null means there is no popup information.
                                           listener.onBindPopupCheckCallback(null);
                                       }
                                   } catch (JSONException e) {
                                       e.printStackTrace();
                                       listener.onBindPopupCheckCallback(null);
                                   }
                               }

                           },

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                L.e(throwable.toString());
                                listener.onBindPopupCheckCallback(null);
                            }
                        }
                )
        );
    }

    /**
     * 检测更新
     *
     * @param listener
     */
    @Override
    public void checkUpdate(final OnCheckUpdateListener listener) {
        // Like config, the update check sends an empty field map.
        Map<String, String> map = new TreeMap<>();
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().checkUpdate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object bean) throws Exception {
                                   try {
                                       JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(bean));
                                       int code = jo.optInt("code");
                                       // A 200 reply passes the decoded "data" as a
                                       // CheckUpdateBean. Any other code, a parse error or a
                                       // network error passes null.
                                       if (code == 200) {// update
                                           CheckUpdateBean checkUpdateBean = GsonUtil.getInstance().toModel(jo.optString("data"), CheckUpdateBean.class);
                                           listener.onCheckUpdateCallback(checkUpdateBean);
                                       }else{
                                           listener.onCheckUpdateCallback(null);
                                       }
                                   } catch (JSONException e) {
                                       e.printStackTrace();
                                       listener.onCheckUpdateCallback(null);
                                   }
                               }

                           },

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                L.e(throwable.toString());
                                listener.onCheckUpdateCallback(null);
                            }
                        }
                )
        );
    }

    private void onDownLoad(String url) {
        SplashCenter.onDownLoad(url, new SplashProxyListener.OnDownLoadListener() {

            @Override
            public void onDownLoadSuccess(File image) {
                System.out.print("DownLoadImageService"+image);
            }

            @Override
            public void onDownLoadFailed() {
                System.out.print("DownLoadImageService失败");
            }
        });
    }

}
