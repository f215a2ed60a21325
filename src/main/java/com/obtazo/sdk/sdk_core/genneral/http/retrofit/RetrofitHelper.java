/*
 * Builds the Retrofit service used for SDK calls. Each getRetrofit call creates a new Retrofit
 * bound to the given URL, or to HttpConstant.BASE_URL when the URL is empty, and all of them share
 * one lazily built OkHttpClient. That client runs BaseRequestInterceptor before logging, so logged
 * requests already carry the common fields and the sign. Loading the class creates a disk cache in
 * the AppInfo activity's cache directory, so that activity must be set first.
 */
package com.obtazo.sdk.sdk_core.genneral.http.retrofit;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.obtazo.sdk.sdk_core.genneral.http.interceptor.BaseRequestInterceptor;
import com.obtazo.sdk.sdk_core.genneral.http.interceptor.LogInterceptor;
import com.obtazo.sdk.sdk_core.genneral.http.interceptor.RetryIntercepter;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    private static GsonConverterFactory factory = GsonConverterFactory.create(new GsonBuilder().create());
    private static Retrofit mRetrofit = null;
    private static OkHttpClient sOKHttpClient;
    private static boolean formBody = true;
    /**
     * 1024 * 1024 * 3 gives a cache limit of 3,145,728 bytes.
     */
    private static Cache cache = new Cache(AppInfo.getInstance().getActivity().getCacheDir(), 1024 * 1024 * 3);

    /**
     * Timeouts are in milliseconds and are read only when the shared client is first built, so
     * later changes do not affect it.
     */
    public static int CONNECT_TIMEOUT = 60000;
    public static int READ_TIMEOUT = 60000;
    public static int WRITE_TIMEOUT = 60000;

    private static String baseUrl;

    public static RetrofitApi getRetrofitApi() {
        formBody = true;
        return getRetrofit("").create(RetrofitApi.class);
    }

    public static RetrofitApi getRetrofitApi(String url) {
        formBody = true;
        return getRetrofit(url).create(RetrofitApi.class);
    }

    /**
     * Retrofit rejects a base URL whose path does not end in '/', so a custom url must end with
     * one.
     */
    public static Retrofit getRetrofit(String url) {
        baseUrl = TextUtils.isEmpty(url) ? HttpConstant.BASE_URL : url;
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOKHttpClient())
                .addConverterFactory(factory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return mRetrofit;
    }

    public static OkHttpClient getOKHttpClient() {
        //新建log拦截器
        LogInterceptor logging = new LogInterceptor();
        //日志显示级别
        if (L.isDebug()) {
            logging.setLevel(LogInterceptor.Level.BODY);
        } else {
            logging.setLevel(LogInterceptor.Level.BASIC);
        }

        // The log level is fixed by whichever call builds the client; the LogInterceptor created
        // on each later call is not attached.
        if (sOKHttpClient == null) {
            synchronized (RetrofitHelper.class) {
                if (sOKHttpClient == null) {
                    sOKHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                            .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                            .addInterceptor(new BaseRequestInterceptor())
                            .addInterceptor(logging)
                            .addInterceptor(new RetryIntercepter(3))
                            .retryOnConnectionFailure(true)
                            .cache(cache)
                            .build();
                }
            }
        }
        return sOKHttpClient;
    }

}
