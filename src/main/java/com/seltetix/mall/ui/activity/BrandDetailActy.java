/*
 * Shows one themed section: a header banner with an optional countdown, then a two-column grid of
 * goods loaded page by page from the section goods list endpoint. onCreate reads the title and
 * section code from the Intent, builds the views in initView and sends the first request through
 * initData. Pull-down resets pageNum to 1 and pull-up increments it, and both call initData again.
 * Each request remembers the page it asked for, so a page-1 reply replaces the grid and header
 * while a later page appends or ends loading. A delayed Runnable on the shared Handler closes the
 * refresh indicator if no reply has done so within five seconds.
 */
package com.seltetix.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.WelfareEvent;
import com.seltetix.base.adapter.BrandDetailAdapter;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.entity.WelfareBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.recyclerviewUtils.AutoPlayScroll;
import com.seltetix.base.utils.DateKit;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrandDetailActy extends BaseActy {
    private static final String TAG = "BrandDetailActy";
    /**
     * The value 0 is only the message id that handleMessage switches on; the actual delay is the
     * 1000 ms passed when the message is sent.
     */
    private static final int DELAY_TIME = 0;
    private RelativeLayout rl_header;
    private String displayTitle; // 专题运营页标题
    private String sectionCode;
    /**
     * Static, so every instance shares the last measured size. initView sets it before any request
     * is sent, and onResponse sizes the banner from screenWidth.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    private ImageView iv_triangle;
    public TextView tv_time;
    private ImageView iv_brand;
    private PtrClassicFrameLayout ptrFrameLayout;
    private RecyclerView recyclerView;
    private BrandDetailAdapter adapter;
    private static final int pageSize = 10;
    /**
     * Page that the current request asks for. It starts at 1, goes up on load-more, and goes back
     * down in onAfter if that later page fails.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_brand_detail);

        displayTitle = getIntent().getStringExtra("displayTitle");
        sectionCode = getIntent().getStringExtra("sectionCode");
        // finish() does not end onCreate, so with no title the EventBus registration, the views
        // and the first request still run before the activity closes; onDestroy then unregisters.
        if (null == displayTitle) {
            finish();
        }
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending refresh fallback so it does not run after the activity is gone.
        handler.removeCallbacks(refreshDone);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理通过EventBus传递来的消息
     *
     * @param welfareEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void welfareEvent(WelfareEvent welfareEvent) {
        // Only events with from 15 and type 1 close this screen; every other event is ignored.
        if (welfareEvent.from == 15 && welfareEvent.type == 1) {
            finish();
        }
    }

    /**
     *
     *
     * 静态方法
     *
     *
     */
    /**
     * 进入品牌明细页面
     *
     * @param context
     */
    public static void enterActivity(Context context, String displayTitle, String sectionCode) {
        // These extra keys must match the ones onCreate reads. A null displayTitle makes the new
        // screen finish itself.
        Intent intent = new Intent(context, BrandDetailActy.class);
        intent.putExtra("displayTitle", displayTitle);
        intent.putExtra("sectionCode", sectionCode);
        context.startActivity(intent);
    }

    /**
     *
     *
     * 静态方法（结束）
     *
     *
     */
    private Handler handler = new Handler() {
        // DELAY_TIME makes the countdown visible. It is sent one second after a page-1
        // response that falls inside the section period.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELAY_TIME:
                    tv_time.setVisibility(View.VISIBLE);

                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Fallback that ends the pull indicator. onAfter also calls refreshComplete, so after a reply
     * this can run a second time.
     */
    private Runnable refreshDone = new Runnable() {
        @Override
        public void run() {
            if (ptrFrameLayout != null) ptrFrameLayout.refreshComplete();
        }
    };

    protected void initView() {

        // 获取屏幕宽度高度
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;  // 屏幕宽度（像素）
        screenHeight = metric.heightPixels;  // 屏幕高度（像素）


        initTitleBar(R.id.asl_tb_titlebar, displayTitle, null, " ");
        skinChange(null, titleBar);
        // header
        rl_header = (RelativeLayout) View.inflate(mContext, R.layout.item_brand_header, null);
        tv_time = (TextView) rl_header.findViewById(R.id.tv_time);
        // INVISIBLE rather than GONE keeps the countdown's space reserved. The handler shows it
        // only while the section is active.
        tv_time.setVisibility(View.INVISIBLE);
        iv_brand = (ImageView) rl_header.findViewById(R.id.iv_brand);


        recyclerView = (RecyclerView) findViewById(R.id.rv_brand_detail);
        // Starts with no data; the page-1 reply fills it through setNewData.
        adapter = new BrandDetailAdapter(null);

        // 设置RecyclerView的固定大小，这个在你能确定RecyclerView的布局大小不变的情况下设为true。这样的话当adapter的内容改变时RecyclerView就不会重新请求布局。
        recyclerView.setHasFixedSize(true);
        // 默认为纵向布局，列数是2
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.addOnScrollListener(new AutoPlayScroll());

        adapter.openLoadAnimation();
        adapter.isFirstOnly(false);
        adapter.addHeaderView(rl_header);
        recyclerView.setAdapter(adapter);

        /**
         * 下拉刷新
         */
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.people_serach_list_view_frame);
        Util.setPtrRefresh(ptrFrameLayout);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Incremented before initData because initData reads pageNum for the request;
                // onAfter undoes this if the request fails.
                pageNum++;
                initData();
                // Remove then post, so only one five-second fallback is pending at a time.
                handler.removeCallbacks(refreshDone);
                handler.postDelayed(refreshDone, 5000);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Back to page 1, so the reply replaces the grid and reloads the header data.
                pageNum = 1;
                initData();
                handler.removeCallbacks(refreshDone);
                handler.postDelayed(refreshDone, 5000);
            }
        });
    }

    protected void initData() {
        // Captured now, so onResponse branches on the page this request asked for even if pageNum
        // changes before the reply arrives.
        final int requestPage = pageNum;
        OkHttpUtils
                .post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.section_goodsList))
                .tag(this)  // 设置tag
                .params("sectionCode", sectionCode)
                .params("pageSize", pageSize + "")
                .params("pageNum", pageNum + "")
                .execute(new JsonCallback<StarResponse<WelfareBean.DataBeanX.ListBean.DataBean>>(mContext,
                        new TypeToken<StarResponse<WelfareBean.DataBeanX.ListBean.DataBean>>() {
                        }.getType(), false) {

                    @Override
                    public void onBefore(BaseRequest request) {
                        pdShow("");
                    }

                    @Override
                    public void onAfter(boolean isFromCache,
                                        @Nullable StarResponse<WelfareBean.DataBeanX.ListBean.DataBean> starResponse,
                                        Call call, @Nullable Response response,
                                        @Nullable Exception e) {
                        dismiss();
                        // A failed later page is requested again on the next load-more.
                        if (e != null && pageNum > 1) {
                            pageNum--;
                        }
                        // Runs on success and on failure, so the indicator closes without waiting
                        // for the fallback.
                        ptrFrameLayout.refreshComplete();
                    }


                    @Override
                    public void onResponse(boolean isFromCache,
                                           StarResponse<WelfareBean.DataBeanX.ListBean.DataBean> starResponse,
                                           Request request, @Nullable Response response) {

                        final WelfareBean.DataBeanX.ListBean.DataBean ztgwBean = starResponse.getData();

                        // Drops replies that arrive after the screen is gone or that carry no
                        // data. The list keeps what it already shows.
                        if (mContext == null || isDestroyed || ztgwBean == null) {
                            return;
                        }
                        if (requestPage == 1) {
                            if (ztgwBean.goods != null && ztgwBean.goods.size() > 0) {
                                long timeBegin = ztgwBean.specialBegin;
                                long timeEnd = ztgwBean.specialEnd;
                                // The clock is divided by 1000, so specialBegin and specialEnd are
                                // compared as seconds.
                                long currentTime = System.currentTimeMillis() / 1000; // 当前时间
                                // 如果当前时间在专题期间
                                if (timeBegin <= currentTime && timeEnd >= currentTime) {
                                    Message msg = Message.obtain();
                                    msg.what = DELAY_TIME;
                                    // The text is set right away, and the view becomes visible one
                                    // second later when the DELAY_TIME message arrives.
                                    handler.sendMessageDelayed(msg, 1000);
                                    WWLog.e("gallon", "timeEnd - currentTime: " + (timeEnd - currentTime));
                                    // Remaining seconds are turned back into milliseconds; for
                                    // example, 3600 s left gives formatCountDown(3600000, 0.0).
                                    tv_time.setText(DateKit.formatCountDown((timeEnd - currentTime) * 1000, 0.0));
                                } else {
                                    tv_time.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                tv_time.setVisibility(View.INVISIBLE);
                            }
                            // 设置广告图，占屏幕宽度，高度等比例缩放
                            Glide.with(mContext)
                                    .load(ztgwBean.displayImgMobile)
                                    .fitCenter()
                                    .override(screenWidth + 2, (int) (screenWidth / 1.9f))
                                    .into(iv_brand);
                            // Replaces the whole list on page 1, so a pull-down refresh discards
                            // any appended pages.
                            adapter.setNewData(ztgwBean.goods);
                            adapter.setMyDataBean(ztgwBean);
                        } else {
                            // A non-empty later page is appended after the existing goods. An
                            // empty or missing one marks the end of loading.
                            if (ztgwBean.goods != null && ztgwBean.goods.size() != 0) {
                                adapter.addData(ztgwBean.goods);
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        // Rebinds every row each time the screen comes back to the foreground. The adapter is
        // never null here because initView runs in onCreate.
        adapter.notifyDataSetChanged();
        super.onResume();
    }
}
