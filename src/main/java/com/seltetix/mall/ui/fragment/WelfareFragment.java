/*
 * Shows a paged product-section list under two header views, an ad banner and a divider, with a
 * header holding a search box, category and cart buttons and a cart-count badge. Pull-down resets
 * pageNum to 1 and pull-up raises it. Both then call initData and arm a 5-second refreshDone
 * fallback that ends the indicator if the request has not. The cart badge is first set from
 * preferences, then refreshed from the server on every onResume and updated by WelfareEvent
 * messages, while SkinEvent restyles the header. EventBus registration from initView is undone in
 * onDestroy, which also cancels any pending refreshDone.
 */
package com.seltetix.mall.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.SkinEvent;
import com.seltetix.base.EventBus.WelfareEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.WelfareAdapter;
import com.seltetix.base.banner.BannerItem;
import com.seltetix.base.entity.CartBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.entity.WelfareBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.IBanner;
import com.seltetix.base.utils.IntMutiUtils;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseMainFragment;
import com.seltetix.mall.R;
import com.seltetix.mall.ui.activity.CartActy;
import com.seltetix.mall.ui.activity.CategoryActivity;
import com.seltetix.mall.ui.activity.CommoditySearchActivity;
import com.seltetix.mall.ui.widget.MyAdBanner;
import com.seltetix.mall.ui.widget.MyFixedPtrFrameLayout;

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
 * Implementing IBanner lets IntMutiUtils.getAdvert report the ad list back through bannerSucc.
 */
public class WelfareFragment extends BaseMainFragment implements IBanner {
    private static final String TAG = "WelfareFragment";
    private RelativeLayout rl_title_welfare;
    private ImageView iv_search;//搜索
    private ImageView iv_cart;
    private RecyclerView recyclerView;
    private WelfareAdapter adapter;
    private TextView shoppingCar_number;


    public EditText aps_et_keyWord;

    private MyFixedPtrFrameLayout ptrFrameLayout;
    /**
     * Stepped back by one when a later page fails, so the next pull-up asks for the same page
     * again.
     */
    private int pageNum = 1;//分页的参数
    /**
     * Posts refreshDone as a 5-second fallback that ends the refresh indicator.
     */
    private Handler handler = new Handler();
    private MyAdBanner banner;
    private String msg;

    /**
     * Holds the latest count from the cart request, which drives the badge.
     */
    private int shopcartGoodsCount;// 当前购物车条目的数量


    @Override
    protected int getLayoutId() {
        return R.layout.acty_welfare;
    }

    @Override
    protected void initView() {

        EventBus.getDefault().register(this);

        shoppingCar_number = (TextView) mViewRoot.findViewById(R.id.shoppingCar_number);
        if (SVApp.getInstance().getUserItem() == null) {//未登录
            shoppingCar_number.setVisibility(View.INVISIBLE);
        } else {//登陆之后
            // Preferences key "4" holds the count as text, defaulting to "0". Integer.parseInt
            // requires it to be a plain decimal integer.
            String number = sp.getString("4", "0");//读取保存的购物车条目数量
            int shoppingNum = Integer.parseInt(number);

            WWLog.e(TAG,"shoppingNum="+shoppingNum);
            if (shoppingNum > 0) {//大于零才显示数量
                shoppingCar_number.setVisibility(View.VISIBLE);
                shoppingCar_number.setText("" + shoppingNum);
            } else {//等于零，则隐藏
                shoppingCar_number.setVisibility(View.INVISIBLE);
            }
        }

        rl_title_welfare = (RelativeLayout) mViewRoot.findViewById(R.id.rl_title_welfare);
        iv_search = (ImageView) mViewRoot.findViewById(R.id.iv_search);
        iv_cart = (ImageView) mViewRoot.findViewById(R.id.iv_cart);

        aps_et_keyWord = (EditText) mViewRoot.findViewById(R.id.aps_et_keyWord);
        aps_et_keyWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the keyword box opens the search screen rather than taking typed input
                // here.
                CommoditySearchActivity.enterActivity(mContext);
            }
        });

        // Must run after the three header views are found, since each skin branch changes all of
        // them.
        skinChange();
        recyclerView = (RecyclerView) mViewRoot.findViewById(R.id.rv_welfare);
        // The adapter starts with no data; rows arrive from the first refresh.
        adapter = new WelfareAdapter(null);
        Util.setCommonRecycler(mContext, recyclerView, adapter);

        //加入广告布图
        banner = new MyAdBanner(getActivity(), 1.9f);
        // Headers appear in the order they are added, so the banner sits above the divider.
        adapter.addHeaderView(banner);

        //加入分割线
        View ll_contant = View.inflate(mContext, R.layout.adapter_fengexian, null);
        adapter.addHeaderView(ll_contant);

        //请求广告接口(3个参数,activity,广告位置id,广告完成时的回调)
        IntMutiUtils.getAdvert(getActivity(), "8", this);


        ptrFrameLayout = (MyFixedPtrFrameLayout) mViewRoot.findViewById(R.id.ptr_welfare);
        // Keeps horizontal swipes, such as those on the banner, from being taken as pull gestures.
        ptrFrameLayout.disableWhenHorizontalMove(true);


        Util.setPtrRefresh(ptrFrameLayout);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                pageNum++;
                initData();
                // Removing the pending fallback first keeps at most one refreshDone queued. Each
                // new pull restarts the 5-second timer.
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


        });

        //第一次进来，执行一次刷新
        ptrFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.autoRefresh();
            }
        });
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels a pending fallback so refreshDone cannot run after the fragment is gone.
        handler.removeCallbacks(refreshDone);
        super.onDestroy();
    }

    /**
     * The null check covers the case where the fallback runs before ptrFrameLayout has been found.
     */
    private Runnable refreshDone = new Runnable() {
        @Override
        public void run() {
            if (ptrFrameLayout != null) {
                ptrFrameLayout.refreshComplete();
            }
        }
    };

    @Override
    protected void initListener() {
        iv_search.setOnClickListener(this);//搜索
        iv_cart.setOnClickListener(this);//购物车
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button named search opens the category screen, while the keyword box opens the
            // search screen.
            case R.id.iv_search://搜索
                //跳转分类
                Intent intent = new Intent(mContext, CategoryActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_cart://购物车

                // Without a logged-in user the cart is not opened and a login dialog is shown
                // instead.
                if (SVApp.getApp().getUserItem() == null) {
                    Util.showLoginDialog(mContext);
                } else {
                    CartActy.enterActivity(mContext);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // Requests ten items per page without sublevels, tagged with this fragment.
        PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.section_ztgwList2))//
                .tag(this)
                .params("pageNum", "" + pageNum)
                .params("pageSize", "" + 10)
                .params("sublevel", "false");
        postRequest.execute(new JsonCallback<WelfareBean>(mContext, WelfareBean.class, false) {
            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                // Logs and steps a failed later page back, so the next load-more asks for it
                // again; onAfter still ends the indicator.
                WWLog.e(TAG, "onError");
                // For example, if page 3 fails, pageNum returns to 2, so the next pull-up raises
                // it back to 3.
                if (pageNum > 1) {
                    pageNum--;
                }
            }

            @Override
            public void onResponse(boolean isFromCache, WelfareBean welfareBean, Request request, @Nullable Response response) {
                WWLog.e(TAG, "welfare_statusCode:" + welfareBean.message.statusCode);
                List<WelfareBean.DataBeanX.ListBean> comtyList = welfareBean.data.list;
                WWLog.e(TAG, "comtyList长度:" + (comtyList == null ? 0 : comtyList.size()));
                // On page 1, a null or empty result keeps the old rows, and a non-empty result
                // replaces them and scrolls to the top. On a later page, a null result is ignored
                // and anything else is appended.
                if (pageNum == 1) {
                    if (comtyList != null && comtyList.size() != 0) {
                        adapter.setNewData(comtyList);
                        recyclerView.scrollToPosition(0);//归到顶部
                    }
                } else {
                    if (comtyList != null) {
                        adapter.addData(comtyList);
                    }
                }
            }

            @Override
            public void onAfter(boolean isFromCache, @Nullable WelfareBean welfareBean, Call call, @Nullable Response response, @Nullable Exception e) {
                // Ends the indicator for this request, so the 5-second fallback only matters when
                // no callback arrives.
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * 接收 切换皮肤 消息
     *
     * @param skinEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skinEvent(SkinEvent skinEvent) {

        if (skinEvent.type != 0) {//不为0,就切换皮肤
            WWLog.e(TAG, "welfareFragment接收切换皮肤事件");
            skinChange();
        }
    }

    /**
     * 换肤
     */
    public void skinChange() {
        // Uses the same "VIOLET" preferences key and branches as the other skin handler, with
        // white icons on coloured skins and black icons on the default.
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
            rl_title_welfare.setBackgroundColor(0x50CCCCCC);
            iv_search.setImageResource(R.drawable.sort_black);
            iv_cart.setImageResource(R.drawable.gouwuche_black);
        }
    }

    //请求广告成功回调
    @Override
    public void bannerSucc(List<BannerItem> advertList) {
        WWLog.e(TAG, "请求广告成功-回调");
        //当广告不为空,加载广告数据
        if (advertList != null && advertList.size() > 0) {
            banner.setSource(advertList, ptrFrameLayout).startScroll();
        } else {//为空,移除头广告条
            adapter.removeHeaderView(banner);
        }
    }

    //接收到消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void welfareEvent(WelfareEvent welfareEvent) {
        WWLog.e(TAG,"welfareEvent接收到消息:"+welfareEvent.value);
        //判断消息来源和类型是否为购物车条目的更新
        if (welfareEvent.from == 12&&welfareEvent.type==2) {
            // A value of 3 shows "3", while 0 or a negative value hides the badge.
            if (welfareEvent.value > 0) {//value大于0,就显示购物车条目数量
                WWLog.e(TAG,"welfareEvent.i>0");
                shoppingCar_number.setText("" + welfareEvent.value);
                shoppingCar_number.setVisibility(View.VISIBLE);
            } else {//value小于等于0,也就是当购物车条目数量为0,隐藏控件
                shoppingCar_number.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * 更新购物车条目数量
     */
    @Override
    public void onResume() {
        // Runs on every resume, so the badge tracks changes made in other screens such as the
        // cart.
        super.onResume();
        WWLog.e(TAG, "WelfareFragment_onResume()");
        updateCartList();
    }


    /**
     * 获取购物车列表的所有商品
     */
    private void updateCartList() {
        // While logged out, each resume shows the login dialog instead of requesting the cart.
        if (SVApp.getInstance().getUserItem() == null) {//未登录,弹出登录框
            Util.showLoginDialog(mContext);
        } else {//获取购物车列表集合
            PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_shopcart_list))//
                    .tag(this)
                    .params("userId", "" + SVApp.getInstance().getUserItem().getUserId());
            postRequest.execute(new JsonCallback<StarResponse<CartBean>>(mContext, new TypeToken<StarResponse<CartBean>>() {
            }.getType(), false) {
                @Override
                public void onResponse(boolean isFromCache, StarResponse<CartBean> cartBeanStarResponse, Request request, @Nullable Response response) {
                    CartBean cartBean = cartBeanStarResponse.getData();//购物车集合
                    // Null cart data leaves the badge as it was.
                    if (cartBean != null) {//直接处理购物车数量
                        shopcartGoodsCount = cartBean.shopcartGoodsCount;
                        // A count of 4 shows "4"; 0 or less hides the badge.
                        if (shopcartGoodsCount > 0) {//大于零才显示数量
                            shoppingCar_number.setText("" + shopcartGoodsCount);
                            shoppingCar_number.setVisibility(View.VISIBLE);
                        } else {//等于零，则隐藏
                            shoppingCar_number.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
        }
    }

}
