/*
 * Pay plugin contract; PluginFactory looks it up under type 2.
 */
package com.obtazo.sdk.sdk_core.module.plugin.channel;

import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;

public interface IPay extends IPlugin{

    int PLUGIN_TYPE = 2;

    void pay(PayInfoEntity data);
}
