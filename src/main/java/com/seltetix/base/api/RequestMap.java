package com.seltetix.base.api;

import java.util.HashMap;

/**
 * Form parameters of one request together with the address they go to.
 */
public class RequestMap extends HashMap<String, String> {
    private final String url;

    public RequestMap(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
