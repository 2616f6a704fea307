/*
 * Shared base for request objects. The status code starts at CODE_FAIL and the message at a
 * default text until a subclass's responseData overwrites them. mResult holds the parsed message
 * object returned by requestResult.
 */
package com.seltetix.base.info;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseAbsInfo implements Info {
    protected String TAG = "BaseInfo";
    protected String mstatusCode = Info.CODE_FAIL;
    protected JSONObject mResult;
    protected String statusMsg = "网速不给力哦!";

    public BaseAbsInfo() {
        // Uses the runtime subclass name, so each subclass logs under its own tag.
        TAG = this.getClass().getSimpleName();
    }

    @Override
    public JSONObject requestResult() {
        return mResult;
    }

    @Override
    public void setRequestResult(JSONObject result) {

    }

    @Override
    public String requestStatusCode() {
        return mstatusCode;
    }

    @Override
    public void setRequestStatusCode(String statusCode) {
        mstatusCode = statusCode;
    }

    @Override
    public void getFromDb(JSONArray jsonArray) {

    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }
}
