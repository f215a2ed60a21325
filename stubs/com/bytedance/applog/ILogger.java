/*
 * Stand-in for ByteDance's AppLog SDK interface com.bytedance.applog.ILogger (not served by any
 * reachable repository): the log sink ToutiaoProxy hands to InitConfig.
 */
package com.bytedance.applog;

public interface ILogger {

    void log(String msg, Throwable throwable);
}
