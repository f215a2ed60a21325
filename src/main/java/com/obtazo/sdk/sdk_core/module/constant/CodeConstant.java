/*
 * Shared result codes: 200 success, 500 failure, 400 weak network, -1 cancel.
 */
package com.obtazo.sdk.sdk_core.module.constant;

public class CodeConstant {

    public static final int commonSucceed = 200;//成功
    public static final int commonError = 500;//失败
    public static final int NET_ERROR = 400;//弱网
    public static final int commonCancel = -1;//取消
}
