/*
 * Base plugin contract letting callers ask whether a named method is supported.
 */
package com.obtazo.sdk.sdk_core.module.plugin.channel;

public interface IPlugin {

    boolean isSupportMethod(String type);
}
