/*
 * Drives MainActivity through Robolectric from a cold start against the shared SdkServer: each
 * test starts the app, waits for a dialog by class, clicks its views and checks recorded requests,
 * shared preferences, toasts and started intents. The server, HttpConstant.BASE_URL and SDK
 * singletons such as ConfigInfo live for the whole JVM, so tests that change them restore them in
 * finally blocks, and request counts are taken relative to a value read before the start.
 */
package com.w43.h5game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.http.retrofit.HttpConstant;
import com.obtazo.sdk.sdk_core.genneral.utils.permission.PermissionActivity;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.CommonDialog;
import com.obtazo.sdk.sdk_core.module.constant.PictureConfig;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.ui.handle.service.DownApkService;
import com.obtazo.sdk.sdk_core.module.ui.handle.view.W43AgreementPopupDialog;
import com.obtazo.sdk.sdk_core.module.ui.handle.view.W43UpdateVersionDialog;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.w43.h5game.R;
import com.w43.h5game.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;

import sdkserver.SdkServer;

/** The start, init and update, from MainActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void splashShowsAndBackAsksBeforeExit() {
        MainActivity activity = TestEnv.startApp();
        ImageView splash = activity.findViewById(R.id.w43_loading_bg);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(R.drawable.w43_h5_splash, shadowOf(splash.getDrawable()).getCreatedFromResId());
        TestEnv.waitForDialog(W43LoginDialog.class);

        // Back is pressed only after init has opened login, so the exit confirmation must be the
        // newest CommonDialog.
        activity.onBackPressed();
        CommonDialog exit = TestEnv.waitForDialog(CommonDialog.class);
        assertEquals("确定要退出游戏吗？", text(exit, R.id.w43_tv_content));
        // The dialog's window takes key focus, so a second Back is the dialog's, not the game's.
        assertEquals(0, exit.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Confirming with w43_right both finishes the activity and kills this process, which
        // ShadowProcess records rather than ending the JVM.
        exit.findViewById(R.id.w43_right).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void initFetchesConfigActivatesAndOpensLogin() {
        SdkServer server = TestEnv.server();
        // The server keeps requests from earlier tests in this JVM, so the count is read first and
        // exactly one more sdk/config call is expected from this start.
        int configs = server.requests("sdk/config").size();
        // Removing device_active makes this start activate again; afterwards the stored value must
        // end with "!" plus the current base URL.
        SpHelperUtil.remove("device_active");
        TestEnv.startApp();
        TestEnv.waitForDialog(W43LoginDialog.class);
        assertEquals(configs + 1, server.requests("sdk/config").size());
        assertTrue(SpHelperUtil.getString("device_active", "").endsWith("!" + HttpConstant.BASE_URL));
    }

    @Test
    public void agreementPopupOnFirstRunWhenServerAsks() {
        SdkServer server = TestEnv.server();
        // The server asks for the popup and agreement_guidance is cleared, so this start counts as
        // one where the user has not yet agreed.
        server.config("agreement_popup", 1);
        SpHelperUtil.remove("agreement_guidance");
        try {
            TestEnv.startApp();
            W43AgreementPopupDialog popup = TestEnv.waitForDialog(W43AgreementPopupDialog.class);
            popup.findViewById(R.id.w43_right).performClick();
            TestEnv.waitForDialog(W43LoginDialog.class);
            assertTrue(SpHelperUtil.getBoolean("agreement_guidance", false));
        } finally {
            server.config("agreement_popup", 0);
            // The flag ConfigInfo fetched in this test stays in its singleton after the test, so
            // it is reset along with the server's config.
            ConfigInfo.getInstance().setAgreement_popup(0);
        }
    }

    @Test
    public void firstRunAsksForStorageAndGoesOnWhenDenied() {
        TestEnv.server();
        TestEnv.openClickGate();
        // Built directly rather than through startApp, so storage is not granted and the
        // permission path runs.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent[] started = new Intent[1];
        // The request goes through a separate PermissionActivity; the one-element array carries
        // the polled intent out of the lambda, which cannot assign a local.
        TestEnv.waitFor("the permission request", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        PermissionActivity ask = Robolectric.buildActivity(PermissionActivity.class, started[0]).setup().get();
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(asked));
        // Both permissions are denied with the activity's own request code; the start must still
        // reach login and set apply_permission.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        TestEnv.waitForDialog(W43LoginDialog.class);
        assertTrue(SpHelperUtil.getBoolean("apply_permission", false));
    }

    @Test
    public void emulatorIsBannedWhenServerForbidsIt() {
        SdkServer server = TestEnv.server();
        server.config("forbid_vm", 1);
        // This fingerprint together with forbid_vm=1 must show the ban dialog instead of login,
        // with its w43_right button hidden so there is no way on.
        ShadowBuild.setFingerprint("generic/sdk_gphone/generic:15/test-keys");
        try {
            TestEnv.startApp();
            CommonDialog ban = TestEnv.waitForDialog(CommonDialog.class);
            assertEquals("抱歉，目前游戏不允许使用模拟器操作！！！", text(ban, R.id.w43_tv_content));
            assertEquals(View.GONE, ban.findViewById(R.id.w43_right).getVisibility());
        } finally {
            server.config("forbid_vm", 0);
            ConfigInfo.getInstance().setForbid_vm(0);
        }
    }

    @Test
    public void serverDownLeavesToastAndSplash() {
        String base = HttpConstant.BASE_URL;
        // Nothing listens on this loopback port, so the config request fails: the toast names the
        // address, the splash stays and login never opens. BASE_URL is a shared static, hence the
        // restore in finally.
        HttpConstant.BASE_URL = "http://127.0.0.1:1/v1/";
        try {
            MainActivity activity = TestEnv.startApp();
            TestEnv.waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1:1"));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.w43_loading_bg).getVisibility());
            assertFalse(ShadowDialog.getLatestDialog() instanceof W43LoginDialog);
        } finally {
            HttpConstant.BASE_URL = base;
        }
    }

    @Test
    public void updateDialogDownloadsWithProgressAndOffersInstall() throws Exception {
        SdkServer server = TestEnv.server();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is in place before the start, so the update path runs with a
        // network present.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server.offerUpdate(true);
        W43UpdateVersionDialog update;
        MainActivity activity;
        try {
            activity = TestEnv.startApp();
            update = TestEnv.waitForDialog(W43UpdateVersionDialog.class);
        } finally {
            // The update offer is withdrawn as soon as the dialog appears, even if the start
            // fails, so later starts in this JVM see no update.
            server.offerUpdate(false);
        }
        assertEquals("修复已知问题，优化游戏体验", text(update, R.id.w43_tv_content));
        update.findViewById(R.id.w43_tv_confirm).performClick();
        // Confirming starts DownApkService; its intent is taken from the application's
        // started-service queue and reused below to run the service by hand.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownApkService.class.getName(), start.getComponent().getClassName());
        TestEnv.waitForDialog(W43LoginDialog.class);

        // PictureConfig fixed its paths at class load, in the storage of the first test of this JVM;
        // this test's FileProvider serves this test's storage, as one process's would.
        PictureConfig.DOWNLOAD_PATH = Environment.getExternalStorageDirectory() + "/Pictures/w43/download/";
        // As the system starts it; the controller's own startCommand would also turn the looper.
        Robolectric.buildService(DownApkService.class, start).create().get().onStartCommand(start, 0, 1);
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        // The progress shows as a view added to the window manager, not as a dialog, so it is
        // found as the added view that contains w43_pb_download.
        View progress = wm.getViews().stream().filter(v -> v.findViewById(R.id.w43_pb_download) != null).findAny().get();
        ProgressBar bar = progress.findViewById(R.id.w43_pb_download);
        assertEquals(0, bar.getProgress());
        Intent[] started = new Intent[1];
        // The install intent marks the end of the download; by then the bar must read 100 and the
        // progress view must be gone from the window manager.
        TestEnv.waitFor("install", () -> (started[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        Intent install = started[0];
        assertEquals(100, bar.getProgress());
        assertFalse(wm.getViews().contains(progress));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("com.w43.h5game.fileprovider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /**
     * Reads the text of the dialog's view with this id, which must be a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
