/*
 * Chooses the pay plugin once in init and forwards support checks and payments to it. If
 * PluginFactory yields nothing, SimpleDefaultPay is used, so after init every call reaches a
 * plugin; before init, isSupport returns false and pay does nothing.
 */
package com.obtazo.sdk.sdk_core.module.plugin.channel;

import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.plugin.PluginFactory;

public class PayCenter {

    private static PayCenter instance;

    private IPay payPlugin;

    private PayCenter(){

    }

    public static PayCenter getInstance() {
        if (instance == null) {
            instance = new PayCenter();
        }
        return instance;
    }

    public void init(){
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(IPay.PLUGIN_TYPE);
        if (payPlugin == null) {
            payPlugin = new SimpleDefaultPay();
        }
    }

    public boolean isSupport(String type) {
        return payPlugin == null ? false : payPlugin.isSupportMethod(type);
    }

    public void pay(PayInfoEntity data) {

        if (payPlugin != null) {
            payPlugin.pay(data);
        }
    }
}
