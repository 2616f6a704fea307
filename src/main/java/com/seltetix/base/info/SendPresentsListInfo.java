/*
 * Asks for the rewards a user has sent, posting userId to the send-list endpoint. On status "200"
 * it rebuilds Items from data.sendUserRewardList, mapping each entry to PresentsItem through the
 * shared Gson instance. Any other status only records statusMsg.
 */
package com.seltetix.base.info;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.BaseInfo;
import com.seltetix.base.item.PresentsItem;
import com.seltetix.base.utils.WWLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendPresentsListInfo extends BaseAbsInfo {

	private final static  String TAG = "SendPresentsListInfo";


	/**
	 * Stays 0 if setUserId is never called, and 0 is then sent.
	 */
	private int userId;
	private List<PresentsItem> Items = new ArrayList<PresentsItem>();

	@Override
	public String requestUrl() {
		return ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_reward_sendlist);
	}



	@Override
	public JSONObject requestParams() {
		JSONObject data = new JSONObject();
		try {
			data.put("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		WWLog.i(TAG, "json = " + data.toString());
		return data;
	}

	@Override
	public void getFromDb(JSONArray results){
	}
	@Override
	public void responseData(JSONObject jsonObject) {
		try {
			mResult = jsonObject.getJSONObject("message");
			mstatusCode=mResult.getString("statusCode");
			if ("200".equals(mstatusCode)){
				JSONObject people = jsonObject.getJSONObject("data");
				JSONArray jsonArray =people.getJSONArray("sendUserRewardList");
				// Cleared first, so each successful response replaces the list. A failing entry
				// stops the loop and leaves the entries parsed before it.
				Items.clear();
				for (int i = 0; i < jsonArray.length(); i++) {
					PresentsItem item = BaseInfo.gson.fromJson(jsonArray.getJSONObject(i).toString(), PresentsItem.class);
					Items.add(item);
				}
				WWLog.e("", "===Items=====" + Items);
			} else {
				// statusMsg is set only on failure; on success it keeps its previous value.
				statusMsg=mResult.getString("statusMsg");
			}
		} catch (Exception e) {
			WWLog.e(TAG, "login fromJson error " + e.getMessage());
		}
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
	/**
	 * Returns the internal list itself, so a later response changes what the caller holds.
	 */
	public List<PresentsItem> getItems( ){
		return Items;
	}


}
