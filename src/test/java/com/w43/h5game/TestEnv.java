package com.w43.h5game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatManager;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.w43.h5game.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/**
 * What the tests share: the SDK server stand-in on the port the developer config names, and a
 * wait that turns the paused main looper while the Rx io threads answer.
 */
public final class TestEnv {
    public static final int PORT = 8866;
    private static SdkServer server;

    private TestEnv() {
    }

    public static synchronized SdkServer server() {
        if (server == null) {
            try {
                server = SdkServer.start(PORT);
                // Bugly (started at init) reports to the stand-in, not to its own servers.
                com.tencent.bugly.crashreport.CrashReport.setServerUrl("http://127.0.0.1:" + PORT + "/v1/page/bugly");
            } catch (java.io.IOException e) {
                throw new AssertionError("SDK server stand-in did not start on " + PORT, e);
            }
        }
        return server;
    }

    /** A plain activity that the SDK takes as its current one, for tests of the SDK's models. */
    public static Activity sdkActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppInfo.getInstance().setActivity(activity);
        return activity;
    }

    /** Opens the SDK's shared fast-click gate, as a second of waiting would. */
    public static void openClickGate() {
        try {
            java.lang.reflect.Field last = ValidatorUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app as the launcher does, with storage already granted, the server stand-in up. */
    public static MainActivity startApp() {
        server();
        openClickGate();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Adds the account to the server stand-in (phone may be null), starts the app and logs it in
     * on the login dialog's account tab; returns once that dialog has closed.
     */
    public static MainActivity loggedIn(String user, String password, String phone) {
        server().account(user, password, phone);
        // A new process has no ball and no user; the SDK's singletons outlive each test's app here.
        FloatManager.getInstance().clearAll();
        LoginControlInfo.getInstance().clearAll();
        MainActivity game = startApp();
        W43LoginDialog login = waitForDialog(W43LoginDialog.class);
        login.findViewById(ResourceUtil.getId(game, "w43_bottom_rbtn2")).performClick();
        ((CustomEditText) login.findViewById(ResourceUtil.getId(game, "w43_et_account"))).setContent(user);
        ((CustomEditText) login.findViewById(ResourceUtil.getId(game, "w43_et_pwd"))).setContent(password);
        openClickGate();
        login.findViewById(ResourceUtil.getId(game, "w43_tv_confirm")).performClick();
        waitFor("login of " + user, () -> !login.isShowing());
        return game;
    }

    /** Hands a message to the page bridge (Android.SDKMessage), as the game page's script does. */
    public static void page(Activity game, String json) {
        android.webkit.WebView web = game.findViewById(ResourceUtil.getId(game, "w43_webview"));
        ((com.w43.h5game.web.JsPlugin) shadowOf(web).getJavascriptInterface("Android")).SDKMessage(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until a dialog of the given class is showing, and returns the newest one; a loading
     * dialog shown over it may be the latest dialog.
     */
    public static <T extends Dialog> T waitForDialog(Class<T> type) {
        List<T> showing = new ArrayList<>();
        waitFor(type.getSimpleName(), () -> {
            showing.clear();
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(shown) && shown.isShowing()) showing.add(type.cast(shown));
            }
            return !showing.isEmpty();
        });
        return showing.get(showing.size() - 1);
    }

    /** Turns the main looper (advancing its clock) until the condition holds, 15 s at most. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
