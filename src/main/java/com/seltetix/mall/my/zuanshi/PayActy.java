/*
 * Sends one diamond purchase through two steps: onCreate reads the chosen package from the intent
 * extras and keeps it in price and virtualMoney, and the radio group keeps method current. The pay
 * button then runs submitOrder, which posts the order and, in its callback, hands the returned
 * order number to the payment provider. price, virtualMoney and method are the only state, read
 * again when the order is submitted. With no package passed in, the button is disabled and no
 * order can be sent.
 */
package com.seltetix.mall.my.zuanshi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.payservice.PayStandIn;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Buys diamonds: the package chosen in MyZuanShisActy ("price" in yuan, "virtualMoney" diamonds)
 * is submitted with virtual_submitOrder and paid through the payment provider (11 Alipay, 12
 * WeChat Pay). Once paid the screen closes with result 25, which makes MyZuanShisActy reload the
 * balance; otherwise nothing is bought.
 */
public class PayActy extends BaseActy {
    /**
     * Sent unchanged both to the server and to the payment call; it is null when the screen is
     * opened without a package.
     */
    private String price;
    /**
     * Kept as a string because it is only sent as a request parameter and shown in text.
     */
    private String virtualMoney;
    /**
     * Starts at 11 to match the Alipay button that onCreate checks; the radio listener updates it
     * and submitOrder reads it at submit time.
     */
    private int method = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_pay_choice);
        price = getIntent().getStringExtra("price");
        // A missing extra defaults to 0, so the text becomes "0"; for example 60 becomes "60".
        virtualMoney = getIntent().getIntExtra("virtualMoney", 0) + "";
        initTitleBar(R.id.apc_tb_titlebar, "钻石充值", null, null);
        skinChange(null, titleBar);
        TextView nameTV = (TextView) findViewById(R.id.apc_tv_name);
        TextView amountTV = (TextView) findViewById(R.id.apc_tv_amount);
        Button payBN = (Button) findViewById(R.id.apc_bn_pay);
        // TextUtils.isEmpty covers both null and "", and in either case the disabled button keeps
        // submitOrder from ever running. The amount text is then left as the layout sets it.
        if (TextUtils.isEmpty(price)) {
            nameTV.setText("请在“我的钻石”中选择充值套餐");
            payBN.setEnabled(false);
        } else {
            nameTV.setText("充值" + virtualMoney + "钻石");
            amountTV.setText("应付金额：¥" + price);
        }
        RadioGroup methodRG = (RadioGroup) findViewById(R.id.apc_rg_method);
        // The check is made before the listener is attached, so it does not go through the
        // listener; method's default of 11 already agrees with it.
        methodRG.check(R.id.apc_rb_alipay);
        methodRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the WeChat button maps to 11, so only these two codes are ever
                // sent.
                method = checkedId == R.id.apc_rb_wechat ? 12 : 11;
            }
        });
        payBN.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the pay button submits; every other click is left to BaseActy's handler, called
        // above.
        if (view.getId() == R.id.apc_bn_pay) submitOrder();
    }

    private void submitOrder() {
        // The progress dialog shown here is dismissed in both onResponse and onError, so it closes
        // whether or not the request succeeds.
        pdShow("");
        // payMethod is sent as the string "11" or "12", and userId comes from the logged-in user
        // item.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.virtual_submitOrder)).tag(this)
                .params("userId", SVApp.getInstance().getUserItem().getUserId() + "")
                .params("price", price)
                .params("virtualMoney", virtualMoney)
                .params("payMethod", method + "")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // Dismissing first means the dialog also closes on the early return and
                        // when parsing fails.
                        dismiss();
                        try {
                            JSONObject jo = new JSONObject(s);
                            // Only the exact string "200" counts as success; a value such as "500"
                            // shows the failure toast and no payment is started.
                            if (!"200".equals(jo.optJSONObject("message").optString("statusCode"))) {
                                CustomToast.showToast(mContext, "提交充值失败");
                                return;
                            }
                            JSONObject data = jo.optJSONObject("data");
                            // When "data" is missing, an empty order number is passed on to the
                            // payment call.
                            String orderNumber = data == null ? "" : data.optString("orderNumber");
                            // The payment call's boolean decides the branch: true closes the
                            // screen with a result, and false leaves the screen open so the user
                            // can tap pay again.
                            if (PayStandIn.pay(method, orderNumber, price)) {
                                CustomToast.showToast(mContext, "充值成功");
                                setResult(25);
                                finish();
                            } else {
                                CustomToast.showToast(mContext, "支付未完成，充值未到账");
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON shows the same message as a non-200
                            // status.
                            CustomToast.showToast(mContext, "提交充值失败");
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // No toast of its own is shown here; the only added step is closing the
                        // progress dialog.
                        super.onError(isFromCache, call, response, e);
                        dismiss();
                    }
                });
    }
}
