/*
 * Starts device-identifier retrieval. JLibrary.InitEntry runs first with the application, then
 * MiitHelper is asked for device ids. Its callback is forwarded to the caller's IdsUpdater when
 * one was given. Any Throwable from either step is swallowed, so after a failure the listener may
 * never be called.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.oaid;

import android.app.Application;

import com.bun.miitmdid.core.JLibrary;

public class MiitHelperUtil {
    /**
     * @Description: oaid初始化
     */
    public static void init(Application application, final IdsUpdater listener) {
        try {
            JLibrary.InitEntry(application);
            MiitHelper helper = new MiitHelper(
                    new MiitHelper.AppIdsUpdater() {
                        @Override
                        public void OnIdsAvalid(String id) {
                            if (listener != null) {
                                listener.OnIdsAvalid(id);
                            }
                        }
                    });
            helper.getDeviceIds(application);
        } catch (Throwable e) {
        }
    }

    public interface IdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
