/*
 * Takes one screenshot through the screen-capture API. screenCapture registers activityCallback
 * with ServerApi and opens the system consent screen. On an OK result for
 * REQUEST_MEDIA_PROJECTION, capture mirrors the display into an ImageReader and turns the first
 * frame into a Bitmap. It saves the Bitmap with SaveImageToGalleryUtil and then releases every
 * capture object. The shared instance uses the activity from the latest getInstance call.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.impl.IActivityCallback;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;

import java.nio.ByteBuffer;

/**
 * Describe：录屏方式截图（5.0 及以上）
 * 申请录屏授权，结果经 ServerApi 的 Activity 回调返回；授权后取一帧画面保存到相册并提示“截图成功!”
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MediaProjectionUtils {

    /**
     * Request code that lets activityCallback pick this request's result out from other activity
     * results.
     */
    private static final int REQUEST_MEDIA_PROJECTION = 0x1102;

    private static MediaProjectionUtils instance;
    private Activity mActivity;

    private MediaProjectionUtils() {
    }

    /**
     * Each call replaces the stored activity, so a later getInstance with another activity
     * redirects a pending capture to it.
     */
    public static MediaProjectionUtils getInstance(Activity activity) {
        if (instance == null) {
            instance = new MediaProjectionUtils();
        }
        instance.mActivity = activity;
        return instance;
    }

    /**
     * 申请录屏授权，结果在 onActivityResult 中处理
     */
    public void screenCapture() {
        try {
            // The callback is registered before the consent screen starts, so it is already in
            // place when the result returns.
            ServerApi.getInstance().setActivityCallback(activityCallback);
            MediaProjectionManager manager = (MediaProjectionManager) mActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            mActivity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
        } catch (Exception e) {
            // Any exception is logged and swallowed, so the caller gets no signal that the request
            // never started.
            L.e("screenCapture: " + e.getMessage());
        }
    }

    /**
     * 取一帧画面并保存
     */
    private void capture(int resultCode, Intent data) {
        try {
            MediaProjectionManager manager = (MediaProjectionManager) mActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            final MediaProjection projection = manager.getMediaProjection(resultCode, data);
            DisplayMetrics metrics = new DisplayMetrics();
            // Real metrics include the system bars, so the frame covers the whole physical screen.
            mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            final int width = metrics.widthPixels;
            final int height = metrics.heightPixels;
            // A maxImages of 1 keeps a single frame buffer, which is enough because only the first
            // frame is used.
            final ImageReader imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
            final VirtualDisplay virtualDisplay = projection.createVirtualDisplay("w43_screen_capture", width, height,
                    metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
            // Frames are delivered on the main thread through a Handler on the main Looper.
            imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    Image image = reader.acquireLatestImage();
                    // A null image leaves everything open, so a later frame can still be taken.
                    if (image == null) {
                        return;
                    }
                    try {
                        Image.Plane plane = image.getPlanes()[0];
                        ByteBuffer buffer = plane.getBuffer();
                        int pixelStride = plane.getPixelStride();
                        // Rows can be padded past width pixels. With width 1080, pixelStride 4 and
                        // rowStride 4352, rowPadding is 32 bytes, so the bitmap is made 1080 + 8 =
                        // 1088 pixels wide to match the buffer and then cropped back to 1080.
                        int rowPadding = plane.getRowStride() - pixelStride * width;
                        Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                        bitmap.copyPixelsFromBuffer(buffer);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                        if (SaveImageToGalleryUtil.saveImageToGallery(mActivity, bitmap)) {
                            // The toast appears only when the save reports success; a failed save
                            // is silent.
                            ToastUtil.showShortToastSafe("截图成功!");
                        }
                    } catch (Exception e) {
                        L.e("screenCapture: " + e.getMessage());
                    } finally {
                        // 只取一帧
                        image.close();
                        // Clearing the listener stops further frames from reaching this code
                        // before the display, reader and projection are torn down.
                        reader.setOnImageAvailableListener(null, null);
                        virtualDisplay.release();
                        imageReader.close();
                        projection.stop();
                    }
                }
            }, new Handler(Looper.getMainLooper()));
        } catch (Exception e) {
            L.e("screenCapture: " + e.getMessage());
        }
    }

    private final IActivityCallback activityCallback = new IActivityCallback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Cancelled or unrelated results are ignored, so a denied request ends with no further
            // work.
            if (requestCode == REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK) {
                capture(resultCode, data);
            }
        }

        // The remaining lifecycle hooks are empty; this callback acts only on activity results.
        @Override
        public void onCreate(Bundle saveInstanceState) {
        }

        @Override
        public void onNewIntent(Intent intent) {
        }

        @Override
        public void onRestart() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void onBackPressed() {
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        }

        @Override
        public void onStart() {
        }
    };
}
