/*
 * Shows a paged list of share entries for one goods id, which arrives as the int extra goodsId and
 * falls back to 0 when absent. Pull-down reloads page 1 and pull-up requests the next page, both
 * through getShareList(). getShareList() sends the goods id, the page, the page size and the
 * current user's id. The reply replaces the list for page 1 and is appended for any later page. An
 * error steps pageNum back so the same page is requested again.
 */
package com.seltetix.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.ShareListAdapter;
import com.seltetix.base.adapter.ShareListBean;
import com.seltetix.base.entity.ComtyListBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 晒单详情
 */
public class CommodityShareListActy extends BaseActy {
    private static final String TAG = "CommodityShareListActy";
    private static final int pageSize = 10;
    private RecyclerView recyclerView;
    private ShareListAdapter shareListAdapter;
    private PtrClassicFrameLayout ptr;
    /**
     * 1-based page of the latest request, shared between the pull handler and the error callback.
     */
    private int pageNum = 1;
    private int goodsId = 0;

    /**
     * Puts the goods id under the key that onCreate reads.
     */
    public static void enterActivity(Context context, int goodsId) {
        Intent intent = new Intent(context, CommodityShareListActy.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_commodity_share);
        goodsId = getIntent().getIntExtra("goodsId", 0);

        initView();
        getShareList();
    }

    protected void initView() {
        initTitleBar(R.id.asl_tb_titlebar,
                "晒单详情",
                null,
                " ");
        skinChange(null, titleBar);

        recyclerView = (RecyclerView) findViewById(R.id.rv_share_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        shareListAdapter = new ShareListAdapter();
        // Rows animate every time they appear, not only the first time, because isFirstOnly is
        // turned off.
        shareListAdapter.openLoadAnimation();
        shareListAdapter.isFirstOnly(false);
        recyclerView.setAdapter(shareListAdapter);

        ptr = (PtrClassicFrameLayout) findViewById(R.id.ptr_share_list);
        Util.setPtrRefresh(ptr);
        ptr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Advanced before the request, so the request carries the new page; pull-down
                // below resets it to 1 instead.
                pageNum += 1;
                getShareList();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNum = 1;
                getShareList();
            }
        });
        getShareList();
    }


    private void getShareList() {
        // Fixed when the request is sent, so the reply is placed by the page that was actually
        // asked for, even if pageNum changes meanwhile.
        final int requestPage = pageNum;
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.share_list))
                .params("goodsId", "" + goodsId)
                .params("pageNum", "" + pageNum)
                .params("pageSize", "" + pageSize)
                .params("userId", "" + SVApp.getInstance().getUserItem().getUserId())
                .execute(new JsonCallback<StarResponse<ShareListBean>>(mContext, new TypeToken<StarResponse<ShareListBean>>() {
                }.getType(), false) {
                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<ShareListBean> starResponse, Request request, @Nullable Response response) {

                        List<ComtyListBean> comtyList = starResponse.getData().getList();
                        // Ends the pull indicator before the adapter is updated, for every reply
                        // that reaches onResponse.
                        ptr.refreshComplete();
                        if (requestPage == 1) {
                            // Page 1, whether from the first load or a pull-down, replaces the
                            // whole list. Any later page goes after the rows already shown.
                            shareListAdapter.setNewData(comtyList);
                        } else {
                            shareListAdapter.addData(comtyList);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // The base error handling runs before the page rollback and the end of the
                        // pull indicator.
                        super.onError(isFromCache, call, response, e);
                        // A failed later page is asked for again on the next load-more.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        ptr.refreshComplete();
                    }
                });

    }

}
