/*
 * Builds a request that accepts or rejects a reward. requestUrl picks the endpoint from a flag
 * stored in the "baseData" preferences, and requestParams sends the three ids set by the caller.
 * The ids must be set before requestParams is called. isRece is first set by requestUrl to the
 * endpoint chosen, then responseData overwrites it with whether the status code was "200".
 */
package com.seltetix.base.info;

import android.content.SharedPreferences;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.utils.WWLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @info 操作账号打赏
 */
public class DaShangInfo extends BaseAbsInfo {
    private final String TAG = getClass().getSimpleName();

    private SharedPreferences baseDataSpf;

    private String str;
    private String userId = null;
    private String relatedId = null;
    private String operateLogId=null;
    private Boolean isRece;
	@Override
    public String requestUrl() {
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
		// Reads the preference key "false" with "" as the default. Only the exact string "true"
		// picks the receive endpoint; a missing or any other value picks the reject endpoint.
		if ("true".equals(baseDataSpf.getString("false", ""))){
            str = ApiConstant.getApiUrl(ApiConstant.ApiUrl.virtual_receiveUserReward);
            isRece =true;
        }else {
            str = ApiConstant.getApiUrl(ApiConstant.ApiUrl.virtual_rejectUserReward);
            isRece =false;
        }
		WWLog.e(TAG, "requestUrl-------->：" + str);
		return str;
	}


    @Override
    public JSONObject requestParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("relatedId", relatedId);
            json.put("operateLogId", operateLogId);
        } catch (JSONException e) {
            WWLog.e(TAG, "requestParams方法中-------->：e为：" + e);
        }
        WWLog.i("DaShangInfo", "DaShangInfo-------->：json为：" + json);
        return json;
    }


    @Override
    public void responseData(JSONObject jsonObject) {
        try {
          // A missing "message" or "statusCode" throws here. The catch logs it and leaves isRece
          // and statusMsg with their earlier values.
          mResult = jsonObject.getJSONObject("message");
          mstatusCode=mResult.getString("statusCode");
            // After a response, isRece means the call succeeded, not which endpoint was used.
            if ("200".equals(mstatusCode)){
                isRece=true;
            }else {
                isRece=false;
            }
            // statusMsg is read for both outcomes.
            statusMsg=mResult.getString("statusMsg");
        } catch (Exception e) {
            WWLog.e(TAG, "DaShangInfo fromJson error " + e.getMessage());
        }
    }
    public String getTAG() {
        return TAG;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getOperateLogId() {
        return operateLogId;
    }

    public String getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    public void setOperateLogId(String operateLogId) {
        this.operateLogId = operateLogId;
    }

    public Boolean getIsRece() {
        return isRece;
    }

    public void setIsRece(Boolean rece) {
        isRece = rece;
    }
}
