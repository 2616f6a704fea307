/*
 * Builds one call for withdrawal figures. requestUrl and requestParams produce a request that
 * sends only the user id, and responseData copies the returned account name and amount strings
 * into fields read through getters. Callers set userId before the request is built and read the
 * fields after responseData has run. The status code and message go into fields inherited from
 * BaseAbsInfo.
 */
package com.seltetix.base.info;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.utils.WWLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtractOrderIndexInfo extends BaseAbsInfo {

	private final String TAG = this.getClass().getSimpleName();

	/**
	 * Stays null until setUserId is called; org.json's put removes the key for a null value, so an
	 * unset id yields an empty {} body.
	 */
	private String userId = null;

	private String wechatOfficialAccount;
	private String withdrawFeeScale;
	private String withdrawPriceTotal;
	private String withdrawPriceNow;
	private String withdrawDownLimit;
	private String withdrawPriceLimit;

	@Override
	public String requestUrl() {
		return ApiConstant.getApiUrl(ApiConstant.ApiUrl.virtual_extractOrderIndex);
	}

	@Override
	public JSONObject requestParams() {
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userId);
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
			// On any code other than "200", only statusMsg is filled and the data fields keep
			// their earlier values. On success, statusMsg is left untouched.
			if ("200".equals(mstatusCode)) {
				// getString throws when a key is missing, and the catch below swallows it. So with
				// "withdrawPriceNow" absent, the first three fields are updated while the last
				// three keep their old values.
				JSONObject dataJO = jsonObject.getJSONObject("data");
				wechatOfficialAccount = dataJO.getString("wechatOfficialAccount");
				withdrawFeeScale = dataJO.getString("withdrawFeeScale");
				withdrawPriceTotal = dataJO.getString("withdrawPriceTotal");
				withdrawPriceNow = dataJO.getString("withdrawPriceNow");
				withdrawDownLimit = dataJO.getString("withdrawDownLimit");
				withdrawPriceLimit = dataJO.getString("withdrawPriceLimit");
			} else {
				statusMsg = mResult.getString("statusMsg");
			}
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

	public String getWechatOfficialAccount() {
		return wechatOfficialAccount;
	}

	public void setWechatOfficialAccount(String wechatOfficialAccount) {
		this.wechatOfficialAccount = wechatOfficialAccount;
	}

	public String getWithdrawFeeScale() {
		return withdrawFeeScale;
	}

	public void setWithdrawFeeScale(String withdrawFeeScale) {
		this.withdrawFeeScale = withdrawFeeScale;
	}

	public String getWithdrawPriceTotal() {
		return withdrawPriceTotal;
	}

	public void setWithdrawPriceTotal(String withdrawPriceTotal) {
		this.withdrawPriceTotal = withdrawPriceTotal;
	}

	public String getWithdrawPriceNow() {
		return withdrawPriceNow;
	}

	public void setWithdrawPriceNow(String withdrawPriceNow) {
		this.withdrawPriceNow = withdrawPriceNow;
	}

	public String getWithdrawDownLimit() {
		return withdrawDownLimit;
	}

	public void setWithdrawDownLimit(String withdrawDownLimit) {
		this.withdrawDownLimit = withdrawDownLimit;
	}

	public String getWithdrawPriceLimit() {
		return withdrawPriceLimit;
	}

	public void setWithdrawPriceLimit(String withdrawPriceLimit) {
		this.withdrawPriceLimit = withdrawPriceLimit;
	}
}
