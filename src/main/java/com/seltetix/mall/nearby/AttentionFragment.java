/*
 * Shows a paged feed of posts from followed users, with an ad banner and a horizontal row of
 * recommended users added as list headers above it. Pull-down refresh, pull-up load-more and
 * scrolling to the bottom all lead to getContent, which posts the page request and passes the
 * reply to updateData in one of three modes. updateData replaces or extends the list and may post
 * an AttentMessEvent with a new-item count. pagenum, newNumber, oldnewNumber and the stored "9"
 * entry under "baseData" are shared across these calls. EventBus detail events either reload page
 * 1 or patch a single row, and banner scrolling follows fragment visibility and the selected tab.
 */
package com.seltetix.mall.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.google.gson.reflect.TypeToken;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.AttentMessEvent;
import com.seltetix.base.EventBus.DetailEvent;
import com.seltetix.base.EventBus.RedEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.CommonListAdapter;
import com.seltetix.base.adapter.RecommendUserAdapter;
import com.seltetix.base.banner.BannerItem;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.entity.ComtyListBean;
import com.seltetix.base.entity.HomePageListV2Bean;
import com.seltetix.base.entity.NewYanBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.umeng.umengshare.CustomShareBoard;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.IBanner;
import com.seltetix.base.utils.IntMutiUtils;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.BaseFragment;
import com.seltetix.mall.R;
import com.seltetix.mall.search.PeopleSearchActy;
import com.seltetix.mall.ui.widget.MyAdBanner;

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
 * 名称 : AttentionFragment.java
 * 功能 : 关注列表
 */
public class AttentionFragment extends BaseFragment implements IBanner, BaseActy.RadioGroupObserver, View.OnClickListener {
    /**
     * Log tag
     */
    private static final String TAG = "AttentionFragment";

    public PtrClassicFrameLayout mPtrFrame;

    public RecyclerView mAttentionListView;

    private LinearLayout recommend_layout;
    /**
     * 广告
     */
    private MyAdBanner banner;

    private CustomShareBoard customShareBoard;

    private CustomShareBoard shareBoard;

    public CommonListAdapter attentionListAdapter;


    /**
     * Page of the feed to ask for next; refresh resets it to 1, load-more raises it and a failed
     * request above page 1 lowers it back.
     */
    public int pagenum = 1;
    public int PAGESIZE = 10;
    /**
     * New-item count from the latest refresh reply; oldnewNumber keeps it until a later mode 0
     * updateData call posts it and clears it.
     */
    public int newNumber = 0;
    public int oldnewNumber = 0;
    /**
     * Loaded from the stored "9" entry at the start of each getContent call, then set from the
     * first post's comtyId on a refresh reply and written back to storage.
     */
    public int maxIDA = 0;

    private RecommendUserAdapter recommendUserAdapter;
    /**
     * 推荐用户列表
     */
    private RecyclerView recommend_recycler;

    /**
     * 当前是第几页
     */
    private int recommend_page = 1;
    /**
     * Page size for the recommended-user row, chosen in onCreate from the screen width.
     */
    private int recommend_pagesize;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here pairs with the unregister in onDestroy, so detailEvent keeps receiving
        // events while the fragment exists, even when its view is hidden.
        EventBus.getDefault().register(this);
        ((BaseActy) getActivity()).addRadioGroupObserver(this);
        //按屏幕宽度决定推荐每页数量
        if (Util.getScreenWidth(getActivity()) > 1200) {
            // Wider screens fit more users in the horizontal row: a width of 1440 asks for 8 users
            // per page, and 1080 asks for 7.
            recommend_pagesize = 8;
        } else {
            recommend_pagesize = 7;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_attention2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        // Drops any pending refreshTask so it cannot run on the frame after the fragment is gone.
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 延时结束刷新状态
     */
    private Handler handler = new Handler();
    /**
     * Fallback that ends the refresh or load-more spinner 5000 ms after it starts, so the spinner
     * still stops when onError runs, because onError does not call refreshComplete.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            /**
             * 取消刷新状态
             */
            if (mPtrFrame != null) {
                mPtrFrame.refreshComplete();
            }
        }
    };

    /**
     * Becomes true only once bannerSucc receives a non-empty ad list; every banner start or stop
     * call is gated on it, so the banner never scrolls before it has a source.
     */
    private boolean isSetSource = false;


    /**
     * 初始化界面
     */
    private void initView() {
        mPtrFrame = (PtrClassicFrameLayout) getView().findViewById(R.id.ptr_frame);
        mAttentionListView = (RecyclerView) getView().findViewById(R.id.attention_list_view);
        // Created with no data; the first refresh reply fills it through setNewData.
        attentionListAdapter = new CommonListAdapter(null, WorkDetailActy2.ATTENTION);

        banner = new MyAdBanner(mContext, 2.8f);
        // The banner is added as the first header and the recommendation block as the second, so
        // both sit above the posts and count in the layout manager's item total.
        attentionListAdapter.addHeaderView(banner);
        //推荐
        View rl_commend = View.inflate(mContext, R.layout.attention_listview_iteam_tuijian, null);
        recommend_layout = (LinearLayout) rl_commend.findViewById(R.id.recommend_layout);
        //换一批
        rl_commend.findViewById(R.id.tv_change).setOnClickListener(this);

        //头部推荐
        recommend_recycler = (RecyclerView) rl_commend.findViewById(R.id.recommend_recycler);
        recommend_recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recommend_recycler.setHasFixedSize(true);
        //接下来，创建适配器
        recommendUserAdapter = new RecommendUserAdapter(null);
        recommendUserAdapter.openLoadAnimation(new SlideInBottomAnimation());
        recommendUserAdapter.isFirstOnly(false);

        recommend_recycler.setAdapter(recommendUserAdapter);
        //标题跳转
        rl_commend.findViewById(R.id.img_recommend).setOnClickListener(this);
        attentionListAdapter.addHeaderView(rl_commend);
        Util.setCommonRecycler(getActivity(), mAttentionListView, attentionListAdapter);

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.disableWhenHorizontalMove(true);
        Util.setPtrRefresh(mPtrFrame);

        /**
         * 上拉与下拉刷新
         */
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Raises the page before the request; if the request fails, onError lowers it
                // again.
                pagenum++;
                getContent(false);
                handler.removeCallbacks(refreshTask);
                handler.postDelayed(refreshTask, 5000);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 更新关注消息列表
                Intent intent = new Intent();
                // Tells listeners of "action.guanzhucount" that the count is now 0 before page 1
                // is reloaded.
                intent.setAction("action.guanzhucount");
                intent.putExtra("count", 0);
                getActivity().sendBroadcast(intent);

                pagenum = 1;
                // 刷新取的是最新的消息列表
                getContent(true);
                handler.removeCallbacks(refreshTask);
                handler.postDelayed(refreshTask, 5000);
            }
        });
        IntMutiUtils.getAdvert(getActivity(), "2", this);
        getRecommend();
        // Refresh starts 100 ms after setup instead of at once, so the first page loads through
        // onRefreshBegin like a user pull.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);

        /**
         * 增加滑动监听
         */
        mAttentionListView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            //用来标记是否正在向最后一个滑动，既是否向下滑动
            boolean isSlidingToLast = false;


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的ItemPosition  假设totalItemCount为adapter中的总数
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    // The item count includes both headers, so with 2 headers and 10 posts the
                    // count is 12, and loading starts when position 11 is fully visible.
                    int totalItemCount = manager.getItemCount();

                    // 判断是否滑动到了最后一个item，并且是向下滑动
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                        WWLog.e(TAG,"滑到底部,自动加载更多");
                        // 加载更多功能的代码
                        pagenum++;
                        getContent(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 大于0表示正在向下滚动
                if (dy > 0) {
                    // Only the last scroll step counts: a final upward or zero dy clears the flag,
                    // so stopping at the bottom after scrolling up does not load another page.
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change:
                // Each tap asks for the next page of recommendations; if that page is empty, the
                // current users stay on screen.
                recommend_page++;
                //处理推荐
                getRecommend();
                break;
            case R.id.img_recommend:
                // The recommendation search screen opens only for a signed-in user; otherwise a
                // toast asks the user to log in.
                if (SVApp.getInstance().getUserItem() != null) {
                    Intent intent = new Intent(mContext, PeopleSearchActy.class);
                    intent.putExtra("tuijian", "tuijian");
                    startActivity(intent);
                } else {
                    CustomToast.showToast(SVApp.applicationContext, "请登录后操作");
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing feed video when the fragment pauses.
        JCVideoPlayer.releaseAllVideos();
    }

    private void getContent(final boolean isBegin) {
        // Integer.parseInt throws if the stored "9" value is not a number; the default "0" is used
        // only when the entry is absent.
        maxIDA = Integer.parseInt(ConfigSPF.getInstance().getConfigSPF("baseData").getString("9", "0"));
        WWLog.e(TAG, "before--maxIDA" + maxIDA);
        WWLog.e(TAG, "before--pagenum" + pagenum);
        // With no signed-in user, the spinner is ended and no request is sent, so pagenum keeps
        // any increase a load-more caller already made.
        if (SVApp.getInstance().getUserItem() == null) {
            mPtrFrame.refreshComplete();
            CustomToast.showToast(SVApp.applicationContext, "您当前未登录，请登录之后操作");
            return;
        }
        // Captures the page now, because pagenum can change before the reply arrives and the reply
        // must be matched to the page it was sent for.
        final int requestPage = pagenum;
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_list2))
                .tag(this)
                .params("userId", "" + SVApp.getInstance().getUserItem().getUserId())
                .params("type", "1")
                .params("pageNum", "" + pagenum)
                .params("pageSize", "" + PAGESIZE)
                .params("maxId","0")

                .execute(new JsonCallback<StarResponse<HomePageListV2Bean>>(mContext, new TypeToken<StarResponse<HomePageListV2Bean>>() {
                }.getType(), false) {
                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<HomePageListV2Bean> starResponse, Request request, @Nullable Response response) {
                        //先来处理掉必须处理的一部分
                        if (requestPage == 1) {
                            // A page-1 reply scrolls the recommendation row back to its start and
                            // posts RedEvent(0).
                            recommend_recycler.scrollToPosition(0);
                            //刷新撤销
                            EventBus.getDefault().post(new RedEvent(0));
                        }
                        List<ComtyListBean> comtyList = starResponse.getData().getComtyList();
                        int maxId = starResponse.getData().getMaxId();
                        // Stores the server maxId; on a refresh reply this entry is overwritten
                        // again further down.
                        ConfigSPF.getInstance().getConfigSPF("baseData").edit().putString("9", "" + maxId).apply();
                        if (isBegin) {
                            // Refresh path: reads the new-item count, and records the first post's
                            // id, or 0 for an empty list.
                            newNumber = starResponse.getData().getNewItemCount();
                            if (comtyList.size() != 0) {
                                maxIDA = comtyList.get(0).getComtyId();
                            } else{
                                maxIDA = 0;
                            }
                            // With no new items: an empty first page uses mode 1, which posts
                            // 1000; any other case uses mode 0. Every shown caller sets pagenum to
                            // 1 before a refresh, and requestPage is the page it was sent with, so
                            // the inner else does not run for a refresh.
                            if (newNumber == 0) {
                                if (requestPage == 1) {
                                    if (comtyList.size() == 0) {
                                    updateData(requestPage, comtyList, 1);
                                }else{
                                    updateData(requestPage, comtyList, 0);
                                }
                            }else{

                                updateData(requestPage, comtyList, 0);
                            }
                            } else {
                                /**
                                 * 另设置一个置换变量，新消息数只传递一次
                                 */
                                maxIDA = 0;
                                // When there are new items, a second request is sent with isBegin
                                // false, so its reply goes through mode 2 and posts no event; the
                                // count waits in oldnewNumber.
                                getContent(false);
                                oldnewNumber = newNumber;
                                WWLog.e("","After--else--oldnewNumber"+oldnewNumber);
                            }
                            // Writes maxIDA over the maxId stored above; after the new-items
                            // branch this is 0.
                            ConfigSPF.getInstance().getConfigSPF("baseData").edit().putString("9", "" + maxIDA).apply();
                        } else {
                            // Load-more replies never post a count event.
                            updateData(requestPage, comtyList, 2);
                        }

                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // A failed later page is asked for again on the next load-more.
                        if (pagenum > 1) {
                            // Lowering the page lets the next load-more ask for the same page
                            // again; page 1 is never lowered below 1.
                            pagenum--;
                        }
                    }
                });
    }

    /**
     * 更新列表并按需发送新消息数事件
     * @param page the page the list was asked for
     * @param comtyList
     * @param isFrist 0 --发送oldnewNumber ,1--发送1000(无数据) ，2--不发送事件
     */
     public void updateData(int page, List<ComtyListBean> comtyList , int isFrist) {
        // Page 1 always replaces the list, even when the new list is empty; later pages are
        // appended only when they hold items, so an empty last page leaves the list unchanged.
        if (page == 1) {
            attentionListAdapter.setNewData(comtyList);
        } else if (comtyList != null && comtyList.size() != 0) {
            attentionListAdapter.addData(comtyList);
        }
        // Ends the spinner as soon as data arrives, ahead of the 5000 ms refreshTask fallback.
        mPtrFrame.refreshComplete();

         switch (isFrist){
             case 0:
                 WWLog.e("","AttentMessEvent_oldnewNumber"+oldnewNumber);
                 // Posts the count saved from an earlier refresh and then clears it, so each count
                 // is sent once. For example, a saved 3 is posted, and the next mode 0 call posts
                 // 0.
                 EventBus.getDefault().post(new AttentMessEvent(oldnewNumber));
                 oldnewNumber = 0;
                 break;
             case 1:
                 // Mode 1 (empty first page after a refresh) posts the fixed value 1000 in place
                 // of a count.
                 EventBus.getDefault().post(new AttentMessEvent(1000));
                 oldnewNumber = 0;
                 break;
             default:
                 break;
         }
    }


    /**
     * 获取推荐
     *
     */
    private void getRecommend() {
        // Latitude and longitude are sent as "0"; the request asks for recommend_page at
        // recommend_pagesize users.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_newYanlist))
                .tag(this)
                .params("pageNum", "" + recommend_page)
                .params("pageSize", "" + recommend_pagesize)
                .params("lng", "0")
                .params("lat", "0")
                .execute(new JsonCallback<StarResponse<NewYanBean>>(getActivity(), new TypeToken<StarResponse<NewYanBean>>() {
                }.getType(), false) {
                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<NewYanBean> newYanBeanStarResponse, Request request, @Nullable Response response) {
                        List<NewYanBean.NewYanUserListBean> newYanUserList = newYanBeanStarResponse.getData().getNewYanUserList();

                        // A null or empty reply keeps the current recommended users instead of
                        // clearing the row.
                        if (newYanUserList != null && newYanUserList.size() != 0) {
                            recommendUserAdapter.setNewData(newYanUserList);
                            WWLog.e(TAG, "newYanUserList.size():" + newYanUserList.size());
                        }
                    }
                });
    }


    /**
     * 隐藏时停止广告轮播并释放播放器
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding always stops video, and stops the banner only if it has a source; showing only
        // restarts the banner.
        if (hidden) {
            if (isSetSource) {
                banner.stopScroll();
            }
            JCVideoPlayer.releaseAllVideos();
        } else {
            if (isSetSource) {
                banner.startScroll();
            }
        }
    }






    @Override
    public void onRadioGroupChanged(int index) {
        WWLog.e("MainActy", "onRadioGroupChanged(0) : 回调" + index);

        // When the banner has no source, tab changes do nothing here, including the video release.
        if (isSetSource) {
            if (index == 0) {
                banner.startScroll();
            } else {
                banner.stopScroll();
                JCVideoPlayer.releaseAllVideos();
            }
        }

    }

    /**
     * 广告回调
     */
    @Override
    public synchronized void bannerSucc(List<BannerItem> advertList) {
        // Only the first non-empty ad list is used; an empty or null list hides the banner but
        // leaves isSetSource false, so a later callback can still set it.
        if (!isSetSource) {
            WWLog.e(TAG, "请求广告成功-回调");
            if (advertList != null && advertList.size() > 0) {
                isSetSource = true;
                banner.setVisibility(View.VISIBLE);
                banner.setSource(advertList, mPtrFrame).startScroll();
            } else {
                banner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * EventBus回调,当用户在详情界面进行点赞/评论/删除时进行回调
     *
     * @param detailEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detailEvent(DetailEvent detailEvent) {

        // Type 0 reloads page 1 with item animations turned back on.
        if (detailEvent.type == 0) {
            //重新加载第一页
            attentionListAdapter.openLoadAnimation();
            attentionListAdapter.isFirstOnly(false);
            pagenum = 1;
            getContent(true);
        } else {
            // Type 21 with position -2 reloads page 1; any other position updates the praise state
            // in place through Util.changePraise.
            if (detailEvent.type == 21) {
                WWLog.e(TAG, "接受到点赞与取消点赞事件");
                //如果是删除的时候
                if (detailEvent.position == -2) {
                    //重新加载第一页
                    attentionListAdapter.openLoadAnimation();
                    attentionListAdapter.isFirstOnly(false);
                    pagenum = 1;
                    getContent(true);
                } else {
                    //只是内部变更
                    Util.changePraise(detailEvent, attentionListAdapter);
                }
            }
            // Type 61 updates the comment state in place unless position is -2; other event types
            // are ignored.
            if (detailEvent.type == 61) {
                WWLog.e(TAG, "接受到评论与删除评论事件");
                //删除时不处理
                if (detailEvent.position != -2) {
                    //只是内部变更
                    Util.changeComment(detailEvent, attentionListAdapter);
                }
            }
        }
    }
}
