package com.obtazo.sdk.sdk_core.module.plugin.ad;

/**
 * Static holder for one crash-report plugin; onApplicationCreate does nothing until initPlugin has
 * loaded one.
 */
public class BugCenter {

    private static BugProxyListener impBug;

    /**
     * The first successful load wins. The class must have an accessible no-arg constructor, and a
     * class not implementing BugProxyListener throws an uncaught cast exception.
     */
    public static final void initPlugin(String className) {
        if (impBug == null) {
            try {
                Class<?> mClass = Class.forName(className);
                impBug = (BugProxyListener) mClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static void onApplicationCreate() {
        if (impBug != null) {
            impBug.onApplicationCreate();
        }
    }
}
