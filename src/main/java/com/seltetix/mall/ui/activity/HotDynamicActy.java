/*
 * Shows the hot post feed as a paged list, with pull-down to reload page one and pull-up to append
 * the next page. Both gestures set pagenum and call getData. getData posts to a fixed address
 * string rather than one built from ApiConstant. Its callback replaces the adapter data for page
 * 1, or appends for later pages. onAfter ends the spinner and, on failure, undoes a load-more's
 * page step. A delayed refreshDone runnable also ends the spinner five seconds after each request
 * starts.
 */
package com.seltetix.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.seltetix.base.EventBus.DetailEvent;
import com.seltetix.base.EventBus.FindUpdateEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.CommonListAdapter;
import com.seltetix.base.entity.ComtyListBean;
import com.seltetix.base.entity.HomePageListV2Bean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 热门动态
 * */
public class HotDynamicActy extends BaseActy {
    private RecyclerView recyclerView;
    private CommonListAdapter adapter;
    private static final String TAG = "HotDynamicActy";
    //刷新(加载)view
    private PtrClassicFrameLayout ptrFrameLayout;
    //每页多少条
    private static final int PAGESIZE = 10;
    //经度
    private String lng = "0";
    //纬度
    private String lat = "0";
    //第几页
    private int pagenum = 1;
    /**
     * Sent with every request; starts at 0 and takes the first post's comtyId after each page-1
     * load that returns items.
     */
    private int maxId = 0;
    private Handler handler = new Handler();
    /**
     * Fallback that ends the pull spinner; posted five seconds after each request starts, even if
     * onAfter has already ended it.
     */
    private Runnable refreshDone = new Runnable() {
        @Override
        public void run() {
            if (ptrFrameLayout != null) {
                ptrFrameLayout.refreshComplete();
            }
        }
    };

    /**
     * Starts this screen from any Context; no extras are passed.
     */
    public static void enterActivity(Context context) {
        Intent intent = new Intent(context, HotDynamicActy.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_find_daily);
        // Registered before initView so detailEvent sees events during the first load;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending refreshDone so it does not run after the activity is destroyed.
        handler.removeCallbacks(refreshDone);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void initView() {
        initTitleBar(R.id.asl_tb_titlebar,"热门动态",null," ");
        skinChange(null,titleBar);
        recyclerView = (RecyclerView) findViewById(R.id.home_page_recyclerview);
        // WorkDetailActy2.HOT_DYNAMIC is also the value sent in the FindUpdateEvent after a
        // reload.
        adapter = new CommonListAdapter(null, WorkDetailActy2.HOT_DYNAMIC);
        Util.setCommonRecycler(this, recyclerView, adapter);
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.people_serach_list_view_frame);
        Util.setPtrRefresh(ptrFrameLayout);

        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Example: from page 1 this asks for page 2; if that request fails, onAfter
                // returns pagenum to 1 so the next pull retries page 2.
                pagenum++;
                getData();
                // Removing first keeps one pending refreshDone, timed from this request.
                handler.removeCallbacks(refreshDone);
                handler.postDelayed(refreshDone, 5000);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pagenum = 1;
                getData();
                handler.removeCallbacks(refreshDone);
                handler.postDelayed(refreshDone, 5000);
            }
        });

        // The first load goes through autoRefresh and so onRefreshBegin, 100 ms after initView
        // posts it.
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.autoRefresh();
            }
        }, 100);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detailEvent(DetailEvent detailEvent) {

        // Type 0 reloads from page one; the other types update one item in place through Util.
        if (detailEvent.type == 0) {
            ptrFrameLayout.autoRefresh();
        }


        //更新点赞数量(动态详情)
        if (detailEvent.type == 27) {
            // A position of -1 skips the praise update.
            if (detailEvent.position != -1) {
                Util.changePraise(detailEvent, adapter);
            }
        }

        //更新评论数量(动态详情)
        if (detailEvent.type == 67) {
            Util.changeComment(detailEvent, adapter);
        }

    }


    /**
     * 获取新版v2热门动态
     */
    private void getData() {
        WWLog.e("", "maxId" + maxId);
        // Stops any playing video before the list is replaced or extended.
        JCVideoPlayer.releaseAllVideos();
        // pageNum and maxId are read from the fields now, so callers set pagenum before calling;
        // all values go as strings.
        PostRequest<StarResponse<HomePageListV2Bean>> request = OkHttpUtils.post("http://api.example:80/clientapi/community/hotlistV2").tag(this)
                .params("userId", "" + SVApp.getInstance().getUserItem().getUserId())
                .params("pageSize", "" + PAGESIZE)
                .params("pageNum", "" + pagenum)
                .params("maxId", "" + maxId);
        request.execute(new JsonCallback<StarResponse<HomePageListV2Bean>>(mContext, new TypeToken<StarResponse<HomePageListV2Bean>>() {
        }.getType(), false) {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                //弹出加载对话框
                pdShow("");
            }

            @Override
            public void onAfter(boolean isFromCache, @Nullable StarResponse<HomePageListV2Bean> starResponse, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onAfter(isFromCache, starResponse, call, response, e);
                // A failed load-more steps back so the same page is requested again next time.
                if (e != null && pagenum > 1) {
                    pagenum--;
                }
                //取消刷新
                ptrFrameLayout.refreshComplete();
                //关闭加载对话框
                dismiss();
            }

            @Override
            public void onResponse(boolean isFromCache, StarResponse<HomePageListV2Bean> starResponse, Request request,
                                   @Nullable Response response) {
                // A null or empty list on page 1 keeps the current items, maxId and saved id; on a
                // later page it adds nothing and pagenum stays advanced.
                List<ComtyListBean> list = starResponse.getData().getComtyList();
                if (pagenum == 1) {
                    if (list != null && list.size()!=0) {
                        adapter.setNewData(list);
                        // Stores the newest post's id and posts FindUpdateEvent with
                        // WorkDetailActy2.HOT_DYNAMIC, the same value this screen passes to
                        // CommonListAdapter.
                        sp.edit().putInt("latestHotDynamicId",list.get(0).comtyId).apply();
                        WWLog.e(TAG,"热门动态第一条帖子Id："+list.get(0).comtyId);
                        //发出红点事件
                        EventBus.getDefault().post(new FindUpdateEvent(WorkDetailActy2.HOT_DYNAMIC,true));
                        if (list != null && list.size()!=0){
                            ComtyListBean comtyListBean = list.get(0);
                            int comtyId = comtyListBean.comtyId;
                            // Example: a reload whose first post has comtyId 500 sets maxId to
                            // 500, sent with pageNum=2 on the next load-more.
                            maxId = comtyId;
                        }
                        WWLog.e("","onResponse--maxId"+maxId);
                    }
                } else {
                    if (list != null && list.size()!=0) {
                        adapter.addData(list);
                    }
                }
            }
        });
    }
    /**解决视频播放资源消耗问题(页面切换，横竖屏)*/
    @Override
    public void onPause() {
        super.onPause();
        //视频软解必不可少
        JCVideoPlayer.releaseAllVideos();
        // Closes the loading dialog in case a request is still open when the screen is paused.
        dismiss();
    }
}
