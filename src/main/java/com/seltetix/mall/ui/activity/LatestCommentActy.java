/*
 * Shows the comments for one product in a list. A caller starts it through enterActivity, which
 * carries the goods id as an Intent extra. onCreate reads that id, builds the title bar and the
 * recycler, and then posts the user id and goods id to the comments endpoint. A progress dialog
 * opens before the request and closes in onAfter, and on a response the returned bean's comment
 * list replaces the adapter's data. A goods id of 0 closes the screen before any request is sent.
 */
package com.seltetix.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.LatestCommentAdapter;
import com.seltetix.base.entity.CommodityCommentBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class LatestCommentActy extends BaseActy {
    private static final String TAG = "LatestCommentActy";

    /**
     * Puts the id under the "goodsId" key, the same key onCreate reads; a caller passing 0 gets a
     * screen that finishes at once.
     */
    public static void enterActivity(Context ctx, int goodsId) {
        Intent intent = new Intent(ctx, LatestCommentActy.class);
        intent.putExtra("goodsId", goodsId);
        ctx.startActivity(intent);
    }
    private int goodsId;
    private RecyclerView recyclerView;
    private LatestCommentAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_latest_comment);
        goodsId = getIntent().getIntExtra("goodsId",0);
        initView();
        initData();
    }

    protected void initView() {
        initTitleBar(R.id.asl_tb_titlebar, "商品评论", null, " ");
        skinChange(null, titleBar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_latest_comment);
        // The adapter starts with null data, so the list stays empty until onResponse calls
        // setNewData.
        adapter = new LatestCommentAdapter(null);
        Util.setCommonRecycler(this,recyclerView,adapter);
    }

    protected void initData() {
        // 0 is also the getIntExtra default, so a missing extra lands here too; finish plus return
        // skips the network call entirely.
        if(goodsId==0){
            finish();
            return;
        }
        // Both ids are sent as string parameters by appending "" to the values.
        OkHttpUtils.post("http://www.shop.example:80/clientapi/goods/comments/list")
                .tag(this)
                .params("userId", SVApp.getApp().getUserItem().getUserId()+"")
                .params("goodsId",goodsId+"")
                .execute(new JsonCallback<StarResponse<CommodityCommentBean>>(
                        mContext,new TypeToken<StarResponse<CommodityCommentBean>>(){}.getType(),false) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        pdShow("");
                    }

                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<CommodityCommentBean> commodityCommentBeanStarResponse, Request request, @Nullable Response response) {
                        CommodityCommentBean data = commodityCommentBeanStarResponse.getData();
                        adapter.setNewData(data.commentList);
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable StarResponse<CommodityCommentBean> commodityCommentBeanStarResponse,
                                        Call call, @Nullable Response response, @Nullable Exception e) {
                        // onAfter also receives the exception argument, and dismissing here closes
                        // the dialog opened in onBefore.
                        dismiss();
                    }
                });
    }
}
