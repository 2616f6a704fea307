/*
 * Lists buyer-show posts from the community channel endpoint in a pull-to-refresh list that starts
 * a refresh by itself on entry. Pull-down calls getContent(true), which fetches page 1 and
 * replaces the list. Pull-up calls getContent(false), which fetches pageNum + 1 and appends it.
 * pageNum only changes inside onResponse, so a failed load-more asks for the same page the next
 * time. Delayed posts of refreshDone on the shared Handler are what close the pull indicator.
 */
package com.seltetix.mall.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.CommonListAdapter;
import com.seltetix.base.entity.ComtyListBean;
import com.seltetix.base.entity.HomePageListV2Bean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.TitleBar;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BuyerShowActivity extends BaseActy{

    private static final String TAG = "BuyerShowActivity";

    private RecyclerView recycle_advertisement;
    private PtrClassicFrameLayout mPtrFrame;
    private CommonListAdapter adapter;
    /**
     * The Handler is shared by getContent and the pull handlers, which post refreshDone on it with
     * delays.
     */
    private Handler handler =new Handler();
    private int pageNum=1;//列表页数
    private Runnable refreshDone=new Runnable() {
        @Override
        public void run() {
            if (mPtrFrame!=null) mPtrFrame.refreshComplete();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_show);
        initView();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(refreshDone);
        super.onDestroy();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.leftIBN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.titleTV.setText("买家秀");
        titleBar.titleTV.setTextColor(0xFF000000);
        mPtrFrame = (PtrClassicFrameLayout)findViewById(R.id.ptr_advertisement);
        recycle_advertisement = (RecyclerView) findViewById(R.id.recycle_advertisement);

        adapter =new CommonListAdapter(null,2);
        Util.setCommonRecycler(mContext,recycle_advertisement,adapter);

        // Stops a horizontal drag from starting a pull.
        mPtrFrame.disableWhenHorizontalMove(true);
        Util.setPtrRefresh(mPtrFrame);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                WWLog.e(TAG, "onRefreshBegin()_下拉刷新");
                // pageNum is reset here, but getContent(true) asks for page 1 anyway and sets
                // pageNum again on success.
                pageNum=1;
                getContent(true);
                // getContent has already posted a two-second completion. This adds a second one at
                // five seconds without removing the first, so refreshComplete can run twice.
                handler.postDelayed(refreshDone,5000);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                WWLog.e(TAG, "onLoadMoreBegin()_上拉加载");
                getContent(false);
                handler.postDelayed(refreshDone,5000);
            }
        });

        // 进入页面时自动刷新
        mPtrFrame.post(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        });
    }

    /**
     * isBegin true replaces the list and false appends to it. There is no onAfter here, so only
     * refreshDone closes the indicator.
     */
    private void getContent(final boolean isBegin) {
        // Refresh asks for page 1. Load-more asks for one page past the last one loaded; for
        // example, pageNum 3 requests page 4.
        final int page = isBegin ? 1 : pageNum + 1;
        // Replaces any earlier pending completion with one that fires after two seconds.
        handler.removeCallbacks(refreshDone);
        handler.postDelayed(refreshDone, 2000);

        PostRequest post = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_channel_data)).tag(this);
        // The fixed values are sent as strings. userId is added only when a user item exists.
        post.params("type", "0")
                .params("pageSize", "10")
                .params("pageNum", page + "")
                .params("maxId", "0")
                .params("channelId", "13");
        if (SVApp.getInstance().getUserItem() != null) {
            post.params("userId", SVApp.getInstance().getUserItem().getUserId() + "");
        }
        post.execute(new JsonCallback<StarResponse<HomePageListV2Bean>>(mContext, new TypeToken<StarResponse<HomePageListV2Bean>>() {
        }.getType(), false) {
            @Override
            public void onResponse(boolean b, StarResponse<HomePageListV2Bean> homePageListV2BeanStarResponse, Request request, @Nullable Response response) {
                WWLog.e(TAG, "pagNum="+pageNum);
                List<ComtyListBean> comtyList = homePageListV2BeanStarResponse.getData().getComtyList();
                if (isBegin) {
                    adapter.setNewData(comtyList);
                } else {
                    adapter.addData(comtyList);
                }
                // Set only after the data is in the adapter, so pageNum names the last page
                // actually shown.
                pageNum = page;
            }
        });
    }
}
