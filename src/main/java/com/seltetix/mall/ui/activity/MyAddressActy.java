/*
 * Shows the signed-in user's shipping addresses loaded from the server, lets the user delete an
 * address or make one the default, and sends the checkout flow either to adding an address or to
 * order confirmation. The static entry methods decide by caller. From the cart or a product detail
 * screen they do not open this screen: they fetch the list for the caller and jump straight to
 * add-address or to confirmation with the default address. Otherwise they start this activity with
 * a "from" extra. Inside, onCreate and every later onResume load the list, and addItem builds each
 * row with its list index as view tag; deleteItem and changeDefault use that tag to find the row's
 * bean in myAddressBean, while "from" decides what tapping a row does.
 */
package com.seltetix.mall.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.WelfareEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.entity.MyAddressBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.seltetix.mall.ui.widget.SwipeLayout;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on members inherited through BaseActy (pdShow, dismiss, progressDialog, mContext,
 * initTitleBar, titleBar and the base onClick), which the static helpers also call on the cart and
 * product detail activities.
 */
public class MyAddressActy extends BaseActy {
    private static final String TAG = "MyAddressActy";
    /**
     * Values carried in the "from" extra to name the calling flow. Only CART and COMMODITY_DETAIL
     * give rows a tap action in addItem; MINE, like a missing extra that onCreate reads as 0,
     * leaves rows with only long-press and delete.
     */
    public static final int MINE = 1;
    public static final int CART = 2;
    public static final int COMMODITY_DETAIL = 3;
    /**
     * Result of the latest instance getData call. Row tags index into its address list, so
     * deleteItem and changeDefault read from it; rows exist only after it has been set.
     */
    private MyAddressBean myAddressBean;
    private int from;
    /**
     * Lets onResume skip its reload on the first resume, because onCreate has already started a
     * load.
     */
    private boolean firstIn = true;
    /**
     * True while a remove request is in flight, so a second confirmed delete is ignored until the
     * response or error callback clears it.
     */
    private boolean isDeleting = false;

    /**
     * With CART and a CartActy caller, no screen of this class opens: getData(CartActy, int) loads
     * the addresses and navigates from the cart itself. Any other combination, such as CART from
     * another context, starts this activity carrying only "from".
     */
    public static void enterActivity(Context context, int from) {
        if (from == CART && context instanceof CartActy) {
            getData((CartActy) context, from);
        } else {
            Intent intent = new Intent(context, MyAddressActy.class);
            intent.putExtra("from", from);
            context.startActivity(intent);
        }
    }

    /**
     * Product id forwarded to ConfirmOrderActy in the COMMODITY_DETAIL flow; it reads 0 when the
     * starting intent had no "goodsId" extra.
     */
    private int goodsId;

    /**
     * Product detail counterpart of enterActivity. With COMMODITY_DETAIL and a CommodityDetailActy
     * caller, the static loader decides the next screen; otherwise this activity starts with both
     * "from" and "goodsId" extras.
     */
    public static void enterActivity2(Context context, int from, int goodsId) {
        if (from == COMMODITY_DETAIL && context instanceof CommodityDetailActy) {
            getData((CommodityDetailActy) context, from, goodsId);
        } else {
            Intent intent = new Intent(context, MyAddressActy.class);
            intent.putExtra("from", from);
            intent.putExtra("goodsId", goodsId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_my_address);

        //用于区分从哪个界面跳转的
        from = getIntent().getIntExtra("from", 0);
        goodsId = getIntent().getIntExtra("goodsId", 0);

        // Registered before the first load so welfareEvent can close the screen at any point;
        // onDestroy unregisters to balance this call.
        EventBus.getDefault().register(this);

        initView();

        // initView must run first, because the load callback adds rows to ll_container, which
        // initView looks up.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void welfareEvent(WelfareEvent welfareEvent) {
        // Closes this screen only for an event whose from and type equal these exact values; any
        // other WelfareEvent is ignored.
        if (welfareEvent.from == 15 && welfareEvent.type == 1) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate's own load, so it only clears the flag. Later resumes,
        // for example after returning from the add-address screen, fetch the list again so new or
        // changed addresses appear.
        if (firstIn) {
            firstIn = false;
        } else {
            getData();
        }
    }

    private LinearLayout ll_container;

    /**
     * Sets the title bar, the add-address click listener and the row container; this activity's
     * onClick handles that click.
     */
    protected void initView() {
        initTitleBar(R.id.asl_tb_titlebar, "我的收货地址", null, " ");
        skinChange(null, titleBar);

        findViewById(R.id.tv_add_address).setOnClickListener(this);

        ll_container = (LinearLayout) findViewById(R.id.ll_container);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Passes the same "from" along so the add-address screen continues the flow this screen
        // was opened for.
        if (id == R.id.tv_add_address) {
            AddAddressActy.enterActivity(mContext, from);
        }
    }


    /**
     * 获取收货地址列表
     */
    private void getData() {
        // Asks for page 1 with 30 entries, so at most the first 30 addresses are listed. The
        // progress dialog opened here is closed in onAfter.
        pdShow("...");
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_address_list))
                .tag(this)
                .params("userId", SVApp.getApp().getUserItem().getUserId() + "")
                .params("pageNum", "1")
                .params("pageSize", "30")
                .execute(new JsonCallback<StarResponse<MyAddressBean>>(
                        mContext, new TypeToken<StarResponse<MyAddressBean>>() {
                }.getType(), false) {
                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<MyAddressBean> myAddressBeanStarResponse, Request request, @Nullable Response response) {
                        myAddressBean = myAddressBeanStarResponse.getData();
                        // An empty list replaces this screen with the add-address screen instead
                        // of showing an empty page; finish closes this one so it is not left
                        // behind it.
                        if (myAddressBean.totalCount == 0) {
                            AddAddressActy.enterActivity(mContext, from);
                            finish(); //没有收货地址就跳添加地址，本页立即关闭
                        } else {
                            // Clearing first keeps reloads from duplicating rows, and it makes
                            // each row's tag (the child count when the row was added) equal to its
                            // index in myAddressBean.address.
                            ll_container.removeAllViews();
                            for (MyAddressBean.AddressBean addres : myAddressBean.address) {
                                addItem(addres);
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        WWLog.e(TAG, "加载失败");
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable StarResponse<MyAddressBean> myAddressBeanStarResponse, Call call, @Nullable Response response, @Nullable Exception e) {
                        dismiss();
                    }
                });
    }

    /**
     * 购物车进入“收货地址”界面的统一逻辑
     * <p>
     * 请求服务器数据
     * 如果没有收货地址，就跳转到“添加收货地址”
     * 如果有收货地址，就跳转到“确认并支付”
     */
    private static void getData(final CartActy acty, final int from) {
        // Runs on the cart activity: its own progress dialog is shown and made non-cancelable
        // while the next screen is chosen, and the request is tagged with that activity. onAfter
        // dismisses the dialog.
        acty.pdShow("...");
        acty.progressDialog.setCancelable(false);
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_address_list))
                .tag(acty)
                .params("userId", SVApp.getApp().getUserItem().getUserId() + "")
                .params("pageNum", "1")
                .params("pageSize", "30")
                .execute(new JsonCallback<StarResponse<MyAddressBean>>(
                        acty, new TypeToken<StarResponse<MyAddressBean>>() {
                }.getType(), false) {
                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<MyAddressBean> myAddressBeanStarResponse, Request request, @Nullable Response response) {
                        MyAddressBean myAddressBean = myAddressBeanStarResponse.getData();
                        if (myAddressBean.totalCount == 0) { //没有收货地址就跳转添加收货地址界面，并传递从购物车过来的信息
                            Intent intent = new Intent(acty, AddAddressActy.class);
                            intent.putExtra("from", from);
                            // Besides "from", the add-address screen gets an extra named a set to
                            // 1; this differs from the AddAddressActy.enterActivity call used by
                            // the instance path.
                            intent.putExtra("a", 1);
                            acty.startActivity(intent);
                        } else { //有收货地址就跳转确认订单界面，并传递默认地址信息
                            // Only the first address flagged isDefault is used. If no address is
                            // flagged, the loop ends without opening any screen and the user stays
                            // on the cart.
                            for (MyAddressBean.AddressBean addres : myAddressBean.address) {
                                if (addres.isDefault) {
                                    //地址
                                    StringBuilder sb = new StringBuilder();
                                    // The four names checked here are written with a 市 suffix and
                                    // no city part. Any other province becomes province + 省 +
                                    // city, with 市 added unless the city name already contains it.
                                    // For example, province 广东, city 广州, area 天河区 and address 某路1号
                                    // give 广东省广州市天河区某路1号.
                                    if ("北京".equals(addres.provinceName)) {
                                        sb.append("北京市");
                                    } else if ("上海".equals(addres.provinceName)) {
                                        sb.append("上海市");
                                    } else if ("天津".equals(addres.provinceName)) {
                                        sb.append("天津市");
                                    } else if ("重庆".equals(addres.provinceName)) {
                                        sb.append("重庆市");
                                    } else {
                                        sb.append(addres.provinceName).append("省").append(addres.cityName);
                                        if (!addres.cityName.contains("市")) {
                                            sb.append("市");
                                        }
                                    }
                                    sb.append(addres.areaName).append(addres.address);

                                    // Sends the default address's name, phone and formatted line
                                    // to the confirmation screen; break stops the loop after the
                                    // first default.
                                    ConfirmOrderActy.enterActivity(acty, addres.userName, addres.phone, sb.toString());
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        WWLog.e(TAG, "加载失败");
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable StarResponse<MyAddressBean> myAddressBeanStarResponse, Call call, @Nullable Response response, @Nullable Exception e) {
                        acty.dismiss();
                    }
                });
    }

    /**
     * 商品详情进入“收货地址”界面的统一逻辑
     * <p>
     * 请求服务器数据
     * 如果没有收货地址，就跳转到“添加收货地址”
     * 如果有收货地址，就跳转到“确认并支付”
     */
    private static void getData(final CommodityDetailActy acty, final int from, final int goodsId) {
        // Same decision as the cart version, with the product detail activity's dialog and tag,
        // except that goodsId is also passed to whichever screen is opened.
        acty.pdShow("...");
        acty.progressDialog.setCancelable(false);
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_address_list))
                .tag(acty)
                .params("userId", SVApp.getApp().getUserItem().getUserId() + "")
                .params("pageNum", "1")
                .params("pageSize", "30")
                .execute(new JsonCallback<StarResponse<MyAddressBean>>(
                        acty, new TypeToken<StarResponse<MyAddressBean>>() {
                }.getType(), false) {
                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<MyAddressBean> myAddressBeanStarResponse, Request request, @Nullable Response response) {
                        MyAddressBean myAddressBean = myAddressBeanStarResponse.getData();
                        if (myAddressBean.totalCount == 0) { //没有收货地址就跳转添加收货地址界面，并传递从商品详情过来的信息
                            Intent intent = new Intent(acty, AddAddressActy.class);
                            intent.putExtra("from", from);
                            intent.putExtra("a", 1);
                            intent.putExtra("goodsId", goodsId);
                            acty.startActivity(intent);
                        } else { //有收货地址就跳转确认订单界面，并传递默认地址信息
                            for (MyAddressBean.AddressBean addres : myAddressBean.address) {
                                if (addres.isDefault) {
                                    //地址
                                    StringBuilder sb = new StringBuilder();
                                    if ("北京".equals(addres.provinceName)) {
                                        sb.append("北京市");
                                    } else if ("上海".equals(addres.provinceName)) {
                                        sb.append("上海市");
                                    } else if ("天津".equals(addres.provinceName)) {
                                        sb.append("天津市");
                                    } else if ("重庆".equals(addres.provinceName)) {
                                        sb.append("重庆市");
                                    } else {
                                        sb.append(addres.provinceName).append("省").append(addres.cityName);
                                        if (!addres.cityName.contains("市")) {
                                            sb.append("市");
                                        }
                                    }
                                    sb.append(addres.areaName).append(addres.address);


                                    // The intent is built by hand rather than through
                                    // ConfirmOrderActy.enterActivity so the comefrom marker and
                                    // goodsId can travel along with name, phone and address.
                                    Intent intent = new Intent(acty, ConfirmOrderActy.class);
                                    intent.putExtra("userName", addres.userName);
                                    intent.putExtra("phone", addres.phone);
                                    intent.putExtra("address", sb.toString());
                                    intent.putExtra("comefrom", "lijigoumai");
                                    intent.putExtra("goodsId", goodsId);
                                    acty.startActivity(intent);

                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        WWLog.e(TAG, "加载失败");
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable StarResponse<MyAddressBean> myAddressBeanStarResponse, Call call, @Nullable Response response, @Nullable Exception e) {
                        acty.dismiss();
                    }
                });
    }

    /**
     * Inflates one SwipeLayout row, fills in name, phone and formatted address, and attaches tap,
     * long-press, delete and swipe handlers. The tap handler depends on from; long-press and
     * delete are attached whatever the caller.
     */
    private void addItem(final MyAddressBean.AddressBean addressBean) {
        SwipeLayout view = (SwipeLayout) View.inflate(mContext, R.layout.item_my_address, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        final TextView tv_address = (TextView) view.findViewById(R.id.tv_address);

        tv_name.setText(addressBean.userName);
        tv_phone.setText(addressBean.phone);

        //地址
        StringBuilder sb = new StringBuilder();
        // The marker is part of the displayed text. Tap handlers pass tv_address's text to
        // ConfirmOrderActy, so for the default row that text starts with this prefix.
        if (addressBean.isDefault) {
            sb.append("[默认] ");
        }
        // Same province and city formatting as the static loaders, without the default marker
        // there.
        if ("北京".equals(addressBean.provinceName)) {
            sb.append("北京市");
        } else if ("上海".equals(addressBean.provinceName)) {
            sb.append("上海市");
        } else if ("天津".equals(addressBean.provinceName)) {
            sb.append("天津市");
        } else if ("重庆".equals(addressBean.provinceName)) {
            sb.append("重庆市");
        } else {
            sb.append(addressBean.provinceName).append("省").append(addressBean.cityName);
            if (!addressBean.cityName.contains("市")) {
                sb.append("市");
            }
        }
        sb.append(addressBean.areaName).append(addressBean.address);

        tv_address.setText(sb.toString());

        // With CART, tapping the default address goes straight to order confirmation. Any other
        // address is first made the default on the server, and only a "200" status continues.
        if (from == CART) {
            view.findViewById(R.id.rl_address).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addressBean.isDefault) {
                        // Sends the text the row shows, so confirmation gets exactly the address
                        // the user tapped.
                        ConfirmOrderActy.enterActivity(mContext, addressBean.userName, addressBean.phone, tv_address.getText().toString());
                        finish();
                    } else {
                        // The dialog is non-cancelable while the server switches the default
                        // address; each callback closes it.
                        pdShow("");
                        progressDialog.setCancelable(false);
                        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_address_setDefault))
                                .params("userId", SVApp.getApp().getUserItem().getUserId() + "")
                                .params("addressId", addressBean.addressId + "")
                                .execute(new StringCallback() {
                                    @Override
                                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                                        WWLog.e(TAG, "更换默认地址为 addressId: " + addressBean.addressId);
                                        // Dismissed before parsing, so the dialog closes even when
                                        // the body fails to parse.
                                        dismiss();
                                        try {
                                            JSONObject jo = new JSONObject(s);
                                            // Success is read from message.statusCode in the JSON
                                            // body; only the string 200 proceeds to confirmation.
                                            String statusCode = jo.optJSONObject("message").optString("statusCode");
                                            if ("200".equals(statusCode)) {
                                                ConfirmOrderActy.enterActivity(mContext, addressBean.userName, addressBean.phone, tv_address.getText().toString());
                                                // finish takes this list out of the back stack, so
                                                // going back from confirmation skips it.
                                                finish();
                                            } else {
                                                CustomToast.showToast(SVApp.applicationContext, "跳转失败，请稍候重试");
                                            }
                                        } catch (JSONException e) {
                                            // A body that is not valid JSON only prints the stack
                                            // trace; no toast or navigation follows, and the
                                            // screen stays as it was.
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                        dismiss();
                                        CustomToast.showToast(SVApp.applicationContext, "跳转失败，请稍候重试");
                                    }
                                });
                    }
                }
            });
        }

        // Same two-step behavior as the CART branch. The confirmation intent also carries comefrom
        // and goodsId, as in the static product detail path.
        if (from == MyAddressActy.COMMODITY_DETAIL) {
            view.findViewById(R.id.rl_address).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addressBean.isDefault) {
                        Intent intent = new Intent(MyAddressActy.this, ConfirmOrderActy.class);
                        intent.putExtra("userName", addressBean.userName);
                        intent.putExtra("phone", addressBean.phone);
                        intent.putExtra("address", tv_address.getText().toString());
                        intent.putExtra("comefrom", "lijigoumai");
                        intent.putExtra("goodsId", goodsId);
                        startActivity(intent);
                        finish();
                    } else {
                        pdShow("");
                        progressDialog.setCancelable(false);
                        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_address_setDefault))
                                .params("userId", SVApp.getApp().getUserItem().getUserId() + "")
                                .params("addressId", addressBean.addressId + "")
                                .execute(new StringCallback() {
                                    @Override
                                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                                        WWLog.e(TAG, "更换默认地址为 addressId: " + addressBean.addressId);
                                        dismiss();
                                        try {
                                            JSONObject jo = new JSONObject(s);
                                            String statusCode = jo.optJSONObject("message").optString("statusCode");
                                            if ("200".equals(statusCode)) {
                                                Intent intent = new Intent(MyAddressActy.this, ConfirmOrderActy.class);
                                                intent.putExtra("userName", addressBean.userName);
                                                intent.putExtra("phone", addressBean.phone);
                                                intent.putExtra("address", tv_address.getText().toString());
                                                intent.putExtra("comefrom", "lijigoumai");
                                                intent.putExtra("goodsId", goodsId);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                CustomToast.showToast(SVApp.applicationContext, "跳转失败，请稍候重试");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                        dismiss();
                                        CustomToast.showToast(SVApp.applicationContext, "跳转失败，请稍候重试");
                                    }
                                });
                    }
                }
            });
        }


        // Returning true consumes the long press, so the row's tap handler does not also fire
        // after it.
        view.findViewById(R.id.rl_address).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                changeDefault(v);
                return true;
            }
        });

        // deleteItem and changeDefault read the tag from the parent of the view they receive, so
        // tv_delete and rl_address must stay direct children of the tagged row layout.
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItem(v);
            }
        });

        // 为SwipeLayout加标记位（对应地址列表下标），打开本项时关闭其他项的侧面
        final int position = ll_container.getChildCount();
        // Read before addView below, the child count equals this row's position, so the third row
        // added gets tag 2 and maps to myAddressBean.address.get(2).
        view.setTag(position);
        view.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout swipe) {
                // Closes every other row as soon as one starts opening, so only one row's delete
                // button shows at a time.
                for (int i = 0; i < ll_container.getChildCount(); i++) {
                    if (ll_container.getChildAt(i) != swipe) {
                        ((SwipeLayout) ll_container.getChildAt(i)).close(true);
                    }
                }
            }

            // Left empty; only the start of opening needs handling.
            @Override
            public void onStartClose(SwipeLayout swipe) {
            }

            @Override
            public void onOpen(SwipeLayout swipe) {
            }

            @Override
            public void onClose(SwipeLayout swipe) {
            }
        });

        // Adding after the tag is set keeps later tags in step with the child count.
        ll_container.addView(view);
    }

    /**
     * 删除收货地址
     */
    private void deleteItem(final View v) {
        // The default address is refused before any dialog opens; the toast tells the user to
        // long-press another address to make it the default first.
        boolean isDefault = myAddressBean.address.get((int) ((View) v.getParent()).getTag()).isDefault;
        if (isDefault) {
            CustomToast.showToast(SVApp.applicationContext, "默认地址不能删除,长按更换默认地址");
        } else {
            new AlertDialog.Builder(mContext).setMessage(R.string.Whether_to_delete_address)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Ignores a second confirmation while a remove request is pending. The
                            // dialog cannot be cancelled by back or outside taps, so only OK or
                            // Cancel closes it.
                            if (!isDeleting) {
                                isDeleting = true;
                                // The tag is read again when OK is pressed. Removing rows never
                                // changes myAddressBean.address, so the tag still picks the right
                                // bean until the next reload.
                                final MyAddressBean.AddressBean addressBean = myAddressBean.address.get((int)
                                        ((View) v.getParent()).getTag());
                                OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl
                                        .user_address_remove))
                                        .params("userId", SVApp.getApp().getUserItem().getUserId()
                                                + "")
                                        .params("addressIds", addressBean.addressId + "")
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                                                WWLog.e(TAG, "删除地址 addressId: " + myAddressBean.address.get((int) ((View) v.getParent()).getTag()).addressId);
                                                try {
                                                    JSONObject jo = new JSONObject(s);
                                                    String statusCode = jo.optJSONObject("message").optString("statusCode");
                                                    // Removes the row only on a 200 status and only
                                                    // while it is still attached to ll_container; a
                                                    // reload that already rebuilt the list has detached
                                                    // it, so its parent is null. Any other status ends
                                                    // silently.
                                                    if ("200".equals(statusCode) && v.getParent().getParent() != null) {
                                                        ll_container.removeView((View) v.getParent());
                                                        CustomToast.showToast(SVApp.applicationContext, "已删除");
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                } finally {
                                                    // In finally, so the flag clears even when the body
                                                    // fails to parse.
                                                    isDeleting = false;
                                                }
                                            }

                                            @Override
                                            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                                // Network or server failure leaves the row in place
                                                // and allows another attempt.
                                                CustomToast.showToast(SVApp.applicationContext, "删除失败，请稍候重试");
                                                isDeleting = false;
                                            }
                                        });
                            }
                        }
                    }).setNegativeButton(R.string.cancel, null)
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * 变成默认地址
     */
    private void changeDefault(View v) {
        // The bean is found through the row's tag, which is its index in the last loaded list.
        final MyAddressBean.AddressBean addressBean = myAddressBean.address.get((int)
                ((View) v.getParent()).getTag());
        // Long-pressing the current default does nothing; only another address opens the
        // confirmation dialog.
        if (!addressBean.isDefault) {
            new AlertDialog.Builder(mContext)
                    .setTitle("提示")
                    .setMessage(R.string.Whether_to_change_address)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // No progress dialog is shown here. On success the whole list reloads,
                            // so the default marker moves to the chosen row.
                            OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_address_setDefault))
                                    .params("userId", SVApp.getApp().getUserItem().getUserId() + "")
                                    .params("addressId", addressBean.addressId + "")
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                                            WWLog.e(TAG, "更换默认地址为 addressId: " + addressBean.addressId);
                                            try {
                                                JSONObject jo = new JSONObject(s);
                                                String statusCode = jo.optJSONObject("message").optString("statusCode");
                                                if ("200".equals(statusCode)) {
                                                    // Reloading rebuilds every row from the server's
                                                    // data, and with it every tag and tap handler,
                                                    // rather than patching the isDefault flags locally.
                                                    getData();
                                                } else {
                                                    CustomToast.showToast(SVApp.applicationContext, "更换失败，请稍候重试");
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                            CustomToast.showToast(SVApp.applicationContext, "更换失败，请稍候重试");
                                        }
                                    });
                        }
                    }).setNegativeButton(R.string.cancel, null)
                    .setCancelable(true)
                    .show();
        }
    }
}
