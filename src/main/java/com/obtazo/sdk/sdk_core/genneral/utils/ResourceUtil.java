/*
 * Looks up resource ids by name and type in the context's own package; each getter is
 * getIdentifier with a fixed type.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.content.Context;

/**
 * Describe：按名称查找资源 id，找不到时返回 0
 */
public class ResourceUtil {

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // The lookup is by string at run time, so a name that no longer exists yields 0 instead of
        // a build error.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
