package com.obtazo.sdk.sdk_core.genneral.utils.oaid;

import android.app.Application;

import com.bun.miitmdid.core.JLibrary;

public class MiitHelperUtil {
    /**
     * @Description: oaid初始化
     */
    public static void init(Application mgContext, final IdsUpdater listener) {
        try {
            JLibrary.InitEntry(mgContext);
            MiitHelper mHelper = new MiitHelper(
                    new MiitHelper.AppIdsUpdater() {
                        @Override
                        public void OnIdsAvalid(String id) {
                            if (listener != null) {
                                listener.OnIdsAvalid(id);
                            }
                        }
                    });
            mHelper.getDeviceIds(mgContext);
        } catch (Throwable s) {
        }
    }

    public interface IdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
