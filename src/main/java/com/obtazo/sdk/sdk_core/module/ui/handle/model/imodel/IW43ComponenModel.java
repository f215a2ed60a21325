/*
 * Declares sdkReport, which takes a map of string report parameters.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel;

import java.util.Map;

public interface IW43ComponenModel {

    void sdkReport(Map<String, String> commonParamsMap);
}
