/*
 * Runs POST requests on a shared five-thread pool and reports each outcome once to a listener on
 * the thread that built the per-request Handler. Each request shows a progress dialog, queues a
 * delayed timeout message, then posts the server reply. A JSON "result" of "0" means success, any
 * other value means failure, and any exception means failure with code 1. The Handler's handled
 * flag drops whichever of the reply or the timeout arrives second, and closes the dialog after the
 * first.
 */
package com.seltetix.base.api;

import android.os.Handler;
import android.os.Message;

import com.seltetix.base.info.BaseAbsInfo;
import com.seltetix.base.utils.ProgressDialogUtil;
import com.seltetix.base.utils.WWLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class ApiManager {
    /**
     * Message.what values that each request's Handler switches on to pick the listener callback.
     */
    private final int code_success = 18;//请求成功的
    private final int code_fail = 19;//请求成功但,servers状态位不为0
    private final int code_timeOut = 20;//请求超时的
    private String TAG = "ApiManager";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ApiManager apiManager;
    /**
     * Shared by all requests; at most five run at once, and further tasks wait in the pool's
     * queue.
     */
    private static final ExecutorService THREAD_WORKER = Executors.newFixedThreadPool(5);

    private ApiManager() {

    }

    /**
     * Because the pool is static, any later request from any caller is rejected by the executor
     * once this has run.
     */
    public void shutdown() {
        THREAD_WORKER.shutdown();
    }

    public static ApiManager getInstance() {
        if (apiManager == null) {
            apiManager = new ApiManager();
        }
        return apiManager;
    }


    public void login() {

    }

    public interface OnRequestListener {
        public void onRequestSuccess(int code, JSONObject jsonObject);

        public void onRequestFail(int code, JSONObject jsonObject);

        public void onRequestTimeOut(int code, JSONObject jsonObject);
    }

    /**
     * Uses a 10000 ms timeout, applied both to the HTTP call and to the delayed timeout message.
     */
    public void request(RequestMap requestMap, AbsOnRequestListener onRequestListener) {
        request(requestMap, 10000, onRequestListener);
    }

    public void request(BaseAbsInfo info, AbsOnRequestListener onRequestListener) {
        request(info, 10000, onRequestListener);
    }

    /**
     * Must be called on a thread with a Looper, since new Handler() binds to the current thread's
     * looper and listener callbacks then run there; info supplies the URL and parameters.
     */
    public void request(final BaseAbsInfo info, final int timeOut, final AbsOnRequestListener onRequestListener) {
        final Handler mHandler = new Handler() {
            // Set by the first message so a later reply or timeout is ignored; only touched on the
            // Handler's thread.
            private boolean handled;

            public void handleMessage(android.os.Message msg) {
                if (handled) {
                    return;
                }
                handled = true;
                switch (msg.what) {
                    case code_success:
                        onRequestListener.onRequestSuccess(msg.arg1, (JSONObject) msg.obj);
                        break;
                    case code_fail:
                        onRequestListener.onRequestFail(msg.arg1, (JSONObject) msg.obj);
                        break;
                    case code_timeOut:
                        onRequestListener.onRequestTimeOut(msg.arg1, (JSONObject) msg.obj);
                        break;

                }
                // Reached only for the first message, so the dialog is stopped once per request.
                ProgressDialogUtil.stopProgressBar();
            }

        };
        // Started before queuing, so it stays visible while the task waits for a free pool thread.
        ProgressDialogUtil.startProgressBar(onRequestListener.getCtx(), "加载中...");
        THREAD_WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The timeout is armed when the worker starts, so queue time does not count.
                    // Example: with timeOut 10000 and no reply within 10 s, onRequestTimeOut gets
                    // code -1 and a null JSON object.
                    if (mHandler != null) {
                        android.os.Message msg = android.os.Message.obtain();
                        msg.what = code_timeOut;
                        msg.arg1 = -1;
                        mHandler.sendMessageDelayed(msg, timeOut);
                    }
                    String receiveStr = HttpApi.getInstance().postStringRequest(info.requestUrl(), info.requestParams(), timeOut);//网络请求
                    JSONObject dataJson = new JSONObject(receiveStr);

                    // Runs on the worker thread before the listener is told; an exception thrown
                    // here makes the request a failure with code 1.
                    info.responseData(dataJson);//再次解析

                    // getString throws when "result" is missing, so such a reply ends in the catch
                    // block. Example: result "0" gives success with code 0, and result "3" gives
                    // failure with code 3.
                    if ("0".equals(dataJson.getString("result"))) {
                        // Cancels the pending timeout; if the timeout already fired, handled drops
                        // this reply instead.
                        mHandler.removeMessages(code_timeOut);
                        android.os.Message msg = android.os.Message.obtain();
                        msg.what = code_success;
                        msg.arg1 = dataJson.getInt("result");
                        msg.obj = dataJson;
                        mHandler.sendMessage(msg);

                    } else {
                        mHandler.removeMessages(code_timeOut);
                        android.os.Message msg = android.os.Message.obtain();
                        msg.what = code_fail;
                        // A non-numeric result makes getInt throw, which turns this into the catch
                        // block's failure with code 1.
                        msg.arg1 = dataJson.getInt("result");
                        msg.obj = dataJson;
                        mHandler.sendMessage(msg);

                    }
                } catch (Exception e) {
                    // Covers network, JSON and responseData errors; the listener gets failure code
                    // 1 and an empty JSON object.
                    WWLog.e(TAG, "doActionWithMsg方法中-------->：e为：" + e);
                    mHandler.removeMessages(code_timeOut);
                    android.os.Message msg = android.os.Message.obtain();
                    msg.what = code_fail;
                    msg.arg1 = 1;
                    msg.obj = new JSONObject();
                    mHandler.sendMessage(msg);

                }
            }
        });

    }

    /**
     * Same flow as the BaseAbsInfo form, except that the RequestMap supplies its URL and is itself
     * sent as the parameters, and no response hook runs.
     */
    public void request(final RequestMap requestMap, final int timeOut, final AbsOnRequestListener onRequestListener) {
        final Handler mHandler = new Handler() {
            private boolean handled;

            public void handleMessage(android.os.Message msg) {
                if (handled) {
                    return;
                }
                handled = true;
                switch (msg.what) {
                    case code_success:
                        onRequestListener.onRequestSuccess(msg.arg1, (JSONObject) msg.obj);
                        break;
                    case code_fail:
                        onRequestListener.onRequestFail(msg.arg1, (JSONObject) msg.obj);
                        break;
                    case code_timeOut:
                        onRequestListener.onRequestTimeOut(msg.arg1, (JSONObject) msg.obj);
                        break;
                }
                ProgressDialogUtil.stopProgressBar();
            }

        };
        ProgressDialogUtil.startProgressBar(onRequestListener.getCtx(), "加载中...");
        THREAD_WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mHandler != null) {
                        android.os.Message msg = android.os.Message.obtain();
                        msg.what = code_timeOut;
                        msg.arg1 = -1;
                        mHandler.sendMessageDelayed(msg, timeOut);
                    }
                    String receiveStr = HttpApi.getInstance().postStringRequest(requestMap.getUrl(), requestMap, timeOut);//网络请求
                    JSONObject dataJson = new JSONObject(receiveStr);
                    if ("0".equals(dataJson.getString("result"))) {
                        mHandler.removeMessages(code_timeOut);
                        android.os.Message msg = android.os.Message.obtain();
                        msg.what = code_success;
                        msg.arg1 = dataJson.getInt("result");
                        msg.obj = dataJson;
                        mHandler.sendMessage(msg);

                    } else {
                        mHandler.removeMessages(code_timeOut);
                        android.os.Message msg = android.os.Message.obtain();
                        msg.what = code_fail;
                        msg.arg1 = dataJson.getInt("result");
                        msg.obj = dataJson;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    WWLog.e(TAG, "doActionWithMsg方法中-------->：e为：" + e);
                    mHandler.removeMessages(code_timeOut);
                    android.os.Message msg = android.os.Message.obtain();
                    msg.what = code_fail;
                    msg.arg1 = 1;
                    msg.obj = new JSONObject();
                    mHandler.sendMessage(msg);
                }
            }
        });

    }
}
