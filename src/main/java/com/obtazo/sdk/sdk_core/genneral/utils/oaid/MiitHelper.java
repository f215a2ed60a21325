/*
 * Asks the device-identifier library for the OAID, VAID and AAID and hands them to a callback as
 * one JSON string. getDeviceIds starts the library with this object as its listener. The library
 * then calls OnSupport, which builds the JSON and passes it to the AppIdsUpdater given at
 * construction.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.oaid;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;

import org.json.JSONObject;

/**
 * Describe：获取 OAID/VAID/AAID（移动安全联盟 MSA SDK）
 * 结果以 JSON {"OAID":..,"VAID":..,"AAID":..} 交给 AppIdsUpdater
 */
public class MiitHelper implements IIdentifierListener {

    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    /**
     * 初始化 MSA SDK，结果在 OnSupport 中回调
     */
    public void getDeviceIds(Context cxt) {
        // The returned code is only logged and never checked; the ids come only through OnSupport.
        int code = MdidSdkHelper.InitSdk(cxt, true, this);
        L.i("MdidSdkHelper.InitSdk: " + code);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // A null supplier ends the call without notifying the listener, so the caller hears
        // nothing at all.
        if (supplier == null) {
            return;
        }
        // An exception from a supplier getter or from building the JSON is logged, and the
        // listener is not called.
        try {
            JSONObject ids = new JSONObject();
            ids.put("OAID", supplier.getOAID());
            ids.put("VAID", supplier.getVAID());
            ids.put("AAID", supplier.getAAID());
            if (_listener != null) {
                _listener.OnIdsAvalid(ids.toString());
            }
        } catch (Exception e) {
            L.e("MiitHelper: " + e.getMessage());
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
