/*
 * Stand-in for ByteDance's AppLog SDK class com.bytedance.applog.InitConfig (not served by any
 * reachable repository). Only the members ToutiaoProxy calls; it records what it is given.
 */
package com.bytedance.applog;

public class InitConfig {

    public final String appId;
    public final String channel;
    public String appName;
    public int uriConfig;
    public ILogger logger;
    public boolean enablePlay;
    public boolean abEnable;
    public boolean autoStart;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }
}
