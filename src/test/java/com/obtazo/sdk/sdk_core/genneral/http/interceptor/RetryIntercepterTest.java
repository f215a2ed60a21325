/*
 * Checks RetryIntercepter(3) with a fake server interceptor placed after it, so each retry passes
 * through the fake server again and bumps a shared call counter. The first calls fail, by
 * IOException or by an error status, and later ones return 200 with a body naming the call number.
 * The tests show that failures are retried until a 200 arrives, and that after a first call and
 * three retries the last error response or exception reaches the caller.
 */
package com.obtazo.sdk.sdk_core.genneral.http.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class RetryIntercepterTest {

    /** A client whose server fails the first {@code failures} calls with the given status (0: an IOException). */
    private static OkHttpClient client(AtomicInteger calls, int failures, int status) {
        return new OkHttpClient.Builder()
                .addInterceptor(new RetryIntercepter(3))
                .addInterceptor(chain -> {
                    // Counts every attempt; with failures=2, calls 1 and 2 fail and call 3 returns
                    // "body3".
                    int n = calls.incrementAndGet();
                    if (n <= failures && status == 0) throw new IOException("connection reset");
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(n <= failures ? status : 200).message("x")
                            .body(ResponseBody.create(MediaType.get("text/plain"), "body" + n)).build();
                })
                .build();
    }

    private static final Request REQUEST = new Request.Builder().url("http://127.0.0.1:8866/v1/sdk/config").build();

    @Test
    public void retriesFailedCallsUntilOneSucceeds() throws IOException {
        AtomicInteger calls = new AtomicInteger();
        try (Response response = client(calls, 2, 0).newCall(REQUEST).execute()) {
            // body3 shows that the response of the third attempt is the one returned.
            assertEquals(200, response.code());
            assertEquals("body3", response.body().string());
        }
        // Reset because the same counter is reused for the second client.
        calls.set(0);
        try (Response response = client(calls, 1, 503).newCall(REQUEST).execute()) {
            assertEquals(200, response.code());
        }
        // A 503 is retried as well: one failure plus one success makes two calls.
        assertEquals(2, calls.get());
    }

    @Test
    public void givesUpAfterMaxRetries() throws IOException {
        AtomicInteger calls = new AtomicInteger();
        try (Response response = client(calls, 10, 500).newCall(REQUEST).execute()) {
            assertEquals(500, response.code());
        }
        // Four calls are the first attempt plus three retries, and the last 500 response comes
        // back instead of an exception.
        assertEquals(4, calls.get());
        calls.set(0);
        try {
            client(calls, 10, 0).newCall(REQUEST).execute();
            fail("expected the last IOException");
        } catch (IOException expected) {
            // The final IOException propagates after the same four calls.
            assertEquals(4, calls.get());
        }
    }
}
