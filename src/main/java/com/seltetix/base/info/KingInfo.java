/*
 * Loads the summary for the user's reward home page. It covers zuan received and sent, the current
 * balance, tip texts, the withdraw fee scale and two ps fields. requestParams sends userId. On
 * status "200", responseData copies each value from the "data" object; any other status only
 * records statusMsg. The getters return the last parsed values, or Java defaults before any
 * successful response.
 */
package com.seltetix.base.info;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.utils.WWLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
  * @info 我的-主页(明星)
  */
public class KingInfo extends BaseAbsInfo {
    private final String TAG = getClass().getSimpleName();
    /**
     * Must be set before requestParams. If it is still null, the request carries no usable userId.
     */
    private String userId = null;

    private String restTip;
    /**
     * The int fields stay 0 until a successful response fills them.
     */
    private int receivedZuanSum;
    private String withdrawFeeScale;
    private String psVersion;
    private String psStatus;

    private int sendZuanSum;
    private int userZuan;

    private String sendTip;

    @Override
    public String requestUrl() {
        return ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_reward_index);
    }

    @Override
    public JSONObject requestParams() {
        JSONObject data = new JSONObject();
        try {
            data.put("userId", userId);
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
            // Every read uses getString or getInt, which throw on a missing key. The catch then
            // logs the error; fields assigned before the missing key keep their new values and the
            // later ones keep their old values.
            if ("200".equals(mstatusCode)){
               JSONObject people = jsonObject.getJSONObject("data");
                restTip= people.getString("restTip");
                receivedZuanSum =people.getInt("receivedZuanSum");
                restTip= people.getString("restTip");
                withdrawFeeScale = people.getString("withdrawFeeScale");

                psVersion = people.getString("psVersion");
                psStatus = people.getString("psStatus");

                userZuan = people.getInt("userZuan");
                sendZuanSum = people.getInt("sendZuanSum");

                sendTip = people.getString("sendTip");
            }  else {
                // On success statusMsg is not touched, so it keeps whatever it held before.
                statusMsg=mResult.getString("statusMsg");
            }
        } catch (Exception e) {
            WWLog.e(TAG, "login fromJson error " + e.getMessage());
        }
    }


    public String getTAG() {
        return TAG;
    }
    /**
     * The setters let the caller override the parsed values; the next successful response
     * overwrites them again.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getRestTip() {
        return restTip;
    }

    public void setRestTip(String restTip) {
        this.restTip = restTip;
    }

    public int getReceivedZuanSum() {
        return receivedZuanSum;
    }

    public void setReceivedZuanSum(int receivedZuanSum) {
        this.receivedZuanSum = receivedZuanSum;
    }

    public String getWithdrawFeeScale() {
        return withdrawFeeScale;
    }

    public void setWithdrawFeeScale(String withdrawFeeScale) {
        this.withdrawFeeScale = withdrawFeeScale;
    }

    public String getPsVersion() {
        return psVersion;
    }

    public void setPsVersion(String psVersion) {
        this.psVersion = psVersion;
    }

    public String getPsStatus() {
        return psStatus;
    }

    public void setPsStatus(String psStatus) {
        this.psStatus = psStatus;
    }

    public int getSendZuanSum() {
        return sendZuanSum;
    }

    public void setSendZuanSum(int sendZuanSum) {
        this.sendZuanSum = sendZuanSum;
    }

    public int getUserZuan() {
        return userZuan;
    }

    public void setUserZuan(int userZuan) {
        this.userZuan = userZuan;
    }

    public String getSendTip() {
        return sendTip;
    }

    public void setSendTip(String sendTip) {
        this.sendTip = sendTip;
    }
}
