/*
 * Declares the SDK's HTTP endpoints as a Retrofit service; RetrofitHelper creates an
 * implementation bound to a base URL, and every call returns an RxJava Observable whose body Gson
 * decodes into an untyped Object. Form-encoded POST methods turn their map into a FormBody and GET
 * methods turn theirs into query parameters, which lets BaseRequestInterceptor add the common
 * fields and the sign to either. Relative paths resolve against the base URL, so with the default
 * ending in v1/ they land under that path.
 */
package com.obtazo.sdk.sdk_core.genneral.http.retrofit;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitApi {
    @FormUrlEncoded
    @POST("user/login")
    Observable<Object> login(@FieldMap Map<String, String> params);

    @GET
    Observable<Object> thirdLogin(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<Object> activityCheck(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/report")
    Observable<Object> sdkReport(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/register")
    Observable<Object> register(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("phone/verify")
    Observable<Object> sendCaptcha(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("phone/binding")
    Observable<Object> phoneBinding(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("phone/auth")
    Observable<Object> phoneAuth(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("phone/auto-auth")
    Observable<Object> phoneAutoAuth(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("phone/forget")
    Observable<Object> phoneForget(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("phone/change")
    Observable<Object> ChangePhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("role/auth")
    Observable<Object> roleAuth(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/modify-password")
    Observable<Object> modifyPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/identity")
    Observable<Object> userIdentity(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("pay/option")
    Observable<Object> payOption(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("device/active")
    Observable<Object> activation(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("pay/order")
    Observable<Object> payOrder(@FieldMap Map<String, String> params);

    /**
     * This path contains HttpConstant.COMBINE_PAY_ORDER, so the interceptor sends the login code
     * instead of the device code with it.
     */
    @FormUrlEncoded
    @POST("combine/pay-order")
    Observable<Object> thirdPayOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("pay/status")
    Observable<Object> payStatus(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/remind-stat")
    Observable<Object> remindStat(@FieldMap Map<String, String> params);

    /**
     * Requests to this path carry no device fields, because the interceptor skips them for any URL
     * containing sdk/config.
     */
    @FormUrlEncoded
    @POST("sdk/config")
    Observable<Object> config(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("gift-bag/finish")
    Observable<Object> giftBagFinish(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("gift-bag/list")
    Observable<Object> giftBagList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("red-bag/issue")
    Observable<Object> redBagIssue(@FieldMap Map<String, String> params);

    /**
     * The same path also has a POST variant, withdrawCash; this GET variant is signed over its
     * query string instead of a form body.
     */
    @GET("red-bag/cash")
    Observable<Object> redBagCash(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("red-bag/cash")
    Observable<Object> withdrawCash(@FieldMap Map<String, String> params);

    @GET("red-bag/display")
    Observable<Object> redBagDisplay(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/bind-popup-check")
    Observable<Object> bindPopupCheck(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/check-update")
    Observable<Object> checkUpdate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sdk/error")
    Observable<Object> sdkError(@FieldMap Map<String, String> params);

}
