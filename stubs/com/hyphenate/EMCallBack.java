// Stand-in for the Hyphenate IM SDK (com.hyphenate.EMCallBack): hears how an IM call ended.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
