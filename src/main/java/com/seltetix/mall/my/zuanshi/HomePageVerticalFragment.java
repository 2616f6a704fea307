/*
 * Lists one user's community posts in a paged vertical RecyclerView. The user id comes from the
 * fragment arguments. Each request sends it to the community list endpoint along with the
 * logged-in user's id, the page number and a fixed page size of 10. The first page replaces the
 * adapter's data. Later pages come from the adapter's load-more callback, which advances pagenum
 * before the request, and a failed load steps it back. A progress bar is shown while each request
 * is in flight.
 */
package com.seltetix.mall.my.zuanshi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.HomePageVerticalAdapter;
import com.seltetix.base.entity.HomePageListV2Bean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.utils.ProgressDialogUtil;
import com.seltetix.base.widget.RecycleViewDivider;
import com.seltetix.mall.BaseFragment;
import com.seltetix.mall.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class HomePageVerticalFragment extends BaseFragment {


    private HomePageVerticalAdapter homePageVerticalAdapter;
    /**
     * The adapter is built on this list. After that, pages are fed through the adapter's
     * setNewData and addData rather than by writing to this list here.
     */
    private List<HomePageListV2Bean.DataBean.ComtyListBean> list2 = new ArrayList<>();
    private RecycleViewDivider recycleViewDivider;
    /**
     * The user whose posts are listed, from the "viewUserId" argument; sent as userId, with the
     * logged-in user as viewUserId.
     */
    private int viewUserId;

    /**
     * The 1-based page to request. The page-1 branch in onResponse decides whether a response
     * replaces the data or is appended to it.
     */
    private int pagenum = 1;
    private static final int PAGESIZE = 10;//每页的条目

    public HomePageVerticalFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home_page_vertical, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, viewUserId stays 0 and 0 is sent as userId.
        if (getArguments() != null) {
            viewUserId = getArguments().getInt("viewUserId");
        }
        RecyclerView recyclerview = (RecyclerView) getView().findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        //设置代分割线
        recycleViewDivider = new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.text_huise));
        // A vertical divider of size 10, in the grey text colour, is drawn between rows.
        recyclerview.addItemDecoration(recycleViewDivider);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        homePageVerticalAdapter = new HomePageVerticalAdapter(list2);
        homePageVerticalAdapter.openLoadAnimation();
        // With isFirstOnly(false), the load animation plays each time an item comes into view, not
        // only the first time.
        homePageVerticalAdapter.isFirstOnly(false);
        homePageVerticalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request. onError steps it back, so the next
                // load-more asks for the page that failed again.
                pagenum++;
                getlistv2data();
            }
        });
        recyclerview.setAdapter(homePageVerticalAdapter);
        // The initial load runs with pagenum still 1, so its response replaces the adapter data.
        getlistv2data();

    }


    //微社区数据的获取
    private void getlistv2data() {
        // The body is parsed into HomePageListV2Bean before onResponse is called. The request
        // sends maxId as "0" on every page.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_home_listv2))
                .params("userId", viewUserId + "")
                .params("viewUserId", SVApp.getApp().getUserItem().getUserId() + "")
                .params("pageSize", "" + PAGESIZE)
                .params("pageNum", pagenum + "")
                .params("maxId", "0")
                .execute(new JsonCallback<HomePageListV2Bean>(mContext, HomePageListV2Bean.class, false) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The bar is shown before the request is sent and hidden again in onAfter.
                        ProgressDialogUtil.startProgressBar(mContext,"");
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable HomePageListV2Bean s, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                        ProgressDialogUtil.stopProgressBar();

                    }

                    @Override
                    public void onResponse(boolean isFromCache, HomePageListV2Bean s, Request request, @Nullable Response response) {
                        // Page 1 replaces the list with this page; any later page goes through the
                        // load-more branch. Example: after two successful load-mores, pagenum is 3
                        // and the third page is appended.
                        List<HomePageListV2Bean.DataBean.ComtyListBean> newData = s.getData().getComtyList();
                        if (pagenum == 1) {
                            homePageVerticalAdapter.setNewData(newData);
                        } else {
                            homePageVerticalAdapter.loadComplete();//这个方法会隐藏loadmore
                            // A null or empty page leaves load-more closed after loadComplete, so
                            // scrolling to the end no longer requests pages.
                            if (newData == null || newData.size() == 0) {
                                //说明没有更多的数据了
                            } else {
                                // After appending, load-more is reopened with the adapter's own
                                // page size, so the next scroll to the end fires
                                // onLoadMoreRequested again.
                                homePageVerticalAdapter.addData(newData);
                                //恢复加载更多功能
                                homePageVerticalAdapter.openLoadMore(homePageVerticalAdapter.getPageSize());
                            }
                        }


                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // Shows the failed footer. pagenum steps back so the failed page is retried.
                        pagenum--;
                        homePageVerticalAdapter.showLoadMoreFailedView();
                    }
                });
    }


}
