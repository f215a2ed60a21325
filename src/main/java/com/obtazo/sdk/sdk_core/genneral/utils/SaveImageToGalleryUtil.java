/*
 * Draws a view onto a new ARGB_8888 bitmap, and saves a bitmap as a full-quality JPEG under
 * Pictures/clhyGame on external storage, then asks the media scanner to index the file.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Describe：截图保存到相册
 */
public class SaveImageToGalleryUtil {

    /**
     * Describe：把 view 画到一张新的 Bitmap 上
     */
    public static Bitmap loadBitmapFromView(View view) {
        // A view not yet laid out has width or height 0, and createBitmap throws for a zero size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 保存图片到本地相册
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        // 获取内置SD卡路径
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // 图片文件路径
        String filePath = sdCardPath + File.separator + "Pictures" + File.separator + "clhyGame";
        File appDir = new File(filePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Named by milliseconds since the epoch, for example 1700000000000.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is JPEG's highest; the result is false if encoding failed.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // 其次把文件插入到系统图库
            Uri uri = Uri.fromFile(file);
            // The scan broadcast goes out even when compress failed, but only a successful
            // compress returns true.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                return true;
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}
