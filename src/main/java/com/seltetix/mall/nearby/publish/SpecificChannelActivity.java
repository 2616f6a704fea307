/*
 * Shows the posts of one community channel as a paged list with pull-to-refresh and load-more. The
 * channel id and name come from the intent. initData posts a paged request and fills
 * CommonListAdapter from the reply: page 1 replaces the rows and later pages append. Channel 23 is
 * fetched from a different endpoint than all others, with the same parameters. The spinner is
 * ended by the request's onAfter callback, and also by refreshDone, which fires five seconds after
 * a pull as a fallback.
 */
package com.seltetix.mall.nearby.publish;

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
import com.seltetix.base.widget.TitleBar;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.seltetix.mall.nearby.WorkDetailActy2;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class SpecificChannelActivity extends BaseActy {
    public RecyclerView rv_channel;
    public PtrClassicFrameLayout ptr_commodity_search;
    /**
     * Defaults to 0 when the extra is missing; the value 23 switches initData to the other
     * endpoint.
     */
    private int chanId = 0;
    public CommonListAdapter commonListAdapter;
    /**
     * The 1-based page sent as "pageNum". Load-more raises it and refresh resets it to 1.
     */
    private int pageNum = 1;
    private String chanName;
    /**
     * Sent as "pageSize" on every request, so each page asks for up to 10 posts.
     */
    private final int pageSize = 10;

    private Handler handler = new Handler();
    /**
     * A fallback that ends the pull spinner even if no network callback arrives; the null check
     * covers a run before the layout is bound.
     */
    private Runnable refreshDone = new Runnable() {
        @Override
        public void run() {
            // 结束下拉刷新
            if (ptr_commodity_search != null) {
                ptr_commodity_search.refreshComplete();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specific_channel);
        chanId = getIntent().getIntExtra("chanId", 0);
        chanName = getIntent().getStringExtra("chanName");
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending fallback so it does not run after the activity is destroyed.
        handler.removeCallbacks(refreshDone);
        super.onDestroy();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.apn_publishdynamic_titlebar);
        // Uses the channel name as the title when one was passed, and "帖子" otherwise.
        if (null != chanName) {
            titleBar.setTitle(chanName.toString());
        } else {
            titleBar.setTitle("帖子");
        }
        titleBar.leftIBN.setOnClickListener(this);
        titleBar.rightIBN.setOnClickListener(this);
        titleBar.rightBN.setVisibility(View.GONE);
        titleBar.rightIBN.setVisibility(View.GONE);

        ptr_commodity_search = (PtrClassicFrameLayout) findViewById(R.id.ptr_commodity_search);
        Util.setPtrRefresh(ptr_commodity_search);
        ptr_commodity_search.setPtrHandler(new PtrDefaultHandler2() {
                                               @Override
                                               public void onLoadMoreBegin(PtrFrameLayout frame) {
                                                   pageNum++;
                                                   initData();
                                                   // The previous fallback is cancelled before a new
                                                   // one is posted, so only one timer is pending. For
                                                   // example, a refresh at 0 s followed by a load-more
                                                   // at 2 s forces the spinner closed at 7 s at the
                                                   // latest.
                                                   handler.removeCallbacks(refreshDone);
                                                   handler.postDelayed(refreshDone, 5000);

                                               }

                                               @Override
                                               public void onRefreshBegin(PtrFrameLayout frame) {
                                                   pageNum = 1;
                                                   initData();
                                                   handler.removeCallbacks(refreshDone);
                                                   handler.postDelayed(refreshDone, 5000);

                                               }
                                           }
        );

        rv_channel = (RecyclerView) findViewById(R.id.rv_channel);
        // The adapter starts empty; the first successful response fills it through setNewData.
        commonListAdapter = new CommonListAdapter(null, WorkDetailActy2.ADBANNER_CHANNEL);
        Util.setCommonRecycler(this, rv_channel, commonListAdapter);
        rv_channel.setAdapter(commonListAdapter);

    }

    private void initData() {
        // Any list video still playing is released before the rows are replaced or extended.
        JCVideoPlayer.releaseAllVideos();
        pdShow("...");
        // The page asked for is captured here, so the response decides between replace and append
        // by that page, even if pageNum changes before the reply arrives.
        final int requestPage = pageNum;
        // The two branches send identical parameters and handle the reply the same way; only the
        // endpoint URL differs.
        if (chanId != 23) {
            PostRequest post = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_channel_data)).tag(this);
            post.params("type", "0").params("pageSize", "" + pageSize).params("pageNum", pageNum + "").params("maxId", "0");
            post.params("channelId", chanId + "");
            // "userId" is added only when a user item exists; anonymous requests omit it.
            if (SVApp.getInstance().getUserItem() != null) {
                post.params("userId", SVApp.getInstance().getUserItem().getUserId() + "");
            }
            // The TypeToken carries the full generic type, so the JSON is parsed into
            // StarResponse<HomePageListV2Bean> rather than a raw map.
            post.execute(new JsonCallback<StarResponse<HomePageListV2Bean>>(mContext, new TypeToken<StarResponse<HomePageListV2Bean>>() {
            }.getType(), false) {
                @Override
                public void onResponse(boolean isFromCache, StarResponse<HomePageListV2Bean> baseResponse, Request request, @Nullable Response response) {
                    dismiss();
                    HomePageListV2Bean data = baseResponse.getData();
                    List<ComtyListBean> comtyList = data.getComtyList();
                    // An empty page leaves the current rows untouched, both on refresh and on
                    // load-more.
                    if (comtyList.size() != 0) {
                        // On page 1 the list scrolls to the top before its data is replaced, so
                        // the first new post is in view.
                        if (requestPage == 1) {
                            rv_channel.scrollToPosition(0);
                            commonListAdapter.setNewData(comtyList);
                        } else {
                            commonListAdapter.addData(comtyList);
                        }
                    }
                }

                @Override
                public void onAfter(boolean isFromCache, @Nullable StarResponse<HomePageListV2Bean> starResponse, Call call, @Nullable Response response, @Nullable Exception e) {
                    // onAfter runs after success or failure. On an error past page 1 the page is
                    // stepped back, so the next load-more asks for the same page again.
                    if (e != null && pageNum > 1) {
                        pageNum--;
                    }
                    // Ends the spinner as soon as the request settles. The five-second fallback
                    // then only matters if this callback never runs.
                    ptr_commodity_search.refreshComplete();
                }
            });
        } else if (chanId == 23) {
            // Channel 23 reads from the host list endpoint instead of the channel data endpoint.
            PostRequest post = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_host_listV2)).tag(this);
            post.params("type", "0").params("pageSize", "" + pageSize).params("pageNum", pageNum + "").params("maxId", "0");
            post.params("channelId", chanId + "");
            if (SVApp.getInstance().getUserItem() != null) {
                post.params("userId", SVApp.getInstance().getUserItem().getUserId() + "");
            }
            post.execute(new JsonCallback<StarResponse<HomePageListV2Bean>>(mContext, new TypeToken<StarResponse<HomePageListV2Bean>>() {
            }.getType(), false) {
                @Override
                public void onResponse(boolean isFromCache, StarResponse<HomePageListV2Bean> baseResponse, Request request, @Nullable Response response) {
                    dismiss();
                    HomePageListV2Bean data = baseResponse.getData();
                    List<ComtyListBean> comtyList = data.getComtyList();
                    if (comtyList.size() != 0) {
                        if (requestPage == 1) {
                            rv_channel.scrollToPosition(0);
                            commonListAdapter.setNewData(comtyList);
                        } else {
                            commonListAdapter.addData(comtyList);
                        }
                    }
                }

                @Override
                public void onAfter(boolean isFromCache, @Nullable StarResponse<HomePageListV2Bean> starResponse, Call call, @Nullable Response response, @Nullable Exception e) {
                    // Uses the same page rollback on error as the other branch.
                    if (e != null && pageNum > 1) {
                        pageNum--;
                    }
                    ptr_commodity_search.refreshComplete();
                }
            });
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Calls skinChange with the title bar each time the screen returns to the foreground, not
        // only on creation.
        skinChange(null, titleBar);
    }
}
