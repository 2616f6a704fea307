/*
 * Builds the mall home screen as a pull-to-refresh list whose content is a stack of header views:
 * an icon row, three section lists, a hot-goods label and a hot-goods list, under a title bar with
 * search and cart buttons. Each refresh or load-more calls getItemContent, which fetches the whole
 * section index and fills the section adapters from sections 0 to 2. It pages the hot goods from
 * section 3 locally in slices of ten, with pageNum and hotGoodsOffset as the shared paging state.
 * The cart badge is set from a stored count in initView and from the cart request on every
 * onResume, and the title bar follows a stored skin value and SkinEvent posts.
 */
package com.seltetix.mall.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.google.gson.reflect.TypeToken;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.SkinEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.AdvertisementAdapter;
import com.seltetix.base.adapter.ItemContentAdapter1;
import com.seltetix.base.adapter.ItemContentAdapter2;
import com.seltetix.base.adapter.ItemContentAdapter3;
import com.seltetix.base.adapter.ItemContentAdapter4;
import com.seltetix.base.adapter.ItemContentAdapter5;
import com.seltetix.base.entity.AdverticementIndexBean;
import com.seltetix.base.entity.CartBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.recyclerviewUtils.AutoPlayScroll;
import com.seltetix.base.recyclerviewUtils.RecycleViewDivider;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseMainFragment;
import com.seltetix.mall.R;
import com.seltetix.mall.my.zuanshi.QianBaoActy;
import com.seltetix.mall.ui.activity.BuyerShowActivity;
import com.seltetix.mall.ui.activity.CartActy;
import com.seltetix.mall.ui.activity.CategoryActivity;
import com.seltetix.mall.ui.activity.CommoditySearchActivity;
import com.seltetix.mall.ui.activity.MyOrderActy;
import com.seltetix.mall.ui.activity.ReadActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers with EventBus in initView and unregisters in onDestroy, so the skinEvent subscriber is
 * only live between those two calls.
 */
public class AdvertisementFragment extends BaseMainFragment {

    private static final String TAG = "AdvertisementFragment";
    private RelativeLayout rl_title_welfare;
    private ImageView iv_search;
    private ImageView iv_cart;
    private EditText aps_et_keyWord;
    private View ll_content;
    private View rl_commend;
    private View rl_commend2;
    private View rl_commend3;
    private View rl_commend4;
    private View item_recommend;
    private PtrClassicFrameLayout mPtrFrame;
    private RecyclerView recycle_advertisement;
    private AdvertisementAdapter advertisementAdapter;
    private LinearLayout ll_xing;
    private LinearLayout ll_xiang;
    private LinearLayout ll_shan;
    private LinearLayout ll_gou;
    private LinearLayout ll_jie;
    private RecyclerView item_recycle;
    /**
     * Each of the first three adapters is given a one-element list holding a single section, so
     * each inner list shows one section object.
     */
    private ItemContentAdapter1 itemContentAdapter1;
    private RecyclerView item_recycle2;
    private ItemContentAdapter2 itemContentAdapter2;
    private RecyclerView item_recycle3;
    private ItemContentAdapter3 itemContentAdapter3;
    private RecyclerView item_recycle4;
    /**
     * Created anew on each response only when the first hot item has no goodsId; it then replaces
     * the paged adapter on item_recycle4.
     */
    private ItemContentAdapter5 itemContentAdapter5;
    private ItemContentAdapter4 itemContentAdapter4;
    /**
     * Message tag compared against msg.obj in the handler; a load-more sends it to stop the
     * current fling before the next slice is requested.
     */
    private int LOADMORE = 2;

    /**
     * handleMessage unboxes msg.obj to int, so every message sent here must carry an Integer; both
     * tags in use, 1 and 2, end in stopScroll on the main list. Posted Runnables such as
     * refreshDone bypass handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WWLog.e(TAG, "接受到消息");
            if ((int) msg.obj == 1) {
                WWLog.e(TAG, "停止滑动");
                recycle_advertisement.stopScroll();
            }
            if ((int) msg.obj == LOADMORE) {
                recycle_advertisement.stopScroll();
            }
        }
    };
    /**
     * Ends the pull-to-refresh spinner; getItemContent posts it 2000 ms after each request so the
     * spinner stops even if no response comes, and it is skipped while mPtrFrame is null.
     */
    private Runnable refreshDone = new Runnable() {
        @Override
        public void run() {
            if (mPtrFrame != null) {
                mPtrFrame.refreshComplete();
            }
        }
    };
    /**
     * Equal to 1, the handler's first tag, so becoming visible stops any scroll in progress.
     */
    private int VISIBILITY = 1;
    /**
     * Kept in step with hotGoodsOffset: refresh sets 1 and 0, load-more adds 1 and 10, a failed
     * later page subtracts 1 and 10, so hotGoodsOffset stays equal to (pageNum - 1) * 10.
     */
    private int pageNum = 1;
    private int hotGoodsOffset = 0;
    /**
     * Every item of section 3, rebuilt on each response; it is null until the first response
     * arrives.
     */
    private List<AdverticementIndexBean.DataBeanX.ListBean.DataBean> hotGoods;
    /**
     * The last slice handed to an adapter, taken as a subList view of hotGoods.
     */
    private List<AdverticementIndexBean.DataBeanX.ListBean.DataBean> hotGoodsPage;
    /**
     * One Toast is reused so rapid messages replace its text instead of queueing several toasts.
     */
    private Toast mToast = null;
    private UserItem userItem;
    private TextView shoppingCar_number;
    private int shopcartGoodsCount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advertisement;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        //      小圆点
        shoppingCar_number = (TextView) mViewRoot.findViewById(R.id.shoppingCar_number1);
        // With no logged-in user the badge is hidden whatever is stored.
        if (SVApp.getInstance().getUserItem() == null) {
            shoppingCar_number.setVisibility(View.INVISIBLE);
        } else {
            String number = sp.getString("4", "0");
            // The stored text must be a whole number or parseInt throws NumberFormatException; the
            // default "0" leads to the hidden badge.
            int shoppingNum = Integer.parseInt(number);
            WWLog.e(TAG, "shoppingNum=" + shoppingNum);
            if (shoppingNum > 0) {
                shoppingCar_number.setVisibility(View.VISIBLE);
                shoppingCar_number.setText("" + shoppingNum);
            } else {
                shoppingCar_number.setVisibility(View.INVISIBLE);
            }
        }

        //        功能块儿
        rl_title_welfare = (RelativeLayout) mViewRoot.findViewById(R.id.rl_title_welfare1);
        iv_search = (ImageView) mViewRoot.findViewById(R.id.iv_search1);
        iv_cart = (ImageView) mViewRoot.findViewById(R.id.iv_cart1);
        aps_et_keyWord = (EditText) mViewRoot.findViewById(R.id.aps_et_keyWord1);
        aps_et_keyWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommoditySearchActivity.enterActivity(mContext);
            }
        });
        // Must stay after the three findViewById calls above, because skinChange sets the title
        // bar color and both icons.
        skinChange();




        //        下拉刷新和首页的RecyclerView
        mPtrFrame = (PtrClassicFrameLayout) mViewRoot.findViewById(R.id.ptr_advertisement1);
        recycle_advertisement = (RecyclerView) mViewRoot.findViewById(R.id.recycle_advertisement1);
        // Starts with no data; what the list shows comes from the header views added in onAfter.
        advertisementAdapter = new AdvertisementAdapter(null);
        recycle_advertisement.setHasFixedSize(true);
        recycle_advertisement.setLayoutManager(new LinearLayoutManager(mContext));
        recycle_advertisement.addOnScrollListener(new AutoPlayScroll());//滑动监听
        advertisementAdapter.openLoadAnimation();
        // With false, the load animation plays every time an item is bound, not only on its first
        // display.
        advertisementAdapter.isFirstOnly(false);
        recycle_advertisement.setAdapter(advertisementAdapter);


        //        图标子条目
        ll_content = View.inflate(mContext,R.layout.ll_content, null);
        ll_xing = (LinearLayout) ll_content.findViewById(R.id.ll_xing);
        ll_xiang = (LinearLayout) ll_content.findViewById(R.id.ll_xiang);
        ll_shan = (LinearLayout) ll_content.findViewById(R.id.ll_shan);
        ll_gou = (LinearLayout) ll_content.findViewById(R.id.ll_gou);
        ll_jie = (LinearLayout) ll_content.findViewById(R.id.ll_jie);

        //        第一个条目
        rl_commend = View.inflate(mContext, R.layout.item_adverticement, null);
        item_recycle = (RecyclerView) rl_commend.findViewById(R.id.item_recycle);
        item_recycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        item_recycle.setHasFixedSize(true);
        itemContentAdapter1 = new ItemContentAdapter1(null);
        itemContentAdapter1.openLoadAnimation(new SlideInBottomAnimation());
        itemContentAdapter1.isFirstOnly(false);
        item_recycle.setAdapter(itemContentAdapter1);


        //        第二个条目
        rl_commend2 = View.inflate(mContext, R.layout.item_adverticement2, null);
        item_recycle2 = (RecyclerView) rl_commend2.findViewById(R.id.item_recycle);
        item_recycle2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        item_recycle2.setHasFixedSize(true);
        itemContentAdapter2 = new ItemContentAdapter2(null);
        itemContentAdapter2.openLoadAnimation(new SlideInBottomAnimation());
        itemContentAdapter2.isFirstOnly(false);
        item_recycle2.setAdapter(itemContentAdapter2);


        //        第三个条目
        rl_commend3 = View.inflate(mContext, R.layout.item_adverticement2, null);
        item_recycle3 = (RecyclerView) rl_commend3.findViewById(R.id.item_recycle);
        item_recycle3.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        item_recycle3.setHasFixedSize(true);
        itemContentAdapter3 = new ItemContentAdapter3(null);
        itemContentAdapter3.openLoadAnimation(new SlideInBottomAnimation());
        itemContentAdapter3.isFirstOnly(false);
        item_recycle3.setAdapter(itemContentAdapter3);


        //        热销标签条目
        item_recommend = View.inflate(mContext, R.layout.item_recommend, null);


        //        热销商品列表
        rl_commend4 = View.inflate(mContext, R.layout.item_adverticement2, null);
        item_recycle4 = (RecyclerView) rl_commend4.findViewById(R.id.item_recycle);
        item_recycle4.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        item_recycle4.setHasFixedSize(true);
//        设置定义分割线
        item_recycle4.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 5, -1));
        // Not attached here; getItemContent attaches this adapter or a new ItemContentAdapter5 to
        // item_recycle4, depending on the response.
        itemContentAdapter4 = new ItemContentAdapter4(null);
        itemContentAdapter4.openLoadAnimation(new SlideInBottomAnimation());
        itemContentAdapter4.isFirstOnly(false);


        //        自动加载更多
        recycle_advertisement.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set by onScrolled and read when scrolling settles, so a load-more only fires after a
            // downward scroll.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast holds because the main list was given a LinearLayoutManager above.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    WWLog.e(TAG, "lastVisibleItem:" + lastVisibleItem);
                    WWLog.e(TAG, "totalItemCount:" + totalItemCount);

                    // 判断是否滚动到底部，并且是向下滚动
                    if (lastVisibleItem == (totalItemCount - 2) && isSlidingToLast&&hotGoodsOffset<hotGoods.size()) {
                        //加载更多功能的代码
                        WWLog.e(TAG, "滑到底部,自动加载更多");
                        pageNum++;
                        // hotGoodsOffset must advance in steps of 10 to match the slice size used
                        // in getItemContent.
                        hotGoodsOffset = hotGoodsOffset + 10;
                        WWLog.e(TAG, "onLoadmore()");
                        WWLog.e(TAG, "pageNum:" + pageNum);
                        // Message.obtain reuses a pooled message; sending the LOADMORE tag stops
                        // the fling before the next slice is added.
                        Message msg = Message.obtain();
                        msg.obj = LOADMORE;
                        handler.sendMessage(msg);
                        getItemContent(pageNum,hotGoodsOffset);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moved toward its end, the direction that can
                // reach the last items.
                if (dy > 0) {
                    //大于0表示，正在向下滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0 表示停止或向上滚动
                    isSlidingToLast = false;
                }
            }
        });

//        下拉刷新
        mPtrFrame.disableWhenHorizontalMove(true);
        Util.setPtrRefresh(mPtrFrame);

        // Only pull-down refresh is enabled on the frame; loading more is left to the scroll
        // listener above.
        mPtrFrame.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                WWLog.e(TAG, "onRefresh()");
                // Both counters reset together so the slice math starts again from the first ten
                // hot goods.
                pageNum = 1;
                hotGoodsOffset=0;
                getItemContent(pageNum,hotGoodsOffset);
            }
        });
        // Posting delays the refresh until the frame has been laid out; the refresh reaches
        // onRefreshBegin above and loads page 1.
        mPtrFrame.post(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        });
    }

    @Override
    protected void initListener() {
        iv_search.setOnClickListener(this);
        iv_cart.setOnClickListener(this);
        ll_xing.setOnClickListener(this);
        ll_xiang.setOnClickListener(this);
        ll_shan.setOnClickListener(this);
        ll_gou.setOnClickListener(this);
        ll_jie.setOnClickListener(this);


    }

    @Override
    protected void initData() {
    }


    @Override
    public void onDestroy() {
        // Drops a pending refreshDone so it does not run after the fragment is destroyed, then
        // ends the EventBus registration made in initView.
        handler.removeCallbacks(refreshDone);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Read fresh on every click so a login or logout since the last click is seen by the order
        // and wallet cases.
        userItem = SVApp.getInstance().getUserItem();
        switch (v.getId()) {
            case R.id.iv_search1:
                Intent intent = new Intent(mContext, CategoryActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_cart1:
                // A logged-out user gets the login dialog and the method returns without opening
                // the cart.
                if (SVApp.getApp().getUserItem() == null) {
                    Util.showLoginDialog(mContext);
                    return;
                } else {

                    CartActy.enterActivity(mContext);
                }
                break;

            case R.id.ll_xing:
                startActivity(new Intent(mContext, CategoryActivity.class));
                break;
            case R.id.ll_xiang:
                startActivity(new Intent(mContext, ReadActivity.class));
                break;
            case R.id.ll_shan:
                startActivity(new Intent(mContext, BuyerShowActivity.class));
                break;
            case R.id.ll_gou:

                // Orders and wallet both need a logged-in user; otherwise the login dialog is
                // shown and no screen opens.
                if (userItem == null) {
                    Util.showLoginDialog(mContext);
                    return;
                }
                MyOrderActy.enterActivity(mContext,0);

                break;
            case R.id.ll_jie:
                if (userItem == null){
                    Util.showLoginDialog(mContext);
                    return;
                }
                startActivity(new Intent(mContext, QianBaoActy.class));
                break;
            default:
                break;
        }
    }

    //    接受事件通知切换换肤
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skinEvent(SkinEvent skinEvent) {
        // A type of 0 is ignored; any other type reapplies the stored skin, and the MAIN thread
        // mode lets skinChange touch views directly.
        if (skinEvent.type != 0) {
            WWLog.e(TAG, "接收到切换皮肤事件");
            skinChange();
        }
    }

    /**
     * Reads the skin under the key "VIOLET"; the two named skins give a colored bar with white
     * icons, and any other value, including the empty default, gives a partly transparent grey
     * ARGB bar with black icons.
     */
    public void skinChange() {
        String skin = sp.getString("VIOLET", "");
        if ("VIOLET".equals(skin)) {
            rl_title_welfare.setBackgroundColor(getResources().getColor(R.color.ams_back));
            iv_search.setImageResource(R.drawable.sort_white);
            iv_cart.setImageResource(R.drawable.gouwuche_white);
        } else if ("PINK".equals(skin)) {
            rl_title_welfare.setBackgroundColor(getResources().getColor(R.color.pink));
            iv_search.setImageResource(R.drawable.sort_white);
            iv_cart.setImageResource(R.drawable.gouwuche_white);
        } else {
            rl_title_welfare.setBackgroundColor(0x50cccccc);
            iv_search.setImageResource(R.drawable.sort_black);
            iv_cart.setImageResource(R.drawable.gouwuche_black);
        }

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            WWLog.e(TAG, "AdvertisementFragment可见");
            Message msg = Message.obtain();
            msg.obj = VISIBILITY;
            handler.sendMessage(msg);
        }
    }

    /**
     * Uses the application context so the toast does not hold this fragment's context; later calls
     * only change the text of the same toast.
     */
    private void showTextToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(SVApp.applicationContext, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }

        mToast.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        WWLog.e(TAG, "AdvertisementFragment_onResume()");
        updateCartList();
    }
    private void updateCartList() {
        // Without a logged-in user no request is made and the badge keeps what initView set.
        if (SVApp.getInstance().getUserItem() == null) return;

        PostRequest request = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_shopcart_list)).tag(this)
                .params("userId", SVApp.getInstance().getUserItem().getUserId() + "");
        // The anonymous TypeToken keeps the full generic type StarResponse<CartBean>, which
        // erasure would otherwise lose, so the JSON is read into the nested type.
        request.execute(new JsonCallback<StarResponse<CartBean>>(mContext, new TypeToken<StarResponse<CartBean>>() {
        }.getType(), false) {
            @Override
            public void onResponse(boolean isFromCache, StarResponse<CartBean> cartBeanStarResponse, Request request, @Nullable Response response) {
//                返回有范型的文件，直接转换
                CartBean cartBean = cartBeanStarResponse.getData();
                // A response with no data leaves the badge as it was.
                if (cartBean == null) return;
                    shopcartGoodsCount = cartBean.shopcartGoodsCount;
                    // A count of 3 shows "3"; zero or a negative count hides the badge.
                    if (shopcartGoodsCount > 0) {
                        shoppingCar_number.setText("" + shopcartGoodsCount);
                        shoppingCar_number.setVisibility(View.VISIBLE);
                    }else{
                        shoppingCar_number.setVisibility(View.INVISIBLE);
                    }
                }


        });
    }
    /**
     * Fetches the whole section index on every call; pageNum and offset only decide which slice of
     * hot goods is shown, so no paging values are sent.
     */
    private  void getItemContent(final int pageNum, final int offset ) {
//        设置最长刷新时间
        handler.removeCallbacks(refreshDone);
        handler.postDelayed(refreshDone, 2000);
        PostRequest request = OkHttpUtils.post("http://www.shop.example:80/clientapi/section/index").tag(this);
        request.execute(new JsonCallback<AdverticementIndexBean>(mContext, AdverticementIndexBean.class, false) {
            @Override
            public void onResponse(boolean isFromCache, AdverticementIndexBean adverticementIndexBean, Request request, @Nullable Response response) {
                // The response must hold at least four sections and section 3 at least one item,
                // since indices 0 to 3 and the first hot item are read directly.
                List<AdverticementIndexBean.DataBeanX.ListBean> sections = adverticementIndexBean.data.list;
                List<AdverticementIndexBean.DataBeanX.ListBean> section0List = new ArrayList<>();
                List<AdverticementIndexBean.DataBeanX.ListBean> section1List = new ArrayList<>();
                List<AdverticementIndexBean.DataBeanX.ListBean> section2List = new ArrayList<>();
                List<AdverticementIndexBean.DataBeanX.ListBean> section3List = new ArrayList<>();
                // Rebuilt on each response, so later slices are cut from the newest list.
                hotGoods = new ArrayList<>();
                hotGoodsPage = new ArrayList<>();
                section3List.add(sections.get(3));
                for (int i = 0; i < section3List.get(0).data.size(); i++) {
                    hotGoods.add(section3List.get(0).data.get(i));
                }
//                如无关联商品的话，默认走后台商品贴图
                if ("null".equals(String.valueOf(sections.get(3).data.get(0).goodsId))) {
                    section0List.add(sections.get(0));
                    itemContentAdapter1.setNewData(section0List);
                    section1List.add(sections.get(1));
                    itemContentAdapter2.setNewData(section1List);
                    section2List.add(sections.get(2));
                    itemContentAdapter3.setNewData(section2List);
                    // In this branch every hot item goes to a new ItemContentAdapter5 at once and
                    // pageNum is not consulted, so a load-more re-fills the same lists.
                    itemContentAdapter5 = new ItemContentAdapter5(null);
                    itemContentAdapter5.setNewData(hotGoods);
                    item_recycle4.setAdapter(itemContentAdapter5);
                } else {
                    // Page 1 replaces the section data and shows the first slice; later pages
                    // append to the hot-goods adapter.
                    if (pageNum == 1) {
                        WWLog.e(TAG, "pageNum == 1");
                        if (sections != null && sections.size() != 0) {
                            WWLog.e(TAG, "集合大小" + sections.size());
                            section0List.add(sections.get(0));
                            itemContentAdapter1.setNewData(section0List);
                            section1List.add(sections.get(1));
                            itemContentAdapter2.setNewData(section1List);
                            section2List.add(sections.get(2));
                            itemContentAdapter3.setNewData(section2List);
                            WWLog.e(TAG, "item5.size():" + hotGoods.size());
                            // Math.min keeps the end inside the list: 7 goods give items 0 to 6,
                            // 25 goods give items 0 to 9.
                            hotGoodsPage=hotGoods.subList(0,Math.min(10, hotGoods.size()));
                            itemContentAdapter4.setNewData(hotGoodsPage);
                        }

                    } else {
                        WWLog.e(TAG, "pageNum !=1");
                        WWLog.e(TAG, "int k=" + offset);
                        // Paging is done locally: the whole index is fetched on every load and
                        // hotGoods is cut into slices of 10 starting at offset. With 25 goods, page
                        // 2 (offset=10, sliceEnd=20) adds items 10 to 19, and page 3 (offset=20,
                        // sliceEnd=30) skips the first branch and adds items 20 to 24 through the
                        // next one.
                        int sliceEnd = offset + 10;
                        // Only a full slice of 10 is added here; the condition keeps
                        // subList(offset, sliceEnd) inside hotGoods.
                        if (offset <= hotGoods.size() - 10) {
                            hotGoodsPage = hotGoods.subList(offset, sliceEnd);
                            itemContentAdapter4.addData(hotGoodsPage);
                        }
                        // This adds the short tail when fewer than 10 remain. With 20 goods and
                        // offset=10, the first branch already added items 10 to 19 and sliceEnd=20
                        // is not greater than 20, so nothing is added twice.
                        if(offset <= hotGoods.size()&& sliceEnd>hotGoods.size()) {
                            hotGoodsPage= hotGoods.subList(offset, hotGoods.size());
                            itemContentAdapter4.addData(hotGoodsPage);
                        }
                        // Offset past the end adds nothing and halts the main list; with 25 goods
                        // this is offset 30.
                        if(offset>hotGoods.size()){
                            recycle_advertisement.stopScroll();
                        }

                        WWLog.e(TAG, "item5大小:" + hotGoods.size());

                    }
                    // Reattached on each paged response because item_recycle4 may still hold
                    // ItemContentAdapter5 from the other branch.
                    item_recycle4.setAdapter(itemContentAdapter4);

                }
            }
            @Override
            public void onAfter(boolean isFromCache, @Nullable AdverticementIndexBean adverticementIndexBean, Call call, @Nullable Response response, @Nullable Exception e) {
                // A failed later page, and its slice at hotGoodsOffset, is asked for again on the
                // next load-more.
                if (e != null && AdvertisementFragment.this.pageNum > 1) {
                    // Page 3 failing takes pageNum from 3 to 2 and hotGoodsOffset from 20 to 10,
                    // keeping offset equal to (pageNum - 1) * 10.
                    AdvertisementFragment.this.pageNum--;
                    AdvertisementFragment.this.hotGoodsOffset -= 10;
                }
                // This pageNum is the getItemContent parameter, not the field, so the headers are
                // rebuilt for every page-1 request, failed or not, regardless of the decrement
                // above.
                if (pageNum == 1) {
                    // Clearing before re-adding keeps each header view in the list once; the fixed
                    // order is icons, three sections, hot label, hot list.
                    recycle_advertisement.removeAllViews();
                    advertisementAdapter.removeAllHeaderView();
                    WWLog.e(TAG, "onAfter:");
                    advertisementAdapter.addHeaderView(ll_content);
//                   延迟显示条目
                    SystemClock.sleep(200);
                    advertisementAdapter.addHeaderView(rl_commend);
                    SystemClock.sleep(200);
                    advertisementAdapter.addHeaderView(rl_commend2);
                    advertisementAdapter.addHeaderView(rl_commend3);
                    advertisementAdapter.addHeaderView(item_recommend);
                    advertisementAdapter.addHeaderView(rl_commend4);
                }
            }
        });
    }
}
