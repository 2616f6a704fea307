/*
 * Sends a reward of rewardZuan from userId to rewardUserId. All three values are sent as strings.
 * responseData only records statusCode and statusMsg, so the caller checks mstatusCode to know
 * whether the transfer went through.
 */
package com.seltetix.base.info;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.utils.WWLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
  * @info 向指定人打赏
  */
public class SendPresentPeopleInfo extends BaseAbsInfo {
    private final String TAG = getClass().getSimpleName();
    private String userId = null;
    private String rewardUserId=null;
    /**
     * The amount is kept and sent as a string, exactly as the caller passed it, with no number
     * check here.
     */
    private String rewardZuan=null;

    @Override
    public String requestUrl() {
        return ApiConstant.getApiUrl(ApiConstant.ApiUrl.virtual_sendUserReward);
    }


    @Override
    public JSONObject requestParams() {
           JSONObject data = new JSONObject();
        try {
            data.put("userId", userId);
            data.put("rewardUserId", rewardUserId);
            data.put("rewardZuan", rewardZuan);
        } catch (JSONException e) {
            WWLog.e(TAG, "requestParams方法中-------->：e为：" + e);
        }
        WWLog.i("LoginInfo", "SignInforInfo-------->：json为：" + data);
        return data;
    }


    @Override
    public void responseData(JSONObject jsonObject) {
        try {
            mResult = jsonObject.getJSONObject("message");
            mstatusCode=mResult.getString("statusCode");
            // statusMsg is read whatever the code is. If statusCode is missing, the throw comes
            // before it and both keep their old values.
            statusMsg=mResult.getString("statusMsg");
        } catch (Exception e) {
            WWLog.e(TAG, "login fromJson error " + e.getMessage());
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

    public String getRewardUserId() {
        return rewardUserId;
    }

    public void setRewardUserId(String rewardUserId) {
        this.rewardUserId = rewardUserId;
    }

    public String getRewardZuan() {
        return rewardZuan;
    }

    /**
     * The value goes into the JSON as is, for example "10" stays the string "10".
     */
    public void setRewardZuan(String rewardZuan) {
        this.rewardZuan = rewardZuan;
    }
}
