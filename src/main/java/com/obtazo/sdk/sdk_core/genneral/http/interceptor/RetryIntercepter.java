/*
 * Repeats the same request, with no wait between attempts, on an IOException or a non-2xx response
 * until it succeeds or maxRetry retries are spent.
 */
package com.obtazo.sdk.sdk_core.genneral.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Describe：重试拦截器
 * 请求抛出 IOException 或响应不成功时，用同一个请求重试，最多 maxRetry 次（共 1 + maxRetry 次）；
 * 最后一次的响应原样返回，最后一次的异常原样抛出。
 */
public class RetryIntercepter implements Interceptor {

    /**
     * A maxRetry of 2 allows three calls in all; zero or a negative value allows just one.
     */
    private int maxRetry;

    public RetryIntercepter(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int retryNum = 0;
        while (true) {
            Response response = null;
            IOException exception = null;
            try {
                response = chain.proceed(request);
            } catch (IOException e) {
                exception = e;
            }
            if ((response != null && response.isSuccessful()) || retryNum >= maxRetry) {
                if (response == null) {
                    throw exception;
                }
                return response;
            }
            // 重试前关闭上一次的响应
            if (response != null) {
                // OkHttp refuses another proceed on the chain while the earlier response is still
                // open, so it must be closed before looping.
                response.close();
            }
            retryNum++;
        }
    }
}
