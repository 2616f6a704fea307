/*
 * Logs each call on both sides of chain.proceed: the method and address before sending, then the
 * status code and address once the answer is back. An IOException from proceed passes through with
 * no second line.
 */
package com.seltetix.base.okhttputils.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request (method and address) and its answer (code, and the body when showResponse).
 */
public class LoggerInterceptor implements Interceptor {
    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(tag, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.d(tag, response.code() + " " + request.url());
        // peekBody copies at most 1 MiB without using up the body, so later readers still get all
        // of it.
        if (showResponse) Log.d(tag, response.peekBody(1024 * 1024).string());
        return response;
    }
}
