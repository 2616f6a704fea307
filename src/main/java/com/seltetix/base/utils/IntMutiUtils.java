/*
 * Static helpers that call the app's HTTP API through OkHttpUtils: they load ads as banner items
 * for a listener, check and toggle blacklist and follow state, request SMS codes, upload
 * verification data, show the wallet balance and refresh the stored user profile. Each reply is
 * parsed as JSON and judged by message.statusCode, with "200" meaning success. The Boolean methods
 * block on execute() and share the static result field, which each one resets first. The
 * asynchronous methods hand their outcome to a listener, a TextView, a toast or SVApp's user item.
 */
package com.seltetix.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.banner.BannerItem;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.entity.AdvertBean;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.PostRequest;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类 名 ：{@link IntMutiUtils}
 * 类描述  : intelligent muti-purpose Utils design for any strange methods
 */

public class IntMutiUtils {



    /**
     * Cleared at the start of getAdvert, but the response callback fills its own local list, so
     * this field is never handed to the listener.
     */
    private static List<BannerItem> advertList=new ArrayList<>();
    /**
     * Shared return slot for the blocking Boolean methods; each call overwrites it before its
     * request, so its value only means something for the call that just set it.
     */
    private static Boolean result;
    /**
     * Reassigned to the "baseData" preferences on every toggle call, which reads its isblack or
     * guanzhu flag from here.
     */
    public static SharedPreferences baseDataSpf;
    /**
     * Holds the last balance string computed by indexExchangeInfo, already divided by 100.
     */
    private static String resultStr;

    /**
     * 查询广告信息
     * @param activity
     */
    public  static void getAdvert(Activity activity, String type, final IBanner iBanner) {
        // Only the static list is cleared here; results arrive later in the callback, so this line
        // does not wait for them.
        advertList.clear();
        // Only displayPosition comes from the caller; lng, lat, sex and channelId are always sent
        // as the fixed string "0".
        OkHttpUtils
                .post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.ad_list))
                .tag(activity)
                .params("displayPosition",type)
                .params("lng","0")
                .params("lat","0")
                .params("sex","0")
                .params("channelId","0")
                .execute(new JsonCallback<AdvertBean>(activity,AdvertBean.class,false) {
                    @Override
                    public void onResponse(boolean isFromCache, AdvertBean advertBean, Request request, @Nullable Response response) {

                        // A fresh local list shadows the static field, so each call passes the
                        // listener only the ads from its own response.
                        List<BannerItem> advertList=new ArrayList<>();
                        // Assumes the reply has data and adList; if either is missing, the call
                        // throws here and the listener is never called.
                        List<AdvertBean.DataBean.AdListBean> adList = advertBean.getData().getAdList();
                        for (int i=0;i<adList.size();i++){
                            // Copies the ad fields one for one into a BannerItem and keeps the
                            // server order, so item i of the list is ad i of the reply.
                            BannerItem bannerItem=new BannerItem();
                            AdvertBean.DataBean.AdListBean adListBean = adList.get(i);
                            bannerItem.setUserId(adListBean.getUserId());
                            bannerItem.setGoodsId(adListBean.getGoodsId());
                            bannerItem.setId(adListBean.getId());
                            bannerItem.setImgUrl(adListBean.getImg());
                            bannerItem.setComtyId(adListBean.getComtyId());
                            bannerItem.setOfficialAccounts(adListBean.getOfficialAccounts());
                            bannerItem.setTitle(adListBean.getTitle());
                            bannerItem.setType(adListBean.getType());
                            bannerItem.setUrl(adListBean.getUrl());
                            bannerItem.setChanId(adListBean.getChanId());
                            bannerItem.setChanName(adListBean.getChanName());
                            advertList.add(bannerItem);
                        }
                        WWLog.e("","网络请求advertList"+advertList);

                        // A null listener is allowed; the list is then built and logged but goes
                        // nowhere.
                        if (iBanner!=null){
                            iBanner.bannerSucc(advertList);
                        }
                    }
                });


    }

    /**
     * 查询用户是否为黑名单. Waits for the server's answer, so it is called off the main thread.
     * @param userId
     * @param chatUserId
     */
    public static Boolean isBlackInfo(String userId, String chatUserId) {
        // Reset so that a failure anywhere below returns false rather than an earlier call's
        // answer.
        result=false;
        try {
            // Synchronous execute: the calling thread waits for the whole response body before
            // parsing.
            String s = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_blacklist_hasbalck))
                    .params("userId",userId)
                    .params("chatUserId",chatUserId)
                    .execute().body().string();
            JSONObject jsonObject=new JSONObject(s);
            // optJSONObject yields null when "message" is absent, and the next line then throws
            // into the catch, leaving result false.
            JSONObject message = jsonObject.optJSONObject("message");
            String statusCode = message.optString("statusCode");
            // "200" here is read as "this pair is blacklisted"; any other code returns false.
            if (statusCode.equals("200")) {
                result=true;

            }else {
                result=false;

            }

        } catch (Exception e) {
            // Network, IO and JSON failures all end here, and the method still returns false.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 添加或者移除黑名单信息. Waits for the server's answer, so it is called off the main thread.
     * @param userId
     * @param bUserId
     */
    public static Boolean addOrRemBlacklist(String userId,String bUserId) {
        result=false;
        String url;
        // The saved flag decides the direction: the value "isblack" means add to the blacklist,
        // and any other value, including a missing one, means remove.
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");

        if ("isblack".equals(baseDataSpf.getString("isblack",""))){
                url=ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_blacklist_add);
        }else{
                url=ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_blacklist_remove);
        }
        try {
            String s = OkHttpUtils.post(url)
                    .params("userId",userId)
                    .params("bUserId",bUserId)
                    .execute().body().string();
            JSONObject jsonObject = new JSONObject(s);
            JSONObject message = jsonObject.optJSONObject("message");
            String statusCode = message.optString("statusCode");

            // The result says whether the user is now blacklisted, not just whether the call
            // worked: with flag "isblack" and code 200 it returns true, and with flag "" and code
            // 200 the removal succeeded but it returns false.
            if (statusCode.equals("200")) {
                if ("isblack".equals(baseDataSpf.getString("isblack", ""))){
                    result=true;
                }else {
                    result=false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 关注或取消关注用户. Waits for the server's answer, so it is called off the main thread.
     * @param userId
     * @param followUserId
     */
    public static Boolean guanZhu(String userId,String followUserId) {
        // Same reset as the other blocking calls, so a failed request yields false.
        result=false;
        String url;
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");

        // The flag value "guanzhu" means the user is already followed, so the remove endpoint
        // unfollows; any other value follows.
        if ("guanzhu".equals(baseDataSpf.getString("guanzhu", ""))){//取消关注
            url=ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_fans_remove);
        }else{
            url=ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_fans_add);
        }

        try {
            String s = OkHttpUtils.post(url)
                    .params("userId",userId)
                    .params("followUserId",followUserId)
                    .execute().body().string();
            JSONObject jsonObject = new JSONObject(s);
            JSONObject message = jsonObject.optJSONObject("message");
            String statusCode = message.optString("statusCode");
            // Unlike addOrRemBlacklist, true only reports that the server accepted the request,
            // whichever direction was chosen.
            if (statusCode.equals("200")) {
                result=true;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * 获取短信验证码. Waits for the server's answer, so it is called off the main thread.
     * @param phone
     * @param type
     * @return
     */
    public static Boolean getSMSCodeInfo(String phone,String type){
        // True only when the server answers code 200; a bad reply or an exception gives false.
        result=false;

        try {
            String s = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.getSMSCode))
                    .params("phone",phone)
                    .params("type",type)
                    .execute().body().string();
            JSONObject jsonObject = new JSONObject(s);
            JSONObject message = jsonObject.optJSONObject("message");
            String statusCode = message.optString("statusCode");

            if (statusCode.equals("200")) {
                 result=true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 提交用户认证信息
     * @param mContext
     * @param userId
     * @param id
     * @param authInfo
     * @param type
     * @param auth
     */
    public static void authPhotoInfo(final Context mContext, String userId, String id, String authInfo, String type, File auth) {

        // Sends the text fields together with the file under the key "auth", without blocking;
        // success does nothing visible.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_auth))
                .params("userId",userId)
                .params("id",id)
                .params("authInfo",authInfo)
                .params("type",type)
                .params("auth", auth)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject message = jsonObject.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            String statusMsg = message.optString("statusMsg");

                            // Only failures are shown: the server's statusMsg is toasted through
                            // the application context with a duration of 1000, whatever context
                            // was passed in.
                            if (!statusCode.equals("200")) {
                                CustomToast.showToast(SVApp.applicationContext, "" + statusMsg, 1000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });


    }

    /**
     * 获取钱包余额
     */
    public static void indexExchangeInfo(final String type, final TextView showTv){

        // The user id comes from SVApp's current user item, so a user must already be set before
        // this is called.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.index_reward))
                .params("userId",""+SVApp.getInstance().getUserItem().getUserId())
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                        try {

                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject message=jsonObject.optJSONObject("message");
                            String statusCode = message.optString("statusCode");


                            if (statusCode.equals("200")){
                                JSONObject dataJO = jsonObject.getJSONObject("data");

                                String userMoneyStr = dataJO.getString("userMoney");

                                // The balance arrives in units of 1/100 and is divided exactly by
                                // 100: "1234" gives 12.34, and "1200" gives 12.
                                BigDecimal userMoney=new BigDecimal(""+userMoneyStr);
                                BigDecimal signMoney = userMoney.divide(new BigDecimal("100"));

                                WWLog.e("","userMoney"+userMoneyStr);
                                WWLog.e("","signMoney"+signMoney);

                                resultStr =signMoney.toString();

                                // The type picks the text format; for 12.34, "qianbao" shows
                                // "￥12.34", "chongzhi" adds the 钱包余额： prefix, "tixian" also
                                // appends ", ", and any other type leaves the TextView unchanged.
                                if ("qianbao".equals(type)){
                                    showTv.setText("￥"+resultStr);
                                }else if ("chongzhi".equals(type)){
                                    showTv.setText("钱包余额："+"￥"+ resultStr);
                                }else if ("tixian".equals(type)){
                                    showTv.setText("钱包余额："+"￥"+ resultStr+", ");
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    }
                });

    }

    /**
     * 获取用户基本信息
     */
    public static void myselefInforInfo(final Context mContext) {
        // Refreshes the current user from the server; the request uses the id of the user item
        // already held by SVApp.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_info))
                .params("userId","" + SVApp.getApp().getUserItem().getUserId())
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject message = jsonObject.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            String statusMsg = message.optString("statusMsg");

                            // On any code but "200" the server's message is toasted through the
                            // given context and the stored user is kept.
                            if (statusCode.equals("200")) {
                                JSONObject peopleJO = jsonObject.getJSONObject("data");
                                // Built as a whole new item: every field below uses a strict
                                // getter, so one missing key throws into the catch and SVApp keeps
                                // its old user.
                                UserItem userItemCopy = new UserItem();

                                userItemCopy.setUserNickname(peopleJO.getString("userNickname"));
                                userItemCopy.setUserBirthday(peopleJO.getString("userBirthday"));
                                userItemCopy.setUserPhone(peopleJO.getString("userPhone"));
                                userItemCopy.setUserId(peopleJO.getInt("userId"));
                                userItemCopy.setHeadPic(peopleJO.getString("headPic"));
                                userItemCopy.setUserSign(peopleJO.getString("userSign"));
                                userItemCopy.setUserSex(peopleJO.getInt("userSex"));
                                userItemCopy.setVipLevel(peopleJO.getInt("vipLevel"));
                                userItemCopy.setLoginTime(peopleJO.getInt("loginTime"));
                                userItemCopy.setIsYan(peopleJO.getBoolean("isYan"));

                                userItemCopy.setUserTruename(peopleJO.getString("userTruename"));
                                userItemCopy.setUserRelationshipStatus(peopleJO.getString("userRelationshipStatus"));
                                userItemCopy.setUserIdentity(peopleJO.getString("userIdentity"));
                                userItemCopy.setUserHobby(peopleJO.getString("userHobby"));
                                userItemCopy.setUserOftenShowup(peopleJO.getString("userOftenShowup"));
                                userItemCopy.setUserIntroduction(peopleJO.getString("userIntroduction"));
                                userItemCopy.setUserAddress(peopleJO.getString("userAddress"));

                                // Only the first auth entry is read; a non-empty list sets renzhen
                                // to "1" and copies that entry's status.
                                JSONArray jsonArray = peopleJO.getJSONArray("authList");
                                if (jsonArray != null && jsonArray.length() != 0) {
                                    userItemCopy.setRenzhen("1");
                                    userItemCopy.setRenzhenStatus(jsonArray.getJSONObject(0).getInt("status"));
                                    WWLog.e("","getRenzhenStatus"+userItemCopy.getRenzhenStatus());
                                    // An empty unpassReason is stored as "no reason", so the
                                    // stored reason is never empty.
                                    if (jsonArray.getJSONObject(0).getString("unpassReason").isEmpty()){
                                        userItemCopy.setIsRenzhenReason("no reason");
                                    }else{
                                        userItemCopy.setIsRenzhenReason(jsonArray.getJSONObject(0).getString("unpassReason"));
                                    }

                                } else {
                                    userItemCopy.setRenzhen("0");
                                    // No auth entries: renzhen "0" and status 3 are stored
                                    // together.
                                    userItemCopy.setRenzhenStatus(3);
                                }

                                // Replaces the stored user only after every field parsed without
                                // error.
                                SVApp.getApp().setUserItem(userItemCopy);
                            } else {
                                com.seltetix.base.widget.CustomToast.showToast(mContext, statusMsg, 1000);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }



}
