/*
 * Declares sdkError, which takes an error string and answers with a code and message.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel;

public interface IW43ErrorLogModel {

    void sdkError(String error, OnErrorLogListener listener);

    interface OnErrorLogListener {
        void onSdkErrorCallback(int code, String message);
    }
}
