/*
 * Shows the signed-in user's shopping cart and leads to checkout. onCreate reads an optional
 * skipToBottom flag, registers for EventBus and builds the list, price labels and pay button in
 * initView, which loads the cart once through getData; pull-down loads it again. getData replaces
 * the list with the server's goods and writes the three price totals. Tapping pay with a non-empty
 * cart opens the address page. When the adapter reports expired goods, the user is first offered
 * to clear them through deleteExpiredGoods, and both paths pass MyAddressActy.CART.
 */
package com.seltetix.mall.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.WelfareEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.CartAdapter;
import com.seltetix.base.entity.CartBean;
import com.seltetix.base.entity.GoodsListBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.CustomToast;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CartActy extends BaseActy {

    private static final String TAG = "CartActy";

    private RecyclerView recyclerView;
    private PtrClassicFrameLayout ptrFrameLayout;
    public TextView tv_total_price_before; // 总价before
    public TextView tv_total_price_discount; // 总共折扣
    public TextView tv_total_price_after; // 付款金额
    /**
     * The last goods list from the server. initView only fetches while it is null.
     */
    public List<GoodsListBean> goodsList;
    private CartAdapter adapter;
    /**
     * Read when the activity object is constructed, so a user item must already exist before this
     * screen starts. The same string goes with every request.
     */
    private String userId = SVApp.getApp().getUserItem().getUserId() + "";
    private View emptyView;
    /**
     * When true, each loaded list scrolls to its end.
     */
    private boolean skipToBottom = false; // 是否跳转至底部

    /**
     * 进入
     *
     * @param context
     */
    public static void enterActivity(Context context) {
        Intent intent = new Intent(context, CartActy.class);
        context.startActivity(intent);
    }

    /**
     * The one-argument overload leaves this extra out, and onCreate then reads it as false.
     */
    public static void enterActivity(Context context, boolean skipToBottom) {
        Intent intent = new Intent(context, CartActy.class);
        intent.putExtra("skipToBottom", skipToBottom);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_cart);
        skipToBottom = getIntent().getBooleanExtra("skipToBottom", false);
        // Registered before initView; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels the pending five-second fallback so it does not run after the screen is gone.
        handler.removeCallbacks(refreshDone);
        super.onDestroy();
    }

    protected void initView() {
        initTitleBar(R.id.asl_tb_titlebar, "我的购物车", null, " ");
        skinChange(null, titleBar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_cart);
        adapter = new CartAdapter(null,0);
        emptyView = View.inflate(mContext, R.layout.view_empty_cart, null);

        Util.setCommonRecycler(this,recyclerView,adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_cart);
        Util.setPtrRefresh(ptrFrameLayout);
        // Only pull-down is enabled, because the cart is loaded in one request with no paging.
        ptrFrameLayout.setMode(PtrFrameLayout.Mode.REFRESH);

        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // getData's onAfter normally closes the indicator. The delayed refreshDone covers
                // a reply that never comes.
                getData();
                handler.removeCallbacks(refreshDone);
                handler.postDelayed(refreshDone, 5000);
            }
        });
        tv_total_price_before = (TextView) findViewById(R.id.tv_total_price_before);
        tv_total_price_discount = (TextView) findViewById(R.id.tv_total_price_discount);
        tv_total_price_after = (TextView) findViewById(R.id.tv_total_price_after);

        // The activity itself is the listener, so taps go through onClick below.
        findViewById(R.id.tv_pay).setOnClickListener(this);

        // On first creation goodsList is null, so the cart loads once without a pull.
        if (goodsList == null) {
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        // Lets BaseActy handle the click first, then handles the pay button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_pay:
                // Checks what the adapter holds, not goodsList.
                if (adapter.getData() != null && adapter.getData().size() != 0) { // 不为空
                    if (adapter.hasDatedProduct()) {
                        // Not cancellable, so the user must pick a button. OK clears expired goods
                        // and moves on only if that succeeds; Cancel moves on with them still in
                        // the cart.
                        new AlertDialog.Builder(mContext).setTitle("提示").setMessage("您有已失效的商品，系统将清除它们再结算").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dlg, int sumthin) {
                                deleteExpiredGoods();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dlg, int sumthin) {
                                // 不删除
                                MyAddressActy.enterActivity(mContext, MyAddressActy.CART); // 跳转至默认收货地址页,固定传CART
                            }
                        }).setCancelable(false).show();
                    } else {
                        MyAddressActy.enterActivity(mContext, MyAddressActy.CART); // 跳转至默认收货地址页,固定传CART
                    }
                } else { // 为空
                    // 不能少，弹Toast
                    CustomToast.showToast(SVApp.applicationContext, "受不了了，宝贝不能再少了哦！");
                }
                break;
            default:
                break;
        }
    }

    private void deleteExpiredGoods() {
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_shopcart_removeExpiredGoods))
                .tag(this)  // 设置tag
                .params("userId", userId)
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Moves on only when message.statusCode is the string "200". Any other
                            // code leaves the user on the cart with no message, and a
                            // JSONException is only printed.
                            if ("200".equals(jsonObject.optJSONObject("message").optString("statusCode"))) {
                                WWLog.e(TAG, "清除了购物车中的过期商品");
                                MyAddressActy.enterActivity(mContext, MyAddressActy.CART); // 跳转至默认收货地址页,固定传CART
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 处理通过EventBus传递来的消息
     *
     * @param welfareEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void welfareEvent(WelfareEvent welfareEvent) {
        // Closes the cart for type-1 events from either 13 or 15; other events are ignored.
        if (welfareEvent.from == 13 && welfareEvent.type == 1) {
            finish();
        }

        if (welfareEvent.from == 15 && welfareEvent.type == 1) {
            finish();
        }
    }

    private void getData() {
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_shopcart_list))
                .tag(this)  // 设置tag
                .params("userId", userId)
                .execute(new JsonCallback<StarResponse<CartBean>>(mContext, new TypeToken<StarResponse<CartBean>>() {
                }.getType(), false) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        pdShow("");
                    }

                    @Override
                    public void onResponse(boolean isFromCache,
                                           StarResponse<CartBean> cartBeanStarResponse,
                                           Request request, @Nullable Response response) {

                        // Set on every reply, so an empty list from the server shows the
                        // empty-cart view.
                        adapter.setEmptyView(emptyView); // set Empty view

                        CartBean cartBean = cartBeanStarResponse.getData();
                        // Stored even when null. A null list leaves the old rows and totals in
                        // place.
                        goodsList = cartBean.goodsList;
                        if (goodsList != null) {
                            adapter.setNewData(goodsList);
                            if (skipToBottom) {
                                // Targets the position equal to the list size, one past the last
                                // goods index; with 5 goods it aims at position 5.
                                recyclerView.smoothScrollToPosition(goodsList.size());
                            }
                            // 金额
                            tv_total_price_before.setText(cartBean.shopcartPrice + "");//优惠前的
                            tv_total_price_discount.setText(cartBean.shopcartDiscount + "");//优惠的
                            tv_total_price_after.setText(cartBean.orderTotalPrice + "");//支付需要支付的
                        }
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable StarResponse<CartBean> cartBeanStarResponse, Call call, @Nullable Response response, @Nullable Exception e) {
                        dismiss();
                        // Runs after success or failure, so the spinner and the pull indicator are
                        // cleared either way.
                        ptrFrameLayout.refreshComplete();
                    }
                });
    }

    /**
     * Declared at the end but set up with the other field initializers when the object is
     * constructed, so it exists before initView uses it.
     */
    private Handler handler = new Handler();
    private Runnable refreshDone = new Runnable() {
        @Override
        public void run() {
            if (ptrFrameLayout != null) ptrFrameLayout.refreshComplete();
        }
    };


}
