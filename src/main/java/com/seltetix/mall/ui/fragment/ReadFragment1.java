/*
 * Fetches pages of articles for a fixed channel into a pull-to-refresh list under a skinnable
 * TitleBar1. After the title bar and publish button are wired, initView requests the first page.
 * It then installs a pull-to-refresh handler and a scroll listener, and each asks getReadlList for
 * the page after pageNum. A reply with status "200" is kept only for page 1 or the next page; it
 * then moves pageNum, stores maxId and extends listItems, the list the adapter renders. SkinEvent
 * posts repaint the title bar, with EventBus registration in initView balanced by onDestroy.
 */
package com.seltetix.mall.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.SkinEvent;
import com.seltetix.base.adapter.ReadAdapter;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.entity.ArticleListBean;
import com.seltetix.base.entity.ChannelListBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.recyclerviewUtils.RecycleViewDivider;
import com.seltetix.base.topnewgrid.bean.ChannelItem;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.TitleBar1;
import com.seltetix.mall.BaseMainFragment;
import com.seltetix.mall.R;
import com.seltetix.mall.ui.activity.ArticlePublishActy;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文章阅读的fragment1
 */

public class ReadFragment1 extends BaseMainFragment {

    private final static String TAG = "ReadFragment";
    private TitleBar1 titlebar;
    private static int RESULT2 = 2;
    private TabLayout tablayout;
    private int tabPosition = 0;
    private TabLayout.Tab tab;
    private ArrayList<ChannelItem> allchannel_read = new ArrayList<>();
    private List<ChannelListBean.DataBean.ListBean> selectlist_read = new ArrayList<>();
    private List<ChannelListBean.DataBean.ListBean> channellist_read = new ArrayList<>();
    private Map<Integer, Integer> map = new HashMap<>();
    private ArticleListBean.DataBean data;
    private ReadAdapter readAdapter;
    private View line;
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout mPtrFrame;
    private RecycleViewDivider recycleViewDivider;
    /**
     * Request parameters: channelid and pageSize keep their initial values throughout this class,
     * and pageNum is the last page the server reply was accepted for.
     */
    private int channelid = 100;
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * maxId taken from the most recent accepted reply and sent with each following request; 0
     * until then, and not reset on refresh.
     */
    private int maxId1 = 0;
    /**
     * The same list instance is given to ReadAdapter, so changes show after notifyDataSetChanged.
     */
    public List<ArticleListBean.DataBean.ListBean> listItems = new ArrayList<>();
    private SharedPreferences baseDataSpf;
    /**
     * Sent as the type parameter of every article request.
     */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_read1;
    }

    @Override
    protected void initView() {
        // Needed before skinEvent can receive SkinEvent posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
        titlebar = (TitleBar1) mViewRoot.findViewById(R.id.read_titlebar1);
        titlebar.it_view.setVisibility(View.GONE);//取消分割线
        titlebar.titleTV.setText("头条");

        titlebar.rightIBN.setImageDrawable(mContext.getResources().getDrawable(R.drawable.read_publish));
        titlebar.rightIBN.setVisibility(View.VISIBLE);
        // Opens the article publishing screen.
        titlebar.rightBN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ArticlePublishActy.class);
                startActivity(intent);
            }
        });
        line = mViewRoot.findViewById(R.id.it_view);
        // Must come after line is found, since skinChange recolours it.
        skinChange(titlebar);
        // First load uses page 1 and maxId 0; the response arrives later through the callback in
        // getReadlList.
        getReadlList(channelid, pageNum, pageSize, maxId1);

        mPtrFrame = (PtrClassicFrameLayout) mViewRoot.findViewById(R.id.channellist_frame);
        recyclerView = (RecyclerView) mViewRoot.findViewById(R.id.recyclerview);
        readAdapter = new ReadAdapter(listItems);
        recycleViewDivider = new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1,
                getResources().getColor(R.color.listdiviler));
        recyclerView.addItemDecoration(recycleViewDivider);
        Util.setCommonRecycler(getActivity(), recyclerView, readAdapter);
        Util.setPtrRefresh(mPtrFrame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // pageNum is shared with the scroll listener below, and each trigger asks for the
                // page after it. A successful response advances it.
                getReadlList(channelid, pageNum + 1, pageSize, maxId1);
                // Only one delayed stop is queued at a time, and it ends the indicator after one
                // second whether or not the request has finished.
                handler.removeCallbacks(refreshDone);
                handler.postDelayed(refreshDone, 1000);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Setting pageNum to 1 before requesting makes the reply clear old rows; stale
                // replies for deeper pages are rejected, e.g. page 3 against 1 + 1.
                pageNum = 1;
                getReadlList(channelid, pageNum, pageSize, maxId1);
                handler.removeCallbacks(refreshDone);
                handler.postDelayed(refreshDone, 1000);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 当不滚动时
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Checks on the idle state so the bottom test runs once when scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();

                    // 判断是否滚动到底部并且是向下滑动
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                        //加载更多功能的代码
                        WWLog.e(TAG, "滑到底部,自动加载更多");
                        //在这里进行数据请求
                        getReadlList(channelid, pageNum + 1, pageSize, maxId1);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dx用来判断横向滑动方向，dy用来判断纵向滑动方向
                if (dy > 0) {
                    //大于0表示，正在向下滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0表示停止或向上滚动
                    isSlidingToLast = false;
                }
            }
        });
    }

    /**
     * Closes the refresh indicator and stores the completion time; skipped when mPtrFrame is still
     * null.
     */
    private void refreshComplete() {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
            refreshCompleteTime = System.currentTimeMillis();
        }
    }

    /**
     * 刷新完成的时间
     */
    private long refreshCompleteTime = 0;
    /**
     * Posts refreshDone one second after each refresh or load-more trigger.
     */
    private Handler handler = new Handler();
    private Runnable refreshDone = new Runnable() {
        @Override
        public void run() {
            refreshComplete();
        }
    };

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Runs on the main thread, so it can update views directly; a type of 0 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skinEvent(SkinEvent skinEvent) {
        if (skinEvent.type != 0) {
            WWLog.e(TAG, "skinEvent接受到消息:" + skinEvent.type);
            skinChange(titlebar);
        }
    }

    /**
     * Picks colours and the publish icon from the skin name saved under key VIOLET: VIOLET or PINK
     * switch to white text and the white icon with their own background colour, and anything else
     * falls back to the default look.
     */
    public void skinChange(TitleBar1 titlebar) {
        WWLog.e(TAG, "skinChange()");
        String skin = sp.getString("VIOLET", "");

        if ("VIOLET".equals(skin)) {
            titlebar.titleTV.setTextColor(getResources().getColor(R.color.white));
            titlebar.setBackround(getResources().getColor(R.color.ams_back));
            line.setBackgroundColor(Color.parseColor("#eeeeee"));
            titlebar.rightIBN.setImageDrawable(mContext.getResources().getDrawable(R.drawable.readpublish_white));
        } else if ("PINK".equals(skin)) {
            titlebar.titleTV.setTextColor(getResources().getColor(R.color.white));
            titlebar.setBackround(getResources().getColor(R.color.pink));
            line.setBackgroundColor(Color.parseColor("#eeeeee"));
            titlebar.rightIBN.setImageDrawable(mContext.getResources().getDrawable(R.drawable.readpublish_white));
        } else {
            titlebar.titleTV.setTextColor(getResources().getColor(R.color.text_black));
            titlebar.setBackround(getResources().getColor(R.color.title_back));
            line.setBackgroundColor(getResources().getColor(R.color.dynamic_txt));
            titlebar.rightIBN.setImageDrawable(mContext.getResources().getDrawable(R.drawable.read_publish));
        }
    }


    /**
     * The final pageNum is the page requested and is compared in the callback with the field,
     * which may have moved while the request was in flight.
     */
    private void getReadlList(final int channelid, final int pageNum, int pageSize, int maxId) {
        WWLog.e(TAG, "getReadList");
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.article_channel_list))
                .tag(this)
                .params("channelId", channelid + "")
                .params("pageNum", pageNum + "")
                .params("pageSize", pageSize + "")
                .params("maxId", maxId + "")
                .params("type", type)
                .execute(new JsonCallback<ArticleListBean>(getActivity(), ArticleListBean.class, false) {
                    @Override
                    public void onResponse(boolean isFromCache, ArticleListBean articleListBean, Request request, @Nullable okhttp3.Response response) {
                        WWLog.e(TAG, "getReadList" + "statusCode" + articleListBean.message.statusCode);
                        if ("200".equals(articleListBean.message.statusCode)) {
                            // Keeps only page 1 or pageNum + 1. Example: pageNum is 2 and two
                            // triggers both ask for page 3; the first reply makes pageNum 3, and
                            // the second then fails 3 == 3 + 1 and is discarded.
                            if (pageNum != 1 && pageNum != ReadFragment1.this.pageNum + 1) {
                                return;
                            }
                            ReadFragment1.this.pageNum = pageNum;
                            // Page 1 starts the list over rather than adding to it.
                            if (pageNum == 1) {
                                listItems.clear();
                            }
                            data = articleListBean.data;
                            // Reused in every later request.
                            maxId1 = data.maxId;
                            List<ArticleListBean.DataBean.ListBean> articleList = data.list;
                            WWLog.e(TAG, "articleList:" + articleList);
                            listItems.addAll(articleList);
                            WWLog.e(TAG, "listItems" + listItems);
                            readAdapter.notifyDataSetChanged();

                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops any queued refreshDone so it does not fire after destruction.
        handler.removeCallbacks(refreshDone);
        super.onDestroy();
    }

}
