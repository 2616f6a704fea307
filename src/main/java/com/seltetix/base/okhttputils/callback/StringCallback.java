package com.seltetix.base.okhttputils.callback;

import okhttp3.Response;

/**
 * Hands the response body to onResponse as a String.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
