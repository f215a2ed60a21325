/*
 * Provides two map helpers: one turns null values into empty strings in place, the other flattens
 * an object's public fields into a name-to-text map by reflection.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe：Map 工具类
 */
public class MapUtil {

    /**
     * Describe：把 null 值替换为 ""（原地修改）
     */
    public static Map<String, String> nullToEmpty(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // setValue writes through to the map, so the caller's map itself changes; a map with
            // read-only entries throws here.
            if (entry.getValue() == null) entry.setValue("");
        }
        return map;
    }

    /**
     * Describe：实体的 public 成员变量转为 字段名→值，值为 null 的字段不放入
     */
    public static Map<String, String> format(Object bean) {
        Map<String, String> map = new HashMap<>();
        // getFields lists public fields, inherited ones included; static and synthetic fields are
        // skipped, and values are turned into text with String.valueOf.
        for (Field field : bean.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
            try {
                Object value = field.get(bean);
                if (value != null) map.put(field.getName(), String.valueOf(value));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
