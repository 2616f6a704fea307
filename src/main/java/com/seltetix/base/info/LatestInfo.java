/*
 * Holds one version-check call. The app type string is sent as the only parameter, and
 * responseData fills the force-update flag, app id, version, type and url from the data object.
 * Callers set appType, let the request run, then read the getters.
 */
package com.seltetix.base.info;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.utils.WWLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName LatestInfo  检查新版本信息类
 */
public class LatestInfo extends BaseAbsInfo {

	private final String TAG = this.getClass().getSimpleName();

	//请求参数
	private String appType = null;

	//返回参数
	private Boolean isForceUpdate;
	private int appId;
	private String appVersion;
	/**
	 * Holds the integer appType from the response, kept apart from the appType string sent in the
	 * request.
	 */
	private int appTypes;
	private String url;

	@Override
	public String requestUrl() {
		return ApiConstant.getApiUrl(ApiConstant.ApiUrl.latest);
	}

	@Override
	public JSONObject requestParams() {
		JSONObject json = new JSONObject();
		try {
			// A null appType removes the key, so the body is sent as an empty object.
			json.put("appType", appType);
		} catch (JSONException e) {
			WWLog.e(TAG, "requestParams方法中-------->：e为：" + e);
		}
		WWLog.i("LoginInfo","LatestInfo-------->：json为：" + json);
		return json;
	}

	@Override
	public void responseData(JSONObject jsonObject) {
		try {
			mResult = jsonObject.getJSONObject("message");
			mstatusCode = mResult.getString("statusCode");
			if ("200".equals(mstatusCode)) {
				JSONObject peopleJO = jsonObject.getJSONObject("data");
				// Until this line succeeds, getForceUpdate returns null rather than false.
				isForceUpdate = peopleJO.getBoolean("isForceUpdate");

				appId = peopleJO.getInt("appId");
				appVersion = peopleJO.getString("appVersion");
				appTypes = peopleJO.getInt("appType");
				url = peopleJO.getString("url");
				// Read last on the success path, so a missing earlier key skips it and leaves
				// statusMsg from a previous response; the error branch reads it directly.
				statusMsg = mResult.getString("statusMsg");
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

    public Boolean getForceUpdate() {
		return isForceUpdate;
	}

	public void setForceUpdate(Boolean forceUpdate) {
		isForceUpdate = forceUpdate;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getAppTypes() {
		return appTypes;
	}

	public void setAppTypes(int appTypes) {
		this.appTypes = appTypes;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}
}
