/*
 * Shows one product's detail page. On creation it reads the goods id from the intent and starts
 * several separate POST requests: product info, HTML detail content, recent visitors,
 * guess-you-like list, favourites list and cart list. Each callback fills its own section of the
 * scroll view. The product info response is kept in commodityBean, which the share, buy, collect
 * and event handlers read later. Collect and add-to-cart use busy flags, so a second tap is
 * refused until the pending work finishes. The cart badge is updated from both request callbacks
 * and EventBus messages, always with the same show-when-positive rule.
 */
package com.seltetix.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.WelfareEvent;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.CommodityVisitorAdapter;
import com.seltetix.base.dialog.MyBottomPushPopupWindow;
import com.seltetix.base.entity.CartBean;
import com.seltetix.base.entity.CollectBean;
import com.seltetix.base.entity.CommodityBean;
import com.seltetix.base.entity.CommodityCommentBean;
import com.seltetix.base.entity.CommodityMoreBean;
import com.seltetix.base.entity.CommodityVisitorBean;
import com.seltetix.base.entity.ComtyListBean;
import com.seltetix.base.entity.GoodsListBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.umeng.umengshare.CustomShareBoard;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.DateKit;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.utils.WelfareUtils;
import com.seltetix.base.widget.TitleBar;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.seltetix.mall.message.chat.ui.ChatActivity;
import com.seltetix.mall.ui.widget.MyFlowLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class CommodityDetailActy extends BaseActy implements CommodityVisitorAdapter.OnItemClickListener {
    private static final String TAG = "CommodityDetailActy";
    int px_25dp = Util.dip2px(SVApp.applicationContext, 25);
    private TitleBar tb_commoditydetail;
    private ViewPager vp_commodity;
    private MyPagerAdapter myPagerAdapter;
    private LinearLayout ll_point_tip;
    /**
     * Index of the indicator dot that is currently enabled. It is passed to WelfareUtils.showPoint
     * as the first selection and updated on every page change, so the next change knows which dot
     * to disable.
     */
    private int prePosition = 0;
    private TextView tv_name, tv_desc, tv_market_price, tv_star_price, tv_commodity_share, tv_comment, tv_contact,
            tv_cart, tv_cart1, tv_collect, tv_update, tv_count, tv_count_down, tv_price_count;
    private FrameLayout fl_cart;
    public LinearLayout ll_qualification;
    public TextView tv_buy_immediately, tv_goodsbuy, tv_collection_count;
    public MyBottomPushPopupWindow myBottomPushPopupWindow;
    private CommodityBean commodityBean;
    /**
     * Number of slots in imageViews that have been filled. MyPagerAdapter reports it as the page
     * count, so the pager has no pages until initData's response advances it.
     */
    private int length = 0;
    private ImageView iv_country;
    /**
     * Starts with ten slots. initData grows the array with Arrays.copyOf when a product has more
     * images than that.
     */
    private ImageView[] imageViews = new ImageView[10];
    /**
     * selectCount is the quantity chosen with the minus and plus buttons and is sent as
     * goodsQuantity. shopcartGoodsCount holds the last cart total reported by the server. The
     * stock checks read commodityBean.goodsStore, not the goodsStore field taken from the intent.
     */
    private int selectCount = 1, goodsId, goodsStore, shopcartGoodsCount = 0;
    private ScrollView sv;
    /**
     * isFirst lets onResume skip its first call. isCollecting starts true, so collect() refuses
     * taps until updateCollectList has loaded the favourites and cleared it. isUpdatingCart blocks
     * overlapping add-to-cart requests.
     */
    private boolean isFirst = true, isCollecting = true, isUpdatingCart = false;
    private CustomShareBoard shareBoard;

    /**
     * 商品预览
     */
    public RelativeLayout rl_visitor;
    public RecyclerView lv_visitor;
    public CommodityVisitorAdapter commodityVisitorAdapter;
    public List<CommodityVisitorBean.VisitorBean> visitorBeanList;
    public View v_divide_visitor;
    public WebView wv_txtandpic;//图文详情展示
    public FrameLayout fl_details;
    public View v_divide10;

    /**
     * 记录当前商品的收藏id
     */
    private int map_collect;

    /**
     * Opens the page only for a logged-in user; otherwise it shows the login dialog and starts
     * nothing. Only the goodsId extra is set, so the goodsStore lookup in onCreate falls back to
     * -1.
     */
    public static void enterActivity(Context context, int goodsId) {
        if (SVApp.getApp().getUserItem() == null) {
            Util.showLoginDialog(context);
        } else {
            Intent intent = new Intent(context, CommodityDetailActy.class);
            intent.putExtra("goodsId", goodsId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_commodity_detail);
        // Registering happens before any request starts, so cart-count and close messages posted
        // while the page loads still reach welfareEvent.
        EventBus.getDefault().register(this);
        // A missing extra gives -1. The visitor and HTML loaders only skip their request when the
        // id is exactly 0.
        goodsId = getIntent().getIntExtra("goodsId", -1);
        goodsStore = getIntent().getIntExtra("goodsStore", -1);
        // initView must run first, because every loader callback writes into views that it binds.
        // initView also starts the HTML detail request itself, through initWebViewData.
        initView();
        initData();
        initVisitorData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.commodity_detail_menu, menu);
        return true;
    }

    /**
     * The first resume directly follows onCreate, where initData already requested the cart list,
     * so that call is skipped. Later resumes, for example on returning from the cart page, refresh
     * the badge count.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            updateCartList();
        }
    }

    @Override
    protected void onDestroy() {
        //webview销毁
        destroyWebView();
        // A popup still showing when its window is destroyed leaks that window, so it is dismissed
        // here as well as on the back button.
        if (myBottomPushPopupWindow != null) {
            myBottomPushPopupWindow.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called both from the back button and from onDestroy, so it can run twice for one page. The
     * null check only covers a view that was never bound.
     */
    private void destroyWebView() {
        if (wv_txtandpic != null) {
            wv_txtandpic.destroy();
            WWLog.e(TAG, "webview销毁");
        }
    }

    protected void initView() {
        tb_commoditydetail = (TitleBar) findViewById(R.id.tb_commoditydetail);
        tb_commoditydetail.setTitle("商品详情");
        tb_commoditydetail.rightIBN.setVisibility(View.VISIBLE);
        tb_commoditydetail.setRightSrc(R.drawable.moreaction_black);
        // Tears down the same WebView and popup as onDestroy before finishing, so they are
        // released as soon as the user leaves.
        tb_commoditydetail.leftIBN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                destroyWebView();
                if (myBottomPushPopupWindow != null) {
                    myBottomPushPopupWindow.dismiss();
                }
                EventBus.getDefault().unregister(this);
                finish();
            }
        });
        tb_commoditydetail.rightBN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens until product info has arrived. The share board is created on
                // the first tap and reused afterwards.
                if (commodityBean != null) {
                    if (shareBoard == null) {
                        shareBoard = new CustomShareBoard(CommodityDetailActy.this);//分享面板
                    }
                    //获取图片
                    String goodsImg350 = "";
                    if (commodityBean.goodsImgList == null || commodityBean.goodsImgList.isEmpty()) {
                        goodsImg350 = "";
                    } else if (TextUtils.isEmpty(commodityBean.goodsImgList.get(0).goodsImg350)) {
                        goodsImg350 = commodityBean.goodsImgList.get(0).goodsImg;
                    } else {
                        goodsImg350 = commodityBean.goodsImgList.get(0).goodsImg350;
                    }
                    shareBoard.setParam(
                            "我在星享发现了一件好货，快来看看吧！",
                            commodityBean.goodsName,
                            commodityBean.shareUrl,
                            goodsImg350);
                    shareBoard.share();
                }
            }
        });
        sv = (ScrollView) findViewById(R.id.sv);
        // Asks the scroll view to start at the top, above the image pager.
        sv.smoothScrollTo(0, 0);//滚动到顶部
        vp_commodity = (ViewPager) findViewById(R.id.vp_commodity);
        ll_point_tip = (LinearLayout) findViewById(R.id.ll_point_tip);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_country = (ImageView) findViewById(R.id.iv_country);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_market_price = (TextView) findViewById(R.id.tv_market_price);
        tv_price_count = (TextView) findViewById(R.id.tv_price_count);
        tv_count_down = (TextView) findViewById(R.id.tv_count_down);
        tv_star_price = (TextView) findViewById(R.id.tv_star_price);
        tv_goodsbuy = (TextView) findViewById(R.id.tv_goodsbuy);
        tv_collection_count = (TextView) findViewById(R.id.tv_collection_count);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_commodity_share = (TextView) findViewById(R.id.tv_commodity_share);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        tv_contact = (TextView) findViewById(R.id.tv_contact);
        tv_update = (TextView) findViewById(R.id.tv_update);
        tv_cart = (TextView) findViewById(R.id.tv_cart);
        tv_cart.setVisibility(View.INVISIBLE);
        fl_cart = (FrameLayout) findViewById(R.id.fl_cart);
        tv_cart1 = (TextView) findViewById(R.id.tv_cart1);
        // The quantity display starts at 1 to match selectCount.
        tv_count.setText(selectCount + "");
        findViewById(R.id.iv_dec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity never drops below 1. The plus button has no upper bound here; the
                // server's limit only shows up as the 40202 toast in updateCart.
                if (selectCount > 1) {
                    tv_count.setText(--selectCount + "");
                }
            }
        });
        findViewById(R.id.iv_inc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_count.setText(++selectCount + "");
            }
        });
        tv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collect();
            }
        });
        tv_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact();
            }
        });
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WWLog.e(TAG, "tv_update被点击了");
                //加入购物车
                updateCart();
            }
        });
        fl_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送消息
                EventBus.getDefault().post(new WelfareEvent(13, 1));
                CartActy.enterActivity(mContext);
            }
        });
        /**
         * 图文详情显示
         */
        fl_details = (FrameLayout) findViewById(R.id.fl_details);
        v_divide10 = findViewById(R.id.v_divide10);
        wv_txtandpic = (WebView) findViewById(R.id.wv_txtandpic);
        // The WebView settings must be applied before initWebViewData starts the request whose
        // callback loads the HTML.
        initWebView();
        initWebViewData();

        ll_qualification = (LinearLayout) findViewById(R.id.ll_qualification);
        ll_qualification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is created on the first tap and reused for later taps.
                if (myBottomPushPopupWindow == null) {
                    myBottomPushPopupWindow = new MyBottomPushPopupWindow(mContext);
                }
                myBottomPushPopupWindow.show(CommodityDetailActy.this);
            }
        });
        rl_visitor = (RelativeLayout) findViewById(R.id.rl_visitor);
        lv_visitor = (RecyclerView) findViewById(R.id.lv_visitor);
        v_divide_visitor = findViewById(R.id.v_divide_visitor);

        //lv_visitor下列表控件设置相关属性
        lv_visitor.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        lv_visitor.setHasFixedSize(true);

        // The adapter starts with no data. initVisitorData supplies the list once the visitor
        // request answers.
        commodityVisitorAdapter = new CommodityVisitorAdapter(null);
        // The activity itself is the item listener. onItemClick opens the same visitor page as
        // tapping the whole row.
        commodityVisitorAdapter.setOnItemClickListener((CommodityVisitorAdapter.OnItemClickListener) this);/*列表的点击事件，查看商品访客*/
        commodityVisitorAdapter.isFirstOnly(false);/*是否执行动画*/
        lv_visitor.setAdapter(commodityVisitorAdapter);

            /*去商品访客页*/
        rl_visitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommodityDetailActy.this, CommodityVisitorAcivity.class);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
            }
        });

        tv_buy_immediately = (TextView) findViewById(R.id.tv_buy_immediately);

        tv_buy_immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sold-out block only applies once product info has loaded with zero stock. If
                // commodityBean is still null, the tap goes straight to address selection.
                if (commodityBean != null && commodityBean.goodsStore == 0) {
                    CustomToast.showToast(mContext, "该商品已被抢光，请选择其他商品");
                } else {
                    MyAddressActy.enterActivity2(mContext, MyAddressActy.COMMODITY_DETAIL, goodsId);
                }
            }
        });

        //设置“联系”按钮图片
        Drawable drawable2 = getResources().getDrawable(R.drawable.contact_ww50bb);
        // setCompoundDrawables draws nothing for a drawable without bounds, unlike the
        // WithIntrinsicBounds variant, so each icon gets a fixed 54 by 54 pixel box.
        drawable2.setBounds(0, 0, 54, 54);//设置边界
        tv_contact.setCompoundDrawables(null, drawable2, null, null);//画在上边
        //设置“购物车”按钮图片
        Drawable drawable3 = getResources().getDrawable(R.drawable.gouwuched_gray1);
        drawable3.setBounds(0, 0, 54, 54);//设置边界
        tv_cart1.setCompoundDrawables(null, drawable3, null, null);//画在上边

    }

    private void initWebView() {
        //设置WebView属性，能够执行Javascript脚本
        WebSettings webSettings = wv_txtandpic.getSettings();
        wv_txtandpic.requestFocusFromTouch();
         /*获取焦点*/
        webSettings.setTextZoom(300);//设置文本缩放百分比
        webSettings.setJavaScriptEnabled(true);//设置支持JavaScript脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置可以自动打开窗口
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染优先级
        webSettings.setUseWideViewPort(true);//打开页面时，自适应屏幕
        webSettings.setLoadWithOverviewMode(true);//缩小至屏幕大小
        webSettings.setSupportZoom(false);//禁止缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);//隐藏缩放按钮
        webSettings.supportMultipleWindows();  //多窗口
        // With LOAD_NO_CACHE every load goes to the network instead of a stored copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //关闭webview中缓存
        webSettings.setAllowFileAccess(true);//设置是否允许WebView使用File协议
        webSettings.setNeedInitialFocus(true);//当webView调用requestFocus时是否需要自动获得焦点
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置在js中调用window.open网页可以打开
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码 设定加载的页面的编码

    }

    private void initVisitorData() {
        // The visitor row and its divider are shown before the response arrives. They are hidden
        // again only when the server returns an empty list.
        if (goodsId != 0) {
            rl_visitor.setVisibility(View.VISIBLE);
            v_divide_visitor.setVisibility(View.VISIBLE);
            //否则，拉取对应的数据
            PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.goods_viewuser_list));
            postRequest.tag(this);
            if (SVApp.getInstance().getUserItem() != null) {
                postRequest.params("userId", "" + SVApp.getInstance().getUserItem().getUserId());
            }
            postRequest.params("viewGoodsId", "" + goodsId)
                    .execute(new JsonCallback<StarResponse<CommodityVisitorBean>>(mContext, new TypeToken<StarResponse<CommodityVisitorBean>>() {
                    }.getType(), false) {

                        @Override
                        public void onBefore(BaseRequest request) {
                            pdShow("");
                        }

                        @Override
                        public void onResponse(boolean isFromCache, StarResponse<CommodityVisitorBean> starResponse, Request request, @Nullable Response response) {
                            CommodityVisitorBean commodityVisitorBean = starResponse.getData();
                            String messageCode = starResponse.getMessageBean().getStatusCode();
                            // The row is updated only on status "200" with a non-null list. Any
                            // other reply leaves the row visible with the empty adapter.
                            if ("200".equals(messageCode) && commodityVisitorBean != null && commodityVisitorBean.viewUserList != null) {
                                WWLog.e("============", commodityVisitorBean.viewUserList.size() + "");
                                if (commodityVisitorBean.viewUserList.size() < 1) {
                                    rl_visitor.setVisibility(View.GONE);
                                    v_divide_visitor.setVisibility(View.GONE);
                                } else if (commodityVisitorBean.viewUserList.size() > 6) {
                                    if (visitorBeanList == null) {
                                        visitorBeanList = new ArrayList<>();
                                    }
                                    visitorBeanList.clear();
                                    for (int i = 0; i < 6; i++) {
                                        visitorBeanList.add(commodityVisitorBean.viewUserList.get(i));
                                    }
                                    commodityVisitorAdapter.setNewData(visitorBeanList);
                                } else {
                                    commodityVisitorAdapter.setNewData(commodityVisitorBean.viewUserList);
                                }

                            }
                        }

                        @Override
                        public void onAfter(boolean isFromCache, @Nullable StarResponse<CommodityVisitorBean> starResponse, Call call, @Nullable Response response, @Nullable Exception e) {
                            dismiss();
                        }
                    });
        } else {
            rl_visitor.setVisibility(View.GONE);
            v_divide_visitor.setVisibility(View.GONE);
        }
    }

    private void initWebViewData() {
        if (goodsId != 0) {
            wv_txtandpic.setVisibility(View.VISIBLE);
            //否则，拉取对应的数据
            PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.goods_details));
            postRequest.tag(this);
            if (SVApp.getInstance().getUserItem() != null) {
                postRequest.params("userId", "" + SVApp.getInstance().getUserItem().getUserId());
            }
            postRequest.params("goodsId", "" + goodsId)//商品id
                    .execute(new JsonCallback<StarResponse<GoodsListBean>>(mContext, new TypeToken<StarResponse<GoodsListBean>>() {
                    }.getType(), false) {

                        @Override
                        public void onBefore(BaseRequest request) {
                            pdShow("");
                        }

                        @Override
                        public void onResponse(boolean isFromCache, StarResponse<GoodsListBean> goodsListBeanStarResponse, Request request, @Nullable Response response) {
                            final GoodsListBean goodsListBean = goodsListBeanStarResponse.getData();
                            WWLog.e(TAG, "商品id:" + goodsId);
                            WWLog.e(TAG, "webviewUrl:" + goodsListBean.goodsContent);
                            // An empty goodsContent hides the detail frame and its divider; any
                            // content shows them. The null checks only guard the hiding branch.
                            if (TextUtils.isEmpty(goodsListBean.goodsContent) && fl_details != null && v_divide10 != null) {
                                fl_details.setVisibility(View.GONE);
                                v_divide10.setVisibility(View.GONE);
                            } else {
                                fl_details.setVisibility(View.VISIBLE);
                                v_divide10.setVisibility(View.VISIBLE);
                            }
                            String webUrl = "";
                            if (!TextUtils.isEmpty(goodsListBean.goodsContent)) {
                                // Every img tag gets an inline style so pictures scale to the
                                // WebView width. For example, "<img src=a>" becomes "<img
                                // style='width:100%;height:auto;' src=a>".
                                webUrl = goodsListBeanStarResponse.getData().goodsContent.replace("<img", "<img style='width:100%;height:auto;'");
                            }
                            WWLog.e(TAG, "goodsContent2:" + webUrl);
                            // 重新载入
                            wv_txtandpic.loadDataWithBaseURL(null, webUrl, "text/html", "utf-8", null);
                        }

                        @Override
                        public void onAfter(boolean isFromCache, @Nullable StarResponse<GoodsListBean> starResponse, Call call, @Nullable Response response, @Nullable Exception e) {
                            dismiss();
                        }
                    });
        } else {
            wv_txtandpic.setVisibility(View.GONE);
            WWLog.e(TAG, "webview.GONE");
        }
    }

    private void initData() {
        PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.goods_info));
        postRequest.tag(this);
        if (SVApp.getInstance().getUserItem() != null) {
            postRequest.params("userId", "" + SVApp.getInstance().getUserItem().getUserId());
        }
        postRequest
                .params("goodsId", "" + goodsId)//商品id
                .execute(new JsonCallback<StarResponse<CommodityBean>>(mContext, new TypeToken<StarResponse<CommodityBean>>() {
                }.getType(), false) {

                    @Override
                    public void onBefore(BaseRequest request) {
                        pdShow("");
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable StarResponse<CommodityBean> starResponse, Call call, @Nullable Response response, @Nullable Exception e) {
                        dismiss();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<CommodityBean> commodityBeanStarResponse, Request request, @Nullable Response response) {
                        // The stored bean is replaced by each response. Share, buy, collect and
                        // welfareEvent all read this field later.
                        commodityBean = commodityBeanStarResponse.getData();
                        if (commodityBean.goodsImgList != null && commodityBean.goodsImgList.size() > 0) {
                            // The array grows only when needed. With 12 images and length 0 it
                            // becomes max(10, 12) = 12 slots; with 3 images it stays at 10. New
                            // views go after the existing length, so the pager count always equals
                            // the number of loaded images.
                            imageViews = Arrays.copyOf(imageViews, Math.max(imageViews.length, length + commodityBean.goodsImgList.size()));
                            for (final CommodityBean.GoodsImgListBean goodsImgListBean : commodityBean.goodsImgList) {
                                imageViews[length++] = new ImageView(mContext);
                                Glide.with(mContext).load(goodsImgListBean.goodsImg).fitCenter().into(imageViews[length - 1]);
                            }
                            // Builds one indicator dot per image, with the dot at prePosition
                            // (initially 0) enabled.
                            WelfareUtils.showPoint(commodityBean.goodsImgList.size(), prePosition, ll_point_tip, mContext);
                            myPagerAdapter = new MyPagerAdapter();
                            vp_commodity.setAdapter(myPagerAdapter);
                            //设置ViewPager的页面改变监听事件
                            vp_commodity.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {
                                    try {
                                        // getChildAt returns null for an index with no dot, and
                                        // the resulting exception is swallowed. The finally block
                                        // still records the new position, so the next change
                                        // starts from the page actually shown.
                                        ll_point_tip.getChildAt(prePosition).setEnabled(false);/*使上一个点灰色*/
                                        ll_point_tip.getChildAt(position).setEnabled(true);/*使当前点设置成enabled*/
                                    } catch (Exception e) {
                                        return;
                                    } finally {
                                        prePosition = position;
                                    }
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                        }

                        tv_name.setText(commodityBean.goodsName);
                        ImageLoaderFactory.getLoader().loadUrlImage(getApplicationContext(), commodityBean.goodsCountryImg, iv_country);
                        tv_desc.setText(commodityBean.goodsSummary);
                        //四舍五入保留两位小数
                        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
                        // The price is rounded to two places, then turned back into a double,
                        // which drops trailing zeros. For example, 12.3 formats to "12.30", parses
                        // to 12.3, and shows as "￥12.3".
                        double price = Double.parseDouble(df.format(commodityBean.goodsOriginalPrice));
                        tv_market_price.setText("￥" + price);
                        tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        if (commodityBean.goodsBuy == 0) {
                            tv_goodsbuy.setVisibility(View.INVISIBLE);
                        } else {
                            tv_goodsbuy.setVisibility(View.VISIBLE);
                            tv_goodsbuy.setText("销量:" + commodityBean.goodsBuy);
                        }
                        if (commodityBean.favoriteCount == 0) {
                            tv_collection_count.setVisibility(View.INVISIBLE);
                        } else {
                            tv_collection_count.setVisibility(View.VISIBLE);
                            tv_collection_count.setText("收藏:" + commodityBean.favoriteCount);
                        }

                        // The server sends seconds; they are converted to milliseconds for the
                        // clock comparison. The special price applies when the current time is
                        // within begin and end, both ends inclusive.
                        long timeBegin = commodityBean.specialPriceBegin * 1000L;
                        long timeEndBegin = commodityBean.specialPriceEnd * 1000L;
                        double price_star;
                        if (timeBegin <= System.currentTimeMillis() && timeEndBegin >= System.currentTimeMillis()) {//秒杀
                            tv_star_price.setText("￥" + commodityBean.goodsSpecialPrice);
                            price_star = commodityBean.goodsSpecialPrice;  //判断秒杀价格
                            // Rounds the regular price to two places before passing it to the
                            // countdown. For example, 19.999 gives Math.round(1999.9) = 2000, and
                            // 2000 / 100 = 20.0. DateKit.countDownDays takes the raw second
                            // timestamps and returns the text shown.
                            double raw_price = (double) (Math.round(commodityBean.goodsMaxPriceOrig * 100)) / 100;
                            tv_count_down.setText(DateKit.countDownDays(commodityBean.specialPriceBegin,
                                    commodityBean.specialPriceEnd, raw_price, tv_count_down));//倒计时
                            tv_count_down.setVisibility(View.VISIBLE);
                        } else {//非秒杀
                            tv_star_price.setText("￥" + commodityBean.goodsMaxPriceOrig);
                            price_star = commodityBean.goodsMaxPriceOrig;  //判断非秒杀价格 如果存在阶梯价格，显示最高价格
                            tv_count_down.setVisibility(View.GONE);
                        }
                        //计算折扣
                        double count = (double) (Math.round((price_star / price) * 100)) / 10;//保留一位小数
                        tv_price_count.setText(count + "折");
                        //最新晒图
                        tv_commodity_share.setText("最新晒图 (" + commodityBean.comtyList.size() + ")");
                        if (commodityBean.comtyList.size() > 0) {
                            initShareList();
                        } else {
                            findViewById(R.id.ll_share_container).setVisibility(View.GONE);
                            findViewById(R.id.v_divide8_1).setVisibility(View.GONE);
                        }
                        //最新评论
                        tv_comment.setText("最新评论 (" + commodityBean.commentTotalCount + ")");
                        if (commodityBean.commentList.size() > 0) {
                            initComments();
                        } else {
                            findViewById(R.id.fl_comments).setVisibility(View.GONE);
                            findViewById(R.id.v_divide9_2).setVisibility(View.GONE);
                            findViewById(R.id.v_divide9_3).setVisibility(View.GONE);
                        }
                        // The collect icon starts filled when favoriteGoods is positive, matching
                        // the value that collect() later flips.
                        if (commodityBean.favoriteGoods > 0) {
                            Drawable drawable = getResources().getDrawable(R.drawable.shoucang_true);
                            drawable.setBounds(0, 0, 54, 54);//设置边界
                            tv_collect.setCompoundDrawables(null, drawable, null, null);//画在上边
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.shoucang_false);
                            drawable.setBounds(0, 0, 54, 54);//设置边界
                            tv_collect.setCompoundDrawables(null, drawable, null, null);//画在上边
                        }
                        // Zero stock switches both buttons to the sold-out shape. Otherwise the
                        // add button's label depends on whether the product is already in the
                        // cart.
                        if (commodityBean.goodsStore == 0) {
                            tv_update.setText("已抢光");
                            tv_update.setBackgroundResource(R.drawable.shape_saleout);
                            tv_buy_immediately.setBackgroundResource(R.drawable.shape_saleout);
                        } else {
                            if (commodityBean.isInShopcart) {//购物车是否有该商品
                                tv_update.setText("更新购物车");
                            } else {
                                tv_update.setText("加入购物车");
                            }
                            tv_update.setBackgroundResource(R.drawable.shape_rectangle_addcart);
                            tv_buy_immediately.setBackgroundResource(R.drawable.shape_rectangle_red);
                        }
                        if (commodityBean.goodsStore == 0) {
                            // These casts require both buttons' backgrounds to be GradientDrawable
                            // shapes; any other background type throws ClassCastException. Tinting
                            // gray and relabeling happen after the sold-out shapes are set above.
                            GradientDrawable myGrad = (GradientDrawable) tv_update.getBackground();
                            myGrad.setColor(Color.GRAY);
                            tv_update.setText("已抢光");
                            tv_update.setTextColor(Color.WHITE);
                            GradientDrawable myGrad2 = (GradientDrawable) tv_buy_immediately.getBackground();
                            myGrad2.setColor(Color.GRAY);
                            tv_buy_immediately.setText("下次再来");
                        }

                    }
                });
        // These three requests are queued right after goods_info, without waiting for its
        // response, so all four run at the same time. The favourites response is what clears the
        // isCollecting lock.
        updateCollectList();
        updateCartList();
        initCommodityMore();
    }

    private void initCommodityMore() {
        // The guess-you-like request sends only the goods id, without a user id.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.goods_guesslike))
                .tag(this)
                .params("goodsId", "" + goodsId)
                .execute(new JsonCallback<StarResponse<CommodityMoreBean>>(mContext, new TypeToken<StarResponse<CommodityMoreBean>>() {
                }.getType(), false) {

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // A failed request hides the whole recommendation section, including both
                        // dividers.
                        findViewById(R.id.ll_more_container).setVisibility(View.GONE);
                        findViewById(R.id.fl_commodity_more).setVisibility(View.GONE);
                        findViewById(R.id.v_divide8_2).setVisibility(View.GONE);
                        findViewById(R.id.v_divide9).setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<CommodityMoreBean> commodityMoreBeanStarResponse, Request request, @Nullable Response response) {
                        List<CommodityMoreBean.GoodsBean> commodityMoreBeanList = commodityMoreBeanStarResponse.getData().goods;
                        // The container is obtained from MyFlowLayout, and each recommended
                        // product is inflated as its own item. Tapping an item opens another
                        // detail page through enterActivity, which checks the login again.
                        MyFlowLayout ll_more_container = MyFlowLayout.getLikeMoreList(CommodityDetailActy.this);
                        if (commodityMoreBeanList != null && !commodityMoreBeanList.isEmpty()) {
                            for (final CommodityMoreBean.GoodsBean good : commodityMoreBeanList) {
                                View view = View.inflate(mContext, R.layout.item_welfare_detail, null);
                                ll_more_container.addView(view);
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        enterActivity(mContext, good.goodsId);
                                    }
                                });
                                ImageView viv_brand = (ImageView) view.findViewById(R.id.viv_brand);
                                // Falls back to the full-size image when the 350 variant is empty.
                                // The chosen URL is written back into the bean.
                                good.goodsImg350 = TextUtils.isEmpty(good.goodsImg350) ? good.goodsImg : good.goodsImg350;
                                ImageLoaderFactory.getLoader().loadUrlImage(mContext, good.goodsImg350, viv_brand);
                                TextView tv_detail = (TextView) view.findViewById(R.id.tv_detail);
                                tv_detail.setText(good.goodsName);
                                TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                                tv_price.setTextColor(Color.parseColor("#ff0000"));
                                tv_price.setText("￥" + good.goodsPrice);
                            }
                        } else {
                            ll_more_container.setVisibility(View.GONE);
                            findViewById(R.id.fl_commodity_more).setVisibility(View.GONE);
                            findViewById(R.id.v_divide8_2).setVisibility(View.GONE);
                            findViewById(R.id.v_divide9).setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * 收藏或取消收藏当前商品
     */
    private void collect() {
        if (SVApp.getInstance().getUserItem() == null) {
            Util.showLoginDialog(mContext);
        } else {
            if (commodityBean != null) {
                // A true flag means either a request is still pending or the favourites list has
                // not loaded yet. In both cases the tap only shows a toast.
                if (isCollecting) {
                    CustomToast.showToast(SVApp.applicationContext, "放松点！你点的太快啦");
                } else {
                    isCollecting = true;
                    PostRequest postRequest;
                    // The toggle is optimistic: favoriteGoods and the icon flip before the request
                    // is sent, and reCollect flips them back on any failure.
                    if (commodityBean.favoriteGoods > 0) {
                        //请求取消收藏
                        commodityBean.favoriteGoods = 0;
                        Drawable drawable = getResources().getDrawable(R.drawable.shoucang_false);
                        drawable.setBounds(0, 0, 54, 54);//设置边界
                        tv_collect.setCompoundDrawables(null, drawable, null, null);//画在上边
                        String url = "http://www.shop.example:80/clientapi/user/favorites/remove";
                        // Removal is identified by the favourite's markId, not the goods id.
                        // Without a known markId no request is sent, and reCollect restores the
                        // filled icon and clears the lock.
                        if (map_collect != 0) {
                            postRequest = OkHttpUtils.post(url).params("markIds", map_collect + "");
                        } else {
                            WWLog.e(TAG, "取消收藏,未知错误：goodsId: " + goodsId + " map_collect.get(goodsId): " + map_collect);
                            reCollect();
                            return;
                        }
                    } else {
                        commodityBean.favoriteGoods = 1;
                        Drawable drawable = getResources().getDrawable(R.drawable.shoucang_true);
                        drawable.setBounds(0, 0, 54, 54);//设置边界
                        tv_collect.setCompoundDrawables(null, drawable, null, null);//画在上边
                        String url = "http://www.shop.example:80/clientapi/user/favorites/add";
                        postRequest = OkHttpUtils.post(url).params("goodsId", goodsId + "");
                    }
                    // The user id is added to both the add and the remove request.
                    postRequest
                            .tag(this)
                            .params("userId", "" + SVApp.getInstance().getUserItem().getUserId())
                            .execute(new StringCallback() {
                                @Override
                                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                                    try {
                                        JSONObject json = new JSONObject(s);
                                        String statusCode = json.optJSONObject("message").optString("statusCode");
                                        if (statusCode.equals("200")) {
                                            WWLog.e(TAG, "收藏/取消收藏成功：" + commodityBean.favoriteGoods);
                                            // After a successful add, the favourites list is
                                            // fetched again to learn the new markId, and that
                                            // callback clears isCollecting. After a successful
                                            // remove, only the flag is cleared here.
                                            if (commodityBean.favoriteGoods > 0) {
                                                //请求成功更新收藏列表
                                                updateCollectList();
                                            } else {
                                                isCollecting = false;
                                            }
                                        } else {
                                            reCollect();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        reCollect();
                                    }
                                }

                                @Override
                                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                    reCollect();
                                }
                            });
                }
            }
        }
    }

    /**
     * Chooses its branch by the already-flipped value. favoriteGoods now positive means an add
     * failed, so it goes back to 0 with the "收藏失败" toast. Zero means a remove failed, so it goes
     * back to 1. Either way the lock is released.
     */
    private void reCollect() {
        isCollecting = false;
        if (commodityBean.favoriteGoods > 0) {
            commodityBean.favoriteGoods = 0;
            Drawable drawable = getResources().getDrawable(R.drawable.shoucang_false);
            drawable.setBounds(0, 0, 54, 54);//设置边界
            tv_collect.setCompoundDrawables(null, drawable, null, null);//画在上边
            CustomToast.showToast(SVApp.applicationContext, "收藏失败");
        } else {
            commodityBean.favoriteGoods = 1;
            Drawable drawable = getResources().getDrawable(R.drawable.shoucang_true);
            drawable.setBounds(0, 0, 54, 54);//设置边界
            tv_collect.setCompoundDrawables(null, drawable, null, null);//画在上边
            CustomToast.showToast(SVApp.applicationContext, "取消收藏失败");
        }
    }

    private void contact() {
        //打开聊天页面
        Intent intent = new Intent(mContext, ChatActivity.class);
        // Passes a fixed userId extra to the chat page, whatever product is shown.
        intent.putExtra("userId", "7121");
        startActivity(intent);
        //发送消息
        EventBus.getDefault().post(new WelfareEvent(13, 4));//跳转到im
    }

    /**
     * 加入或更新购物车
     */
    private void updateCart() {
        if (SVApp.getInstance().getUserItem() == null) {
            Util.showLoginDialog(mContext);
        } else {
            WWLog.e(TAG, "进入了点击的方法");
            if (isUpdatingCart) {
                WWLog.e(TAG, "isUpdatingCart");
                CustomToast.showToast(SVApp.applicationContext, "放松点！你点的太快啦");
            } else {
                // The flag is set before sending and cleared in onAfter, so every outcome unlocks
                // the button, including parse failures and unknown status codes.
                isUpdatingCart = true;
                OkHttpUtils
                        .post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_shopcart_add))
                        .tag(this)
                        .params("userId", "" + SVApp.getInstance().getUserItem().getUserId())
                        .params("goodsId", "" + goodsId)//商品id
                        .params("goodsQuantity", "" + selectCount)//商品总数
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                                try {
                                    WWLog.e(TAG, "更新购物车成功回调");
                                    JSONObject json = new JSONObject(s);
                                    String statusCode = json.optJSONObject("message").optString("statusCode");
                                    WWLog.e(TAG, "statusCode:" + statusCode);
                                    // "200" counts as success. "40212" and "40202" get their own
                                    // toasts, and any other status code leaves no visible message.
                                    if (statusCode.equals("200")) {//购物车是否成功
                                        WWLog.e(TAG, "更新购物车成功：");
                                        CustomToast.showToast(SVApp.applicationContext, "更新成功，在购物车等亲~");
                                        // The body is parsed again to read
                                        // data.shopcartGoodsCount. optInt gives 0 when the field
                                        // is missing, which hides the badge.
                                        shopcartGoodsCount = new JSONObject(s).optJSONObject("data").optInt("shopcartGoodsCount");
                                        //保存最新的购物车数量
                                        baseDataSpf.edit().putString("4", shopcartGoodsCount + "").apply();
                                        WWLog.e(TAG, "shopcartGoodsCount:" + shopcartGoodsCount);
                                        // This activity is subscribed too, so welfareEvent
                                        // receives its own event and sets the badge a second time
                                        // with the same value.
                                        EventBus.getDefault().post(new WelfareEvent(12, 2, shopcartGoodsCount));//通知购物车数量
                                        WWLog.e(TAG, "消息发送成功");
                                        if (shopcartGoodsCount > 0) {
                                            tv_cart.setVisibility(View.VISIBLE);
                                            tv_cart.setText(shopcartGoodsCount + "");
                                        } else {
                                            tv_cart.setVisibility(View.INVISIBLE);
                                        }
                                        commodityBean.isInShopcart = true;//购物车
                                        tv_update.setText("更新购物车");
                                        // After a successful add, the cart list is requested so
                                        // the badge matches the server's full list.
                                        updateCartList();
                                    } else if (statusCode.equals("40212")) {
                                        CustomToast.showToast(SVApp.applicationContext, "该商品数量不足或已被抢光！请下次再来");
                                    } else if (statusCode.equals("40202")) {
                                        CustomToast.showToast(SVApp.applicationContext, "该商品已达最大购买量");
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                CustomToast.showToast(SVApp.applicationContext, "更新购物车失败：");
                            }

                            @Override
                            public void onAfter(boolean isFromCache, @Nullable String s, Call call, @Nullable Response response, @Nullable Exception e) {
                                isUpdatingCart = false;
                            }
                        });
            }
        }
    }

    /**
     * Called from initData at creation, so a logged-out user gets the login dialog here as well as
     * from updateCartList.
     */
    private void updateCollectList() {
        if (SVApp.getInstance().getUserItem() == null) {
            Util.showLoginDialog(mContext);
        } else {
            OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_favorites_list))
                    .tag(this)
                    .params("userId", "" + SVApp.getInstance().getUserItem().getUserId())//用户id
                    .execute(new JsonCallback<StarResponse<CollectBean>>(mContext, new TypeToken<StarResponse<CollectBean>>() {
                    }.getType(), false) {

                        @Override
                        public void onResponse(boolean isFromCache, StarResponse<CollectBean> collectBeanStarResponse, Request request, @Nullable Response response) {
                            CollectBean collectBean = collectBeanStarResponse.getData();
                            if (collectBean != null) {
                                // Scans the favourites for this product. The last match wins, and
                                // with no match map_collect keeps its previous value, 0 on a fresh
                                // page.
                                for (CollectBean.GoodsBean good : collectBean.goods) {
                                    if (good.goodsId == goodsId) {
                                        map_collect = good.markId;
                                    }
                                }
                                // The lock is cleared only when the response carries data, which
                                // is also what lets the first collect tap through.
                                isCollecting = false;
                            }
                        }
                    });
        }
    }

    private void updateCartList() {
        // initData and every later onResume call this, so a logged-out user can see the login
        // dialog each time the page resumes.
        if (SVApp.getInstance().getUserItem() == null) {
            Util.showLoginDialog(mContext);
        } else {
            OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_shopcart_list))
                    .tag(this)
                    .params("userId", "" + SVApp.getInstance().getUserItem().getUserId())//用户id
                    .execute(new JsonCallback<StarResponse<CartBean>>(mContext, new TypeToken<StarResponse<CartBean>>() {
                    }.getType(), false) {
                        @Override
                        public void onResponse(boolean isFromCache, StarResponse<CartBean> cartBeanStarResponse, Request request, @Nullable Response response) {
                            CartBean cartBean = cartBeanStarResponse.getData();
                            if (cartBean != null) {
                                shopcartGoodsCount = cartBean.shopcartGoodsCount;
                                WWLog.e(TAG, "更新shopcartGoodsCount:" + shopcartGoodsCount);
                                baseDataSpf.edit().putString("4", shopcartGoodsCount + "").apply();
                                if (shopcartGoodsCount > 0) {
                                    tv_cart.setVisibility(View.VISIBLE);
                                    tv_cart.setText(shopcartGoodsCount + "");
                                } else {
                                    tv_cart.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });
        }
    }

    private void initShareList() {
        // A tap anywhere in the container opens the full share list for this product. Individual
        // rows have no listeners of their own.
        LinearLayout ll_share_container = (LinearLayout) findViewById(R.id.ll_share_container);
        ll_share_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommodityShareListActy.enterActivity(mContext, goodsId);
            }
        });

        for (int i = 0; i < commodityBean.comtyList.size(); i++) {
            ComtyListBean comtyListBean = commodityBean.comtyList.get(i);
            View view = View.inflate(mContext, R.layout.item_latest_share, null);
            ll_share_container.addView(view);
            ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
            // Avatars are loaded with a circle transform, and the nickname is converted so emoji
            // codes display at size 16.
            ImageLoaderFactory.getLoader().loadUrlImage(mContext, comtyListBean.headPic, new GlideCircleTransform(mContext), iv_head);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

            /**
             * 昵称显示表情
             */
            EmojiParser emojiHandler = EmojiParser.getInstance(mContext);//表情
            SpannableStringBuilder title = emojiHandler.convertToEmoji(
                    comtyListBean.userNickname, 16);//表情大小
            tv_name.setText(title, TextView.BufferType.SPANNABLE);
            ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            if (commodityBean.comtyList.size() > 0) {
                iv_pic.setVisibility(View.VISIBLE);
                ImageLoaderFactory.getLoader().loadUrlImage(mContext, comtyListBean.comtyImg350, iv_pic);
            } else {
                iv_pic.setVisibility(View.GONE);
            }
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);

            //获取到服务器时间戳,并将其转换成时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            // comtyTime is in seconds. It is formatted in the device time zone before
            // DateKit.formatdatatime produces the displayed text.
            String time = sdf.format(new Date(comtyListBean.comtyTime * 1000L));
            tv_time.setText(DateKit.formatdatatime(time));

            TextView tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            tv_comment.setText(comtyListBean.comtyContent);
            // Only the last row hides its bottom divider, so dividers appear only between rows.
            if (i == commodityBean.comtyList.size() - 1) {
                view.findViewById(R.id.v_divide).setVisibility(View.GONE);
            }
        }
    }

    private void initComments() {
        findViewById(R.id.fl_comments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LatestCommentActy.enterActivity(mContext, goodsId);
            }
        });
        // Every comment in commentList becomes one inflated row in ll_container.
        LinearLayout ll_container = (LinearLayout) findViewById(R.id.ll_container);
        for (CommodityCommentBean.CommentListBean commentListBean : commodityBean.commentList) {
            View view = View.inflate(mContext, R.layout.item_latest_comment, null);
            ll_container.addView(view);
            ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
            ImageLoaderFactory.getLoader().loadUrlImage(mContext, commentListBean.headPic, new GlideCircleTransform(mContext), iv_head);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

            /**
             * 昵称显示表情
             */
            EmojiParser emojiHandler = EmojiParser.getInstance(mContext);//表情
            SpannableStringBuilder title = emojiHandler.convertToEmoji(
                    commentListBean.userNickname, 16);//表情大小
            tv_name.setText(title, TextView.BufferType.SPANNABLE);
            // The cases deliberately fall through. A rating of 3 shows stars 3, 2 and 1; any value
            // outside 1 to 5 shows none.
            switch (commentListBean.star) {
                case 5:
                    view.findViewById(R.id.iv_star5).setVisibility(View.VISIBLE);
                case 4:
                    view.findViewById(R.id.iv_star4).setVisibility(View.VISIBLE);
                case 3:
                    view.findViewById(R.id.iv_star3).setVisibility(View.VISIBLE);
                case 2:
                    view.findViewById(R.id.iv_star2).setVisibility(View.VISIBLE);
                case 1:
                    view.findViewById(R.id.iv_star1).setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            //获取到服务器时间戳,并将其转换成时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            // submitTime is in seconds, converted the same way as the share times.
            String time = sdf.format(new Date(commentListBean.submitTime * 1000L));
            tv_time.setText(DateKit.formatdatatime(time));

            TextView tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            tv_comment.setText(commentListBean.comments);
        }
    }


    /**
     * Serves the ImageViews that initData built in imageViews, one page per loaded image. A page
     * coming back reuses the same view instance, which is only possible because destroyItem
     * removed it from the container first.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = imageViews[position];
            // FIT_XY stretches each image to fill the page, whatever its aspect ratio.
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    //处理购物车相关消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void welfareEvent(WelfareEvent welfareEvent) {
        // The four checks are independent ifs, not else-ifs, so one event can match more than one.
        // The type 3 branch writes to commodityBean, so it needs product info to be loaded first.
        WWLog.e(TAG, "commodityDetailActy_welfareEvent接收到消息:" + welfareEvent.value);
        //更新购物车数量
        if (welfareEvent.from == 12 && welfareEvent.type == 2) {
            if (welfareEvent.value > 0) {
                tv_cart.setText(welfareEvent.value + "");
                tv_cart.setVisibility(View.VISIBLE);
            } else {
                tv_cart.setVisibility(View.INVISIBLE);
            }
        }
        //该商品已移出购物车
        if (welfareEvent.from == 12 && welfareEvent.type == 3 && welfareEvent.value == goodsId) {
            tv_update.setText("加入购物车");
            commodityBean.isInShopcart = false;
        }
        //删除商品
        if (welfareEvent.from == 12 && welfareEvent.type == 1 && welfareEvent.value == goodsId) {
            finish();
        }
        //关闭当前页面
        if (welfareEvent.from == 15 && welfareEvent.type == 1) {
            finish();
        }
    }

    /*跳转到商品访客页*/
    @Override
    public void onItemClick() {
        // Opens the same visitor page as tapping the visitor row, whichever avatar was tapped.
        Intent intent = new Intent(CommodityDetailActy.this, CommodityVisitorAcivity.class);
        intent.putExtra("goodsId", goodsId);
        startActivity(intent);
    }
}
