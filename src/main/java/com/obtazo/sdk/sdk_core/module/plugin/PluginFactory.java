/*
 * Maps integer plugin types to class names read from a bundled XML asset, then builds plugin
 * instances by reflection on request. loadPluginInfo fills the shared supportedPlugins map and
 * initPlugin reads it, so loading must happen first or every lookup returns null. A built plugin
 * receives the activity held by AppInfo through a one-argument constructor. PayCenter and
 * UserCenter pass their interface's PLUGIN_TYPE here and fall back to a default plugin when null
 * comes back. getMetaData is a separate helper that returns the manifest meta-data bundle.
 */
package com.obtazo.sdk.sdk_core.module.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;

import com.obtazo.sdk.sdk_core.genneral.utils.AssetsUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class PluginFactory {

    private static String TAG = "PluginFactory";

    /**
     * Created lazily by the first getInstance call and reused by every later call.
     */
    private static PluginFactory instance;

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * Key is the plugin type and value the class name; a later entry with the same type replaces
     * the earlier one. getSupportedPlugins returns this same map object, so changes made by
     * callers affect initPlugin.
     */
    private Map<Integer, String> supportedPlugins = new HashMap<>();

    private PluginFactory() {
    }

    public Map<Integer, String> getSupportedPlugins() {
        return supportedPlugins;
    }

    private boolean isSupportPlugin(int pluginType) {

        return supportedPlugins.containsKey(pluginType);
    }

    private String getPluginName(int pluginType) {

        return supportedPlugins.containsKey(pluginType) ? supportedPlugins.get(pluginType) : null;
    }

    public Bundle getMetaData(Context context) {
        try
        {
            // Falls back to an empty Bundle when the package is not found or has no meta-data, so
            // this method never returns null.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                return appInfo.metaData;
            }
        }
        catch (PackageManager.NameNotFoundException ignored){}
        return new Bundle();
    }

    /**
     * Returns null when the type is unknown, the class cannot be found, or construction fails;
     * only the last case also shows a long toast. Example: type 2 with map entry 2 → "a.b.Pay"
     * loads a.b.Pay and calls its Activity constructor.
     */
    public Object initPlugin(int pluginType) {

        if (!isSupportPlugin(pluginType)) {
            Log.d(TAG, "Plugintype:" + pluginType);
            return null;
        }

        String userPluginClassName = getPluginName(pluginType);
        Log.d(TAG, "userPluginClassName:" + userPluginClassName);

        Class<?> mClass = null;
        try {
            mClass = Class.forName(userPluginClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        Object obj = null;
        try {
            // Only a constructor declared with exactly one Activity parameter matches, so a class
            // with just a no-argument constructor fails here.
            Constructor<?> constructor = mClass.getDeclaredConstructor(Activity.class);
            obj = constructor.newInstance(AppInfo.getInstance().getActivity());

        } catch (Exception e) {
            ToastUtil.showLongToast("生成插件:" + pluginType + ",对象出错，请检查插件初始化方法");
            e.printStackTrace();
        }
        return obj;
    }

    public void loadPluginInfo(Context context) {

        // A missing asset leaves the map unchanged, so initPlugin keeps returning null for every
        // type not already loaded.
        String content = AssetsUtil.getString(context, "w43_plugin_config.xml");
        if (content == null) {
            Log.d(TAG, "fail to load plugin_config.xml");
            return;
        }
        XmlPullParser xmlPullParser = Xml.newPullParser();
        try {
            xmlPullParser.setInput(new StringReader(content));
            int eventType = xmlPullParser.getEventType();
            //判断 是否到文档结尾 如果没有达到 进行执行
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG://判断是否是一个开始标签
                        String tagName = xmlPullParser.getName();
                        if ("plugin".equals(tagName)) {
                            // Attributes are read by position, not by name: the first is the class
                            // name and the second the numeric type, so their order in the XML
                            // matters. Example: first "a.b.User", second "1" stores 1 →
                            // "a.b.User".
                            String name = xmlPullParser.getAttributeValue(0);
                            // A non-numeric second attribute throws here, ending the parse in the
                            // catch below; entries stored before it remain in the map.
                            int value = Integer.parseInt(xmlPullParser.getAttributeValue(1));
                            supportedPlugins.put(value, name);
                            L.w(TAG, "Curr Supported Plugin: " + value + "; name:" + name);
                        }
                        break;
                }
                //继续执行执行下面解析下一个内容
                eventType = xmlPullParser.next();
            }
            for (Map.Entry<Integer, String> entry : supportedPlugins.entrySet()) {
                Log.d(TAG, "Key = " + entry.getKey() + ", Value = " + entry.getValue());
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            e.printStackTrace();
        }

    }
}
