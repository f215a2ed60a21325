/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid, an aar that no reachable repository serves):
 * MdidSdkHelper, which reads the device ids. It answers as a device without OAID support: the
 * listener is called at once with isSupport=false and empty ids.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {

    /** Result code of InitSdk for a device that does not support the ids. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, new IdSupplier() {
                @Override
                public String getOAID() {
                    return "";
                }

                @Override
                public String getVAID() {
                    return "";
                }

                @Override
                public String getAAID() {
                    return "";
                }
            });
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
