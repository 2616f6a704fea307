/*
 * Builds a community reward call that sends a user id, community id, coin amount and type, and
 * reads back only the status code and message. The four values are set through setters before
 * requestParams runs. No response data beyond the status is kept.
 */
package com.seltetix.base.info;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.utils.WWLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function 社区赠送打赏信息接口
 */
public class SendPresentComptyInfo extends BaseAbsInfo {

	private final String TAG = this.getClass().getSimpleName();

	//请求信息
	private String userId = null;
	private String comtyId = null;
	private String coinAmount = null;
	private String type = null;


	@Override
	public String requestUrl() {
		return ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_reward_add);
	}

	@Override
	public JSONObject requestParams() {
		JSONObject json = new JSONObject();
		try {
			// Each put with a null value drops that key, so unset fields are simply absent from
			// the request body.
			json.put("userId", userId);
			json.put("comtyId", comtyId);
			json.put("coinAmount", coinAmount);
			json.put("type", type);
		} catch (JSONException e) {
			WWLog.e(TAG, "requestParams方法中-------->：e为：" + e);
		}
		WWLog.i("LoginInfo", "SignInforInfo-------->：json为：" + json);
		return json;
	}

	@Override
	public void responseData(JSONObject jsonObject) {
		try {
			mResult = jsonObject.getJSONObject("message");
			mstatusCode = mResult.getString("statusCode");
			// statusCode is stored before statusMsg, so a response missing statusMsg still leaves
			// a usable code.
			statusMsg = mResult.getString("statusMsg");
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

	public String getComtyId() {
		return comtyId;
	}

	public void setComtyId(String comtyId) {
		this.comtyId = comtyId;
	}

	public String getCoinAmount() {
		return coinAmount;
	}

	public void setCoinAmount(String coinAmount) {
		this.coinAmount = coinAmount;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
