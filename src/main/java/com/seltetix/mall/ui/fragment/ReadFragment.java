/*
 * Shows a paged, pull-to-refresh article list for one fixed channel under a skinnable title bar.
 * initView sets up the title bar and requests page 1. It then attaches a pull-to-refresh handler
 * and a scroll listener, and both ask getReadlList for the page after pageNum. On a "200" status,
 * getReadlList accepts only page 1 or the page directly after pageNum; it then advances pageNum,
 * keeps the returned maxId and appends to listItems, which the adapter shares. Skin changes arrive
 * over EventBus, so initView registers the fragment and onDestroy unregisters it.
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
import com.seltetix.base.widget.TitleBar;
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
 * 文章阅读的fragment
 */

public class ReadFragment extends BaseMainFragment {

    private final static String TAG = "ReadFragment";
    private TitleBar titlebar;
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
     * Sent with every article request. channelid and pageSize are only set here, while pageNum
     * holds the last page accepted from the server, starting at 1.
     */
    private int channelid = 100;
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * maxId from the last accepted reply, 0 before any reply; it is sent back with every later
     * request, refreshes included.
     */
    private int maxId1 = 0;
    /**
     * Handed to ReadAdapter at construction, so rows change only after code here edits this list
     * and calls notifyDataSetChanged.
     */
    public List<ArticleListBean.DataBean.ListBean> listItems = new ArrayList<>();
    private SharedPreferences baseDataSpf;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_read;
    }

    @Override
    protected void initView() {
        // Registering here lets skinEvent receive SkinEvent posts; onDestroy must unregister to
        // balance it.
        EventBus.getDefault().register(this);
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
        titlebar = (TitleBar) mViewRoot.findViewById(R.id.read_titlebar);
        titlebar.it_view.setVisibility(View.GONE);//取消分割线
        titlebar.titleTV.setText("头条");
        titlebar.leftIBN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        titlebar.rightIBN.setImageDrawable(mContext.getResources().getDrawable(R.drawable.read_publish));
        titlebar.rightIBN.setVisibility(View.VISIBLE);
        titlebar.rightBN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ArticlePublishActy.class);
                startActivity(intent);
            }
        });
        line = mViewRoot.findViewById(R.id.it_view);
        // skinChange writes to line, so line has to be looked up before this call.
        skinChange(titlebar);
        // Requests the first page with the starting maxId of 0; the reply is handled
        // asynchronously in getReadlList.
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
                // Shares pageNum with the scroll listener below, and each trigger asks for the page
                // after it. A successful response advances it.
                getReadlList(channelid, pageNum + 1, pageSize, maxId1);
                // Removing first keeps a single pending stop, so the indicator closes one second
                // after the latest trigger; refreshDone does not wait for the server reply.
                handler.removeCallbacks(refreshDone);
                handler.postDelayed(refreshDone, 1000);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting pageNum first makes the page-1 reply clear the list and causes late
                // replies for older pages to be dropped: with pageNum 1, a page-4 reply fails 4 ==
                // 1 + 1.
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
                // Only an idle state is checked, so a request goes out once per stop rather than
                // on every scroll frame.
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
     * Ends the pull-to-refresh animation and records when; the null check covers a call made
     * before initView assigns mPtrFrame.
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
     * Used only to delay refreshDone; both refresh paths remove any pending copy before posting a
     * new one.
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
     * Delivered on the main thread so it can touch views; events whose type is 0 leave the skin
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skinEvent(SkinEvent skinEvent) {
        if (skinEvent.type != 0) {
            WWLog.e(TAG, "skinEvent接受到消息:" + skinEvent.type);
            skinChange(titlebar);
        }
    }

    /**
     * Reads the skin name stored under the key VIOLET. VIOLET and PINK give white title text,
     * their own background colour and the white publish icon, while any other value, a missing
     * entry included, restores the default colours and icon.
     */
    public void skinChange(TitleBar titlebar) {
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
     * The parameters shadow the fields; pageNum is final so the callback can compare the requested
     * page with the field's value at reply time.
     */
    private void getReadlList(final int channelid, final int pageNum, int pageSize, int maxId) {
        WWLog.e(TAG, "getReadList");
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.article_channel_list))
                .tag(this)
                .params("channelId", channelid + "")
                .params("pageNum", pageNum + "")
                .params("pageSize", pageSize + "")
                .params("maxId", maxId + "")
                .execute(new JsonCallback<ArticleListBean>(getActivity(), ArticleListBean.class, false) {
                    @Override
                    public void onResponse(boolean isFromCache, ArticleListBean articleListBean, Request request, @Nullable okhttp3.Response response) {
                        WWLog.e(TAG, "getReadList" + "statusCode" + articleListBean.message.statusCode);
                        if ("200".equals(articleListBean.message.statusCode)) {
                            // Accepts page 1 or exactly the next page. Example: pageNum is 3 and
                            // both the scroll listener and load-more request page 4; the first
                            // reply sets pageNum to 4 and appends, and the second fails 4 == 4 + 1
                            // and is dropped, so no rows are added twice.
                            if (pageNum != 1 && pageNum != ReadFragment.this.pageNum + 1) {
                                return;
                            }
                            ReadFragment.this.pageNum = pageNum;
                            // A page-1 reply replaces the rows instead of appending to them.
                            if (pageNum == 1) {
                                listItems.clear();
                            }
                            data = articleListBean.data;
                            // Carried into the next request, whichever trigger sends it.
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
        // Cancels a pending refreshDone so it cannot run after the fragment is destroyed.
        handler.removeCallbacks(refreshDone);
        super.onDestroy();
    }

}
