/*
 * Resolves the game id, channel and sub-channel, caching each once it is non-empty. Channel and
 * sub-channel come from the hume channel string when one is set; otherwise they come from the
 * META-INF/W43_GD entry read by AssetsUtil, with SDKParams as the fallback. setHume_channel must
 * therefore be called before the first getChannel or getSubChannel to take effect.
 */
package com.obtazo.sdk.sdk_core.module.inner.info;

import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.utils.AssetsUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.SDKParams;
import com.obtazo.sdk.sdk_core.module.plugin.PluginFactory;

public class GameInfo {
    private static GameInfo gameInfo;
    private String hume_channel;
    private String hume_version;
    private boolean isOfficial;

    /**
     * Public, so code can assign these directly, and the getters then return that value instead of
     * resolving one.
     */
    public String game_id;
    public String channel;
    public String sub_channel;


    public static GameInfo getInstance() {
        if (gameInfo == null) {
            gameInfo = new GameInfo();
        }
        return gameInfo;
    }

    public boolean isOfficial() {
        // Recomputed on every call: true only when PluginFactory reports no supported plugins.
        isOfficial = PluginFactory.getInstance().getSupportedPlugins().size() == 0;
        return isOfficial;
    }

    /**
     * 游戏id
     */
    public String getGame_id() {
        SDKParams developInfo = AppInfo.getInstance().getSDKParams();
        if (TextUtils.isEmpty(game_id)) {
            if (developInfo != null && developInfo.contains("GAME_ID")) {
                game_id = developInfo.getString("GAME_ID");
            }
        }
        return game_id;
    }

    /**
     * 渠道
     */
    public String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            if(TextUtils.isEmpty(getHume_channel())){
                try {
                    channel = (String) AssetsUtil.getMetaInf(AppInfo.getInstance().getApplication(),"META-INF/W43_GD").get("CHANNEL");
                } catch (Exception e) {
                    channel = "";
                }
                if (TextUtils.isEmpty(channel)) {
                    // Also reached when the META-INF read threw, since the catch leaves channel
                    // empty.
                    channel = AppInfo.getInstance().getSDKParams().getString("CHANNEL");
                }
            }else{
                // Takes the text before the first underscore, so "abc_12" gives "abc"; a string
                // with no underscore is used whole.
                channel = getHume_channel().split("_")[0];
            }
        }
        return channel;
    }

    /**
     * 子渠道
     */
    public String getSubChannel() {
        if (TextUtils.isEmpty(sub_channel)) {
            if(TextUtils.isEmpty(getHume_channel())){
                try {
                    sub_channel = (String) AssetsUtil.getMetaInf(AppInfo.getInstance().getApplication(),"META-INF/W43_GD").get("SUB_CHANNEL");
                } catch (Exception e) {
                    sub_channel = "";
                }
                if (TextUtils.isEmpty(sub_channel)) {
                    sub_channel = AppInfo.getInstance().getSDKParams().getString("SUB_CHANNEL");
                }
            }else{
                // "abc_12" gives "12"; with no underscore sub_channel stays unset, and the split
                // is tried again on the next call.
                if(getHume_channel().split("_").length>1){
                    sub_channel = getHume_channel().split("_")[1];
                }
            }
        }
        return sub_channel;
    }

    /**
     * hume渠道 渠道包标记
     */
    public String getHume_channel() {
        return hume_channel;
    }

    public void setHume_channel(String hume_channel) {
        this.hume_channel = hume_channel;
    }

    /**
     * hume版本
     */
    public String getHume_version() {
        return hume_version;
    }

    public void setHume_version(String hume_version) {
        this.hume_version = hume_version;
    }
}
