/*
 * Shows a paged list of shared posts in a pull-to-refresh list under a title bar whose live and
 * red-packet buttons start hidden. Pull-down resets pageNum to 1 and reloads both the list and the
 * live-icon state; pull-up raises pageNum and appends the next page. The response handlers read
 * the shared pageNum to choose between replacing and appending. EventBus is registered in initView
 * and unregistered in onDestroy; its events restyle the title bar or update one row's praise
 * count. The first load comes from an auto-refresh posted 100 ms after the listeners are set, or
 * from setUserVisibleHint while isFirst is still true.
 */
package com.seltetix.mall.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.DetailEvent;
import com.seltetix.base.EventBus.SkinEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.ShareListAdapter;
import com.seltetix.base.adapter.ShareListBean;
import com.seltetix.base.entity.ComtyListBean;
import com.seltetix.base.entity.LiveNewListBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.TitleBar;
import com.seltetix.mall.BaseMainFragment;
import com.seltetix.mall.R;
import com.seltetix.mall.ui.activity.LiveOnlyActivity;
import com.seltetix.mall.ui.activity.RedPacketActy;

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

public class SellersShowFragment extends BaseMainFragment {

    private static final String TAG = "SellersShowFragment";

    private PtrClassicFrameLayout ptr;
    private TitleBar titleBar;
    private ShareListAdapter shareListAdapter;


    private View line;

    /**
     * One-based page sent to the server. Pull-down sets it to 1, pull-up adds one, and a failed
     * later page takes one back off.
     */
    private int pageNum = 1;
    /**
     * Stays true until getShareList actually sends a request for a logged-in user, so
     * setUserVisibleHint keeps retrying the first load until then.
     */
    private boolean isFirst = true;

    private static final int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sellers_show;
    }

    @Override
    protected void initView() {
        // Must run before any SkinEvent or DetailEvent can reach this fragment; it is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);

        titleBar = (TitleBar) mViewRoot.findViewById(R.id.title_bar);
        titleBar.setTitle("买家秀");//设置title

        titleBar.setLeftSrc(R.drawable.icon_live);//头部直播,img置为不可见
        // The live button stays hidden until getLiveData finds at least one live entry.
        titleBar.leftIBN.setVisibility(View.GONE);
        titleBar.leftIBN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LiveOnlyActivity.class);
                startActivity(intent);
            }
        });

        titleBar.rightIBN.setVisibility(View.GONE);//头部红包,img置为不可见
        titleBar.rightIBN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WWLog.e(TAG,"进入红包");
                RedPacketActy.enterActivity(mContext);
            }
        });
        // Shrinks the red-packet button to 70% on both axes.
        titleBar.rightIBN.setScaleX(0.7f);
        titleBar.rightIBN.setScaleY(0.7f);

        // line must be found before skinChange runs, because every skin branch sets its background
        // colour.
        line = mViewRoot.findViewById(R.id.it_view);
        skinChange(titleBar);// 设置皮肤


        RecyclerView recyclerView = (RecyclerView) mViewRoot.findViewById(R.id.rv_share_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        shareListAdapter = new ShareListAdapter();
        shareListAdapter.openLoadAnimation();
        shareListAdapter.isFirstOnly(false);
        recyclerView.setAdapter(shareListAdapter);
        ptr = (PtrClassicFrameLayout) mViewRoot.findViewById(R.id.ptr_share_list);

        Util.setPtrRefresh(ptr);//统一的下拉刷新
    }

    @Override
    protected void initListener() {
        // PtrDefaultHandler2 handles both pull-down refresh and pull-up load-more on the same
        // layout.
        ptr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // pageNum is raised before the request so the response handler sees a value above
                // 1 and appends. For example, 1 becomes 2 and page 2 is added.
                pageNum++;
                getShareList();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNum = 1;
                getShareList();
                // Only a pull-down rechecks the live icon; load-more leaves it alone.
                getLiveData();
            }
        });
        //自动刷新，更新列表和直播图标
        ptr.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr.autoRefresh();
            }
        }, 100);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * This callback is not tied to the view lifecycle. It only starts a load while isFirst is
     * true, which getShareList clears once a request has been sent.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {//对用户是否可见
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            if (isFirst){
                //可见的时候，才去做网络请求
                getShareList();
            }
        }

    }

    /**
     * 更新买家秀列表数据
     */
    private void getShareList() {
            // Nothing is requested without a logged-in user, and isFirst is left true. A pull then
            // only ends the indicator.
            if (SVApp.getApp().getUserItem()!=null){
                isFirst = false;//设置为非第一次
                // The request sends goodsId "0", empty ordering and maxId fields, and the current
                // page and size.
                PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.share_list))//
                        .params("goodsId", "0")
                        .params("pageNum", "" + pageNum)
                        .params("pageSize", "" + pageSize)
                        .params("orderBy", "")
                        .params("orderDesc", "")
                        .params("maxId", "")//初始为空
                        .params("userId", "" + SVApp.getInstance().getUserItem().getUserId());
                // The TypeToken keeps the generic StarResponse<ShareListBean> type so the callback
                // can parse into it.
                postRequest.execute(new JsonCallback<StarResponse<ShareListBean>>(mContext, new TypeToken<StarResponse<ShareListBean>>() {
                }.getType(), false) {
                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<ShareListBean> starResponse, Request request, @Nullable Response response) {
                        ShareListBean shareListBean = starResponse.getData();//data对象
                        List<ComtyListBean> comtyList = shareListBean.getList();//数据列表
                        // Ends whichever indicator is showing, for a refresh or a load-more.
                        ptr.refreshComplete();
                        // Page 1 replaces the adapter's rows, and any later page is appended. For
                        // example, a pull-down after three pages leaves only the new first ten
                        // rows.
                        if (pageNum == 1) {
                            shareListAdapter.setNewData(comtyList);
                        } else {
                            shareListAdapter.addData(comtyList);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // A failed later page is asked for again on the next load-more.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        ptr.refreshComplete();
                    }
                });
            } else if (ptr != null) {
                ptr.refreshComplete();
            }
    }




    //更新直播图标显示状态
    private void getLiveData() {
        // Without a user nothing is requested, so the live button keeps its current visibility.
        if (SVApp.getInstance().getUserItem() == null) {
            WWLog.e(TAG,"getLiveData(): getUserItem() == null");
        } else {
            PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.live_news_list))//
                    .params("userId", "" + SVApp.getInstance().getUserItem().getUserId())
                    .params("pageNum", "1")
                    .params("pageSize", "" + pageSize);
            postRequest.execute(new JsonCallback<LiveNewListBean>(mContext, LiveNewListBean.class, false) {
                @Override
                public void onResponse(boolean isFromCache, LiveNewListBean liveNewListBean, Request request, @Nullable Response response) {
                    List<LiveNewListBean.DataBean.LiveListBean> liveList = liveNewListBean.getData().getLiveList();
                    // One or more live entries shows the live button, and an empty list hides it
                    // again.
                    if (liveList.size()>0){
                        titleBar.leftIBN.setVisibility(View.VISIBLE);
                    }else{
                        titleBar.leftIBN.setVisibility(View.GONE);
                    }
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the adapter's dialog reference when the fragment is destroyed.
        shareListAdapter.bottomActionDialog = null;
        EventBus.getDefault().unregister(this);
    }

    /* Subscribe to receive messages */
    /**
     * 接收 切换皮肤 消息
     *
     * @param skinEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//MAIN线程订阅
    public void skinEvent(SkinEvent skinEvent) {
        // A type of 0 is ignored; any other value reapplies the stored skin.
        if (skinEvent.type != 0) {
            skinChange(titleBar);
        }
    }

    /**
     * EventBus 主题事件，分享中心，评论、喜欢事件 更新UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detailEvent(DetailEvent detailEvent) {
        // Only type 29 is handled, and a position of -1 means there is no row to update.
        if (detailEvent.type == 29) {
            if (detailEvent.position != -1) {
                // position indexes the adapter's data directly, so it must match the row order
                // currently shown.
                ComtyListBean comtyListBean = shareListAdapter.getData().get(detailEvent.position);
                comtyListBean.isPraise = detailEvent.isPraise;
                if (detailEvent.isPraise) {
                    // A praise raises the count, for example from 5 to 6. An unpraise lowers it
                    // from 5 to 4, but a count of 0 stays 0 and never goes negative.
                    comtyListBean.setComtyPraiseCount(comtyListBean.getComtyPraiseCount() + 1);
                } else {
                    if (comtyListBean.getComtyPraiseCount() != 0) {
                        comtyListBean.setComtyPraiseCount(comtyListBean.getComtyPraiseCount() - 1);
                    }
                }
                // Redraws only the changed row instead of the whole list.
                shareListAdapter.notifyItemChanged(detailEvent.position);
            }
        }
    }

    /**
     * 换肤
     */
    public void skinChange(TitleBar title) {
        // The skin name is read from the preferences key "VIOLET". "VIOLET" and "PINK" pick
        // coloured headers, and anything else, including a missing value, falls to the default
        // branch.
        String skin = sp.getString("VIOLET", "");
        if ("VIOLET".equals(skin)) {
            title.titleTV.setTextColor(getResources().getColor(R.color.white));
            // The red-packet icon goes through the titleBar field, while the text and background
            // go through the parameter; every caller in this class passes titleBar.
            titleBar.rightIBN.setImageResource(R.drawable.hongbao_zi);
            title.setBackround(getResources().getColor(R.color.ams_back));
            line.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else if ("PINK".equals(skin)) {
            title.titleTV.setTextColor(getResources().getColor(R.color.white));
            titleBar.rightIBN.setImageResource(R.drawable.hongbao_fen);
            title.setBackround(getResources().getColor(R.color.pink));
            line.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else {
            title.titleTV.setTextColor(getResources().getColor(R.color.text_black));
            titleBar.rightIBN.setImageResource(R.drawable.hongbao_hong);
            title.setBackround(getResources().getColor(R.color.title_back));
            line.setBackgroundColor(getResources().getColor(R.color.dynamic_txt));
        }
    }
}
