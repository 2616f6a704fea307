/*
 * Shows the logged-in user's earnings summary. It posts the user id to the exchange-info endpoint
 * and writes four values from the response's data object into text views. The fetch runs on create
 * and again on every resume, so the figures reload when the user comes back from the exchange
 * screen this page opens. Tapping the exchange view opens MyDuiHuanActy; tapping the withdraw view
 * only shows a single dialog from Util.
 */
package com.seltetix.mall.my.zuanshi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BenifitActy extends BaseActy{
    /**
     * The four figure views plus the two tappable views. This activity is the click listener for
     * the tappable two, so their taps reach onClick.
     */
    private TextView ab_tv_benefit,ab_tv_coin,ab_tv_endorse,ab_tv_price,ab_tv_duihuan,ab_tv_tixian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_benift);
        findViews();
        indexExchangeInfo();
    }

    private void findViews(){
        initTitleBar(R.id.ab_tb_titlebar,"我的收益",null," ");
        skinChange(null, titleBar);
        ab_tv_benefit= (TextView) findViewById(R.id.ab_tv_benefit);
        ab_tv_coin= (TextView) findViewById(R.id.ab_tv_coin);
        ab_tv_endorse= (TextView) findViewById(R.id.ab_tv_endorse);
        ab_tv_price= (TextView) findViewById(R.id.ab_tv_price);
        ab_tv_duihuan= (TextView) findViewById(R.id.ab_tv_duihuan);
        ab_tv_tixian= (TextView) findViewById(R.id.ab_tv_tixian);
        ab_tv_tixian.setOnClickListener(this);
        ab_tv_duihuan.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the skin and fetches again, so a balance changed on another screen, such as by
        // an exchange in MyDuiHuanActy, shows here on return.
        skinChange(null,titleBar);
        indexExchangeInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ab_tv_duihuan:
                Intent intent = new Intent(mContext, MyDuiHuanActy.class);
                startActivity(intent);
                break;
            case R.id.ab_tv_tixian:
                Util.showSingleDialog(mContext);
                break;
        }
        // Runs after the switch for every click, so BaseActy still sees each click after the cases
        // here have handled it.
        super.onClick(v);
    }


    //首页兑换基本信息
    private void indexExchangeInfo() {
        // Posts only the userId. MyDuiHuanActy calls the same endpoint for its exchange list; this
        // page reads only the totals from the response.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.index_exchange))
                .params("userId", SVApp.getInstance().getUserItem().getUserId() + "")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject message = jsonObject.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            // Any status other than "200" leaves the views as they were and tells
                            // the user nothing.
                            if (statusCode.equals("200")) {
                                JSONObject peopleJO = jsonObject.getJSONObject("data");
                                // All four values are read before any view is set. If one key is
                                // missing, getString throws and none of the four views changes.
                                String withdrawPriceAll = peopleJO.getString("withdrawPriceAll");//累计提现总额（元）
                                String userBenefit = peopleJO.getString("userBenefit");//我的收益
                                String endorseCommission = peopleJO.getString("endorseCommission");//代言人累计分成金额
                                String userCoin = peopleJO.getString("userCoin");//我的星值
                                ab_tv_benefit.setText(userBenefit);
                                ab_tv_price.setText(withdrawPriceAll);
                                ab_tv_endorse.setText(endorseCommission);
                                ab_tv_coin.setText(userCoin);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing key is only logged.
                            e.printStackTrace();
                        }
                    }
                });


    }
}
