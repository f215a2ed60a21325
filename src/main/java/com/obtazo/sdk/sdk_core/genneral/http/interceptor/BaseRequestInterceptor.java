/*
 * Rewrites each outgoing OkHttp request before it is sent. It adds an Authorization bearer header
 * when a login token exists, merges common SDK, game and device fields into the parameters, signs
 * them with an MD5 digest and adds the digest as a sign parameter. POST form bodies are rebuilt
 * from the merged parameters and GET URLs get a rebuilt query string, while other methods and
 * non-form POST bodies keep only the header change. Parameters sit in a TreeMap, so both the
 * signed string and the sent parameters follow ascending key order. Login path fragments from
 * HttpConstant choose between the key=value signature and the values-only one.
 */
package com.obtazo.sdk.sdk_core.genneral.http.interceptor;

import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.http.retrofit.HttpConstant;
import com.obtazo.sdk.sdk_core.genneral.utils.MD5Util;
import com.obtazo.sdk.sdk_core.genneral.utils.MapUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.DeviceInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.GameInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BaseRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request.Builder newRequest = originRequest.newBuilder();
        Headers.Builder newHeaderBuilder = originRequest.headers().newBuilder();

        //公共参数
        Map<String, String> headerMap = getCommonHeaderMap();
        // The map holds at most the Authorization entry, so headers are rebuilt only when a token
        // exists; add appends, so a header of the same name already on the request is kept beside
        // the new one.
        if (headerMap != null && !headerMap.isEmpty()) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                newHeaderBuilder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            newRequest.headers(newHeaderBuilder.build());
        }

        // The URI is only used for matching: getCommonInfo and the signature choice test it with
        // contains, so a fragment found anywhere in the URL string counts as a match.
        URI uri = originRequest.url().uri();
        if ("POST".equals(originRequest.method())) {
            RequestBody body = originRequest.body();
            if (body != null) {
                // Only FormBody instances are re-signed; any other POST body type is passed on
                // unchanged.
                if (body instanceof FormBody) {
                    FormBody formBody = (FormBody) body;
                    TreeMap<String, String> formBodyParamMap = new TreeMap<>();
                    for (int i = 0, bodySize = formBody.size(); i < bodySize; i++) {
                        formBodyParamMap.put(formBody.name(i), formBody.value(i));
                    }

                    // putAll runs after the form fields are copied, so a common field such as time
                    // or game_id overwrites a caller value with the same key before signing.
                    formBodyParamMap.putAll(getCommonInfo(uri));
                    String sign;
                    // Unlike the GET branch, POST checks only COMBINE_SDK_LOGIN for the
                    // values-only signature, so a COMBINE_SDK_LOGIN_1377 URL is signed with
                    // getSign here.
                    if (uri.toString().contains(HttpConstant.COMBINE_SDK_LOGIN)){
                        //签名公式:md5(排序access_token组合+签名密钥)
                        sign=getValuesSign(formBodyParamMap,"SIGN_KEY_PLACEHOLDER");
                    }else {
                        //计算规则:MD5(key=value&key=value&secret)
                        sign=getSign(formBodyParamMap,"SIGN_KEY_PLACEHOLDER");
                    }
                    // sign is added after it is computed, so it is not part of its own input; the
                    // TreeMap then places it among the other keys in sorted order in the rebuilt
                    // body.
                    formBodyParamMap.put("sign", sign);
                    if (formBodyParamMap != null){
                        FormBody.Builder bodyBuilder = new FormBody.Builder();
                        for (Map.Entry<String, String> entry : formBodyParamMap.entrySet()) {
                            bodyBuilder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                        }
                        RequestBody requestBody = bodyBuilder.build();
                        // The original method is kept and the whole body is replaced by the newly
                        // built form body.
                        newRequest.method(originRequest.method(), requestBody);
                    }
                }
            }
        } else if ("GET".equals(originRequest.method())) {

            HttpUrl httpUrl = originRequest.url();
            TreeMap<String, String> queryParamMap = new TreeMap<>();
            Set<String> parameterNames = httpUrl.queryParameterNames();
            for (String key : parameterNames) {
                queryParamMap.put(key, httpUrl.queryParameter(key));
            }

            queryParamMap.putAll(getCommonInfo(uri));
            String sign;
            if(uri.toString().contains(HttpConstant.COMBINE_SDK_LOGIN)||uri.toString().contains(HttpConstant.COMBINE_SDK_LOGIN_1377)){
                //签名公式:md5(排序access_token组合+签名密钥)
                sign=getValuesSign(queryParamMap,"SIGN_KEY_PLACEHOLDER");
            }else {
                //计算规则:MD5(key=value&key=value&secret)
                sign=getSign(queryParamMap,"SIGN_KEY_PLACEHOLDER");
            }
            queryParamMap.put("sign", sign);

            String url = httpUrl.toString();
            StringBuilder sb = new StringBuilder();
            int index = url.indexOf("?");
            if (index > 0) {
                url = url.substring(0, index);
            }
            sb.append(url).append("?");
            for (Map.Entry<String, String> entry : queryParamMap.entrySet()) {
                // Values are URL-encoded, so '&', '=', '#' or a space in a value reach the server
                // as the raw value that was signed.
                sb.append(entry.getKey()).append("=").append(urlEncode(entry.getValue())).append("&");
            }
            // The map always holds at least sign, so the string ends in &, and lastIndexOf removes
            // only that final separator.
            if (sb.toString().endsWith("&")) {
                url = sb.substring(0, sb.lastIndexOf("&"));
            }
            newRequest.url(url).build();
        }
        return chain.proceed(newRequest.build());
    }

    /**
     * 计算规则:MD5(key=value&key=value&secret)
     */
    private static String getSign(TreeMap<String, String> paramMap, String signKey) {
        // Example: {a=1, b=2} with key K hashes the string a=1&b=2&K; the & before the key is part
        // of the format, and a null value contributes an empty value, as in a=&.
        StringBuilder paramBuffer = new StringBuilder();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            paramBuffer.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue()).append("&");
        }
        paramBuffer.append(signKey);
        //不用转小写
        String sign = MD5Util.getMd5L32(paramBuffer.toString());
        return sign;
    }

    /**
     * 签名公式:md5(排序access_token组合+签名密钥)
     */
    private static String getValuesSign(TreeMap<String, String> paramMap, String signKey) {
        // Only values are joined, in ascending key order with no separators; for example {a=1,
        // b=23} with key K hashes 123K.
        StringBuilder paramBuffer = new StringBuilder();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            paramBuffer.append(entry.getValue() == null ? "" : entry.getValue());
        }
        paramBuffer.append(signKey);
        //不用转小写
        String sign = MD5Util.getMd5L32(paramBuffer.toString());
        return sign;
    }

    /**
     * Signs METHOD&enc(api)&enc(params)& with no secret. A leading '/' is stripped from api first.
     * Not called in this class; urlEncode is also used for GET query values.
     */
    private static String getApiSign(String method, String api, TreeMap<String, String> paramMap) {
        if (api.startsWith("/")) {
            api = api.substring(1);
        }

        // Example: method GET, api /user/info and {a=1, b=2} hash GET&user%2Finfo&a%3D1%26b%3D2&,
        // because urlEncode also encodes the '/', '=' and '&'.
        StringBuilder signBuff = new StringBuilder(method).append("&").append(urlEncode(api));

        StringBuilder paramBuffer = new StringBuilder();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            paramBuffer.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue()).append("&");
        }
        String paramStr = paramBuffer.toString();
        if (paramStr.endsWith("&")) {
            paramStr = paramStr.substring(0, paramStr.length() - 1);
        }

        signBuff.append("&").append(urlEncode(paramStr)).append("&");

        String sign = MD5Util.getMd5L32(signBuff.toString());
        return sign;
    }

    /**
     * URLEncoder produces form encoding, so the '+' it writes for a space is turned into %20 and
     * the '*' it leaves as is into %2A; a literal '+' in the input is already %2B and is not
     * touched. Any exception is printed and gives an empty string.
     */
    private static String urlEncode(String data) {
        String str = "";
        try {
            str = URLEncoder.encode(data, "utf-8").replace("+", "%20").replace("*", "%2A");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Returns at most one entry, Authorization set to Bearer plus the stored token, and only when
     * that token is non-empty. The locale is read from the AppInfo activity first, so that
     * activity must be set before any request is made.
     */
    private Map<String, String> getCommonHeaderMap() {
        Map<String, String> map = new HashMap<>();

        Locale locale = AppInfo.getInstance().getActivity().getResources().getConfiguration().locale;
        String language = locale.getLanguage();

        if (!TextUtils.isEmpty(LoginControlInfo.getInstance().getToken())) {
            map.put("Authorization", "Bearer " + LoginControlInfo.getInstance().getToken());
        }
        return map;
    }

    /**
     * Builds the shared fields for one request URI in a TreeMap, and passes the map through
     * MapUtil.nullToEmpty before returning it.
     */
    public static Map<String, String> getCommonInfo(URI uri) {
        //公共参数
        Map<String, String> stringMap = new TreeMap<>();
        stringMap.put("time", System.currentTimeMillis() + "");
        stringMap.put("platform", "3");
        stringMap.put("sdk_ver", AppInfo.getInstance().getSDKVersionName());
        // device_active holds a '!'-separated value whose first part is the device code; an empty
        // stored string splits into one empty part, so code is left out.
        final String deviceCode = SpHelperUtil.getString("device_active", "").split("!")[0];
        if (!TextUtils.isEmpty(deviceCode)) {
            stringMap.put("code", deviceCode);
        }
        // Pay-order URLs replace that code with the one from LoginControlInfo, and this put has no
        // emptiness check.
        if (uri.toString().contains(HttpConstant.COMBINE_PAY_ORDER)) {
            stringMap.put("code", LoginControlInfo.getInstance().getCode());
        }

        stringMap.put("game_id", GameInfo.getInstance().getGame_id());
        stringMap.put("channel", GameInfo.getInstance().getChannel());
        stringMap.put("sub_channel", GameInfo.getInstance().getSubChannel());

        // URLs containing sdk/config skip all device fields, so their signature covers only time,
        // platform, sdk_ver, code and the game fields.
        if (!uri.toString().contains("sdk/config")) {
            stringMap.put("imei", DeviceInfo.getInstance().getDeviceImei());
            if (!TextUtils.isEmpty(DeviceInfo.getInstance().getIMEI2())) {
                //IMEI 2情况不一样的情况
                if (!DeviceInfo.getInstance().getDeviceImei().equals(DeviceInfo.getInstance().getIMEI2())) {
                    stringMap.put("imei2", DeviceInfo.getInstance().getIMEI2());
                }
            }
            stringMap.put("oaid", DeviceInfo.getInstance().getDeviceOaid());
            stringMap.put("androidid", DeviceInfo.getInstance().getAndroidId());
            // Example: manufacturer M and model X1 give M/!/X1.
            final String model = DeviceInfo.getInstance().getDeviceManufacturer() + "/!/" + DeviceInfo.getInstance().getDeviceModel();
            stringMap.put("model", model);
            stringMap.put("network", DeviceInfo.getInstance().getDeviceNetwork());
            stringMap.put("isp", DeviceInfo.getInstance().getDeviceIsp());
            stringMap.put("os", DeviceInfo.getInstance().getDeviceOs());
        }
        return MapUtil.nullToEmpty(stringMap);
    }
}
