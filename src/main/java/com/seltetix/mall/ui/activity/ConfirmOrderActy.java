/*
 * Shows an order confirmation screen for either the whole cart or a single goods item on the
 * "lijigoumai" path, works out the wallet deduction and the amount due from server prices, and
 * submits the order. onCreate reads the address and comefrom extras and builds the views. For
 * "lijigoumai" it then calls initLijigoumaiData and loadGoodsData, and otherwise it calls
 * initData. The price responses store cartBean and orderMoney, which the confirm button later
 * sends. That button does nothing until a price response has set cartBean. On the "lijigoumai"
 * path the +/- buttons ask for prices again, and the requesting flag blocks them while a request
 * is in flight.
 */
package com.seltetix.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.WelfareEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.entity.CartBean;
import com.seltetix.base.entity.CommodityBean;
import com.seltetix.base.entity.GoodsListBean;
import com.seltetix.base.entity.OrderBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Every clickable view in initView registers this activity as its listener, so taps on the address
 * row, the goods list, the pay-method rows and the confirm button all arrive in onClick below.
 */
public class ConfirmOrderActy extends BaseActy {

    /**
     * These three strings are only displayed. Submitting an order sends
     * cartBean.userDefaultAddress.addressId, not these values.
     */
    private String userName;
    private String phone;
    private String address;
    private ImageView ap_cb_weixin;
    private ImageView ap_cb_zhifubao;
    private TextView tv_contacts;
    private TextView tv_phone;
    private TextView tv_address;
    private ImageView iv_p1;
    private ImageView iv_p2;
    private ImageView iv_p3;
    private ImageView iv_more;
    private TextView tv_count;
    public FrameLayout fl_qianbaodiyong;
    public TextView tv_diyong;
    public FrameLayout fl_number_select;
    private TextView tv_number;
    private ImageView iv_inc;
    private ImageView iv_dec;
    private TextView tv_total_price_before;
    private TextView tv_freight_;
    private TextView tv_freight;
    public FrameLayout fl_discount;
    private TextView tv_discount;
    private TextView tv_pay;
    private EditText et_remark;
    private static final String TAG = "ConfirmOrderActy";
    private List<GoodsListBean> goodsList;
    private CartBean cartBean;
    private String comeFrom;
    public CommodityBean commodityBean;
    private int goodsId;
    /**
     * Scratch lists for the cart path. onClick rebuilds them from goodsList each time the goods
     * list is opened.
     */
    ArrayList<String> headUrls = new ArrayList<>();
    ArrayList<String> goodsNames = new ArrayList<>();
    ArrayList<Integer> quantities = new ArrayList<>();
    ArrayList<String> goodsPrices = new ArrayList<>();
    /**
     * Read only when the submitted order is handed to OrderPayActy. Only the two pay-method rows
     * in onClick change it.
     */
    private int method = 11;//支付方式：11、支付宝；12、微信支付
    /**
     * Written by the price responses when the wallet has a balance, and sent to the server as
     * intValue() when the order is submitted. When the balance is zero or less it is not
     * reassigned and keeps its earlier value.
     */
    public BigDecimal orderMoney = new BigDecimal("0");//抵用额度（分）
    /**
     * Quantity on the "lijigoumai" path. It starts at 1 and the minus button keeps it at 1 or
     * more. It is sent to both goods_confirmOrder and goods_submitOrder.
     */
    private int goodsQuantity = 1;
    /**
     * True while a "lijigoumai" price request is pending. The +/- listeners check it before
     * changing the quantity.
     */
    private boolean requesting = false;
    /**
     * Single-item lists for the "lijigoumai" path. initView seeds quantities2, the +/- buttons
     * replace that entry, and loadGoodsData fills the other three.
     */
    ArrayList<String> goodsUrls2 = new ArrayList<>();
    ArrayList<String> goodsNames2 = new ArrayList<>();
    ArrayList<Integer> quantities2 = new ArrayList<>();
    ArrayList<String> goodsPrices2 = new ArrayList<>();
    /**
     * Amount due in yuan, parsed from a BigDecimal string. Every branch of the price calculation
     * writes it.
     */
    private double shouldPay;// 实付总额(￥)

    /**
     * Puts only the three address extras and no "comefrom" or "goodsId", so a screen opened this
     * way always takes the cart path.
     */
    public static void enterActivity(Context context, String userName, String phone, String address) {

        Intent intent = new Intent(context, ConfirmOrderActy.class);
        intent.putExtra("userName", userName);
        intent.putExtra("phone", phone);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_confirm_order);

        userName = getIntent().getStringExtra("userName");
        phone = getIntent().getStringExtra("phone");
        address = getIntent().getStringExtra("address");
        // address must be non-null because replace is called on it. This strips the "[默认] " marker
        // so it does not show in the address field.
        address = address.replace("[默认] ", "");
        // 立即购买（lijigoumai）或购物车结算
        comeFrom = getIntent().getStringExtra("comefrom");
        // Defaults to 0 when the extra is missing. That only matters on the "lijigoumai" path,
        // where it is sent as goodsId.
        goodsId = getIntent().getIntExtra("goodsId", 0);
        WWLog.e("====", "来自哪个路径：" + comeFrom + "-------------");
        WWLog.e("====", "那个商品：" + goodsId + "-------------");
        // Must run after comeFrom is read, because initView uses comeFrom to show or hide the
        // quantity selector. It must also run before any request, because the callbacks write into
        // the views it finds.
        initView();
        // The "lijigoumai" path fires two independent requests: one for prices at the current
        // quantity and one for the goods details used by the list screen.
        if ("lijigoumai".equals(comeFrom)) {
            initLijigoumaiData();
            loadGoodsData();

        } else {
            initData();

        }
    }

    /**
     * Buy-now only. It fills the single-item lists used by the goods-list screen and shows the
     * first image, or none when goodsImgList is empty.
     */
    private void loadGoodsData() {
        PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.goods_info));
        postRequest.tag(this);
        // Unlike the other requests here, this one checks for a logged-in user and adds userId
        // only when there is one.
        if (SVApp.getInstance().getUserItem() != null) {
            postRequest.params("userId", SVApp.getInstance().getUserItem().getUserId() + "");
        }
        postRequest.params("goodsId", goodsId + "").
                execute(new JsonCallback<StarResponse<CommodityBean>>(mContext, new TypeToken<StarResponse<CommodityBean>>() {
                }.getType(), false) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        pdShow("");
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable StarResponse<CommodityBean> starResponse, Call call, @Nullable Response response, @Nullable Exception e) {
                        dismiss();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<CommodityBean> starResponse, Request request, @Nullable Response response) {
                        // Setting commodityBean also turns on the goods-list fallback in onClick,
                        // which is used when goodsList is null.
                        commodityBean = starResponse.getData();
                        // An empty or missing image list gives an empty URL, so the list entry
                        // still gets added and the name and price stay at the same index.
                        String goodsImg350 = commodityBean.goodsImgList == null || commodityBean.goodsImgList.isEmpty()
                                ? "" : commodityBean.goodsImgList.get(0).goodsImg350;
                        // The lists grow by one per response, and onCreate calls this once, so
                        // each list holds a single item that lines up with quantities2.
                        goodsUrls2.add(goodsImg350);
                        goodsNames2.add(commodityBean.goodsName);
                        goodsPrices2.add(commodityBean.goodsPrice + "");
                        Glide.with(mContext).load(goodsImg350).fitCenter().into(iv_p1);
                    }
                });
    }

    protected void initView() {
        initTitleBar(R.id.asl_tb_titlebar, "确认订单", null, " ");
        skinChange(null, titleBar);

        tv_contacts = (TextView) findViewById(R.id.tv_contacts);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        // The leading space separates the text from the compound icon set just below.
        tv_contacts.setText(" " + userName);
        tv_phone.setText(" " + phone);
        tv_address.setText(" " + address);

        // setCompoundDrawables draws each drawable at the bounds it already has, so without
        // setBounds the icons would have zero size. Each icon is set to a 33×33 pixel square.
        Drawable drawable = getResources().getDrawable(R.drawable.myself_black);
        drawable.setBounds(0, 0, 33, 33);
        tv_contacts.setCompoundDrawables(drawable, null, null, null);
        Drawable drawable2 = getResources().getDrawable(R.drawable.welfare_phone);
        drawable2.setBounds(0, 0, 33, 33);
        tv_phone.setCompoundDrawables(drawable2, null, null, null);
        Drawable drawable3 = getResources().getDrawable(R.drawable.welfare_address);
        drawable3.setBounds(0, 0, 33, 33);
        tv_address.setCompoundDrawables(drawable3, null, null, null);

        iv_p1 = (ImageView) findViewById(R.id.iv_p1);
        iv_p2 = (ImageView) findViewById(R.id.iv_p2);
        iv_p3 = (ImageView) findViewById(R.id.iv_p3);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        tv_count = (TextView) findViewById(R.id.tv_count);

        fl_qianbaodiyong = (FrameLayout) findViewById(R.id.fl_qianbaodiyong);
        tv_diyong = (TextView) findViewById(R.id.tv_diyong);
        fl_number_select = (FrameLayout) findViewById(R.id.fl_number_select);

        // Seeds the single quantity entry to match goodsQuantity's starting value of 1, so the
        // list screen has a quantity before any +/- tap.
        quantities2.add(new Integer("1"));

        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_number.setText("" + goodsQuantity);

        iv_inc = (ImageView) findViewById(R.id.iv_inc);
        // Each tap raises the quantity by one, replaces the single quantities2 entry and fetches
        // prices for the new quantity. Taps made while requesting is true are dropped.
        iv_inc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!requesting) {
                    tv_number.setText("" + (++goodsQuantity));
                    quantities2.clear();
                    quantities2.add(new Integer(goodsQuantity));
                    initLijigoumaiData();
                }
            }
        });
        iv_dec = (ImageView) findViewById(R.id.iv_dec);
        iv_dec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the quantity at 1 or more. For example, at 2 a tap gives 1, and later taps
                // do nothing.
                if (goodsQuantity > 1 && !requesting) {
                    tv_number.setText("" + (--goodsQuantity));
                    quantities2.clear();
                    quantities2.add(new Integer(goodsQuantity));
                    initLijigoumaiData();
                }
            }
        });
        // Only the "lijigoumai" path can change quantity. Cart quantities come from the server's
        // cart list.
        if ("lijigoumai".equals(comeFrom)) {
            fl_number_select.setVisibility(View.VISIBLE);
        } else {
            fl_number_select.setVisibility(View.GONE);
        }

        tv_total_price_before = (TextView) findViewById(R.id.tv_total_price_before);
        tv_freight_ = (TextView) findViewById(R.id.tv_freight_);
        tv_freight = (TextView) findViewById(R.id.tv_freight);
        fl_discount = (FrameLayout) findViewById(R.id.fl_discount);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        tv_pay = (TextView) findViewById(R.id.tv_pay);

        et_remark = (EditText) findViewById(R.id.et_remark);
        ap_cb_zhifubao = (ImageView) findViewById(R.id.ap_cb_zhifubao);
        ap_cb_weixin = (ImageView) findViewById(R.id.ap_cb_weixin);
        ap_cb_zhifubao.setOnClickListener(this);
        ap_cb_weixin.setOnClickListener(this);
        findViewById(R.id.ap_rl_zhifubao).setOnClickListener(this);
        findViewById(R.id.ap_rl_weixin).setOnClickListener(this);
        findViewById(R.id.rl_address).setOnClickListener(this);
        findViewById(R.id.ll_list).setOnClickListener(this);

        findViewById(R.id.tv_confirm_order).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, then this method dispatches on the view id.
        super.onClick(v);
        int id = v.getId();
        // Both address-picker routes finish this screen. The picker is expected to start it again
        // with the new address. "from" COMMODITY_DETAIL plus goodsId marks buy-now, and CART marks
        // the cart.
        if (id == R.id.rl_address) {
            if ("lijigoumai".equals(comeFrom)) {

                Intent intent = new Intent(this, MyAddressActy.class);
                intent.putExtra("from", MyAddressActy.COMMODITY_DETAIL);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
            } else {
                MyAddressActy.enterActivity(mContext, MyAddressActy.CART);
            }
            finish();
        } else if (id == R.id.ll_list) {// 去商品清单
            if (goodsList != null) {
                // The lists are cleared before they are refilled. Without this, each tap would
                // append another copy; for example, three goods tapped twice would show six
                // entries.
                headUrls.clear();
                goodsNames.clear();
                quantities.clear();
                goodsPrices.clear();
                for (GoodsListBean goodsListBean : goodsList) {
                    headUrls.add(goodsListBean.goodsImg350);
                    goodsNames.add(goodsListBean.goodsName);
                    quantities.add(goodsListBean.goodsQuantity);
                    goodsPrices.add(goodsListBean.goodsPrice + "");
                }
                CommodityListActy.enterActivity(mContext, headUrls, goodsNames, quantities, goodsPrices);
            } else if (commodityBean != null) {
                CommodityListActy.enterActivity(mContext, goodsUrls2, goodsNames2, quantities2, goodsPrices2);
            }
        } else if (id == R.id.tv_confirm_order) {// 确认下单
            // cartBean is set only by a confirmOrder price response with non-null data. Until one
            // arrives, tapping confirm does nothing.
            if (cartBean == null) {
                return;
            }
            // The "lijigoumai" submit goes to a different endpoint and also sends goodsId and
            // goodsQuantity. The cart submit sends only user, address, remark and deduction.
            if ("lijigoumai".equals(comeFrom)) {
                WWLog.e("====", "userId:====" + SVApp.getApp().getUserItem().getUserId() + "------------------------");
                WWLog.e("====", "addressId:====" + cartBean.userDefaultAddress.addressId + "------------------------");
                WWLog.e("====", "userRemark:====" + et_remark.getText().toString().trim() + "------------------------");
                WWLog.e("====", "orderMoney:====" + orderMoney.intValue() + "------------------------");
                // orderMoney is in cents, and intValue() drops any fraction. For example, a
                // deduction of 4999 is sent as "4999".
                OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.goods_submitOrder))
                        .tag(this).params("userId", SVApp.getApp().getUserItem().getUserId() + "")
                        .params("addressId", cartBean.userDefaultAddress.addressId + "")
                        .params("userRemark", et_remark.getText().toString().trim())
                        .params("orderMoney", "" + orderMoney.intValue())// int类型（分）
                        .params("goodsId", goodsId + "")// 商品ID
                        .params("goodsQuantity", goodsQuantity + "")// 商品数量

                        .execute(new JsonCallback<StarResponse<OrderBean.OrderListBean>>(mContext, new TypeToken<StarResponse<OrderBean.OrderListBean>>() {
                        }.getType(), false) {

                            @Override
                            public void onResponse(boolean isFromCache, StarResponse<OrderBean.OrderListBean> orderListBeanStarResponse, Request request, @Nullable Response response) {

                                // Notifies EventBus subscribers, then opens the pay screen with
                                // the new orderId, the constant 2 and the chosen method. This
                                // screen then finishes.
                                EventBus.getDefault().post(new WelfareEvent(15, 1));
                                OrderPayActy.enterActivity(mContext, orderListBeanStarResponse.getData().orderId, 2, method);
                                finish();
                            }

                            @Override
                            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                // The error message is split on JsonCallback.DIVIDE into a code
                                // and a text. A code starting "4021" shows the server's text,
                                // "-200" shows a fixed out-of-stock message, and any other code
                                // shows a generic retry message. A null exception or message shows
                                // nothing.
                                if (e != null && e.getMessage() != null) {
                                    String[] strings = e.getMessage().split(JsonCallback.DIVIDE);
                                    WWLog.e(TAG, "strings[0]: " + strings[0]);
                                    if (strings[0].startsWith("4021")) {
                                        CustomToast.showToast(SVApp.applicationContext, strings[1]);
                                    } else if ("-200".equals(strings[0])) {
                                        CustomToast.showToast(SVApp.applicationContext, "部分商品缺货，请重新下单");
                                    } else {
                                        CustomToast.showToast(SVApp.applicationContext, "跳转失败，请稍候重试");
                                    }
                                }
                            }
                        });
            } else {
                // Same as the "lijigoumai" submit, but without the goods fields, because the
                // server takes the goods from the user's cart.
                WWLog.e("====", "userId:====" + SVApp.getApp().getUserItem().getUserId() + "------------------------");
                WWLog.e("====", "addressId:====" + cartBean.userDefaultAddress.addressId + "------------------------");
                WWLog.e("====", "userRemark:====" + et_remark.getText().toString().trim() + "------------------------");
                WWLog.e("====", "orderMoney:====" + orderMoney.intValue() + "------------------------");
                OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_shopcart_submitOrder))
                        .tag(this).params("userId", SVApp.getApp().getUserItem().getUserId() + "")
                        .params("addressId", cartBean.userDefaultAddress.addressId + "")
                        .params("userRemark", et_remark.getText().toString().trim())
                        .params("orderMoney", "" + orderMoney.intValue())// int类型（分）

                        .execute(new JsonCallback<StarResponse<OrderBean.OrderListBean>>(mContext, new TypeToken<StarResponse<OrderBean.OrderListBean>>() {
                        }.getType(), false) {
                            @Override
                            public void onResponse(boolean isFromCache, StarResponse<OrderBean.OrderListBean> orderListBeanStarResponse, Request request, @Nullable Response response) {


                                EventBus.getDefault().post(new WelfareEvent(15, 1));
                                OrderPayActy.enterActivity(mContext, orderListBeanStarResponse.getData().orderId, 2, method);
                                finish();
                            }


                            @Override
                            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                if (e != null && e.getMessage() != null) {

                                    String[] strings = e.getMessage().split(JsonCallback.DIVIDE);
                                    WWLog.e(TAG, "strings[0]: " + strings[0]);
                                    if (strings[0].startsWith("4021")) {
                                        CustomToast.showToast(SVApp.applicationContext, strings[1]);
                                    } else if ("-200".equals(strings[0])) {
                                        CustomToast.showToast(SVApp.applicationContext, "部分商品缺货，请重新下单");
                                    } else {
                                        CustomToast.showToast(SVApp.applicationContext, "跳转失败，请稍候重试");
                                    }
                                }
                            }
                        });
            }
        } else if (id == R.id.ap_rl_zhifubao || id == R.id.ap_cb_zhifubao) {// 支付宝
            // Marks the chosen row's icon, clears the other one and stores the method code that
            // OrderPayActy later receives.
            ap_cb_zhifubao.setImageResource(R.drawable.selected);
            ap_cb_weixin.setImageResource(R.drawable.unselected);
            method = 11;
        } else if (id == R.id.ap_rl_weixin || id == R.id.ap_cb_weixin) {// 微信支付
            ap_cb_zhifubao.setImageResource(R.drawable.unselected);
            ap_cb_weixin.setImageResource(R.drawable.selected);
            method = 12;
        }
    }

    /**
     * Counts the cart path's two parallel requests that are still pending, so the progress dialog
     * closes only after both have finished.
     */
    private int isRequesting = 0;

    private void initData() {
        // One progress show covers both requests below.
        pdShow("");

        // Set to 2 before either request starts, so the first onAfter cannot bring it to 0 while
        // the other request is still pending.
        isRequesting = 2;
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_shopcart_list))
                .tag(this).params("userId", SVApp.getApp().getUserItem().getUserId() + "")

                .execute(new JsonCallback<StarResponse<CartBean>>(mContext, new TypeToken<StarResponse<CartBean>>() {
                }.getType(), false) {


                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<CartBean> cartBeanStarResponse, Request request, @Nullable Response response) {

                        // This local variable shadows the field. The cart list response fills only
                        // goodsList and the thumbnails; the field cartBean is set by the second
                        // request.
                        CartBean cartBean = cartBeanStarResponse.getData();

                        if (cartBean != null) {
                            goodsList = cartBean.goodsList;
                            // Up to three thumbnails are shown, in order.
                            int len = goodsList.size();
                            if (len > 0) {
                                Glide.with(mContext).load(goodsList.get(0).goodsImg350).fitCenter().into(iv_p1);
                            }
                            if (len > 1) {
                                Glide.with(mContext).load(goodsList.get(1).goodsImg350).fitCenter().into(iv_p2);
                            }
                            if (len > 2) {
                                Glide.with(mContext).load(goodsList.get(2).goodsImg350).fitCenter().into(iv_p3);
                            }
                            // INVISIBLE rather than GONE, so the thumbnail row keeps its layout
                            // whether or not the more icon shows.
                            if (len > 3) {
                                iv_more.setVisibility(View.VISIBLE);
                            } else {
                                iv_more.setVisibility(View.INVISIBLE);
                            }
                            // Counts goods lines, not the total quantity. For example, two lines
                            // with quantities 3 and 1 show "共2件".
                            tv_count.setText("共" + len + "件");
                        }
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable StarResponse<CartBean> cartBeanStarResponse, Call call, @Nullable Response response, @Nullable Exception e) {

                        // Each onAfter decrements the counter, and whichever request finishes
                        // second dismisses the progress dialog.
                        isRequesting--;

                        if (isRequesting == 0) {
                            dismiss();
                        }
                    }
                });

        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_shopcart_confirmOrder))
                .tag(this).params("userId", SVApp.getApp().getUserItem().getUserId() + "")

                .execute(new JsonCallback<StarResponse<CartBean>>(mContext, new TypeToken<StarResponse<CartBean>>() {
                }.getType(), false) {

                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<CartBean> cartBeanStarResponse, Request request, @Nullable Response response) {

                        // Stored in the field so the confirm button can later read the default
                        // address id.
                        cartBean = cartBeanStarResponse.getData();
                        if (cartBean != null) {
                            tv_total_price_before.setText("￥" + cartBean.shopcartPrice);// 商品总价
                            tv_freight_.setText("运        费：(满￥" + cartBean.shippingFree + " 包邮)");
                            tv_freight.setText("￥" + cartBean.orderHandlingFee);// 运费
                            tv_discount.setText("-￥" + cartBean.shopcartDiscount);// 智能优惠
                            // The discount is converted to cents and truncated. For example, 2.5
                            // becomes 250 and the row shows, while 0.004 becomes 0 and the row is
                            // hidden.
                            BigDecimal zhiNengYouHui = new BigDecimal(cartBean.shopcartDiscount + "").multiply(new BigDecimal("100"));
                            if (zhiNengYouHui.intValue() == 0) {
                                fl_discount.setVisibility(View.GONE);
                            } else {
                                fl_discount.setVisibility(View.VISIBLE);
                            }

                            WWLog.e("====", cartBean.userMoney + "&&&&&&&&&&&&&&&&&&&");

                            // The wallet balance is in cents, and bd is the same amount in yuan
                            // for display. Dividing by 100 always gives an exact decimal, so
                            // divide without a scale cannot throw here.
                            BigDecimal userMoney = new BigDecimal(cartBean.userMoney);

                            WWLog.e("====", Double.parseDouble(userMoney + "") + "-----------------------");
                            BigDecimal bd = userMoney.divide(new BigDecimal("100"));
                            WWLog.e("====", Double.parseDouble(bd + "") + "-----------------------");
                            // Order total converted to cents. For example, 50.0 becomes 5000.0.
                            BigDecimal shangpinzognji = BigDecimal.valueOf(cartBean.orderTotalPrice).multiply(new BigDecimal("100"));

                            // A threshold of 3900 cents, which is ￥39.
                            final BigDecimal baoyou39 = new BigDecimal("3900");

                            // Case one, no balance: the wallet row is hidden and the amount due is
                            // total plus fee. For example, 50.0 + 6.0 gives ￥56.0.
                            if (userMoney.intValue() <= 0) {
                                WWLog.e("====", "第一种情况");
                                fl_qianbaodiyong.setVisibility(View.GONE);
                                shouldPay = Double.parseDouble((BigDecimal.valueOf(cartBean.orderTotalPrice).add(BigDecimal.valueOf(cartBean.orderHandlingFee))) + "");
                                tv_pay.setText("￥" + shouldPay);
                                WWLog.e("====", orderMoney + "%%%%%%%%%%%");
                            } else if (userMoney.intValue() >= shangpinzognji.intValue()) {
                                WWLog.e("====", "第二种情况");
                                fl_qianbaodiyong.setVisibility(View.VISIBLE);
                                // Below the threshold the wallet covers the full total. For
                                // example, a total of ￥20.00 gives orderMoney 2000, the row shows
                                // -￥20.0, and the fee alone is due.
                                if (shangpinzognji.intValue() < baoyou39.intValue()) {
                                    orderMoney = shangpinzognji;
                                    WWLog.e("====", "orderMoney:" + orderMoney + "--------------");
                                    tv_diyong.setText("-￥" + Double.parseDouble(orderMoney.divide(new BigDecimal("100")) + ""));
                                    shouldPay = Double.parseDouble(cartBean.orderHandlingFee + "");
                                    WWLog.e("====", "shouldPay:" + shouldPay + "--------------");
                                    tv_pay.setText("￥" + shouldPay);
                                } else {
                                    // At or above the threshold, one cent is left to pay. For
                                    // example, a total of ￥50.00 gives orderMoney 4999, the row
                                    // shows -￥49.99, and 0.01 plus the fee is due.
                                    orderMoney = shangpinzognji.subtract(new BigDecimal("1"));
                                    tv_diyong.setText("-￥" + Double.parseDouble(orderMoney.divide(new BigDecimal("100")) + ""));
                                    shouldPay = Double.parseDouble((BigDecimal.valueOf(0.01).add(BigDecimal.valueOf(cartBean.orderHandlingFee))) + "");
                                    tv_pay.setText("￥" + shouldPay);
                                }

                            } else {
                                // Case three, the balance covers part of the total and all of it
                                // is used. For example, a balance of 1500 with a total of 50.00
                                // and a fee of 6.00 gives 50 − 15 + 6 = ￥41.00 due.
                                WWLog.e("====", "第三种情况");
                                orderMoney = userMoney;
                                tv_diyong.setText("-￥" + Double.parseDouble(bd + ""));

                                BigDecimal tempOrderMoney = orderMoney.divide(new BigDecimal("100"));
                                BigDecimal tempShouldPay = BigDecimal.valueOf(cartBean.orderTotalPrice).subtract(tempOrderMoney).add(BigDecimal.valueOf(cartBean.orderHandlingFee));
                                shouldPay = Double.parseDouble(tempShouldPay + "");
                                // The BigDecimal is shown directly here, so its scale decides how
                                // many decimals appear.
                                tv_pay.setText("￥" + tempShouldPay);
                            }
                        }

                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable StarResponse<CartBean> cartBeanStarResponse, Call call, @Nullable Response response, @Nullable Exception e) {

                        // Mirrors the first request's onAfter. Only the one that brings the
                        // counter to 0 dismisses the dialog.
                        isRequesting--;

                        if (isRequesting == 0) {
                            dismiss();
                        }
                    }
                });
    }

    /**
     * Called once from onCreate and again after each +/- tap, always with the current
     * goodsQuantity.
     */
    private void initLijigoumaiData() {
        pdShow("");
        // While this is true, the +/- buttons ignore taps, so quantity can't change while a price
        // request for the old quantity is pending. It is cleared in onAfter when the request
        // finishes.
        requesting = true;
        // On this path the count shows the chosen quantity, whereas the cart path shows the number
        // of lines.
        tv_count.setText("共" + goodsQuantity + "件");
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.goods_confirmOrder))
                .tag(this).params("userId", SVApp.getApp().getUserItem().getUserId() + "")
                .params("goodsId", goodsId + "")
                .params("goodsQuantity", goodsQuantity + "")

                .execute(new JsonCallback<StarResponse<CartBean>>(mContext, new TypeToken<StarResponse<CartBean>>() {
                }.getType(), false) {

                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<CartBean> cartBeanStarResponse, Request request, @Nullable Response response) {

                        // The price handling below repeats initData's confirmOrder callback step
                        // for step. A change to the deduction rules has to be made in both places.
                        cartBean = cartBeanStarResponse.getData();
                        if (cartBean != null) {
                            tv_total_price_before.setText("￥" + cartBean.shopcartPrice);// 商品总价
                            tv_freight_.setText("运        费：(满￥" + cartBean.shippingFree + " 包邮)");
                            tv_freight.setText("￥" + cartBean.orderHandlingFee);// 运费
                            tv_discount.setText("-￥" + cartBean.shopcartDiscount);// 智能优惠
                            BigDecimal zhiNengYouHui = new BigDecimal(cartBean.shopcartDiscount + "").multiply(new BigDecimal("100"));
                            if (zhiNengYouHui.intValue() == 0) {
                                fl_discount.setVisibility(View.GONE);
                            } else {
                                fl_discount.setVisibility(View.VISIBLE);
                            }

                            WWLog.e("====", cartBean.userMoney + "&&&&&&&&&&&&&&&&&&&");

                            BigDecimal userMoney = new BigDecimal(cartBean.userMoney);

                            WWLog.e("====", Double.parseDouble(userMoney + "") + "-----------------------");
                            BigDecimal bd = userMoney.divide(new BigDecimal("100"));
                            WWLog.e("====", Double.parseDouble(bd + "") + "-----------------------");
                            BigDecimal shangpinzognji = BigDecimal.valueOf(cartBean.orderTotalPrice).multiply(new BigDecimal("100"));

                            final BigDecimal baoyou39 = new BigDecimal("3900");

                            // The same three cases as the cart path: no balance, a balance
                            // covering the total (with a one-cent remainder at ￥39 or more), and a
                            // partial balance.
                            if (userMoney.intValue() <= 0) {
                                WWLog.e("====", "第一种情况");
                                fl_qianbaodiyong.setVisibility(View.GONE);
                                shouldPay = Double.parseDouble((BigDecimal.valueOf(cartBean.orderTotalPrice).add(BigDecimal.valueOf(cartBean.orderHandlingFee))) + "");
                                tv_pay.setText("￥" + shouldPay);
                                WWLog.e("====", orderMoney + "%%%%%%%%%%%");
                            } else if (userMoney.intValue() >= shangpinzognji.intValue()) {
                                WWLog.e("====", "第二种情况");
                                fl_qianbaodiyong.setVisibility(View.VISIBLE);
                                if (shangpinzognji.intValue() < baoyou39.intValue()) {
                                    orderMoney = shangpinzognji;
                                    WWLog.e("====", "orderMoney:" + orderMoney + "--------------");
                                    tv_diyong.setText("-￥" + Double.parseDouble(orderMoney.divide(new BigDecimal("100")) + ""));
                                    shouldPay = Double.parseDouble(cartBean.orderHandlingFee + "");
                                    WWLog.e("====", "shouldPay:" + shouldPay + "--------------");
                                    tv_pay.setText("￥" + shouldPay);
                                } else {
                                    orderMoney = shangpinzognji.subtract(new BigDecimal("1"));
                                    tv_diyong.setText("-￥" + Double.parseDouble(orderMoney.divide(new BigDecimal("100")) + ""));
                                    shouldPay = Double.parseDouble((BigDecimal.valueOf(0.01).add(BigDecimal.valueOf(cartBean.orderHandlingFee))) + "");
                                    tv_pay.setText("￥" + shouldPay);
                                }
                            } else {
                                WWLog.e("====", "第三种情况");
                                orderMoney = userMoney;
                                tv_diyong.setText("-￥" + Double.parseDouble(bd + ""));

                                BigDecimal tempOrderMoney = orderMoney.divide(new BigDecimal("100"));
                                BigDecimal tempShouldPay = BigDecimal.valueOf(cartBean.orderTotalPrice).subtract(tempOrderMoney).add(BigDecimal.valueOf(cartBean.orderHandlingFee));
                                shouldPay = Double.parseDouble(tempShouldPay + "");
                                tv_pay.setText("￥" + tempShouldPay);
                            }
                            // Also cleared in onAfter, whether or not data came back.
                            requesting = false;
                        }

                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable StarResponse<CartBean> cartBeanStarResponse, Call call, @Nullable Response response, @Nullable Exception e) {

                        // onAfter runs whether the request succeeded or failed, so the +/- buttons
                        // are unblocked and the progress dialog closes in both cases.
                        requesting = false;
                        dismiss();
                    }
                });
    }

}
