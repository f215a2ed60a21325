/*
 * Reads bundled files in two ways: assets through the context's AssetManager, and entries of the
 * installed APK opened as a zip at its source path. Property files are parsed with Properties into
 * String maps. A missing file gives an empty map to the property readers and null to getString and
 * getBitmap. Each stream is closed in a finally block, with close errors ignored.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Describe：assets 及 APK 内 META-INF 文件读取
 */
public class AssetsUtil {

    /**
     * Describe：读取 assets 下的 properties 配置，文件不存在时返回空 map
     */
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        Map<String, String> map = new HashMap<>();
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            Properties properties = new Properties();
            properties.load(new InputStreamReader(in, "UTF-8"));
            // Only keys loaded from the file are copied; if a key is repeated, Properties keeps
            // the last value.
            for (String key : properties.stringPropertyNames()) {
                map.put(key, properties.getProperty(key));
            }
        } catch (IOException e) {
            // A missing asset also ends here, so the caller sees an empty map rather than an
            // exception.
            e.printStackTrace();
        } finally {
            close(in);
        }
        return map;
    }

    /**
     * Describe：读取 assets 文件全文，文件不存在时返回 null
     */
    public static String getString(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            return readString(in);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Describe：读取 assets 图片，文件不存在时返回 null
     */
    public static Bitmap getBitmap(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            // decodeStream also yields null when the asset is not a decodable image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Describe：读取 APK 中的 META-INF 文件（key=value 行），不存在时返回空 map
     */
    public static Map<String, Object> getMetaInf(Context context, String entryName) {
        Map<String, Object> map = new HashMap<>();
        ZipFile zipFile = null;
        try {
            // sourceDir is the path of the installed APK, which ZipFile reads like any zip
            // archive.
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            ZipEntry entry = zipFile.getEntry(entryName);
            // An absent entry returns the empty map, and the finally block still closes the zip.
            if (entry == null) return map;
            Properties properties = new Properties();
            properties.load(new InputStreamReader(zipFile.getInputStream(entry), "UTF-8"));
            for (String key : properties.stringPropertyNames()) {
                map.put(key, properties.getProperty(key));
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable APK or entry, is printed, and the empty map is
            // returned.
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
        return map;
    }

    private static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Bytes are decoded only once at the end, so a multi-byte UTF-8 character split across two
        // 4096-byte reads stays intact.
        return out.toString("UTF-8");
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
