/*
 * Contract with a single hook run at application creation.
 */
package com.obtazo.sdk.sdk_core.module.plugin.ad;

public interface BugProxyListener {

    void onApplicationCreate();
}
