/*
 * Small String array and list helpers; the ones that return a list build a new ArrayList and leave
 * their inputs unchanged.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Describe：数组与集合工具类
 */
public class ArrayUtrils {

    /**
     * Describe：数组转可修改的集合，null 得到空集合
     */
    public static List<String> asList(String[] array) {
        List<String> list = new ArrayList<>();
        if (array != null) Collections.addAll(list, array);
        return list;
    }

    public static String[] toArray(List<String> list) {
        // The zero-length array only supplies the element type; toArray allocates one of the
        // list's size.
        return list.toArray(new String[0]);
    }

    /**
     * Describe：去重，保持原顺序
     */
    public static List<String> removeRepeat(List<String> list) {
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    /**
     * Describe：在 a 中但不在 b 中的元素，如 [a,b] - [a] = [b]
     */
    public static List<String> getSubtract(List<String> a, List<String> b) {
        List<String> list = new ArrayList<>(a);
        // removeAll drops every copy, so [a,a,b] - [a] gives [b].
        list.removeAll(b);
        return list;
    }
}
