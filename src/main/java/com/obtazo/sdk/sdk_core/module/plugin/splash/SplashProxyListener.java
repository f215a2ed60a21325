/*
 * Hook that downloads the resource at a given path and reports back either the File or a failure
 * with no details.
 */
package com.obtazo.sdk.sdk_core.module.plugin.splash;

import java.io.File;

/**
 * @Description: 开屏资源下载回调类
 */
public interface SplashProxyListener {

    void onDownLoad(String path, OnDownLoadListener listener);

    interface OnDownLoadListener {
        void onDownLoadSuccess(File file);

        void onDownLoadFailed();
    }
}
