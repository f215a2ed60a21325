/*
 * Logs each HTTP call through L by wrapping chain.proceed: the request line goes out before the
 * call, and the response line with its timing after it. Higher levels add headers and then bodies.
 * A failed call is logged and its IOException rethrown unchanged, so callers still see the
 * failure.
 */
package com.obtazo.sdk.sdk_core.genneral.http.interceptor;

import com.obtazo.sdk.sdk_core.genneral.utils.log.L;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Describe：HTTP 日志拦截器，通过 L 输出
 * NONE 不打印；BASIC 打印请求行与响应行；HEADERS 另打印头；BODY 另打印请求体与响应体（peekBody，不消费响应）
 */
public class LogInterceptor implements Interceptor {

    /**
     * 响应体最多打印的字节数
     */
    private static final long MAX_BODY = 1024 * 1024;

    /**
     * Each level logs everything the one before it does: first the BASIC lines, then HEADERS, then
     * BODY.
     */
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private Level level = Level.NONE;

    public LogInterceptor() {
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // NONE returns before any string is built, so a disabled logger costs one comparison per
        // call.
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logHeaders = level == Level.HEADERS || level == Level.BODY;
        boolean logBody = level == Level.BODY;

        StringBuilder req = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (logHeaders) {
            req.append('\n').append(request.headers());
        }
        RequestBody requestBody = request.body();
        if (logBody && requestBody != null) {
            Buffer buffer = new Buffer();
            // The request body is written into an in-memory Buffer and read back as UTF-8 text for
            // the log line.
            requestBody.writeTo(buffer);
            req.append('\n').append(buffer.readUtf8());
        }
        L.i(req.toString());

        long start = System.nanoTime();
        Response response;
        try {
            // The timer spans only the downstream proceed call, so tookMs excludes the time spent
            // building the request log.
            response = chain.proceed(request);
        } catch (IOException e) {
            L.e("<-- HTTP FAILED: " + request.url() + " " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        // The URL comes from response.request(), the request that produced this response, which
        // may differ from the one logged above.
        StringBuilder res = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(tookMs).append("ms)");
        if (logHeaders) {
            res.append('\n').append(response.headers());
        }
        if (logBody && response.body() != null) {
            // peekBody copies at most MAX_BODY bytes (1,048,576) into a separate body, leaving the
            // original response body unread for the caller.
            res.append('\n').append(response.peekBody(MAX_BODY).string());
        }
        L.i(res.toString());
        return response;
    }
}
