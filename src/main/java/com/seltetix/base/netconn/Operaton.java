package com.seltetix.base.netconn;

import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.request.BaseRequest;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking form POST for worker threads, over the app's one OkHttp client: sends
 * params[i]=values[i] to the url and returns the reply body, or null when the request fails.
 */
public class Operaton {

    public String getDatafromService(String url, String[] params, String[] values) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < params.length; i++) {
            body.add(params[i], values[i]);
        }
        Request request = new Request.Builder().url(BaseRequest.resolveUrl(url)).post(body.build()).build();
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
