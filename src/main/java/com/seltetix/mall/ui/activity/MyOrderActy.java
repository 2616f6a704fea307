/*
 * Shows the signed-in user's orders in a five-tab list, where the selected tab position is sent as
 * the "type" filter to the order-list endpoint. Data is loaded when the view is built, on tab
 * change, on pull-to-refresh and on each later resume, and every load replaces the adapter's list.
 * When launched with from equal to "OrderPayActy", a second request fetches share details for
 * orderId and may show a red-packet dialog that shares to the WEIXIN platform. Launching through
 * either enterActivity method first posts WelfareEvent(14, 1), which closes any registered
 * instance of this screen.
 */
package com.seltetix.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.WelfareEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.OrderAdapter;
import com.seltetix.base.dialog.DialogRedPackage;
import com.seltetix.base.entity.OrderBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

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

public class MyOrderActy extends BaseActy {
    private static final String TAG = "MyOrderActy";
    private TabLayout tab_layout;
    private RecyclerView recyclerView;
    private OrderAdapter adapter;
    /**
     * Read once when the activity object is built and sent as a string on every request, so a user
     * change is not picked up by an open instance.
     */
    private String userId = "" + SVApp.getApp().getUserItem().getUserId();
    private PtrClassicFrameLayout ptrFrameLayout;
    /**
     * Fallback that ends the pull-to-refresh animation if a refresh has not already ended it
     * through onAfter; it is posted in onRefreshBegin and removed in onDestroy.
     */
    private Handler handler = new Handler();
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (ptrFrameLayout != null) {
                ptrFrameLayout.refreshComplete();
            }
        }
    };
    /**
     * Doubles as the selected tab position (0 to 4) and as the "type" request parameter, so tab
     * order must match the filter values the server expects.
     */
    private int type = 0;
    /**
     * Lets onResume skip the first resume, because initView has already started a load.
     */
    private boolean isFirst = true;

    private String from;
    /**
     * Stays -1 when the extra is missing, and is then sent as "-1" to the share-info request.
     */
    private int orderId;


    /**
     * The WelfareEvent is posted before the new screen starts, so any instance already registered
     * in welfareEvent finishes and at most one order list stays on the stack.
     */
    public static void enterActivity(Context context, int type) {
        EventBus.getDefault().post(new WelfareEvent(14, 1));
        Intent intent = new Intent(context, MyOrderActy.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    /**
     * Same as enterActivity, but also passes from and orderId; from must be "OrderPayActy" for
     * onCreate to request the share red packet.
     */
    public static void enterActivity2(Context context, int type, String from, int orderId) {
        EventBus.getDefault().post(new WelfareEvent(14, 1));
        Intent intent = new Intent(context, MyOrderActy.class);
        intent.putExtra("type", type);
        intent.putExtra("from", from);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_order);
        type = getIntent().getIntExtra("type", 0);

        from = getIntent().getStringExtra("from");
        orderId = getIntent().getIntExtra("orderId", -1);

        WWLog.e("====", "type:" + type + "-------------");
        WWLog.e("====", "from:" + from + "-------------");
        WWLog.e("====", "orderId:" + orderId + "-------------");

        // Registration comes before initView and is undone in onDestroy; without it the
        // WelfareEvent posted by a new launch would not close this instance.
        EventBus.getDefault().register(this);
        initView();
        if ("OrderPayActy".equals(from)) {
            WWLog.e("====", "分享红包走了------------");
            orderRedPackage();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending fallback stops refreshComplete from being called on a view that is
        // being torn down.
        handler.removeCallbacks(refreshRunnable);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void initView() {
        initTitleBar(R.id.asl_tb_titlebar, "我的订单", null, " ");
        skinChange(null, titleBar);

        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        TabLayout.Tab tab0 = tab_layout.newTab().setText("全部");
        TabLayout.Tab tab1 = tab_layout.newTab().setText("待付款");
        TabLayout.Tab tab2 = tab_layout.newTab().setText("待发货");
        TabLayout.Tab tab3 = tab_layout.newTab().setText("待收货");
        TabLayout.Tab tab4 = tab_layout.newTab().setText("已完成");
        // Tab 0 is added as selected; its listener is not yet set, so adding and selecting tabs
        // here starts no request.
        tab_layout.addTab(tab0, true);
        tab_layout.addTab(tab1, false);
        tab_layout.addTab(tab2, false);
        tab_layout.addTab(tab3, false);
        tab_layout.addTab(tab4, false);

        // Selecting the tab that matches the launch type also happens before the listener is
        // attached, so it triggers no load; the single load comes from the getData call at the end
        // of initView. Types outside 1 to 4 leave tab 0 selected.
        switch (type) {
            case 1:
                tab1.select();
                break;
            case 2:
                tab2.select();
                break;
            case 3:
                tab3.select();
                break;
            case 4:
                tab4.select();
                break;
            default:
                break;
        }

        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                type = tab.getPosition();
                WWLog.e(TAG, "type: " + type);
                // Cancels requests still in flight for the previous tab, so a late reply cannot
                // overwrite the list for the newly chosen tab.
                OkHttpUtils.getInstance().cancelTag(MyOrderActy.this);
                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_order);
        // Starts with no data; getData fills it through setNewData.
        adapter = new OrderAdapter(null, 0);
        Util.setCommonRecycler(this, recyclerView, adapter);
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_order);
        Util.setPtrRefresh(ptrFrameLayout);
        // REFRESH mode supports pull-down refresh only, with no load-more.
        ptrFrameLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
                // Resets the 5000 ms fallback on each pull, so only the latest pull's timer can
                // end the animation.
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 5000);
            }
        });
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // From the second resume on, for example after returning from order details or payment,
        // the list is reloaded to show status changes.
        if (isFirst) {
            isFirst = false;
        } else {
            getData();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void welfareEvent(WelfareEvent welfareEvent) {
        // Only the event with from 14 and type 1, which both enterActivity methods post, closes
        // this screen.
        if (welfareEvent.from == 14 && welfareEvent.type == 1) {
            finish();
        }
    }

    public void getData() {
        // Tagged with the activity, so cancelTag in the tab listener can cancel it; the filter is
        // read from type when the request is built.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_order_list)).tag(this)
                .params("userId", userId).params("type", type + "").
                execute(new JsonCallback<StarResponse<OrderBean>>(mContext, new TypeToken<StarResponse<OrderBean>>() {
                }.getType(), false) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        pdShow("");
                        progressDialog.setCancelable(false);
                    }

                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<OrderBean> orderBeanStarResponse, Request request, @Nullable Response response) {
                        // A null orderList leaves the previous list on screen rather than clearing
                        // it.
                        OrderBean orderBean = orderBeanStarResponse.getData();
                        List<OrderBean.OrderListBean> goodsList = orderBean.orderList;
                        if (goodsList != null) {
                            adapter.setNewData(goodsList);
                        }

                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable StarResponse<OrderBean> orderBeanStarResponse, Call call, @Nullable Response response, @Nullable Exception e) {
                        // onAfter gets the call's exception, so the dialog and the pull animation
                        // are cleared after both success and failure.
                        dismiss();
                        ptrFrameLayout.refreshComplete();

                    }
                });
    }


    private void orderRedPackage() {//分享红包弹框显示
        // Runs only once, from onCreate, and is tagged with the activity, so a tab change's
        // cancelTag also cancels it if it is still pending.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_order_sharereinfo)).tag(this)
                .params("userId", userId).params("orderId", orderId + "")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String body, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            JSONObject message = jsonObject.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            String statusMsg = message.optString("statusMsg");
                            // Any status other than "200" shows the server's statusMsg in a toast
                            // with duration argument 1000 instead of a dialog.
                            if (statusCode.equals("200")) {
                                // getString throws JSONException when any of the four keys is
                                // missing; the catch below then only logs it and no dialog is
                                // shown.
                                JSONObject peopleJO = jsonObject.getJSONObject("data");
                                String shareurl = peopleJO.getString("shareurl");//分享内容的的url
                                String sharetitle = peopleJO.getString("sharetitle");//分享标题
                                String sharecontent = peopleJO.getString("sharecontent");//分享内容
                                String shareLogo = peopleJO.getString("shareLogo");
                                // An empty share URL means there is nothing to share, so no dialog
                                // appears.
                                if (!TextUtils.isEmpty(shareurl)) {
                                    showRedDialog(shareurl, sharecontent, sharetitle, shareLogo);//分享红包的弹框
                                }

                            } else {
                                CustomToast.showToast(getApplicationContext(), statusMsg, 1000);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void showRedDialog(final String shareUrl, final String sharecontent, final String sharetitle, final String shareLogo) {//分享红包的弹框
        // The texts and the 0 argument are fixed; only the share callback uses the server values.
        DialogRedPackage redPackage = new DialogRedPackage(this,
                "获得1份拼手气红包！",//分享红包标题
                "分享红包给好友\n\n现金可购物抵用",
                0,
                new DialogRedPackage.RedBagCallBack() {
                    @Override
                    public void go() {
                        ShareAction shareAction = new ShareAction(MyOrderActy.this);
                        // With an empty logo URL, the bundled logo_zhijiao drawable is decoded and
                        // used as the share image.
                        if (shareLogo.isEmpty()) {
                            shareAction.withMedia(new UMImage(MyOrderActy.this, BitmapFactory.decodeResource(getResources(), R.drawable.logo_zhijiao)));
                        } else {
                            shareAction.withMedia(new UMImage(MyOrderActy.this, shareLogo)); //分享的图标

                        }
                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN)//分享平台
                                .setCallback(umShareListener)
                                .withText(sharecontent)
                                .withTitle(sharetitle)
                                .withTargetUrl(shareUrl)
                                .share();
                    }
                });
        // The dialog cannot be dismissed with back, so it stays until its own controls close it.
        redPackage.setCancelable(false);
        redPackage.show();
    }
    /**
     * Toasts use the application context rather than the activity, so the result message does not
     * depend on this screen still being open.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享成功的回调
            Toast.makeText(SVApp.applicationContext, " 分享成功啦 ", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //分享失败的回调
            Toast.makeText(SVApp.applicationContext, " 分享失败啦 ", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            //分享取消的回调
            Toast.makeText(SVApp.applicationContext, " 分享取消了 ", Toast.LENGTH_SHORT).show();
        }
    };

}
