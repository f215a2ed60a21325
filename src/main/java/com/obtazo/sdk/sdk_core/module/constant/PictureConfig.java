/*
 * Static storage settings: a bitmap cache size derived from the heap limit, plus directory paths
 * that each end in the file separator so a file name can be appended. Paths built on
 * PROJECT_FILE_PATH sit on external storage, while the crash and splash paths sit in the files
 * directory of the Application from AppInfo. Every value is computed once, when the class first
 * loads.
 */
package com.obtazo.sdk.sdk_core.module.constant;

import android.os.Environment;

import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

import java.io.File;

public class PictureConfig {
    /**
     * bitmap最大缓存
     */
    public static final int BITMAP_MAX_CACHE = (int) (Runtime.getRuntime().maxMemory() / 8);
    /**
     * Declared before the paths built from it, because Java runs static initializers in source
     * order. Example: with external storage at /storage/emulated/0 this is
     * /storage/emulated/0/Pictures/w43/, and USER_PATH becomes that plus user/.
     */
    public static String PROJECT_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator + "Pictures" + File.separator + "w43" + File.separator;

    /**
     * getFilesDir is called on whatever AppInfo returns at class load, so this path is fixed at
     * that moment.
     */
    public static String APPLICATION_PACKAGE_FILE_PATH = AppInfo.getInstance().getApplication().getFilesDir() + File.separator;


    /**
     * 跟使用者相关的存放地址
     */
    public static String USER_PATH = PROJECT_FILE_PATH + "user" + File.separator;
    /**
     * 临时缓存目录
     */
    public static String TEMP_PATH = PROJECT_FILE_PATH + AppInfo.getInstance().getAppName() + File.separator;

    /**
     * 异常缓存目录
     */
    public static String CRASH_PATH = APPLICATION_PACKAGE_FILE_PATH + "crash" + File.separator;
    /**
     * splash存放目录
     */
    public static String SPLANSH_PATH = APPLICATION_PACKAGE_FILE_PATH + "splash" + File.separator;

    public static String DOWNLOAD_PATH = PROJECT_FILE_PATH + "download" + File.separator;
}
