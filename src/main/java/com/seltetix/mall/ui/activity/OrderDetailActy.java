/*
 * Loads one order by orderId and shows its contact, address, order number and goods, then rebuilds
 * a footer whose buttons depend on the order status. Each load refills three parallel lists of
 * goods images, names and ids, which the share and comment screens take by index. Cancel and
 * confirm reload the order when they succeed, and remove closes the screen. The first load starts
 * in onCreate, and every resume after the first one reloads.
 */
package com.seltetix.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.OrderDetailAdapter;
import com.seltetix.base.entity.GoodsListBean;
import com.seltetix.base.entity.OrderBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.utils.WelfareUtils;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class OrderDetailActy extends BaseActy {
    private static final String TAG = "OrderDetailActy";
    private RecyclerView recyclerView;
    private OrderDetailAdapter adapter;
    private TextView tv_contacts, tv_address, tv_phone,tv_order_id,tv_create_time,tv_remark;
    /**
     * Read when the activity object is built and sent as a string with each request.
     */
    private String userId = "" + SVApp.getApp().getUserItem().getUserId();
    private int orderId;
    /**
     * headUrls, goodNames and goodIds are filled in the same loop, so index i in each refers to
     * the same goods item.
     */
    private ArrayList<String> headUrls = new ArrayList<>();
    private ArrayList<String> goodNames = new ArrayList<>();
    private ArrayList<Integer> goodIds = new ArrayList<>();
    /**
     * Holds the last loaded order and is read by initBottom and the button listeners. It is
     * replaced on every load, so listeners read the newest data.
     */
    private OrderBean.OrderListBean orderListBean;
    /**
     * Skips the first onResume, since onCreate already called getData.
     */
    private boolean isFirst = true;
    /**
     * The value this screen was launched with, kept per instance. It defaults to true when the
     * extra is missing, which hides the share button.
     */
    private boolean isShared;


    /**
     * Callers pass isShared; a launch without the extra is treated as true by onCreate.
     */
    public static void enterActivity(Context context, int orderId, boolean isShared) {
        Intent intent = new Intent(context, OrderDetailActy.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("isShared", isShared);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_order_detail);
        // A missing extra gives -1, which is sent as "-1" to the request.
        orderId = getIntent().getIntExtra("orderId", -1);
        isShared = getIntent().getBooleanExtra("isShared", true);
        WWLog.e(TAG, "orderId: " + orderId );
        initView();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads when the user comes back, for example from payment, commenting or sharing, so
        // the status footer is current.
        if (isFirst) {
            isFirst = false;
        } else {
            getData();
        }
    }

    protected void initView() {
        initTitleBar(R.id.asl_tb_titlebar, "订单详情", null, " ");
        skinChange(null, titleBar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_order);
        adapter = new OrderDetailAdapter(null, 0);
        Util.setCommonRecycler(this, recyclerView, adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        tv_contacts = (TextView) findViewById(R.id.tv_contacts);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
    }

    private void getData() {
        // Tagged with the activity; the JsonCallback turns the body into a StarResponse holding
        // one order.
        OkHttpUtils.post("https://www.shop.example/clientapi/user/order/info").tag(this)
                .params("userId", userId).params("orderId", orderId + "").
                execute(new JsonCallback<StarResponse<OrderBean.OrderListBean>>(mContext, new TypeToken<StarResponse<OrderBean.OrderListBean>>() {
                }.getType(), false) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        pdShow("");
                        progressDialog.setCancelable(false);
                    }

                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<OrderBean.OrderListBean> orderListBeanStarResponse, Request request, @Nullable Response response) {
                        // The fields are written with a leading space, and the order number gets a
                        // fixed prefix.
                        orderListBean = orderListBeanStarResponse.getData();
                        tv_contacts.setText(" " + orderListBean.orderUsername);
                        tv_address.setText(" " + orderListBean.orderAddress);
                        tv_phone.setText(" " + orderListBean.orderUserPhone);
                        tv_order_id.setText("订单编号:" + orderListBean.orderNumber);

                        // A null goods list leaves the adapter's previous rows unchanged.
                        List<GoodsListBean> goodsList = orderListBean.goodsList;
                        if (goodsList != null) {
                            adapter.setNewData(goodsList);
                        }

                        // For an address starting with one of four two-character prefixes, those
                        // two characters are dropped; a 10-character address shows characters 2 to
                        // 9. This overwrites the text set a few steps earlier.
                        if (orderListBean.orderAddress.startsWith("北京") || orderListBean.orderAddress.startsWith("上海") || orderListBean.orderAddress.startsWith("天津") || orderListBean.orderAddress.startsWith("重庆")) {
                            tv_address.setText(" " + orderListBean.orderAddress.substring(2, orderListBean.orderAddress.length()));
                        }

                        // Cleared before refilling, so repeated loads do not add the same goods
                        // twice.
                        headUrls.clear();
                        goodNames.clear();
                        goodIds.clear();
                        // A null goods list loops over an empty list, leaving all three lists
                        // empty.
                        for (GoodsListBean goodsListBean : goodsList != null ? goodsList : new ArrayList<GoodsListBean>()) {
                            headUrls.add(goodsListBean.goodsImg);
                            goodNames.add(goodsListBean.goodsName);
                            goodIds.add(goodsListBean.goodsId);
                        }

                        // Must run after orderListBean and the lists are set, because the footer
                        // and its listeners read both.
                        initBottom();
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable StarResponse<OrderBean.OrderListBean> orderListBeanStarResponse, Call call, @Nullable Response response, @Nullable Exception e) {
                        // Runs after success or failure, so the progress dialog set in onBefore
                        // always closes.
                        dismiss();

                    }
                });
    }

    private void initBottom() {
        // Each load adds a footer, so old footers are removed first; without this, every resume or
        // cancel or confirm reload would stack another footer.
        adapter.removeAllFooterView();
        View view = View.inflate(mContext, R.layout.item_order, null);
        adapter.addFooterView(view);
        // The footer reuses the order-list row layout, with its header and bottom divider hidden.
        view.findViewById(R.id.rl_order_header).setVisibility(View.GONE);
        view.findViewById(R.id.bottom_divider).setVisibility(View.GONE);
        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);

        StringBuilder sb = new StringBuilder();
        sb.append("共").append(orderListBean.goodsList == null ? 0 : orderListBean.goodsList.size()).append("件商品").append(" 合计:");
        // len1 and len2 bracket the "￥amount" part, which the span below colours red.
        int len1 = sb.length();
        // Rounds to two decimals and writes the result back into the bean: 12.346 becomes 1234.6,
        // rounds to 1235, and gives 12.35. Appending the double prints the shortest form, so 12.5
        // shows as "12.5", not "12.50".
        orderListBean.amount = Math.round(orderListBean.amount * 100)/100.0;//四舍五入
        sb.append("￥").append(orderListBean.amount);
        int len2 = sb.length();
        orderListBean.orderHandlingFee = Math.round(orderListBean.orderHandlingFee * 100)/100.0;//四舍五入
        sb.append(" (含运费￥").append(orderListBean.orderHandlingFee).append(")");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        SpannableString spannableString = new SpannableString(sb.toString());
        // INCLUSIVE_EXCLUSIVE covers characters len1 up to but not including len2, which is
        // exactly the amount text.
        spannableString.setSpan(colorSpan, len1, len2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_desc.setText(spannableString);

        View tv_share = view.findViewById(R.id.tv_share);
        View tv_confirm = view.findViewById(R.id.tv_confirm);
        View tv_comment = view.findViewById(R.id.tv_comment);
        View tv_pay = view.findViewById(R.id.tv_pay);
        View tv_cancel = view.findViewById(R.id.tv_cancel);
        View tv_remove = view.findViewById(R.id.tv_remove);



        // Each handled status sets the visibility of all six buttons, because the footer is a
        // fresh inflate. The default case changes nothing, so the layout's own visibility applies.
        switch (orderListBean.orderStatus) {
            case 10:// 待付款
                tv_share.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_remove.setVisibility(View.GONE);
                tv_pay.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);

                // Opens payment for the loaded order's id with a second argument of 0.
                tv_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderPayActy.enterActivity(mContext, orderListBean.orderId, 0);
                    }
                });

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On success the order is reloaded, so the footer is rebuilt for the new
                        // status.
                        WelfareUtils.cancelOrder(orderListBean.orderId, mContext, new WelfareUtils.CallBack() {
                            @Override
                            public void success() {
                                getData();
                            }
                        });
                    }
                });

                break;
            // Every action is hidden for status 20.
            case 20://待发货
                tv_share.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_remove.setVisibility(View.GONE);

                tv_pay.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                break;
            // Statuses 30, 40, 41 and 50 all share the confirm-receipt footer.
            case 40:
            case 30:
            case 41:
            case 50:
                tv_share.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_remove.setVisibility(View.GONE);

                tv_pay.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.VISIBLE);

                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On success the order is reloaded, which for status 60 shows the comment,
                        // remove and possibly share buttons.
                        WelfareUtils.confirmReceipt(orderListBean.orderId, mContext, new WelfareUtils.CallBack() {
                            @Override
                            public void success() {
                                getData();
                            }
                        });
                    }
                });

                break;
            case 60://待评价
                tv_share.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);

                tv_pay.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);

                tv_comment.setVisibility(View.VISIBLE);
                tv_remove.setVisibility(View.VISIBLE);

                // The share button appears only when this screen's launch passed isShared as false
                // and the reloaded order is not shared yet.
                if (!isShared && !orderListBean.isShared) {
                    tv_share.setVisibility(View.VISIBLE);//分享的显示
                    tv_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the three parallel lists and the orderId taken from the
                            // launch intent, not the loaded order's id.
                            ShareCommodityPublishActy.enterActivity(mContext, headUrls, goodNames, goodIds, orderId);
                        }
                    });
                }

                tv_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            // The comment screen gets the image and id lists, which match by
                            // index.
                            CommodityCommentActy.enterActivity(mContext, headUrls, goodIds);
                    }
                });


                tv_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On success the screen closes, since the removed order has nothing left
                        // to show.
                        WelfareUtils.removeOrder(orderListBean.orderId, mContext, new WelfareUtils.CallBack() {
                            @Override
                            public void success() {
                                finish();
                            }
                        });

                    }
                });



                break;
            // For statuses 90 and 100 only the remove button is shown, and it closes the screen on
            // success.
            case 90:
            case 100:
                tv_share.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);

                tv_pay.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);

                tv_remove.setVisibility(View.VISIBLE);

                tv_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WelfareUtils.removeOrder(orderListBean.orderId, mContext, new WelfareUtils.CallBack() {
                            @Override
                            public void success() {
                                finish();
                            }
                        });
                    }
                });

                break;
            // Unknown statuses add no listeners, so any button the layout shows does nothing.
            default:

                break;
        }

    }


}
