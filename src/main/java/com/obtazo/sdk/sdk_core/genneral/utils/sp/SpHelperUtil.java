/*
 * Stores settings and small JSON records in one private SharedPreferences file held in a static
 * field. initSharePreference must run first; until then the putters only log, and the getters
 * return the supplied default or null. Typed putters write with commit. Objects are stored as Gson
 * JSON strings. Three lists are kept as whole JSON arrays under SPConstantKey keys: login history,
 * per-account day counters and per-account reminder states. Each list is read, changed and
 * rewritten in full, and new entries are placed first.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.sp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describe：SharePreference数据增删改查
 */
public class SpHelperUtil {
    private final static String fileName = "W43_pref";

    private SpHelperUtil() {

    }

    /**
     * Stays null until initSharePreference runs. Each typed accessor checks it and only logs when
     * it is unset.
     */
    private static SharedPreferences preferences = null;

    public static void initSharePreference(Application app) {
        preferences = app.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
    }

    public static void putLong(String key, long values) {
        if (preferences == null) {
            L.d("SharedPref uninitialized ");
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(key, values);
            // commit writes synchronously before returning, and every typed putter here uses it.
            editor.commit();
        }
    }

    public static long getLong(String key, long defaultValues) {
        if (preferences == null) {
            L.d("SharedPref uninitialized ");
        } else {
            defaultValues = preferences.getLong(key, defaultValues);
        }
        return defaultValues;
    }

    public static void putInt(String key, int values) {
        if (preferences == null) {
            L.d("SharedPref uninitialized ");
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, values);
            editor.commit();
        }
    }

    public static long getInt(String key, int defaultValues) {
        if (preferences == null) {
            L.d("SharedPref uninitialized ");
        } else {
            defaultValues = preferences.getInt(key, defaultValues);
        }
        return defaultValues;
    }

    public static void putString(String key, String values) {
        if (preferences == null) {
            L.d("SharedPref uninitialized ");
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, values);
            editor.commit();
        }
    }

    public static String getString(String key, String defaultValues) {
        if (preferences == null) {
            L.d("SharedPref uninitialized ");
        } else {
            defaultValues = preferences.getString(key, defaultValues);
        }
        return defaultValues;
    }

    public static void putBoolean(String key, boolean values) {
        if (preferences == null) {
            L.d("SharedPref uninitialized ");
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key, values);
            editor.commit();
        }
    }

    public static boolean getBoolean(String key, boolean values) {
        if (preferences == null) {
            L.d("SharedPref uninitialized ");
        } else {
            values = preferences.getBoolean(key, values);
        }
        return values;
    }

    public static <T> T getObjectData(String key, Class<T> clazz) {
        if (preferences == null) {
            L.d("SharedPref uninitialized ");
        } else {
            // An empty key falls back to the class name. This matches saveObjectData's fallback
            // when clazz is exactly the saved object's runtime class.
            if (TextUtils.isEmpty(key)) {
                key = clazz.getName();
            }
            String json = preferences.getString(key, "");

            if (!TextUtils.isEmpty(json)) {
                try {
                    // Uses a plain Gson rather than GsonUtil's, so JSON null strings stay null
                    // here. A missing key, empty stored text or a parse error all lead to the null
                    // return below.
                    Gson gson = new Gson();
                    return gson.fromJson(json, clazz);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;

    }


    public static void saveObjectData(String key, Serializable serializable) {

        // Defaults to a synchronous commit.
        saveObjectData(key, serializable, true);
    }

    public static void saveObjectData(String key, Serializable serializable, boolean normalCommit) {

        if (preferences == null) {
            L.d("SharedPref uninitialized ");
        } else {
            if (TextUtils.isEmpty(key)) {
                key = serializable.getClass()
                        .getName();
            }
            try {
                // commit blocks until the data is written, while apply returns at once and writes
                // in the background. Serialization errors are caught and only printed.
                if (normalCommit) {
                    preferences.edit()
                            .putString(key, new Gson().toJson(serializable))
                            .commit();
                } else {
                    preferences.edit()
                            .putString(key, new Gson().toJson(serializable))
                            .apply();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void remove(String key) {
        // Null or empty keys are ignored.
        if (!TextUtils.isEmpty(key)) {
            preferences.edit()
                    .remove(key)
                    .commit();
        }
    }

    /**
     * 读取所有的账号密码
     */
    public static JSONArray obtainAcctPwd() {
        JSONArray accountloginArray = new JSONArray();
        try {
            // 历史账户取所有本地账号
            JSONArray allloginArray = obtainUserInfo();
            if (allloginArray.length() == 0) {
                return accountloginArray;
            }
            // Keeps only entries whose type is 2, in their stored order. An entry without a type
            // reads as 0 and is left out.
            for (int i = 0; i < allloginArray.length(); i++) {
                JSONObject jo = allloginArray.getJSONObject(i);
                int type = jo.optInt("type");
                if (type == 2) {
                    accountloginArray.put(jo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accountloginArray;
    }

    /**
     * 读取所有登录历史
     */
    public static JSONArray obtainUserInfo() {
        JSONArray allloginArray = new JSONArray();
        try {
            // If the stored text is missing or is not a valid JSON array, the empty array is
            // returned, because the assignment never completes on a parse error.
            if (!TextUtils.isEmpty(getString(SPConstantKey.HISTORY_ACCOUNT, ""))) {
                allloginArray = new JSONArray(getString(SPConstantKey.HISTORY_ACCOUNT, ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allloginArray;
    }

    /**
     * 保存登录历史
     */
    public static void saveUserInfo(String account, String password, int type) {
        // Runs and saves first, so every existing entry has quik_login set to false. The entry
        // added below is then the only one set to true.
        cleanQuikLogin();//清除所有快速登录
        try {
            JSONArray allloginArray = obtainUserInfo();
            if (allloginArray.length() > 0) {//遍历判断账号是否存在，存在则删除该条数据
                for (int i = 0; i < allloginArray.length(); i++) {
                    JSONObject jo = allloginArray.getJSONObject(i);
                    if (jo.optString("account").equals(account)) {
                        // Reaches JSONArray's private values list by reflection and removes index
                        // i. The old record for this account is dropped before the fresh one is
                        // added.
                        Field valuesField = JSONArray.class
                                .getDeclaredField("values");
                        valuesField.setAccessible(true);
                        @SuppressWarnings("unchecked")
                        List<Object> values = (List<Object>) valuesField
                                .get(allloginArray);
                        values.remove(i);
                    }
                }
            }
            JSONObject loginObject = new JSONObject();
            //给账号删除或者添加账号，然后添加上
            loginObject.put("account", account);
            loginObject.put("password", password);
            // The token is whatever LoginControlInfo holds at the moment of saving.
            loginObject.put("token", LoginControlInfo.getInstance().getToken());
            loginObject.put("type", type);
            loginObject.put("quik_login", true);
            //将正在登录的用户放在第一位
            JSONArray previousArray = new JSONArray(allloginArray.toString());
            allloginArray = new JSONArray();
            allloginArray.put(loginObject);
            for (int i = 0; i < previousArray.length(); i++) {
                allloginArray.put(previousArray.getJSONObject(i));
            }
            putString(SPConstantKey.HISTORY_ACCOUNT, allloginArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除所有快速登录
     */
    public static void cleanQuikLogin() {
        try {
            JSONArray allloginArray = obtainUserInfo();
            if (allloginArray.length() > 0) {
                for (int i = 0; i < allloginArray.length(); i++) {
                    JSONObject jo = allloginArray.getJSONObject(i);
                    jo.put("quik_login", false);
                }
            }
            // Rewrites the key even when the list is empty. An empty or unparseable history is
            // therefore stored as "[]".
            putString(SPConstantKey.HISTORY_ACCOUNT, allloginArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 删除登录历史中指定账号
     */
    public static void removeUserInfo(String account) {
        try {
            JSONArray allloginArray = obtainUserInfo();
            // Nothing is written when the history is empty or unreadable.
            if (allloginArray.length() == 0) {
                return;
            }
            if (allloginArray.length() > 0) {
                for (int i = 0; i < allloginArray.length(); i++) {
                    JSONObject jo = allloginArray.getJSONObject(i);
                    // Uses the same reflective removal as saveUserInfo, then rewrites the list
                    // once after the loop.
                    if (jo.optString("account").equals(account)) {
                        Field valuesField = JSONArray.class
                                .getDeclaredField("values");
                        valuesField.setAccessible(true);
                        @SuppressWarnings("unchecked")
                        List<Object> values = (List<Object>) valuesField
                                .get(allloginArray);
                        values.remove(i);
                    }
                }
                putString(SPConstantKey.HISTORY_ACCOUNT, allloginArray.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取所有的账号和天数
     */
    public static JSONArray obtainAcctDaysSection() {
        JSONArray allArray = new JSONArray();
        try {
            // Uses the same empty-array fallback as obtainUserInfo when the text is missing or
            // invalid.
            if (!TextUtils.isEmpty(getString(SPConstantKey.BIND_POPUP_DAYS_AMOUNT, ""))) {
                allArray = new JSONArray(getString(SPConstantKey.BIND_POPUP_DAYS_AMOUNT, ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allArray;
    }

    /**
     * 保存账号对应的天数
     */
    public static void saveAcctDaysSection(String account, String key, int number) {
        try {
            JSONArray allArray = obtainAcctDaysSection();
            if (allArray.length() > 0) {//遍历判断账号是否存在，存在则更新该条数据
                for (int i = 0; i < allArray.length(); i++) {
                    JSONObject jo = allArray.getJSONObject(i);
                    // An existing account entry is updated in place, keeping its position, and
                    // saved immediately. Only an unknown account gets a new entry.
                    if (jo.optString("account").equals(account)) {
                        // key names the field, so one account object can hold several counters
                        // under different keys.
                        jo.put(key, number);
                        putString(SPConstantKey.BIND_POPUP_DAYS_AMOUNT, allArray.toString());
                        return;
                    }
                }
            }
            JSONObject accountObject = new JSONObject();
            accountObject.put("account", account);
            accountObject.put(key, number);

            //将数据放在第一位
            JSONArray previousArray = new JSONArray(allArray.toString());
            allArray = new JSONArray();
            allArray.put(accountObject);
            for (int i = 0; i < previousArray.length(); i++) {
                allArray.put(previousArray.getJSONObject(i));
            }
            putString(SPConstantKey.BIND_POPUP_DAYS_AMOUNT, allArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取所有的账号最近一次提醒的状态
     */
    public static JSONArray obtainRemindStat() {
        JSONArray allArray = new JSONArray();
        try {
            if (!TextUtils.isEmpty(getString(SPConstantKey.LOCAL_REMIND_STAT, ""))) {
                allArray = new JSONArray(getString(SPConstantKey.LOCAL_REMIND_STAT, ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allArray;
    }

    /**
     * 保存账号最近一次提醒的状态
     */
    public static void saveRemindStat(String account, String remind_stat) {
        try {
            JSONArray allArray = obtainRemindStat();
            // Uses the same layout and update-or-prepend rule as the day counters, with a fixed
            // remind_stat field per account stored under LOCAL_REMIND_STAT.
            if (allArray.length() > 0) {//遍历判断账号是否存在，存在则更新该条数据
                for (int i = 0; i < allArray.length(); i++) {
                    JSONObject jo = allArray.getJSONObject(i);
                    if (jo.optString("account").equals(account)) {
                        jo.put("remind_stat", remind_stat);
                        putString(SPConstantKey.LOCAL_REMIND_STAT, allArray.toString());
                        return;
                    }
                }
            }
            JSONObject accountObject = new JSONObject();
            accountObject.put("account", account);
            accountObject.put("remind_stat", remind_stat);

            //将数据放在第一位
            JSONArray previousArray = new JSONArray(allArray.toString());
            allArray = new JSONArray();
            allArray.put(accountObject);
            for (int i = 0; i < previousArray.length(); i++) {
                allArray.put(previousArray.getJSONObject(i));
            }
            // Unparseable existing text was already replaced by an empty array on read, so it is
            // overwritten here with just the new entry.
            putString(SPConstantKey.LOCAL_REMIND_STAT, allArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
