/*
 * Checks what BaseRequestInterceptor adds to outgoing requests by running it inside a real
 * OkHttpClient. A second interceptor records the rewritten request and answers 200 with an empty
 * JSON object, so no network is used. setUp gives the SDK an activity and a stored device_active
 * value, and tearDown clears the token and that value so tests do not share state. Form posts are
 * compared against a sign computed here, and the third-party login GET is checked for a
 * values-only sign and a sorted query.
 */
package com.obtazo.sdk.sdk_core.genneral.http.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obtazo.sdk.sdk_core.genneral.utils.MD5Util;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestInterceptorTest {
    private static final String KEY = "SIGN_KEY_PLACEHOLDER";
    /**
     * Overwritten by every call, so it holds the last request as it left BaseRequestInterceptor.
     */
    private Request sent;
    private OkHttpClient client;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppInfo.getInstance().setActivity(activity);
        // The tests expect the "code" field to equal the part of this value before '!'.
        SpHelperUtil.putString("device_active", "DEV42!http://127.0.0.1:8866/v1/");
        // Order matters: BaseRequestInterceptor runs first, so the recording interceptor sees its
        // result.
        client = new OkHttpClient.Builder()
                .addInterceptor(new BaseRequestInterceptor())
                .addInterceptor(chain -> {
                    sent = chain.request();
                    return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create(MediaType.get("application/json"), "{}"))
                            .build();
                })
                .build();
    }

    @After
    public void tearDown() {
        LoginControlInfo.getInstance().setToken(null);
        SpHelperUtil.remove("device_active");
    }

    private Map<String, String> post(String url, FormBody body) throws IOException {
        // The response is closed at once and only the captured request is examined; the cast
        // expects the interceptor to keep a FormBody.
        client.newCall(new Request.Builder().url(url).post(body).build()).execute().close();
        FormBody form = (FormBody) sent.body();
        // TreeMap sorts by name, and a repeated field name keeps its last value.
        Map<String, String> fields = new TreeMap<>();
        for (int i = 0; i < form.size(); i++) {
            fields.put(form.name(i), form.value(i));
        }
        return fields;
    }

    private static String keyValueSign(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            // Fields are taken in name order with sign left out, then KEY is appended before
            // MD5Util.getMd5L32; {a=1, b=2, sign=x} gives "a=1&b=2&" followed by KEY.
            if (!e.getKey().equals("sign")) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return MD5Util.getMd5L32(sb.append(KEY).toString());
    }

    @Test
    public void formPostIsSignedOverSortedFieldsAndCommonParams() throws IOException {
        Map<String, String> fields = post("http://127.0.0.1:8866/v1/user/login",
                new FormBody.Builder().add("username", "player01").add("password", "secret").add("code", "mine").build());
        assertEquals("player01", fields.get("username"));
        assertEquals("3", fields.get("platform"));
        assertEquals("1.5.0", fields.get("sdk_ver"));
        // common params overwrite a form field of the same name
        assertEquals("DEV42", fields.get("code"));
        assertTrue(fields.containsKey("imei"));
        assertTrue(fields.get("model").contains("/!/"));
        assertEquals(keyValueSign(fields), fields.get("sign"));
        // No token is set in this test, so no Authorization header is expected.
        assertNull(sent.header("Authorization"));
    }

    @Test
    public void configRequestLeavesOutDeviceFields() throws IOException {
        Map<String, String> fields = post("http://127.0.0.1:8866/v1/sdk/config", new FormBody.Builder().build());
        // For the config endpoint, game_id is still sent but device fields are not, and the sign
        // covers whatever remains.
        assertTrue(fields.containsKey("game_id"));
        assertFalse(fields.containsKey("imei"));
        assertFalse(fields.containsKey("model"));
        assertEquals(keyValueSign(fields), fields.get("sign"));
    }

    @Test
    public void tokenGoesInBearerHeader() throws IOException {
        // tearDown resets this token to null for the other tests.
        LoginControlInfo.getInstance().setToken("tok123");
        post("http://127.0.0.1:8866/v1/role/auth", new FormBody.Builder().add("type", "login").build());
        assertEquals("Bearer tok123", sent.header("Authorization"));
    }

    @Test
    public void thirdLoginGetSignsValuesOnlyAndRebuildsSortedQuery() throws IOException {
        client.newCall(new Request.Builder()
                .url("http://127.0.0.1:8866/third/combine-sdk/login/1001?username=u1&identity=1&nickname=Tom%20%26%20Jerry").build())
                .execute().close();
        HttpUrl url = sent.url();
        StringBuilder values = new StringBuilder();
        Map<String, String> query = new TreeMap<>();
        // The sign is removed before hashing, and the remaining values are joined in name order
        // without separators; identity, nickname and username alone would give "1Tom & Jerryu1"
        // followed by KEY.
        for (String name : url.queryParameterNames()) query.put(name, url.queryParameter(name));
        String sign = query.remove("sign");
        for (String v : query.values()) values.append(v);
        assertEquals(MD5Util.getMd5L32(values + KEY), sign);
        assertEquals("u1", query.get("username"));
        // a value with '&' and spaces arrives whole, as it was signed
        assertEquals("Tom & Jerry", query.get("nickname"));
        java.util.List<String> names = new java.util.ArrayList<>();
        // encodedQuery keeps the '&' inside the nickname as %26, so splitting on '&' yields one
        // entry per parameter.
        for (String pair : url.encodedQuery().split("&")) names.add(pair.substring(0, pair.indexOf('=')));
        java.util.List<String> sorted = new java.util.ArrayList<>(names);
        java.util.Collections.sort(sorted);
        assertEquals(sorted, names);
    }
}
