/*
 * Runs a daily sign-in screen that shows sign statistics, an ad banner and a sign button that
 * leads to a red-packet page. Tapping sign posts a request in shareInfo, and its response picks
 * signType and either shows a DialogRedPackage or opens HongBaoSignActy directly. The page's
 * result returns through onActivityResult, which either calls signShareInfo or records a new
 * signType in the shared field. signInforInfo refreshes the counts on create and on every resume.
 * The banner scrolls between onResume and onPause, and each request pairs pdShow with dismiss in
 * its callbacks.
 */
package com.seltetix.mall.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.banner.BannerItem;
import com.seltetix.base.dialog.DialogRedPackage;
import com.seltetix.base.entity.AdvertBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.seltetix.mall.ui.widget.MyAdBanner;
import com.tencent.qcloud.suixinbo.utils.SxbLog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的签到
 *
 */
public class MySignActy extends BaseActy {

    /**
     * Filled by signInforInfo with userSignCountToday followed by 人.
     */
    private TextView signnumberTV;

    /**
     * Filled by signInforInfo with userSignMoneyTotal divided by 100.
     */
    private TextView starsnumberTV;
    private RelativeLayout asm_rl_stars;
    private RelativeLayout asm_rl_today;
    private TextView signTV;

    private Boolean isSign = false;
    private MyAdBanner banner;
    private List<BannerItem> ads = new ArrayList<>();

    /**
     * Starts at 6, which no case in showRedDialog handles. shareInfo sets it to 1 or 3, and
     * onActivityResult may set it to 1 through 4.
     */
    private int signType = 6;


    //---签到数据---
    private int isSigned = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_signmy);
        findViews();
        getAdvert();
        // The numeric user id is turned into a string for the request parameter.
        signInforInfo(getUserItem().getUserId() +"");
    }

    private void findViews() {

        signnumberTV = (TextView) findViewById(R.id.asm_tv_signnumber);

        starsnumberTV = (TextView) findViewById(R.id.asm_tv_starsnumber);
        asm_rl_stars = (RelativeLayout) findViewById(R.id.asm_rl_stars);
        asm_rl_today = (RelativeLayout) findViewById(R.id.asm_rl_today);
        signTV = (TextView) findViewById(R.id.asm_tv_sign);
        signTV.setOnClickListener(this);
        banner = (MyAdBanner) findViewById(R.id.banner);
        initTitleBar(R.id.asm_bn_titlebar, "签到", null, " ");
        // The red background below is applied after skinChange, so it wins over the skin colour
        // whenever the stored "VIOLET" value is "BLACK".
        skinChange(signTV, titleBar);
        if("BLACK".equals(baseDataSpf.getString("VIOLET",""))){
            signTV.setBackgroundColor(getResources().getColor(R.color.used_red));
        }
        // Each of the two cards gets half the window width plus 8 pixel margins on each side. For
        // example, a 1080 pixel window gives each card 540.
        int width = Util.getWindowWidth(mContext)/2;
        WWLog.e("","width"+width);
        // These casts assume both cards sit in a LinearLayout. Any other parent type throws
        // ClassCastException.
        ViewGroup.LayoutParams lp1 = (LinearLayout.LayoutParams) asm_rl_stars.getLayoutParams();
        ViewGroup.LayoutParams lp2 = (LinearLayout.LayoutParams) asm_rl_today.getLayoutParams();
        ((LinearLayout.LayoutParams) lp1).width = width;
        ((LinearLayout.LayoutParams) lp1).leftMargin = 8;
        ((LinearLayout.LayoutParams) lp1).rightMargin = 8;
        ((LinearLayout.LayoutParams) lp2).width = width;
        ((LinearLayout.LayoutParams) lp2).leftMargin = 8;
        ((LinearLayout.LayoutParams) lp2).rightMargin = 8;
        // Setting the params back makes each view request a new layout with the new width and
        // margins.
        asm_rl_stars.setLayoutParams(lp1);
        asm_rl_today.setLayoutParams(lp2);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with stopScroll in onPause.
        banner.startScroll();
        // Only when the stored value under key "false" is "true" does this show a dialog that
        // cannot be cancelled and request share info. signShareInfo dismisses that dialog on any
        // status or on error.
        if ("true".equals(baseDataSpf.getString("false", ""))) {
            pdShow("...");
            progressDialog.setCancelable(false);
            signShareInfo();
        }
        // Stats are reloaded on every resume, including the first one right after onCreate.
        signInforInfo(getUserItem().getUserId()+"");
        WWLog.e("","WEIXINHONGBAO"+baseDataSpf.getString("false", ""));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.asm_tv_sign:
                // A rapid second tap only shows a toast and leaves the button clickable.
                if (Util.isFastDoubleClick()){
                    CustomToast.showToast(SVApp.applicationContext,"点击频率过高~");
                }else {
                    // Stays unclickable until shareInfo's response or error callback turns it back
                    // on, which blocks a second sign request while one is pending.
                    signTV.setClickable(false);
                    shareInfo();
                    super.onClick(view);
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Type 0 and type 3 show a DialogRedPackage whose go callback opens the red-packet page. Type
     * 1 opens that page at once without a dialog. Type 2, and any other value, does nothing. The
     * parameter is final so the anonymous callbacks can capture it, and it shadows the field of
     * the same name.
     */
    public void showRedDialog(String title, String text, int signLogo, final int signType) {
        switch (signType) {
            case 0:
                DialogRedPackage redPackage = new DialogRedPackage(mContext, title, text, signLogo, new DialogRedPackage.RedBagCallBack() {
                    @Override
                    public void go() {
                        intentHB(signType);
                    }
                });
                redPackage.show();
                break;
            case 1:
                intentHB(signType);
                break;
            case 2:
                break;
            case 3:
                DialogRedPackage redPackage2 = new DialogRedPackage(mContext, title, text, signLogo, new DialogRedPackage.RedBagCallBack() {
                    @Override
                    public void go() {
                        intentHB(signType);
                    }
                });
                redPackage2.show();
                break;
        }
    }

    /**
     * Request code used to match the red-packet page's result in onActivityResult.
     */
    private static final int RESULT = 0;

    /**
     * Passes the type under "type" and waits for a result under request code RESULT.
     */
    private void intentHB(int signType) {
        Intent i = new Intent(mContext, HongBaoSignActy.class);
        //-->向红包页传递类型
        i.putExtra("type", signType);

        startActivityForResult(i, RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result returns here, before super.onActivityResult is reached.
        if (resultCode != RESULT_OK) {
            SxbLog.e("BaseActivity", "onActivityResult->failed for request: " + requestCode + "/" + resultCode);
            return;
        }
        switch (requestCode) {
            case RESULT:
                // This logging read uses default 5, but the switch below uses default 1. So if the
                // extra is missing, signType becomes 1.
                WWLog.e("", "结果---" + data.getIntExtra(HongBaoSignActy.RETURN_EXTRA, 5));
                //-->接收红包页面传回类型
                switch (data.getIntExtra(HongBaoSignActy.RETURN_EXTRA, 1)) {
                    // Result 0 makes a share-info request instead of changing signType. Results 1
                    // to 4 are copied into signType, and any other value leaves it as it was.
                    case 0:
                        signShareInfo();
                        break;
                    case 1:
                        signType = 1;
                        break;
                    case 2:
                        signType = 2;
                        break;
                    case 3:
                        signType = 3;
                        break;
                    case 4:
                        signType = 4;
                        break;
                }
                break;
        }
        // Reached only for RESULT_OK results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing without a logged-in user. Otherwise it posts the user id to the user_sign3
     * endpoint.
     */
    private void shareInfo() {
        if (SVApp.getInstance().getUserItem()!=null){
            pdShow("...");
            PostRequest request = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_sign3))
                    .params("userId", SVApp.getInstance().getUserItem().getUserId() + "");
            request.execute(new StringCallback() {
                @Override
                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject message = jsonObject.optJSONObject("message");
                        String statusCode = message.optString("statusCode");
                        String message1 = message.optString("statusMsg");
                        // Turned back on for any status code, before the status is checked.
                        signTV.setClickable(true);
                        if (statusCode.equals("200")) {
                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            //0 未签到  1 已签到
                            int isSigned = dataObj.getInt("isSigned");
                            JSONObject redEnvelope = dataObj.optJSONObject("redEnvelopeLog");
                            if (redEnvelope == null || (redEnvelope != null && redEnvelope.length() == 0)) {
                                signType = 1;
                            }
                            JSONObject redEnvelope2 = dataObj.optJSONObject("redEnvelope");
                            // Without a "redEnvelope" object the type is 1. Type 3 applies only
                            // when reGetCount is below reShares and
                            // the user has not signed. For example, 1 of 3 unsigned gives 3, and 3
                            // of 3 gives 1. This overrides the value set from redEnvelopeLog.
                            if (redEnvelope2 != null && redEnvelope2.getInt("reGetCount") <redEnvelope2.getInt("reShares") && isSigned == 0&&isSigned==0) {//拼手气可领取 且 未签到
                                signType = 3;
                            } else {//拼手气不可领取
                                signType = 1;
                            }
                                //签到成功“红包奖励，金额随机”
                                dismiss();
                                // signType is 1 or 3 at this point. With 3, the dialog shows this
                                // title and text, and tapping it opens the red-packet page with
                                // type 3. With 1, showRedDialog skips the dialog and opens the
                                // page directly.
                                showRedDialog("签到成功！", "红包奖励，金额随机", 1, signType);
                            WWLog.e("", "shareInfo--signType" + signType);
                        } else {
                            dismiss();
                            // A non-200 status dismisses the progress dialog and shows the
                            // server's statusMsg.
                            CustomToast.showToast(SVApp.getContext(), message1, 1000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                    super.onError(isFromCache, call, response, e);
                    // A network failure also turns the button back on, so the user can retry.
                    signTV.setClickable(true);
                    dismiss();
                    CustomToast.showToast(SVApp.getContext(),"网络不可用",1000);
                }
            });
        }

    }

    /**
     * Posts the user id to the user_signsharInfo3 endpoint, and does nothing without a logged-in
     * user. It shows no progress dialog of its own, but its callbacks dismiss the one opened in
     * onResume.
     */
    private void signShareInfo() {
        if (SVApp.getInstance().getUserItem()!=null){
            PostRequest request = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_signsharInfo3))
                    .params("userId", SVApp.getInstance().getUserItem().getUserId() + "");
            request.execute(new StringCallback() {
                @Override
                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject message = jsonObject.optJSONObject("message");
                        String statusCode = message.optString("statusCode");
                        String message1 = message.optString("statusMsg");
                        if (statusCode.equals("200")) {
                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            // Unlike shareInfo, this writes the isSigned field.
                            isSigned = dataObj.getInt("isSigned");
                            WWLog.e("", "isSigned" + isSigned);
                            if (isSigned == 0) {
                                // Type 0 shows a DialogRedPackage, and tapping it opens the
                                // red-packet page with type 0.
                                showRedDialog("分享成功！", "恭喜！您又获得了一个拼手气红包！", 1, 0);
                            }
                            WWLog.e("", "signShareInfo---signType" + signType);
                            dismiss();
                        } else {
                            dismiss();
                            CustomToast.showToast(SVApp.getContext(), message1, 1000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                    super.onError(isFromCache, call, response, e);
                    // Errors here only dismiss the dialog, with no toast.
                    WWLog.e("", "onError--signShareInfo---signType" + signType);
                    dismiss();
                }
            });
        }

    }


    /**
     * Opens a progress dialog, posts the given user id to the user_signinfo3 endpoint, and writes
     * today's sign count and the money total into the two text views.
     */
    private void signInforInfo(String userId) {
        pdShow("...");
        PostRequest request = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_signinfo3))
                .params("userId", userId);
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject message = jsonObject.optJSONObject("message");
                    String statusCode = message.optString("statusCode");
                    if (statusCode.equals("200")) {
                        JSONObject peopleJO = jsonObject.getJSONObject("data");
                        int userSignCountToday = peopleJO.getInt("userSignCountToday");
                        int userSignMoneyTotal = peopleJO.getInt("userSignMoneyTotal");
                        // A zero total skips the division and shows "0 元".
                        if (userSignMoneyTotal != 0) {
                            // Built from a string and divided as a BigDecimal so the two decimal
                            // places are exact.
                            BigDecimal payment = new BigDecimal("" + userSignMoneyTotal);

                            BigDecimal other = new BigDecimal("100");

                            WWLog.e("", "userSignCountToday" + userSignMoneyTotal);

                            // Divides by 100 to two places, rounding half up. For example, 1234
                            // shows as ￥12.34元 and 5 as ￥0.05元.
                            BigDecimal result = payment.divide(other, 2, RoundingMode.HALF_UP);

                            starsnumberTV.setText("￥" + result + "元");
                        }else {
                            WWLog.e("","userMoney"+userSignMoneyTotal);
                            starsnumberTV.setText("0 元");
                        }
                        signnumberTV.setText(userSignCountToday + "人");

                        // Any status or an error dismisses the progress dialog.
                        dismiss();
                    } else {
                        // A non-200 status only dismisses the dialog and leaves the text views
                        // unchanged.
                        dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // Network failure dismisses the dialog and shows a toast, and the text views keep
                // their last values.
                dismiss();
                CustomToast.showToast(mContext, "网络不可用~");
            }
        });
    }


    /**
     * Requests the ad list with fixed parameters: displayPosition 2, platform 4, and zero for
     * coordinates, sex and channel. JsonCallback parses the reply into an AdvertBean.
     */
    public void getAdvert() {
        // Cleared before the request so that a repeated call does not append to old entries.
        ads.clear();
        PostRequest request = OkHttpUtils
                .post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.ad_list))
                .params("displayPosition", "2")
                .params("lng", "0")
                .params("lat", "0")
                .params("sex", "0")
                .params("channelId", "0")
                .params("platform", "4");
        request.execute(new JsonCallback<AdvertBean>(this, AdvertBean.class, false) {
            @Override
            public void onResponse(boolean isFromCache, AdvertBean bean, Request request, @Nullable Response response) {
                List<AdvertBean.DataBean.AdListBean> adList = bean.getData().getAdList();

                // Copies each ad's fields one to one into a BannerItem, keeping the server's
                // order.
                for (int i = 0; i < adList.size(); i++) {
                    BannerItem bannerItem = new BannerItem();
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
                    ads.add(bannerItem);

                }
                // An empty list hides the banner. Otherwise the banner gets the items and starts
                // scrolling.
                if (ads.size() <= 0) {
                    banner.setVisibility(View.GONE);
                } else {
                    banner.setVisibility(View.VISIBLE);
                    banner.setSource(ads, null).startScroll();
                }
            }


        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the scrolling that onResume started.
        banner.stopScroll();
    }
}
