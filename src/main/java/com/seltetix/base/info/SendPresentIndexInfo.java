/*
 * Fetches the reward amounts a user can choose from, plus the user's current balance. Each
 * valueList entry becomes a VirtualItem holding its value, marked not selected. userZuan and
 * statusMsg are read after the list on status "200"; any other status only records statusMsg.
 */
package com.seltetix.base.info;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.item.VirtualItem;
import com.seltetix.base.utils.WWLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取赠送列表
 */
public class SendPresentIndexInfo extends BaseAbsInfo {

	private final static  String TAG = "SendPresentIndexInfo";


	private int userId;
	private int userZuan;

	/**
	 * responseData appends to this list without clearing it, and setItems replaces the list
	 * object.
	 */
	private List<VirtualItem> Items = new ArrayList<VirtualItem>();

	public int getUserId() {
		return userId;
	}

	@Override
	public String requestUrl() {
		return ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_reward_index);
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
				JSONArray jsonArray =people.getJSONArray("valueList");
				for(int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					VirtualItem temp = new VirtualItem();
					int value = obj.getInt("value");
					temp.setValue(value);
					// Every amount starts unselected, so any selection state is kept in these
					// items afterwards.
					temp.setIsselect(false);
					Items.add(temp);
				}
				// Read after the loop, so a bad list entry throws before userZuan is updated.
				userZuan = people.getInt("userZuan");
				// statusMsg is set on both branches.
				statusMsg=mResult.getString("statusMsg");
			} else {
				statusMsg=mResult.getString("statusMsg");
			}
		} catch (Exception e) {
			WWLog.e(TAG, "SendPresentIndexInfo fromJson error " + e.getMessage());
		}
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
	public List<VirtualItem> getItems( ){
		return Items;
	}


	/**
	 * Replaces the list reference; later responses append to the list supplied here.
	 */
	public void setItems(List<VirtualItem> items) {
		Items = items;
	}

	public int getUserZuan() {
		return userZuan;
	}

	public void setUserZuan(int userZuan) {
		this.userZuan = userZuan;
	}
}
