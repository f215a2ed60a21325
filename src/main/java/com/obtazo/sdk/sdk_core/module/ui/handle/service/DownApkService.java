/*
 * onStartCommand runs on the main thread: it reads the url, adds the progress window and starts
 * one plain thread that performs the whole download. That thread reaches pbDownload, tvProcess and
 * mView only through mHandler posts. Each run ends with a single post that removes the window and
 * then either starts the installer or shows the failure toast before stopSelf(). The window is
 * added before the thread starts, so progress posts always find their views, and the view field is
 * cleared only in removeProgressView.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.FileUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.constant.PictureConfig;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update apk given as extra "apk_url" into PictureConfig.DOWNLOAD_PATH on a
 * background thread, showing the progress in a small window (layout w43_update_version) over the
 * current activity, then offers the install through the FileProvider "<package>.fileprovider" and
 * stops itself. A failed download only gives a toast.
 */
public class DownApkService extends Service {

    /**
     * Bound to the main looper so posts from the download thread run where views may be changed.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private WindowManager mWindowManager;
    private View mView;
    private ProgressBar pbDownload;
    private TextView tvProcess;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = intent.getStringExtra("apk_url");
        L.i("DownApkService apk_url = " + url);
        showProgressView();
        new Thread(new Runnable() {
            @Override
            public void run() {
                downLoad(url);
            }
        }).start();
        // Not sticky: if the process is killed mid-download, the system does not restart the
        // service to resume it.
        return START_NOT_STICKY;
    }

    /**
     * An application-type window on the current activity, like the float ball: it needs no
     * overlay permission and does not take the touches of the game.
     */
    private void showProgressView() {
        Activity activity = AppInfo.getInstance().getActivity();
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        mView = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "w43_update_version"), null);
        pbDownload = (ProgressBar) mView.findViewById(ResourceUtil.getId(activity, "w43_pb_download"));
        tvProcess = (TextView) mView.findViewById(ResourceUtil.getId(activity, "w43_tv_process"));
        pbDownload.setMax(100);
        pbDownload.setProgress(0);
        tvProcess.setText("0%");
        // Top-centre gravity with wrap-content size gives a small bar at the top of the screen;
        // FLAG_NOT_FOCUSABLE keeps key input with the game.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowManager.addView(mView, params);
    }

    /**
     * Runs on the download thread; the view is only touched through the main handler.
     */
    private void downLoad(String url) {
        FileUtil.createOrExistsDir(PictureConfig.DOWNLOAD_PATH);
        // The name is fixed per package, so each download overwrites the previous file.
        final File apk = new File(PictureConfig.DOWNLOAD_PATH, getPackageName() + ".apk");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // getContentLength gives -1 when the server sends no length; the long type keeps count
            // * 100 from overflowing on large files.
            long total = conn.getContentLength();
            InputStream is = conn.getInputStream();
            FileOutputStream fos = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            long count = 0;
            int lastProcess = -1;
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                count += len;
                // An unknown length (-1) leaves the bar at 0 until the end.
                final int process = total > 0 ? (int) (count * 100 / total) : 0;
                // Posts only when the whole percentage changes, e.g. for a 1,000,000-byte file,
                // 106,496 bytes read (13 full buffers) gives 10, so a known length produces at
                // most 101 posts instead of one per buffer.
                if (process != lastProcess) {
                    lastProcess = process;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            pbDownload.setProgress(process);
                            tvProcess.setText(process + "%");
                        }
                    });
                }
            }
            fos.close();
            is.close();
            conn.disconnect();
            // The install is posted after the file is closed, so the installer reads the complete
            // apk.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeProgressView();
                    installApk(apk);
                    stopSelf();
                }
            });
        } catch (Exception e) {
            L.e("DownApkService " + e.toString());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeProgressView();
                    ToastUtil.showShortToast("下载失败，请稍后重试");
                    stopSelf();
                }
            });
        }
    }

    private void removeProgressView() {
        // removeView throws for a view that is not attached, so the call is skipped when the
        // window was never added or is already gone.
        if (mView != null && mView.getParent() != null) {
            mWindowManager.removeView(mView);
        }
        mView = null;
    }

    /**
     * 安装apk：通过 "<package>.fileprovider" 的 FileProvider（res/xml/w43_file_paths）
     * 取得 content Uri
     */
    private void installApk(File apk) {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required to start an activity from a service context, and the read grant
        // lets the installer open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
