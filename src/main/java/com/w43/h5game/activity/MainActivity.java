/*
 * Hosts the game's web view full screen and drives start-up through the W43SDK. onCreate builds
 * the window and the loading image, then initialises the SDK with the listener field. A successful
 * init runs realInit, which prepares the web view and starts login one second after it is ready. A
 * successful login loads the entry URL into the WebviewManager, whose page-finished hook hides the
 * loading image. The loadingView and webviewManager fields are shared between these callbacks, and
 * lifecycle, result, permission and intent events are forwarded to the same SDK instance.
 */
package com.w43.h5game.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.w43.h5game.R;
import com.w43.h5game.web.WebviewManager;
import com.obtazo.sdk.sdk_core.genneral.utils.AndroidBug5497Workaround;
import com.obtazo.sdk.sdk_core.genneral.utils.AssetsUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.LoadingDialog;
import com.obtazo.sdk.sdk_core.module.W43Callback;
import com.obtazo.sdk.sdk_core.module.W43SDK;
import com.obtazo.sdk.sdk_core.module.entity.LoginBean;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_web.H5GameSdkParent;

public class MainActivity extends Activity {
    private W43SDK h5GameSdk;
    private AudioManager audio;

    private WebviewManager webviewManager;

    private ImageView loadingView;
    private LoadingDialog loadingDialog;

    /**
     * Each callback acts only on code 200. Any other code from init, login or logout is ignored,
     * so the loading image stays visible, and tapping it calls doLogin again.
     */
    private W43Callback listener = new W43Callback() {
        @Override
        public void onInitResult(int code, String message) {
            if (code == 200) {
                realInit();
            }
        }

        @Override
        public void onLoginResult(int code, String message, LoginBean loginBean) {
            if (code == 200) {
                loadWebView(loginBean);
            }
        }

        @Override
        public void onLogoutResult(int code, String message) {
            // After logout, an existing manager is replaced by a new one on the same loading
            // image. The new manager looks up the web view and registers the JS bridge again. The
            // loading image is then shown, so the user can tap it to log in again.
            if (code == 200) {
                if (webviewManager != null) {
                    webviewManager = null;
                    webviewManager = new WebviewManager(MainActivity.this, loadingView);
                }
                webviewManager.showLoadingView();
            }
        }

        @Override
        public void onExit(int code, String message) {
        }

        @Override
        public void onRealNameAuth(int code, String msg) {

        }
    };

    private void initView() {
        // 注册声音相关
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉信息栏
        // 保持屏幕高亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Window features must be requested before setContentView adds content, or Android throws,
        // so this call has to stay above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏

        setContentView(R.layout.activity_main);

        // The loading image doubles as a login button, which gives a way back into login after any
        // non-200 login result.
        loadingView = findViewById(ResourceUtil.getId(this, "w43_loading_bg"));
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                W43SDK.getInstance().doLogin(MainActivity.this);
            }
        });

        // 设置启动图
        Bitmap bitmap = AssetsUtil.getBitmap(this, "w43_h5_bg" + ".png");
        // The start image is looked up first as a .png and then as a .jpg. If neither is in
        // assets, the view keeps whatever image the layout gave it.
        if (bitmap == null) bitmap = AssetsUtil.getBitmap(this, "w43_h5_bg" + ".jpg");
        if (bitmap != null) loadingView.setImageBitmap(bitmap);

        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * 初始化
     */
    private void realInit() {
        // The manager is created once and reused if realInit runs again. Showing the loading image
        // covers the web view until the first page reports finished.
        if (webviewManager == null) {
            webviewManager = new WebviewManager(this, loadingView);
        }
        webviewManager.showLoadingView();
        showLoading("初始化...");
        // Login starts only after the web view engine setup reports back, and then only after a
        // further 1000 ms. The delay runs on a Handler bound to the looper of the thread running
        // the callback, and the progress dialog is dismissed just before doLogin.
        H5GameSdkParent.getInstance().maybeInitX5Webview(this, new H5GameSdkParent.IInitWebviewListener() {
            @Override
            public void onInitResult() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        W43SDK.getInstance().doLogin(MainActivity.this);
                    }
                }, 1000);
            }
        });
    }

    public void hideLoading() {
        // Clearing the field lets the next showLoading build a fresh dialog with its new message.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 加载地址
     */
    public void loadWebView(final LoginBean loginBean) {
        // Posted to the UI thread because WebView calls must run there. The URL comes from
        // LoginControlInfo's enter_url, not from the loginBean passed in, and the call relies on
        // webviewManager having been set by realInit.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginControlInfo controlInfo = LoginControlInfo.getInstance();
                String enter_url = controlInfo.getEnter_url();
                L.i(enter_url);
                webviewManager.loadUrl(enter_url);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        h5GameSdk.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity directly. Exiting is
        // left to the SDK's exit dialog.
        h5GameSdk.showExitDialog();
        h5GameSdk.onBackPressed(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化布局
        initView();
        h5GameSdk = W43SDK.getInstance();
        h5GameSdk.onCreate(this, savedInstanceState);
        h5GameSdk.initSDK(this, listener);

    }

    @Override
    protected void onDestroy() {
        h5GameSdk.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change the music stream and show the system volume panel. Back is routed
        // through onBackPressed and consumed. Any other key returns false without calling super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
            default:
                return false;
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        h5GameSdk.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        h5GameSdk.onPause(this);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        h5GameSdk.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        h5GameSdk.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        h5GameSdk.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        h5GameSdk.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        h5GameSdk.onStop(this);
    }

    public void showLoading(String msg) {
        // An existing dialog is shown again with its first message, because msg is used only when
        // a new dialog is created. For example, calling showLoading("B") while a dialog built with
        // "A" is still open keeps showing "A".
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, msg);
        }
        loadingDialog.show();
    }
}
