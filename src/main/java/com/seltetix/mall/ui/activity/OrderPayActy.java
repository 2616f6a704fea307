/*
 * Pays one existing order in three steps. enterActivity packs the order id, source and preset
 * method into extras; onCreate reads them and keeps the pay button disabled; loadOrder fetches the
 * order and enables the button only once order is set. onClick then pays using the order's number
 * and amount, with method kept current by the radio group. The button stays disabled until the
 * load succeeds, so a failed load leaves nothing to pay.
 */
package com.seltetix.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.payservice.PayStandIn;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.entity.OrderBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Pays an order: loads it with user_order_toPay, shows its amount and the two pay methods (11
 * Alipay, 12 WeChat Pay) and pays through the payment provider. Once paid it opens the order list
 * on "待发货" with the order red-packet prompt; otherwise the order stays unpaid.
 */
public class OrderPayActy extends BaseActy {
    private int orderId;
    private int method;
    /**
     * Stays null until loadOrder succeeds; onClick checks it as well as relying on the disabled
     * button.
     */
    private OrderBean.OrderListBean order;
    private TextView nameTV;
    private TextView amountTV;
    private Button payBN;

    public static void enterActivity(Context context, int orderId, int from) {
        // Without a method, Alipay (11) is preselected.
        enterActivity(context, orderId, from, 11);
    }

    /**
     * @param from   0 from the order list or detail, 2 right after submitting the order
     * @param method 11 Alipay, 12 WeChat Pay
     */
    public static void enterActivity(Context context, int orderId, int from, int method) {
        Intent intent = new Intent(context, OrderPayActy.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("from", from);
        intent.putExtra("method", method);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_pay_choice);
        // A missing orderId gives 0, which is still sent to the server.
        orderId = getIntent().getIntExtra("orderId", 0);
        // A missing extra gives 11.
        method = getIntent().getIntExtra("method", 11);
        initTitleBar(R.id.apc_tb_titlebar, "订单支付", null, null);
        skinChange(null, titleBar);
        nameTV = (TextView) findViewById(R.id.apc_tv_name);
        amountTV = (TextView) findViewById(R.id.apc_tv_amount);
        RadioGroup methodRG = (RadioGroup) findViewById(R.id.apc_rg_method);
        // 12 preselects WeChat Pay; any other value preselects Alipay.
        methodRG.check(method == 12 ? R.id.apc_rb_wechat : R.id.apc_rb_alipay);
        methodRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                method = checkedId == R.id.apc_rb_wechat ? 12 : 11;
            }
        });
        payBN = (Button) findViewById(R.id.apc_bn_pay);
        payBN.setOnClickListener(this);
        // Pay stays off until loadOrder has filled in order.
        payBN.setEnabled(false);
        loadOrder();
    }

    private void loadOrder() {
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_order_toPay)).tag(this)
                .params("userId", SVApp.getInstance().getUserItem().getUserId() + "")
                .params("orderId", orderId + "")
                .execute(new JsonCallback<StarResponse<OrderBean.OrderListBean>>(mContext,
                        new TypeToken<StarResponse<OrderBean.OrderListBean>>() {
                        }.getType(), false) {
                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<OrderBean.OrderListBean> starResponse,
                                           Request request, @Nullable Response response) {
                        // A non-200 status or empty data shows a toast and leaves the button
                        // disabled, so this order cannot be paid from here.
                        if (!"200".equals(starResponse.getMessageBean().getStatusCode()) || starResponse.getData() == null) {
                            CustomToast.showToast(mContext, "订单信息获取失败");
                            return;
                        }
                        order = starResponse.getData();
                        // When the product name is missing, the order number is shown instead.
                        nameTV.setText(order.productName != null ? order.productName : "订单号：" + order.orderNumber);
                        // The amount is shown with two decimals; for example 12.5 becomes
                        // "应付金额：¥12.50".
                        amountTV.setText(String.format(Locale.CHINA, "应付金额：¥%.2f", order.amount));
                        payBN.setEnabled(true);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.apc_bn_pay && order != null) {
            // Locale.US fixes "." as the decimal separator whatever the device locale, so 12.5 is
            // always sent as "12.50".
            if (PayStandIn.pay(method, order.orderNumber, String.format(Locale.US, "%.2f", order.amount))) {
                CustomToast.showToast(mContext, "支付成功");
                // The order list is started before this screen finishes, so going back from the
                // list does not return to the paid order.
                MyOrderActy.enterActivity2(mContext, 2, "OrderPayActy", orderId);
                finish();
            } else {
                // order stays loaded and the button stays enabled, so the user can try again.
                CustomToast.showToast(mContext, "支付未完成，订单未支付");
            }
        }
    }
}
