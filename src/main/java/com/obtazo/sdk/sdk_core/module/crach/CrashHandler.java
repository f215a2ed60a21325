/*
 * Handles uncaught exceptions by logging the throwable, saving its stack trace through
 * ErrorLogTool, then finishing the current and all tracked activities.
 */
package com.obtazo.sdk.sdk_core.module.crach;

import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

public class CrashHandler implements Thread.UncaughtExceptionHandler {


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any error raised by these steps is swallowed.
        try {
            L.e("Throwable: " + ex.toString());

            ErrorLogTool.getInstance().saveThrowableMessage(ex);
            AppInfo.getInstance().getActivity().finish();
            ServerApi.getInstance().finishAllActivity();
        } catch (Throwable t) {
        }
    }
}
