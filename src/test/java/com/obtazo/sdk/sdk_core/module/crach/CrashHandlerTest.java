/*
 * Drives a full crash cycle. The app starts until its login dialog shows, and a thread throws an
 * exception whose stack names an SDK class. The uncaught handler then writes one file into the
 * crash folder and ends the process. The next start uploads that file to sdk/error and empties the
 * folder. The Bugly app id is checked along the way.
 */
package com.obtazo.sdk.sdk_core.module.crach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.obtazo.sdk.sdk_core.module.constant.PictureConfig;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.w43.h5game.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.List;
import java.util.Map;

import sdkserver.SdkServer;

/** A crash in the SDK, written down by the app's handler and sent at the next init; Bugly. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void sdkCrashIsWrittenDownAndSentAtNextInit() throws Exception {
        SdkServer server = TestEnv.server();
        TestEnv.startApp();
        TestEnv.waitForDialog(W43LoginDialog.class);
        assertEquals("w43bugly0001", CrashReport.getAppID());

        RuntimeException crash = new RuntimeException("crash " + System.nanoTime());
        // The single frame names an SDK class, and the nanoTime suffix makes the message unique so
        // that the later upload can be matched to this crash.
        crash.setStackTrace(new StackTraceElement[]{
                new StackTraceElement("com.obtazo.sdk.sdk_core.module.W43SDK", "doPay", "W43SDK.java", 1)});
        Thread thread = new Thread(() -> {
            throw crash;
        });
        thread.start();
        // join returns only after the thread has died, and the uncaught handler runs on that
        // thread before it ends.
        thread.join();
        File dir = new File(PictureConfig.CRASH_PATH);
        assertTrue(dir.getPath().endsWith("files/crash"));
        TestEnv.waitFor("crash file", () -> dir.list() != null && dir.list().length == 1);
        // The process, whose thread died, is ended.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Counts earlier uploads so that the wait below passes only on a new request.
        int sent = server.requests("sdk/error").size();
        TestEnv.startApp();
        TestEnv.waitFor("upload", () -> server.requests("sdk/error").size() > sent && dir.list().length == 0);
        List<Map<String, String>> errors = server.requests("sdk/error");
        assertTrue(errors.get(errors.size() - 1).get("error").contains(crash.getMessage()));
    }
}
