package com.seltetix.base.okhttputils.callback;

import android.support.annotation.Nullable;

import com.seltetix.base.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the request callbacks. onBefore runs on the thread that calls execute; parseNetworkResponse
 * runs in the background; all others run on the main thread, onAfter last, after onResponse or onError.
 */
public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    /** Turns the successful response into the value onResponse gets. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response);

    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
    }

    public void onAfter(boolean isFromCache, @Nullable T t, Call call, @Nullable Response response, @Nullable Exception e) {
    }

    /** Upload progress of a request with files; progress runs from 0 to 1, speed in bytes per second. */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /** Download progress (FileCallback); progress runs from 0 to 1, speed in bytes per second. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
