/*
 * Shows a user's community posts in the shared list style, ten per page from the v2 home-list
 * endpoint, and stops video playback whenever the list is hidden or reloaded. onCreateView
 * inflates the view once, caches it in mViewRoot and requests page 1. After that, load-more and
 * refresh() call getlistv2data() after changing pagenum. Each request records its page, so late
 * replies for an outdated page are ignored and a failed later page can be requested again.
 */
package com.seltetix.mall.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.seltetix.mall.BaseFragment;
import com.seltetix.mall.R;
import com.seltetix.mall.nearby.WorkDetailActy2;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class HomePageVerticalFragment extends BaseFragment {


    private static final int PAGESIZE = 10;
    private int pagenum = 1;

    private View mViewRoot;
    /**
     * Id of the profile being shown, from the "viewUserId" argument; it stays 0 if no arguments
     * were given.
     */
    private int viewUserId;
    public CommonListAdapter commonListAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // reuse the root view built on the first call
        if (mViewRoot != null) {
            return mViewRoot;
        }
        if (getArguments() != null) {
            viewUserId = getArguments().getInt("viewUserId");
        }


        mViewRoot = inflater.inflate(R.layout.fragment_home_page_vertical, container, false);
        RecyclerView recyclerView = (RecyclerView) mViewRoot.findViewById(R.id.recyclerview);

        // Starts with no data; the first page-1 reply fills it through setNewData.
        commonListAdapter = new CommonListAdapter(null, WorkDetailActy2.MY_HOME);
        commonListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the page before the request is sent; onError moves it back if this page
                // fails.
                pagenum = pagenum + 1;
                getlistv2data();
            }
        });
        //公共的recycler 的样式本配置
        Util.setCommonRecycler(getContext(), recyclerView,commonListAdapter);

        getlistv2data();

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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Leaving the screen stops any video started from this list.
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            JCVideoPlayer.releaseAllVideos();
        }
    }

    public void refresh() {
        commonListAdapter.openLoadAnimation();
        commonListAdapter.isFirstOnly(false);
        // No list is cleared here; the page-1 reply replaces the adapter's data through
        // setNewData, and any older load-more reply is dropped because its page no longer equals
        // 1.
        pagenum = 1;

        getlistv2data();
    }

    private void getlistv2data() {
        // Stops every player before each load, whether it is the first page or a later one.
        JCVideoPlayer.releaseAllVideos();
        //传入个人id，和登录用户的id
        PostRequest postRequest = OkHttpUtils
                .post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_home_listv2))
                .params("userId", "" + viewUserId)
                .params("viewUserId", "" + SVApp.getApp().getUserItem().getUserId())
                .params("pageSize", "" + PAGESIZE)
                .params("pageNum", "" + pagenum)
                .params("maxId", "0");
        // Taken after the request is built; pagenum does not change in between, so it equals the
        // pageNum that was sent.
        final int requestPage = pagenum;
        postRequest.execute(new JsonCallback<StarResponse<HomePageListV2Bean>>(mContext, new TypeToken<StarResponse<HomePageListV2Bean>>() {
        }.getType(), false) {
            @Override
            public void onResponse(boolean isFromCache, StarResponse<HomePageListV2Bean> starResponse, Request request, @Nullable Response response) {
                // For example, refresh() reset pagenum to 1 while page 4 was loading; requestPage
                // 4 differs from 1, so the reply is dropped.
                if (requestPage != pagenum) {
                    return;
                }
                List<ComtyListBean> comtyList = starResponse.getData().getComtyList();

                // Page 1 replaces the list; later pages close the load-more footer and then
                // append, or report the end when the list is null or empty.
                if (requestPage == 1) {
                    commonListAdapter.setNewData(comtyList);
                } else {
                    commonListAdapter.loadMoreComplete();
                    if (comtyList == null || comtyList.size() == 0) {
                        commonListAdapter.loadMoreEnd();
                    } else {
                        commonListAdapter.addData(comtyList);
                    }
                }


            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                WWLog.e("ver","onError");
                // If page 2 fails, pagenum goes back to 1, so the next load-more retries page 2;
                // errors on page 1 or on an outdated page change nothing.
                if (requestPage > 1 && requestPage == pagenum) {
                    pagenum = requestPage - 1;
                    commonListAdapter.loadMoreFail();
                }
            }
        });


    }
}
