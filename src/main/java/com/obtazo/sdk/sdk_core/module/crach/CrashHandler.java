/*
 * Handles uncaught exceptions by logging the throwable, saving its stack trace through
 * ErrorLogTool, finishing the current and all tracked activities, then ending the process, whose
 * main thread can no longer run.
 */
package com.obtazo.sdk.sdk_core.module.crach;

import android.os.Process;

import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

public class CrashHandler implements Thread.UncaughtExceptionHandler {


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // An error raised by these steps is printed, and the process still ends.
        try {
            L.e("Throwable: " + ex.toString());

            ErrorLogTool.getInstance().saveThrowableMessage(ex);
            AppInfo.getInstance().getActivity().finish();
            ServerApi.getInstance().finishAllActivity();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        Process.killProcess(Process.myPid());
    }
}
