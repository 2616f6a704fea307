/*
 * Activity that shows a list of welfare items in a RecyclerView wrapped in a pull-to-refresh
 * layout. On creation it binds the views, then loads the list with a single POST, showing a
 * progress dialog while the call runs. The parsed list replaces the adapter's data. The cart icon
 * opens the cart screen, and every click is first passed to the base class handler.
 */
package com.seltetix.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.seltetix.base.adapter.WelfareAdapter;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.entity.WelfareBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class WelfareActy extends BaseActy {
    private static final String TAG = "WelfareActy";
    private ImageView iv_search;
    private ImageView iv_cart;
    private PtrClassicFrameLayout ptrFrameLayout;
    private RecyclerView recyclerView;
    private WelfareAdapter adapter;

    /**
     * Starts this screen from any Context with a plain Intent and no extras, since the screen
     * needs no input.
     */
    public static void enterActivity(Context context) {
        Intent intent = new Intent(context, WelfareActy.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_welfare);
        initView();
        initListener();
    }

    protected void initView() {
        iv_search = findViewById(R.id.iv_search);
        iv_cart = findViewById(R.id.iv_cart);
        recyclerView = findViewById(R.id.rv_welfare);
        // The adapter starts with no data; the list arrives later through setNewData once the
        // request answers.
        adapter = new WelfareAdapter(null);
        Util.setCommonRecycler(this, recyclerView, adapter);
        ptrFrameLayout = findViewById(R.id.ptr_welfare);
        Util.setPtrRefresh(ptrFrameLayout);
        // This runs last in initView because the callback's onAfter calls
        // ptrFrameLayout.refreshComplete(), so the layout must already be assigned.
        initData();
    }

    protected void initListener() {
        iv_search.setOnClickListener(this);
        iv_cart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; only the cart icon gets extra handling here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_cart:
                CartActy.enterActivity(mContext);
                break;
        }
    }

    private void initData() {
        OkHttpUtils.post("http://www.shop.example:80/clientapi/section/ztgwList").tag(this)
                .execute(new JsonCallback<StarResponse<WelfareBean>>(
                        mContext, new TypeToken<StarResponse<WelfareBean>>() {}.getType(),
                        false) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        // Shows the progress dialog before the request is sent, so the user sees
                        // loading at once.
                        pdShow("");
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable StarResponse<WelfareBean> starResponse, Call call, @Nullable Response response, @Nullable Exception e) {
                        // Clears both the dialog and the refresh indicator after the request, so
                        // the screen is not left looking busy.
                        dismiss();
                        ptrFrameLayout.refreshComplete();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<WelfareBean> starResponse, Request request, @Nullable Response response) {
                        List<WelfareBean.DataBeanX.ListBean> comtyList = starResponse.getData().data.list;
                        // A null or empty list returns early, so any items already shown stay on
                        // screen.
                        if (null == comtyList || comtyList.size() == 0) {
                            return;
                        }
                        adapter.setNewData(comtyList);
                    }
                });
    }
}
