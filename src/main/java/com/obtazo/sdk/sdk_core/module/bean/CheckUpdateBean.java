package com.obtazo.sdk.sdk_core.module.bean;

/**
 * The data of sdk/check-update, read by Gson: upgrade says whether a newer package exists, url is
 * the apk that DownApkService downloads.
 */
public class CheckUpdateBean {

    private boolean upgrade;//是否需要更新
    private String version;//新版本号
    private String desc;//更新说明
    private String size;//安装包大小
    private String url;//安装包下载地址

    public boolean isUpgrade() {
        return upgrade;
    }

    public String getVersion() {
        return version;
    }

    public String getDesc() {
        return desc;
    }

    public String getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }
}
