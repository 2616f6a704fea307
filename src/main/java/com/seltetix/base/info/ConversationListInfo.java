/*
 * Fetches nickname and avatar for a list of user ids. The caller sets userIdList first, and
 * requestParams sends it as a JSON array. responseData replaces Items with one UserItem per
 * returned user and saves each as an EaseUser contact through DemoHelper. It then hands the
 * finished list to SVApp. Unlike ContactInfo, the data field is read as plain JSON.
 */
package com.seltetix.base.info;

import com.hyphenate.easeui.domain.EaseUser;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.message.chat.tools.db.DemoHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationListInfo extends BaseAbsInfo {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Must be set before requestParams; a null array throws NullPointerException there, which the
     * JSONException catch does not handle.
     */
    private int[] userIdList = null;
    private List<UserItem> Items = new ArrayList<>();

    @Override
    public String requestUrl() {
        return ApiConstant.getApiUrl(ApiConstant.ApiUrl.userhxUserList);
    }

    @Override
    public JSONObject requestParams() {
        JSONObject json = new JSONObject();

        try {
            JSONArray jsoncontact = new JSONArray();

            for (int i = 0; i < userIdList.length; i++) {
                jsoncontact.put(userIdList[i]);
            }
            json.put("userIdList", jsoncontact);
        } catch (JSONException e) {
            WWLog.e(TAG, "requestParams方法中-------->：e为：" + e);
        }
        WWLog.i("ConversationListInfo", "ConversationListInfo-------->：json为：" + json);
        return json;
    }

    @Override
    public void responseData(JSONObject jsonObject) {
        try {
            mResult = jsonObject.getJSONObject("message");
            mstatusCode = mResult.getString("statusCode");
            if (CODE_SUCCESS.equals(mstatusCode)) {

                JSONObject dataInfo = jsonObject.getJSONObject("data");
                JSONArray dataArray = dataInfo.getJSONArray("list");
                // Cleared so each successful response replaces the previous users rather than
                // adding to them.
                Items.clear();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject obj = dataArray.getJSONObject(i);
                    UserItem item = new UserItem();
                    int userId = obj.getInt("userId");
                    String headPic = obj.getString("headPic");
                    String userNickname = obj.getString("userNickname");
                    item.setUserNickname(userNickname);
                    item.setHeadPic(headPic);
                    item.setUserId(userId);
                    //保存数据
                    EaseUser user = new EaseUser(userId + "");
                    user.setAvatar(headPic);
                    user.setNick(userNickname);
                    DemoHelper.getInstance().saveContact(user);

                    Items.add(item);
                    WWLog.e(TAG,"ConversationListInfo Items"+Items);
                }

                // Reached only when every entry parsed; a failure midway leaves Items partly
                // filled and SVApp not updated.
                SVApp.getInstance().setUserList(Items);
                statusMsg = mResult.getString("statusMsg");

            } else {

                statusMsg = mResult.getString("statusMsg");
            }

        } catch (Exception e) {
            // Unlike ContactInfo, the status code is not reset here, so a parse failure after a
            // success code still reports CODE_SUCCESS.
            WWLog.e(TAG, "ConversationListInfo fromJson error " + e.getMessage());
        }
    }

    public String getTAG() {
        return TAG;
    }

    public List<UserItem> getItems() {
        return Items;
    }

    public void setItems(List<UserItem> items) {
        Items = items;
    }

    public int[] getUserIdList() {
        return userIdList;
    }

    public void setUserIdList(int[] userIdList) {
        this.userIdList = userIdList;
    }

    @Override
    public String requestStatusCode() {
        return mstatusCode;
    }

}
