/*
 * Receives messages from page JavaScript and turns them into W43SDK calls. SDKMessage parses a
 * JSON string with an action and an info part on the UI thread. It then dispatches to login,
 * logout, payment, role reporting, floating-button visibility or ad display. The role and pay
 * helpers copy fields from info into the SDK builders. showAd starts an ad and passes its result
 * to the callback given at construction, which WebviewManager uses to answer the page.
 */
package com.w43.h5game.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.W43AdVideoCallback;
import com.obtazo.sdk.sdk_core.module.W43SDK;
import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.obtazo.sdk.sdk_core.module.entity.SubRoleEntity;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;

import org.json.JSONObject;

public class JsPlugin {

    private Activity mActivity;
    private W43AdVideoCallback callback;


    public JsPlugin(Activity pActivity, W43AdVideoCallback callback) {
        this.mActivity = pActivity;
        this.callback = callback;
    }

    /**
     * WebviewManager registers this object as Android, so pages call
     * Android.SDKMessage(jsonString). Bridge calls arrive on a background thread, which is why the
     * work hops to the UI thread.
     */
    @JavascriptInterface
    public void SDKMessage(final String json) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    System.out.println("js call android:" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    // optString gives an empty string for a missing action, which matches no
                    // branch, so the message is ignored.
                    String action = jsonObject.optString("action");
                    // info is null when the key is absent or is not an object. A branch that reads
                    // from it then throws, and the catch below drops the message.
                    JSONObject info = jsonObject.optJSONObject("info");
                    if (action.equals("handleLogin")) {
                        W43SDK.getInstance().doLogin(mActivity);
                    } else if (action.equals("handleLogout")) {
                        W43SDK.getInstance().doLogout(mActivity);
                    } else if (action.equals("handleRecharge")) {
                        pay(info);
                    } else if (action.equals("handleRole")) {
                        // 上报数据
                        int type = info.optInt("type");
                        // Types 1, 2 and 3 map to creating a role, entering a server and updating
                        // a role. A missing type reads as 0 and, like any other unlisted value,
                        // does nothing.
                        switch (type) {
                            case 1:
                                // 创建角色
                                createRole(info);
                                break;
                            case 2:
                                // 登陆服务器
                                enterServer(info);
                                break;
                            case 3:
                                // 更新角色信息
                                updateRole(info);
                                break;
                        }
                    } else if (action.equals("handleShow")) {
                        // 悬浮球显示操作
                        if (jsonObject.optBoolean("info")) {
                            W43SDK.getInstance().showFloat(mActivity);
                        } else {
                            W43SDK.getInstance().hideFloat();
                        }
                    } else if (action.equals("fourThreeShowAd")) {
                        // 显示前端广告
                        showAd(info);
                    }
                } catch (Exception e) {
                    // Any parse or SDK error is printed and the message is dropped. Nothing is
                    // reported back to the page.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建角色
     *
     * @param info 角色信息
     */
    public void createRole(JSONObject info) {
        // Missing fields become empty strings, and the level is passed as text. The report is sent
        // as a REGISTER event.
        SubRoleEntity.Builder builder = new SubRoleEntity.Builder()
                .setGame_sid(info.optString("game_sid"))
                .setRole_id(info.optString("role_id"))
                .setRole_name(info.optString("role_name"))
                .setRole_level(info.optString("role_level"));
        W43SDK.getInstance().subUserInfo(RoleTypeEntity.REGISTER, builder.builder());

    }

    /**
     * 登陆服务器
     *
     * @param info 角色信息
     */
    public void enterServer(JSONObject info) {
        // Sends the same four fields as createRole, reported as a LOGIN event.
        SubRoleEntity.Builder builder = new SubRoleEntity.Builder()
                .setGame_sid(info.optString("game_sid"))
                .setRole_id(info.optString("role_id"))
                .setRole_name(info.optString("role_name"))
                .setRole_level(info.optString("role_level"));
        W43SDK.getInstance().subUserInfo(RoleTypeEntity.LOGIN, builder.builder());
    }


    /**
     * 支付
     *
     * @param info 支付信息
     */
    public void pay(JSONObject info) {
        // Every value, amount included, is sent as a string. Absent keys become empty strings
        // rather than causing a failure.
        PayInfoEntity.Builder builder = new PayInfoEntity.Builder();
        builder.setProduct_name(info.optString("product_name"))
                .setProduct_id(info.optString("product_id"))
                .setAmount(info.optString("amount"))
                .setExtra(info.optString("extra"))
                .setGame_sid(info.optString("game_sid"))
                .setRole_id(info.optString("role_id"))
                .setRole_name(info.optString("role_name"))
                .setRole_level(info.optString("role_level"));
        W43SDK.getInstance().doPay(mActivity, builder.builder());
    }


    /**
     * 显示广告
     *
     * @param info 广告信息
     */
    public void showAd(JSONObject info) {
        // The video id is checked first, so an empty id gives a toast whatever the type. A missing
        // type becomes -1, which matches neither case, so no ad is shown.
        int type = info.optInt("type", -1);
        String video_id = info.optString("video_id");
        String extra = info.optString("extra");
        if (TextUtils.isEmpty(video_id)) {
            ToastUtil.showLongToast("广告媒体Id不能为空");
            return;
        }
        switch (type) {
            case 1:
                // 互动广告
                ServerApi.getInstance().showInteractionAd(video_id, extra, new W43AdVideoCallback() {
                    @Override
                    public void onAdVideoResult(int adType, String extra, String adStatus, String info) {
                        L.e("adType " + adType + "   adStatus:" + adStatus + "   info:" + info);
                        callback.onAdVideoResult(adType, extra, adStatus, info);

                    }
                });
                break;
            case 2:
                // 激励视频
                ServerApi.getInstance().showRewardFullScreenVideoAd(video_id, extra, new W43AdVideoCallback() {
                    @Override
                    public void onAdVideoResult(int adType, String extra, String adStatus, String info) {
                        L.e("adType " + adType + "   adStatus:" + adStatus + "   info:" + info);
                        callback.onAdVideoResult(adType, extra, adStatus, info);
                    }
                });
                break;
        }

    }

    /**
     * 更新角色
     *
     * @param info 角色信息
     */
    public void updateRole(JSONObject info) {
        // Sends the same fields as createRole, reported as a LEVEL_UP event.
        SubRoleEntity.Builder builder = new SubRoleEntity.Builder()
                .setGame_sid(info.optString("game_sid"))
                .setRole_id(info.optString("role_id"))
                .setRole_name(info.optString("role_name"))
                .setRole_level(info.optString("role_level"));
        W43SDK.getInstance().subUserInfo(RoleTypeEntity.LEVEL_UP, builder.builder());

    }
}
