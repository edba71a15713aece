/*
 * Reads System.nanoTime before and after chain.proceed, logs one debug line once the response
 * arrives, and returns that response unchanged; if proceed throws, nothing is logged.
 */
package com.melbedex.lovestruckpremium.server;

import java.io.IOException;

import app.common.LogUtil;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each API call: method, URL, status and how long it took.
 */
public class LoggerInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Integer division truncates, so 2,999,999 ns logs as 2 ms.
        long ms = (System.nanoTime() - start) / 1_000_000;
        LogUtil.Companion.getOrCreate().debug("==" + request.method() + " " + request.url() + " -> " + response.code() + " (" + ms + " ms)");
        return response;
    }
}
