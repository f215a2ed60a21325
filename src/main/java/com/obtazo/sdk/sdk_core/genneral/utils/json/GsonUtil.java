/*
 * Keeps one shared Gson that converts between JSON text and Java objects, configured with a type
 * adapter factory that changes how String values are read and written. getInstance creates the
 * single GsonUtil lazily under a class lock, and every conversion method then uses the same gson
 * field. The factory supplies StringNullAdapter only for String types. As a result, JSON null
 * reads as "", a null String is written as "", and a JSON boolean read into a String becomes its
 * text.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Describe：Gson帮助类
 */
public class GsonUtil {
    private Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
            .create();
    private static GsonUtil gsonUtil = null;

    public static synchronized GsonUtil getInstance() {
        if (gsonUtil == null) {
            gsonUtil = new GsonUtil();
        }
        return gsonUtil;
    }

    /**
     * Describe：json串转对象，解析失败时String返回原串，其他类型返回null
     */
    public <T> T toModel(String json, Class<T> cls) {
        // When cls accepts the input, as String does, the raw text is the starting value, so a
        // parse failure returns the original string. For other classes, or for null input, a
        // failure returns null.
        T t = cls.isInstance(json) ? cls.cast(json) : null;
        try {
            t = gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("error" + e.toString());
        }
        return t;
    }

    /**
     * Describe：json串转集合
     */
    public <T> List<T> toModelList(String jsonString, TypeToken<List<T>> type) {
        List<T> list = null;
        try {
            // Any parse error is swallowed silently, and the method returns null.
            list = gson.fromJson(jsonString, type.getType());

        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Describe：json串转map
     */
    public Map toMap(String data) {
        Map<String, String> map = null;
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        // Unlike the other readers, this method has no catch, so malformed input throws to the
        // caller. Null input yields null from Gson.
        map = gson.fromJson(data, type);
        return map;
    }

    /**
     * Describe：对象转json串
     */
    public String toJson(Object object) {
        return gson.toJson(object);
    }

    class NullStringToEmptyAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings({"NullableProblems", "unchecked"})
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                // Returning null makes Gson use its default adapters for every non-String type.
                return null;
            }
            return (TypeAdapter<T>) new StringNullAdapter();
        }
    }

    public class StringNullAdapter extends TypeAdapter<String> {
        // 序列化为""
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            String value;
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                value = "";
            } else if (in.peek() == JsonToken.BOOLEAN) {
                value = Boolean.toString(in.nextBoolean());
            } else {
                // Numbers come back as their text, so 12 reads as "12". An object or array at this
                // position makes JsonReader throw.
                value = in.nextString();
            }
            return value;
        }
    }
}
