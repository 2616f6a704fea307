package com.seltetix.base.api;

import android.os.Handler;

import com.seltetix.base.info.Info;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.WWLog;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Blocking form posts over OkHttpUtils, for the Info classes and ApiManager. Call them off the main
 * thread; doActionWithMsg does so itself.
 */
public class HttpApi {
    private static final String TAG = "HttpApi";
    private static HttpApi instance;

    public static synchronized HttpApi getInstance() {
        if (instance == null) instance = new HttpApi();
        return instance;
    }

    /** Posts each key of params as a form field (nested arrays and objects as their JSON text). */
    public String postStringRequest(String url, JSONObject params, int timeOut) throws IOException {
        PostRequest request = OkHttpUtils.post(url).connTimeOut(timeOut);
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            request.params(key, String.valueOf(params.opt(key)));
        }
        return send(request);
    }

    public String postStringRequest(String url, RequestMap params, int timeOut) throws IOException {
        PostRequest request = OkHttpUtils.post(url).connTimeOut(timeOut);
        for (Map.Entry<String, String> e : params.entrySet()) request.params(e.getKey(), e.getValue());
        return send(request);
    }

    private String send(PostRequest request) throws IOException {
        Response response = request.execute();
        try {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            return response.body().string();
        } finally {
            response.close();
        }
    }

    /**
     * Posts info's parameters to its address in the background, lets info parse the answer
     * (responseData), then sends the message what to handler, whatever the outcome.
     */
    public void doActionWithMsg(final Info info, final Handler handler, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = postStringRequest(info.requestUrl(), info.requestParams(), 10000);
                    info.responseData(new JSONObject(result));
                } catch (Exception e) {
                    WWLog.e(TAG, "doActionWithMsg: " + e);
                }
                handler.sendEmptyMessage(what);
            }
        }).start();
    }
}
