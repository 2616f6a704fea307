package com.seltetix.base.okhttputils.request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * A POST with form parameters, sent as multipart when files are added. Every setter returns this,
 * so calls chain: OkHttpUtils.post(url).tag(this).params("k", "v").execute(callback).
 */
public class PostRequest<T> extends BaseRequest<T> {

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** A later value for the same key replaces the earlier one; a null value is left out. */
    public PostRequest<T> params(String key, String value) {
        if (key != null && value != null) params.put(key, value);
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        List<File> files = new ArrayList<>();
        files.add(file);
        return addFileParams(key, files);
    }

    public PostRequest<T> addFileParams(String key, List<File> files) {
        List<File> list = fileParams.get(key);
        if (list == null) {
            list = new ArrayList<>();
            fileParams.put(key, list);
        }
        list.addAll(files);
        return this;
    }

    /** Connect timeout in milliseconds for this request only. */
    public PostRequest<T> connTimeOut(long connTimeOut) {
        this.connectTimeout = connTimeOut;
        return this;
    }

    public PostRequest<T> addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }
}
