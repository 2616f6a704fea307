package com.seltetix.mall.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.HomePageGridAdapter;
import com.seltetix.base.entity.HomePageListBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.recyclerviewUtils.RecycleViewDivider;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseFragment;
import com.seltetix.mall.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Three-column grid of a user's community posts. Pages of PAGESIZE are fetched through the
 * adapter's load-more callback.
 */
public class HomePageGridFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private HomePageGridAdapter homePageAdapter;
    private List<HomePageListBean.DataBean.ComtyListBean> list = new ArrayList<>();
    private static final int PAGESIZE = 10;
    private int pagenum = 1;
    private RecycleViewDivider recycleViewDivider;
    private View notLoadingView;
    private int viewUserId;
    private int userId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments, viewUserId and userId both stay 0, and the request asks for
        // viewUserId 0.
        if (getArguments() != null) {
            userId = SVApp.getInstance().getUserItem().getUserId();
            viewUserId = getArguments().getInt("viewUserId");
        }
        return inflater.inflate(R.layout.fragment_homg_page_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        homePageAdapter = new HomePageGridAdapter(list);
        homePageAdapter.openLoadAnimation();
        homePageAdapter.isFirstOnly(false);// 设置是否只第一次加载动画
        homePageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is advanced before the request, so the onResponse branch for
                // pagenum other than 1 handles this page.
                pagenum++;
                getlistdata();
            }
        });
        recyclerView.setAdapter(homePageAdapter);
        getlistdata();
    }

    /**
     * Only valid after onViewCreated, because it uses homePageAdapter. It restarts from page 1,
     * and setNewData in onResponse replaces the cleared list.
     */
    public void refresh() {
        homePageAdapter.openLoadAnimation();
        homePageAdapter.isFirstOnly(false);
        pagenum = 1;
        list.clear();
        getlistdata();
    }

    private void getlistdata() {
        final int requestPage = pagenum;
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_home_list))
                .params("viewUserId", "" + viewUserId)
                .params("type", "0")
                .params("pageSize", "" + PAGESIZE)
                .params("pageNum", "" + pagenum)
                .params("orderBy", "")
                .params("orderDesc", "")
                .params("maxId", "0")
                .execute(new JsonCallback<HomePageListBean>(mContext, HomePageListBean.class, false) {
                    @Override
                    public void onResponse(boolean isFromCache, HomePageListBean homePageListBean, Request request, @Nullable Response response) {
                        if (requestPage != pagenum) {
                            return;
                        }
                        List<HomePageListBean.DataBean.ComtyListBean> comtyList = homePageListBean.getData().getComtyList();
                        // Page 1 replaces the adapter data, whether it comes from the first load
                        // or from refresh.
                        if (requestPage == 1) {
                            homePageAdapter.setNewData(comtyList);
                        } else {
                            // Every later page first ends the loading state. An empty or null page
                            // then marks the end so that no further load-more requests fire.
                            homePageAdapter.loadMoreComplete();
                            if (comtyList == null || comtyList.size() == 0) {
                                homePageAdapter.loadMoreEnd();
                            } else {
                                homePageAdapter.addData(comtyList);
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        WWLog.e("grid", "onError");
                        if (requestPage > 1 && requestPage == pagenum) {
                            pagenum = requestPage - 1;
                            homePageAdapter.loadMoreComplete();
                        }
                    }
                });
    }
}
