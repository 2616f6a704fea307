/*
 * Uploads the phone numbers of local contacts and merges the server's reply with them. The caller
 * sets contactJson first, and requestParams sends each number. responseData decrypts the data
 * field and parses userList into contactJsonB. It then builds contactJsonZ, with one entry per
 * distinct phone in either list, combining local name fields with server profile fields. Neither
 * list is cleared, so a second response appends to both.
 */
package com.seltetix.base.info;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.utils.ClientCryptosUtils;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.my.ContactsListActy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactInfo extends BaseAbsInfo {

    private static final String TAG = "ContactInfo";
    /**
     * Local contacts supplied by the caller; only each entry's Number is sent.
     */
    private List<ContactsListActy.Persons> contactJson = new ArrayList<>();
    private List<ContactsListActy.Persons> contactJsonB = new ArrayList<>();
    /**
     * Merged result; its order follows HashMap iteration, not the order of either source list.
     */
    private List<ContactsListActy.Persons> contactJsonZ = new ArrayList<>();

    @Override
    public String requestUrl() {
        return ApiConstant.getApiUrl(ApiConstant.ApiUrl.contact);
    }

    @Override
    public JSONObject requestParams() {
        JSONObject json = new JSONObject();

        try {
            JSONArray jsoncontact = new JSONArray();
            for (ContactsListActy.Persons a : contactJson) {
                JSONObject jo = new JSONObject();
                // Each contact becomes {"phone": number}, collected in the contactJson array of
                // the request body.
                jo.put("phone", a.Number);
                jsoncontact.put(jo);
            }

            json.put("contactJson", jsoncontact);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WWLog.i(TAG, "json = " + json.toString());
        return json;
    }

    @Override
    public void responseData(JSONObject jsonObject) {

        try {
            mResult = jsonObject.getJSONObject("message");
            mstatusCode = mResult.getString("statusCode");
            if (CODE_SUCCESS.equals(mstatusCode)) {

                // data is an AES-encrypted string; it is decrypted and parsed before userList is
                // read.
                JSONObject data = new JSONObject(ClientCryptosUtils.aesDecrypt(jsonObject.getString("data"), "YOUR_AES_KEY"));
                JSONArray dataArray = data.getJSONArray("userList");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject obj = dataArray.getJSONObject(i);
                    ContactsListActy.Persons temp = new ContactsListActy.Persons();
                    String headPic;
                    String headPicF;
                    String userNickname;
                    String number;
                    int userId = obj.getInt("userId");

                    // Entries with userId 0 carry only a phone, so their picture and nickname
                    // fields are set to empty strings. Any other id also requires headPic,
                    // headPic40 and userNickname, and a missing one throws and ends parsing.
                    if (userId == 0) {
                        headPic = "";
                        headPicF = "";
                        userNickname = "";
                        number = obj.getString("phone");
                    } else {
                        headPic = obj.getString("headPic");
                        headPicF = obj.getString("headPic40");
                        userNickname = obj.getString("userNickname");
                        number = obj.getString("phone");

                    }
                    temp.headPic = headPic;
                    temp.headPicF = headPicF;
                    temp.Number = number;
                    temp.userId = userId;
                    temp.userNickname = userNickname;

                    contactJsonB.add(temp);
                }
                // orginMap serves only as the set of distinct phone numbers across both lists; its
                // values are never read.
                Map<String, Integer> orginMap = new HashMap<>();

                Map<String, ContactsListActy.Persons> aMap = new HashMap<>();
                for (ContactsListActy.Persons u : getContactJson()) {
                    // String concatenation turns a null Number into the key "null", and a repeated
                    // number keeps only the last entry.
                    aMap.put("" + u.Number, u);
                    orginMap.put("" + u.Number, 1);
                }
                Map<String, ContactsListActy.Persons> bMap = new HashMap<>();
                for (ContactsListActy.Persons u : contactJsonB) {
                    bMap.put("" + u.Number, u);
                    orginMap.put("" + u.Number, 1);
                }
                Map<String, ContactsListActy.Persons> orgin_contact = new HashMap<>();

                // merge local contacts with server users by phone number
                for (String a : orginMap.keySet()) {
                    // Example: local 111 and 222 with server 222 (userId 5) and 333 (userId 0)
                    // give three entries. 111 gets local name fields only, 222 gets both local and
                    // server fields, and 333 gets server fields only.
                    ContactsListActy.Persons u = new ContactsListActy.Persons();
                    u.Number = a;
                    if (aMap.containsKey(a)) {
                        u.PY = aMap.get(a).PY;
                        u.Name = aMap.get(a).Name;
                        u.FisrtSpell = aMap.get(a).FisrtSpell;
                    }
                    if (bMap.containsKey(a)) {
                        u.headPic = bMap.get(a).headPic;
                        u.headPicF = bMap.get(a).headPicF;
                        u.userNickname = bMap.get(a).userNickname;
                        u.userId = bMap.get(a).userId;
                    }
                    contactJsonZ.add(u);
                }
                statusMsg = mResult.getString("statusMsg");

            } else {
                statusMsg = mResult.getString("statusMsg");
            }
        }catch(Exception e){
            if (CODE_SUCCESS.equals(mstatusCode)) {
                mstatusCode = "";
            }
            WWLog.e(TAG, "login fromJson error " + e.getMessage());
        }
    }

    public List<ContactsListActy.Persons> getContactJson() {
        return contactJson;
    }

    public void setContactJson(List<ContactsListActy.Persons> contactJson) {
        this.contactJson = contactJson;
    }

    public List<ContactsListActy.Persons> getContactJsonB() {
        return contactJsonB;
    }

    public void setContactJsonB(List<ContactsListActy.Persons> contactJsonB) {
        this.contactJsonB = contactJsonB;
    }

    public void zongList() {

    }

    public List<ContactsListActy.Persons> getContactJsonZ() {
        return contactJsonZ;
    }

    public void setContactJsonZ(List<ContactsListActy.Persons> contactJsonZ) {
        this.contactJsonZ = contactJsonZ;
    }
}
