/*
 * Makes sure a directory path exists, creating any missing parents; a path that names an existing
 * plain file returns false.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import java.io.File;

/**
 * Describe：文件工具类
 */
public class FileUtil {

    /**
     * Describe：目录不存在则创建，返回目录是否存在
     */
    public static boolean createOrExistsDir(String dirPath) {
        File file = new File(dirPath);
        return file.exists() ? file.isDirectory() : file.mkdirs();
    }
}
