/*
 * Wraps a string config map for lookups; a null map becomes an empty one, so every getter works
 * without null checks.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe：研发配置参数（w43_developer_config.properties）
 */
public class SDKParams {
    private Map<String, String> configs;

    public SDKParams(Map<String, String> configs) {
        this.configs = configs == null ? new HashMap<String, String>() : configs;
    }

    /**
     * Describe：获取参数，不存在时返回 null
     */
    public String getString(String key) {
        return configs.get(key);
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    /**
     * Describe：只认 "true"/"false"（不区分大小写），其余返回默认值
     */
    public boolean getBoolean(String key, boolean def) {
        // With def false: "TRUE" gives true, "yes" falls back to def, and a missing key (null)
        // also gives def.
        String value = configs.get(key);
        if ("true".equalsIgnoreCase(value)) return true;
        if ("false".equalsIgnoreCase(value)) return false;
        return def;
    }
}
