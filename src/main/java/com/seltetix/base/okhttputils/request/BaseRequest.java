/*
 * Builds and sends a POST from the state its subclasses fill in. newCall resolves the address with
 * resolveUrl, picks a client with client() and builds a form or multipart body with body().
 * execute() runs that call on the calling thread. execute(callback) enqueues it, parses the answer
 * on OkHttp's worker thread and posts the results through the delivery from OkHttpUtils. Non-2xx
 * codes, network failures and parse exceptions all end in sendError, so the callback gets onError
 * and then onAfter. A multipart body sent with a callback is wrapped in ProgressRequestBody, which
 * reports through upProgress on the same delivery.
 */
package com.seltetix.base.okhttputils.request;

import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * What a request holds (address, tag, form parameters, files, timeout, interceptors) and how it is
 * sent. Callbacks run on the main thread; a cancelled call reports nothing.
 */
public abstract class BaseRequest<T> {
    /**
     * The one setting that points the app at another API server, e.g.
     * -Dseltetix.api.base=http://127.0.0.1:8080/clientapi
     */
    public static final String API_BASE_PROPERTY = "seltetix.api.base";
    /**
     * Matched with a trailing slash first, so a path such as /clientapix is not taken for the API
     * path.
     */
    private static final String API_PATH = "/clientapi";

    protected String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, List<File>> fileParams = new LinkedHashMap<>();
    /**
     * Milliseconds; zero or less keeps the shared client's connect timeout.
     */
    protected long connectTimeout;
    protected final List<Interceptor> interceptors = new ArrayList<>();

    public BaseRequest(String url) {
        this.url = url;
    }

    /**
     * With the API_BASE_PROPERTY set, an address whose path holds /clientapi/ (or ends in
     * /clientapi) goes to that base plus the rest of the path, whatever host it names.
     */
    public static String resolveUrl(String url) {
        String base = System.getProperty(API_BASE_PROPERTY);
        // The property is read on every send, so changing it takes effect for the next request
        // without rebuilding anything.
        if (base == null || base.isEmpty()) return url;
        // Dropping one trailing slash keeps the join below from producing a double slash, since
        // the rest of the path starts with one.
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        int i = url.indexOf(API_PATH + "/");
        // Only the first /clientapi/ counts. For example, with base B and a path of
        // .../clientapi/user/login, i points at that segment, the substring after its 10
        // characters is /user/login, and the result is B/user/login.
        if (i >= 0) return base + url.substring(i + API_PATH.length());
        if (url.endsWith(API_PATH)) return base;
        return url;
    }

    private OkHttpClient client() {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // With no per-request settings the shared client is reused as is. Otherwise newBuilder
        // derives a copy that shares its pools, and these interceptors are appended after the ones
        // it already has.
        if (connectTimeout <= 0 && interceptors.isEmpty()) return client;
        OkHttpClient.Builder builder = client.newBuilder();
        if (connectTimeout > 0) builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        for (Interceptor interceptor : interceptors) builder.addInterceptor(interceptor);
        return builder.build();
    }

    private RequestBody body(AbsCallback<?> callback) {
        // Without files the body is always url-encoded, even with no params at all, because every
        // request here is a POST and needs a body.
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) multipart.addFormDataPart(e.getKey(), e.getValue());
        for (Map.Entry<String, List<File>> e : fileParams.entrySet()) {
            for (File file : e.getValue()) {
                // The type is guessed only from the file name's extension; an unknown extension
                // falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                multipart.addFormDataPart(e.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
            }
        }
        RequestBody body = multipart.build();
        // Only multipart bodies sent with a callback report upload progress; form bodies and the
        // synchronous execute() never call upProgress.
        return callback == null ? body : new ProgressRequestBody(body, callback);
    }

    private Call newCall(AbsCallback<?> callback) {
        Request request = new Request.Builder().url(resolveUrl(url)).tag(tag).post(body(callback)).build();
        return client().newCall(request);
    }

    /** Sends the request on the calling thread. */
    public Response execute() throws IOException {
        // No callback, so there is no progress wrapper. The caller gets the live Response and must
        // close it.
        return newCall(null).execute();
    }

    /** Sends the request in the background; callback gets onBefore now, the rest on the main thread. */
    public <E> void execute(final AbsCallback<E> callback) {
        // onBefore runs on the caller's thread before the call is enqueued, so it always comes
        // first.
        callback.onBefore(this);
        newCall(callback).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, null, e, callback);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    // A non-2xx answer never reaches parseNetworkResponse and is reported as an
                    // IOException carrying the code.
                    if (!response.isSuccessful()) {
                        sendError(call, response, new IOException("HTTP " + response.code()), callback);
                        return;
                    }
                    // Parsing happens here on OkHttp's worker thread. The body must be read now,
                    // because the finally block closes the response, possibly before the posted
                    // Runnable runs.
                    final E data = callback.parseNetworkResponse(response);
                    OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked at delivery time, so a call cancelled after its answer
                            // arrived still reports nothing.
                            if (call.isCanceled()) return;
                            callback.onResponse(false, data, call.request(), response);
                            callback.onAfter(false, data, call, response, null);
                        }
                    });
                } catch (Exception e) {
                    sendError(call, response, e, callback);
                } finally {
                    // Closes the response on every path: error, success or exception.
                    response.close();
                }
            }
        });
    }

    /**
     * Shared by failures, HTTP errors and parse exceptions. response is null for network failures,
     * and onAfter always gets null data.
     */
    private static <E> void sendError(final Call call, final Response response, final Exception e, final AbsCallback<E> callback) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) return;
                callback.onError(false, call, response, e);
                callback.onAfter(false, null, call, response, e);
            }
        });
    }

    /** Reports the upload of a multipart body through callback.upProgress. */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final AbsCallback<?> callback;

        ProgressRequestBody(RequestBody delegate, AbsCallback<?> callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // total comes from the wrapped multipart body. If it is unknown (-1), the fraction
            // passed to upProgress is 0.
            final long total = contentLength();
            final long start = System.currentTimeMillis();
            // The delegate writes into this buffered wrapper, whose flushes pass through the
            // ForwardingSink below, so every byte is counted on its way to the real sink.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                // Starts at 0, so the first write is always reported.
                long lastReport;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = System.currentTimeMillis();
                    // Reports are throttled to one per 100 ms, but the write that reaches total is
                    // always reported, so the callback sees 100%.
                    if (now - lastReport < 100 && written != total) return;
                    lastReport = now;
                    // Copied into a final local because written keeps growing before the posted
                    // Runnable runs.
                    final long current = written;
                    // Bytes per second since writeTo began, for example 500000 bytes after 250 ms
                    // gives 2000000; the max keeps the divisor at least 1 ms.
                    final long speed = current * 1000 / Math.max(1, now - start);
                    OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.upProgress(current, total, total > 0 ? current * 1f / total : 0, speed);
                        }
                    });
                }
            });
            delegate.writeTo(counting);
            // Without this flush, bytes still held in the Okio buffer would never reach the sink
            // or the final progress report.
            counting.flush();
        }
    }
}
