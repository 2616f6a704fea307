/*
 * Shows one user's community posts in a two-column staggered grid, fetched ten at a time from the
 * community home-list endpoint. onCreateView builds the view once, caches it in mViewRoot and
 * loads page 1. After that, the adapter's load-more callback and refresh() drive getlistdata() by
 * changing the shared pagenum counter. Each request remembers the page it asked for, so its
 * callbacks can drop replies that no longer match pagenum and, on failure, step the counter back
 * so the page can be tried again.
 */
package com.seltetix.mall.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.HomePageStaggeredGridAdapter;
import com.seltetix.base.entity.HomePageListBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.recyclerviewUtils.RecycleViewDivider;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseFragment;
import com.seltetix.mall.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class HomePageLikeFragment extends BaseFragment {

    private static final String TAG = "HomePageLikeFragment";
    private int userId;
    /**
     * Id of the user whose posts are shown, taken from the "viewUserId" argument; it stays 0 when
     * no arguments were given and is then sent as "0".
     */
    private int viewUserId;

    /**
     * Backing list handed to the adapter when it is built; refresh() empties it before reloading
     * page 1.
     */
    private List<HomePageListBean.DataBean.ComtyListBean> list = new ArrayList<>();

    private RecyclerView recyclerView;
    private HomePageStaggeredGridAdapter homePageAdapter;
    private RecycleViewDivider recycleViewDivider;

    private static final int PAGESIZE = 10;
    /**
     * 1-based page for the next or in-flight request; load-more increments it, refresh() resets it
     * to 1, and a failed later page decrements it.
     */
    private int pagenum = 1;


    private View notLoadingView;
    private View mViewRoot;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // reuse the root view built on the first call
        if (mViewRoot != null) {
            return mViewRoot;
        }
        if (getArguments() != null) {
            userId = SVApp.getInstance().getUserItem().getUserId();
            viewUserId = getArguments().getInt("viewUserId");
            WWLog.e(TAG, "viewUserId:" + viewUserId);
        }

        mViewRoot=inflater.inflate(R.layout.fragment_home_page_like, container, false);

        recyclerView = (RecyclerView) mViewRoot.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        // Two columns, filled top to bottom.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        homePageAdapter = new HomePageStaggeredGridAdapter(list);
        homePageAdapter.openLoadAnimation();
        homePageAdapter.isFirstOnly(false);

        homePageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the response arrives; a failed request lowers it
                // again.
                pagenum = pagenum + 1;
                getlistdata();
            }
        });

        recyclerView.setAdapter(homePageAdapter);
        // First load: pagenum is still 1 here, so the reply goes to setNewData.
        getlistdata();



        return mViewRoot;
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // detach the cached root so it can be attached again later
        if (mViewRoot != null) {
            ViewParent parent = mViewRoot.getParent();

            if (parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(mViewRoot);
            }
        }


    }

    public void refresh() {
        homePageAdapter.openLoadAnimation();
        homePageAdapter.isFirstOnly(false);
        // Reset before the request, so a load-more reply still in flight, say for page 3, no
        // longer matches pagenum and is dropped.
        pagenum = 1;
        list.clear();
        getlistdata();
    }

    private void getlistdata() {
        // Captured so the callbacks can tell whether pagenum has moved on since this request was
        // sent.
        final int requestPage = pagenum;

        PostRequest request=OkHttpUtils
                .post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_home_list))
                .params("viewUserId", "" + viewUserId)
                .params("type", "1")
                .params("pageSize", "" + PAGESIZE)
                .params("pageNum", "" + pagenum)
                .params("orderBy", "")
                .params("orderDesc", "")
                .params("maxId", "0");

        request.execute(new JsonCallback<HomePageListBean>(mContext, HomePageListBean.class, false) {
            @Override
            public void onResponse(boolean isFromCache, HomePageListBean homePageListBean, Request request, @Nullable Response response) {
                // Stale reply: for example, refresh() set pagenum to 1 while page 2 was loading,
                // so the page-2 result is discarded instead of being appended to the new list.
                if (requestPage != pagenum) {
                    return;
                }
                List<HomePageListBean.DataBean.ComtyListBean> comtyList = homePageListBean.getData().getComtyList();
                WWLog.e(TAG, "comtyList" + (comtyList == null ? 0 : comtyList.size()));
                // Page 1 replaces the grid's contents; later pages end the load-more spinner and
                // then either append or, on a null or empty list, mark that no more pages exist.
                if (requestPage == 1) {
                    homePageAdapter.setNewData(comtyList);
                } else {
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
                WWLog.e("like","onError");
                // Only later pages that are still current are rolled back: if page 3 fails,
                // pagenum returns to 2, so the next load-more asks for 3 again; a failed page 1
                // leaves pagenum at 1.
                if (requestPage > 1 && requestPage == pagenum) {
                    pagenum = requestPage - 1;
                    homePageAdapter.loadMoreFail();
                }

            }


        });

    }


}
