/*
 * Shows the profile page of the user whose id comes in the "userid" extra, and compares it with
 * the signed-in user's id to switch between the owner's view and a visitor's view. onCreate fires
 * independent requests for visitors, guard ranking, home-page data and, for other users, chat
 * permission; each callback fills its own part of the header. The page keeps its state in fields
 * shared by the callbacks and click handlers: the parsed home data, follow/block/mute flags, the
 * chat gate and the gift balance. A three-tab pager hosts the post fragments, and EventBus events
 * from other screens refresh those fragments or the follow label. Follow, block, mute, cover
 * upload and gifting each send one POST and update the matching field when the response carries
 * statusCode "200".
 */
package com.seltetix.mall.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.BaseInfo;
import com.seltetix.base.EventBus.DetailEvent;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.GlideCircleTransformWhite;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.dialog.ProgressDialog;
import com.seltetix.base.dialog.SelectDialog;
import com.seltetix.base.entity.GuardRankingBean;
import com.seltetix.base.entity.HomePageBean;
import com.seltetix.base.entity.VisitorListBean;
import com.seltetix.base.galleryfinal.FunctionConfig;
import com.seltetix.base.galleryfinal.GalleryFinal;
import com.seltetix.base.galleryfinal.model.PhotoInfo;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.DateKit;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.GiftPopWindow;
import com.seltetix.mall.R;
import com.seltetix.mall.message.chat.tools.db.DemoHelper;
import com.seltetix.mall.message.chat.ui.ChatActivity;
import com.seltetix.mall.my.login.MoreModiyInfoActy;
import com.seltetix.mall.ui.activity.VisitorActy;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页
 */

public class MyHomePageActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "MyHomePageActivity";
    /**
     * Request code passed to GalleryFinal when the owner picks a new cover image; REQUEST_CODE_ID
     * works out to 111 and is only matched in the result switch below.
     */
    private static final int REQUEST_CODE_HEADPIC = 110;
    private static final int REQUEST_CODE_ID = REQUEST_CODE_HEADPIC + 1;
    /**
     * Sent with pagenum as the paging pair in getinfo; pagenum starts at 1 and is not changed in
     * this class, so only the first page of 10 is requested.
     */
    private static final int PAGESIZE = 10;
    /**
     * Accumulates visitors from getVisitorList; only the first three entries are drawn, into
     * iv_visitor1 to iv_visitor3.
     */
    public List<VisitorListBean.DataBean.ViewUserListBean> listItems = new ArrayList<>();
    private AppBarLayout mAppBarLayout;//title
    private CollapsingToolbarLayout mCollapsingToolbarLayout;//title
    private Toolbar mToolbar;//应用ToolBar
    private ViewPager mViewPager;//Fragment
    private ImageView mBgimg;//背景图
    private ImageView mImgHead;//头像
    private TextView mTvName;//名字
    private TextView mTvSign;//签名
    private TextView mTvDays;//X天前
    private TextView mTvPopularity;//人气
    private TextView mTvFans;//粉丝
    private TextView mTvFollows;//是否关注
    private TextView mTvAttention;//关注数
    private PagerAdapter mPagerAdapter;
    private ImageView mImgV;//认证
    private ImageView mImgVip;//VIP
    private ImageView mImgSex;
    private TextView mTvLetter;//私信
    private TextView mTvWays;//出行方式
    private TextView mTvDistance;//距离
    private TextView mTvInformation;//年龄和星座
    private RelativeLayout mPersonalInformationLayout;//个人信息布局
    private LinearLayout mTable1;//关注
    private TextView mTvRenZhen;//认证
    private RelativeLayout mPersonalRenZhenLayout;//认证布局
    private RelativeLayout rl_visitor;//访客布局
    private ImageView iv_visitor1;//访客图片
    private ImageView iv_visitor2;//访客图片
    private ImageView iv_visitor3;//访客图片
    private TabLayout toolbar_tab;//个人主页层Tab
    /**
     * Last visitor payload with statusCode 200; its viewUserList is appended into listItems.
     */
    private VisitorListBean.DataBean visitorData;
    private int pagenum = 1;
    /**
     * Three parallel arrays for the guard ranking slots: index i holds the avatar, the frame shown
     * when the slot has data, and the verification badge. initView fills them and
     * showGuardRankingList writes into them.
     */
    private ImageView[] iv_head = new ImageView[3];
    private FrameLayout[] iv_headFL = new FrameLayout[3];
    private ImageView[] iv_headRZ = new ImageView[3];
    /**
     * Receives the result of the single-image gallery pick; openGallerySingle is the only caller
     * shown, so resultList.get(0) is the one chosen photo.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Kept in a field so the upload's success callback in workPhotoInfo can load the same
            // local file again.
            idPath = resultList.get(0).getPhotoPath();
            switch (reqeustCode) {
                case REQUEST_CODE_HEADPIC:
                    // Shows the picked file at once, then uploads it against photoimgid;
                    // photoimgid keeps its int default of 0 when setData found no photos, so that
                    // upload sends id "0".
                    ImageLoaderFactory.getLoader().loadLocalImage(MyHomePageActivity.this, idPath, mBgimg);
                    //上传封面图片
                    workPhotoInfo("" + userId, "" + photoimgid, new File(idPath));
                    break;
                case REQUEST_CODE_ID:
                    ImageLoaderFactory.getLoader().loadLocalImage(MyHomePageActivity.this, idPath, photoIV);
                    break;
            }


        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Picker failures only surface as a toast; the cover stays unchanged.
            CustomToast.showToast(MyHomePageActivity.this, errorMsg);
        }
    };
    /**
     * Cover-change dialog, built lazily on first use in showAboveDialog, reused after that and
     * dismissed in onDestroy.
     */
    private SelectDialog customDialog;
    private String idPath;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * userId is the signed-in user and viewUserId the profile shown; every request sends one or
     * both, and equality of the two decides ismy.
     */
    private int userId;
    private int viewUserId;
    /**
     * Shared preference file "baseData"; getinfo reads the cached "lat" and "long" from it, and
     * the follow and block actions write marker strings into it.
     */
    private SharedPreferences baseDataSpf;
    private ImageView photoIV;/*头像框*/
    /**
     * Guard ranking entries appended by getMyself and passed to showGuardRankingList.
     */
    public List<com.seltetix.base.entity.GuardRankingBean.DataBean.GuardRankingListBean> news = new ArrayList<>();
    private GlideCircleTransform transform;
    /**
     * Gift balance after dividing the server amount by 100; it stays null until requestDiamond
     * succeeds, and reward only subtracts from it when it is non-null.
     */
    private BigDecimal diamond;
    /**
     * Id of the newest photo, the last entry of photoList, used as the id parameter when uploading
     * a replacement cover.
     */
    private int photoimgid;
    /**
     * userFocus and userFans are filled by setData; a value of 0 makes onClick show a toast
     * instead of opening the list screen.
     */
    private int userFocus;//用户的关注
    private int userFans;//用户的粉丝
    /**
     * ismy is fixed in onCreate. isblack and iscomment mirror the server's block and mute state,
     * are first set by setData and are flipped only after a statusCode 200 reply.
     */
    private boolean ismy;
    private boolean isblack;
    private boolean iscomment;
    private RelativeLayout mGuardLayout;
    private TextView amw_iv_shouhumore;
    private RelativeLayout hobby_layhout;
    /*拉黑和禁言的popupWindo*/
    private LinearLayout select_popup;
    private TextView tv_hobby;

    private Bitmap bgbitmap;
    /**
     * Chat gate: true blocks the private-message button. isBlackInfo, or a successful reward, sets
     * it to false. It starts true, so chat stays blocked until one of those replies arrives.
     */
    private boolean isblackInfo = true;
    private View self_fenge;
    private LinearLayout self, head_layout;
    /**
     * Optional list position from the caller; -10 is the getIntExtra default and means no position
     * was passed, so no position-specific follow event is posted.
     */
    private int clubPosition;
    private String headPic;
    private String userNickname;
    private View rootlayout;
    /**
     * Set in onDestroy so setData skips its view updates when the home-page response lands after
     * the activity is gone.
     */
    private boolean isDestroy = false;
    private ProgressDialog progressDialog;
    private GiftPopWindow giftPopWindow;
    private HomePageVerticalFragment homePageVerticalFragment;
    private HomePageLikeFragment homePageLikeFragment;
    private HomePageGridFragment homgPageGridFragment;
    private Intent intent;
    /**
     * Parsed home-page payload, assigned in setData; guanZhu, restoreState and the type 43 event
     * all read or flip its isFollowUser flag.
     */
    private HomePageBean.DataBean data;
    /**
     * Set while a follow request is in flight and cleared in onAfter, so repeated taps in that
     * window only show a toast.
     */
    private boolean isFollowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home_page2);
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
        userId = SVApp.getInstance().getUserItem().getUserId();
        // Falls back to 0 when no "userid" extra is present; ismy is then true only if the
        // signed-in id is also 0.
        viewUserId = getIntent().getIntExtra("userid", 0);
        ismy = userId == viewUserId;
        // -10 marks "not opened from a list"; guanZhu checks this value before posting the
        // position-based follow event.
        clubPosition = getIntent().getIntExtra("clubPosition", -10);

        // Registration is needed for detailEvent to receive posts, and it is undone in onDestroy.
        EventBus.getDefault().register(this);

        // The visitor request is sent before initView; its callback writes to visitor views that
        // initView assigns.
        getVisitorList();

        initView();
        initFragment();
        // Sends the guard ranking request and the home-page request. The chat permission check
        // below runs only when viewing someone else, because chatting with oneself has no
        // permission to check.
        getMyself();
        getinfo();
        if (!ismy) {
            isBlackInfo("" + userId, "" + viewUserId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The options menu that opens the block/mute popup is inflated only for other users;
        // returning false on the owner's page shows no menu.
        if (!ismy) {
            getMenuInflater().inflate(R.menu.home_page_menu, menu);
            return true;
        } else
            return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item opens the block/mute popup. Other ids fall through to the default
        // handling.
        switch (item.getItemId()) {
            case R.id.action_settings:
                //点击了设置
                initPop();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // A shared video player may still be active when the page leaves the foreground. State 2
        // is handled by clicking its start button, and state 1 by releasing all videos. Other
        // states are left alone.
        super.onPause();
        //home键时释放视频播放器
        if (SVApp.getApp().jcVideoPlayerStandard != null) {
            if (SVApp.getApp().jcVideoPlayerStandard.currentState == 2) {
                SVApp.getApp().jcVideoPlayerStandard.startButton.performClick();
            } else if (SVApp.getApp().jcVideoPlayerStandard.currentState == 1) {
                JCVideoPlayer.releaseAllVideos();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The app-wide player reference is cleared first. After that, only when
        // JCVideoPlayer.backPress returns false does the default back handling finish the
        // activity.
        if (SVApp.getApp().jcVideoPlayerStandard != null) {
            SVApp.getApp().jcVideoPlayerStandard = null;
        }
        //根据页面改变，返回事件动态调整，防止程序崩溃
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set before the dialogs are torn down so pending setData callbacks stop
        // touching views.
        isDestroy = true;
        EventBus.getDefault().unregister(this);
        if (giftPopWindow != null) {
            giftPopWindow.dismiss();
            giftPopWindow = null;
        }
        if (customDialog != null) {
            customDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void initView() {
        rootlayout = findViewById(R.id.root_layout);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // The toolbar's up arrow just finishes the activity. It does not go through onBackPressed,
        // so the video handling there does not run.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        head_layout = (LinearLayout) findViewById(R.id.ll_head_layout);
        toolbar_tab = (TabLayout) findViewById(R.id.toolbar_tab);

        // Three tabs are added here: two with custom views and one with an icon. Their order
        // matches PagerAdapter positions 0, 1 and 2, and its count of 3.
        View v1 = View.inflate(this, R.layout.my_imageview, null);
        toolbar_tab.addTab(toolbar_tab.newTab().setCustomView(v1));
        View v2 = View.inflate(this, R.layout.my_imageview2, null);
        toolbar_tab.addTab(toolbar_tab.newTab().setCustomView(v2));
        toolbar_tab.addTab(toolbar_tab.newTab().setIcon(R.drawable.homepage_like_tab_selector));

        //修改tab的分割线的样式
        LinearLayout linearLayout = (LinearLayout) toolbar_tab.getChildAt(0);
        // The TabLayout's first child is its tab strip. It is cast to LinearLayout so that divider
        // drawables appear between tabs, with 14 px padding.
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(MyHomePageActivity.this, R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(14);

        // The collapsed title is filled by the offset listener registered in setData: white on a
        // black scrim, left-aligned.
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        // 设置收缩后Toolbar上字体的颜色
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        mCollapsingToolbarLayout.setCollapsedTitleGravity(Gravity.LEFT);
        mCollapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.black));

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mBgimg = (ImageView) findViewById(R.id.headimg);
        mTable1 = (LinearLayout) findViewById(R.id.table1);
        mTvLetter = (TextView) findViewById(R.id.tv_letter);
        mTvWays = (TextView) findViewById(R.id.self_ways);
        mTvDistance = (TextView) findViewById(R.id.self_distance);
        self_fenge = findViewById(R.id.self_fenge);
        mTvDays = (TextView) findViewById(R.id.self_days);
        self = (LinearLayout) findViewById(R.id.self);
        mTvFollows = (TextView) findViewById(R.id.tv_follows);
        mTvPopularity = (TextView) findViewById(R.id.tv_popularity);
        mTvFans = (TextView) findViewById(R.id.tv_fans);
        mTvAttention = (TextView) findViewById(R.id.tv_attention);
        mImgHead = (ImageView) findViewById(R.id.img_head);
        mImgV = (ImageView) findViewById(R.id.img_v);
        mTvSign = (TextView) findViewById(R.id.tv_sign);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mImgVip = (ImageView) findViewById(R.id.img_vip);
        mImgSex = (ImageView) findViewById(R.id.img_sex);
        mPersonalInformationLayout = (RelativeLayout) findViewById(R.id.personal_information_layout);
        mTvInformation = (TextView) findViewById(R.id.tv_information);
        mPersonalRenZhenLayout = (RelativeLayout) findViewById(R.id.personal_renzhen_layout);
        mTvRenZhen = (TextView) findViewById(R.id.tv_renzhen);
        hobby_layhout = (RelativeLayout) findViewById(R.id.hobby_layout);
        tv_hobby = (TextView) findViewById(R.id.tv_hobby);
        rl_visitor = (RelativeLayout) findViewById(R.id.rl_visitor);
        iv_visitor1 = (ImageView) findViewById(R.id.iv_visitor1);
        iv_visitor2 = (ImageView) findViewById(R.id.iv_visitor2);
        iv_visitor3 = (ImageView) findViewById(R.id.iv_visitor3);

        //守护排行
        mGuardLayout = (RelativeLayout) findViewById(R.id.guard_layout);
        amw_iv_shouhumore = (TextView) findViewById(R.id.tv_guard_more);

        iv_head[0] = (ImageView) findViewById(R.id.img_guard_head_first);
        iv_head[1] = (ImageView) findViewById(R.id.img_guard_head_second);
        iv_head[2] = (ImageView) findViewById(R.id.img_guard_head_three);

        iv_headRZ[0] = (ImageView) findViewById(R.id.img_guard_v_first);
        iv_headRZ[1] = (ImageView) findViewById(R.id.img_guard_v_second);
        iv_headRZ[2] = (ImageView) findViewById(R.id.img_guard_v_three);

        iv_headFL[0] = (FrameLayout) findViewById(R.id.guard_layout_first);
        iv_headFL[1] = (FrameLayout) findViewById(R.id.guard_layout_second);
        iv_headFL[2] = (FrameLayout) findViewById(R.id.guard_layout_three);

        mTvLetter.setOnClickListener(this);
        mTvFollows.setOnClickListener(this);
        mTvFans.setOnClickListener(this);
        mTvAttention.setOnClickListener(this);
        mGuardLayout.setOnClickListener(this);
        mPersonalRenZhenLayout.setOnClickListener(this);
        mPersonalInformationLayout.setOnClickListener(this);
        hobby_layhout.setOnClickListener(this);
        rl_visitor.setOnClickListener(this);

        // The guard ranking block is visible only on the owner's page. onClick repeats the same
        // check before opening the full ranking.
        if (viewUserId == SVApp.getInstance().getUserItem().getUserId()) {
            mGuardLayout.setVisibility(View.VISIBLE);
        } else {
            mGuardLayout.setVisibility(View.GONE);
        }
    }

    private void initFragment() {
        // The two listeners keep pager and tabs in step: a swipe selects the tab, and a tap on a
        // tab moves the pager.
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbar_tab));
        toolbar_tab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detailEvent(DetailEvent detailEvent) {
        // Type 0 refreshes every fragment that exists. The like tab is refreshed only on the
        // owner's page. The fragment references stay null until PagerAdapter creates those pages.
        if (detailEvent.type == 0) {
            WWLog.e(TAG, "接受到删除帖子事件");
            if (homePageVerticalFragment != null) {
                homePageVerticalFragment.refresh();
            }
            if (homgPageGridFragment != null) {
                homgPageGridFragment.refresh();

            }
            if (homePageLikeFragment != null && ismy) {
                homePageLikeFragment.refresh();
            }

        } else {
            if (detailEvent.type == 23) {
                // With type 23, position -2 only refreshes the owner's like tab and returns. Any
                // other position updates the praise state in the vertical list's adapter.
                if (detailEvent.position == -2) {
                    if (homePageLikeFragment != null && ismy) {
                        homePageLikeFragment.refresh();
                    }
                    return;
                } else {
                    //帖子点赞
                    if (homePageVerticalFragment != null) {
                        Util.changePraise(detailEvent, homePageVerticalFragment.commonListAdapter);
                    }
                }
            }
            if (detailEvent.type == 63) {
                //帖子录入评论或者删除，仅限CommonList
                if (detailEvent.position != -2 && homePageVerticalFragment != null) {
                    // Type 63 with a position other than -2 updates comment counts, and only in
                    // the vertical list's adapter, since Util.changeComment receives only that
                    // adapter. Type 23 events also reach this check and fall to its else branch.
                    Util.changeComment(detailEvent, homePageVerticalFragment.commonListAdapter);
                }
            } else {
                // A type 43 event whose position equals the shown user's id carries that user's
                // new follow state in isPraise. It is copied into data and redrawn with the same
                // label and colour as setData. data must already be set by setData for this line
                // to work.
                if (detailEvent.type == 43 && detailEvent.position == viewUserId) {
                    data.isFollowUser = detailEvent.isPraise;
                    if (data.isFollowUser) {
                        mTvFollows.setTextColor(getResources().getColor(R.color.black));
                        mTvFollows.setText("已关注");
                    } else {
                        mTvFollows.setTextColor(getResources().getColor(R.color.follow_color));
                        mTvFollows.setText("+关注");
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // headimg gets this listener only in setData when ismy is true, so only the owner can
            // open the cover-change dialog.
            case R.id.headimg:
                showAboveDialog();
                break;
            case R.id.tv_follows:
                guanZhu();//关注
                break;
            case R.id.tv_fans:
                // Zero counts show a toast instead of opening GuanzhuOrFansActy. The "type" extra
                // tells that screen which list to load.
                if (userFans == 0) {
                    CustomToast.showToast(this, "您当前粉丝人数为0人~");
                } else {
                    intent = new Intent(this, GuanzhuOrFansActy.class);
                    intent.putExtra("viewuserid", viewUserId);
                    intent.putExtra("type", "fans");
                    startActivity(intent);
                }

                break;
            case R.id.tv_attention:
                if (userFocus == 0) {
                    CustomToast.showToast(this, "您当前关注人数为0人~");
                } else {
                    intent = new Intent(this, GuanzhuOrFansActy.class);
                    intent.putExtra("viewuserid", viewUserId);
                    intent.putExtra("type", "guanzhu");
                    startActivity(intent);
                }
                break;
            case R.id.personal_information_layout:
            case R.id.personal_renzhen_layout:
            case R.id.hobby_layout:
                // The information, verification and hobby rows all open the same detail screen for
                // viewUserId.
                intent = new Intent(this, MoreModiyInfoActy.class);
                intent.putExtra("userid", viewUserId);
                startActivity(intent);
                break;
            case R.id.guard_layout:
                // Same owner-only check as in initView, so a click on a visible but foreign guard
                // block does nothing.
                if (viewUserId == SVApp.getInstance().getUserItem().getUserId()) {
                    intent = new Intent(this, GuardRankingListActy.class);
                    intent.putExtra("viewUserId", viewUserId);
                    startActivity(intent);
                }

                break;
            case R.id.rl_visitor:
                intent = new Intent(this, VisitorActy.class);
                intent.putExtra("viewUserId", viewUserId);
                startActivity(intent);
                break;
            case R.id.tv_letter:
                // While isblackInfo is true a toast replaces the chat screen. The chat screen gets
                // the target id as a String extra.
                if (isblackInfo) {
                    CustomToast.showToast(this, "示爱后才可以聊天哦！", 1000);
                } else {
                    intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("userId", "" + viewUserId);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Sends a gift from the signed-in user. moneyAmount is posted as intValue, which drops any
     * fraction, so 12.5 is sent as 12. On statusCode 200 the chat gate opens, the local balance is
     * reduced by the full moneyAmount, and requestDiamond then reloads the real balance.
     */
    public void reward(String toUserId, int giftid, int giftnum, final BigDecimal moneyAmount) {

        PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.send_reward));
        postRequest.params("fromUserId", "" + SVApp.getInstance().getUserItem().getUserId());
        postRequest.params("toUserId", toUserId);
        postRequest.params("moneyAmount", "" + moneyAmount.intValue());
        postRequest.params("giftType", "" + giftid);
        postRequest.params("giftCount", "" + giftnum);
        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                //解析出来数据之后保存数据
                try {
                    JSONObject json = new JSONObject(s);
                    JSONObject message = json.optJSONObject("message");
                    String statusCode = message.optString("statusCode");
                    String statusMsg = message.optString("statusMsg");
                    WWLog.e("", "statusCode" + statusCode);
                    // statusCode is compared as a string. Any value other than "200" shows the
                    // server's statusMsg.
                    if (statusCode.equals("200")) {
                        CustomToast.showToast(MyHomePageActivity.this, "您送出了一件礼物~");
                        isblackInfo = false;
                        if (diamond != null) {
                            diamond = diamond.subtract(moneyAmount);
                            if (giftPopWindow != null) {
                                giftPopWindow.setdiamond(diamond);
                            }
                        }
                        // The local subtraction above only bridges the wait. This reply replaces
                        // diamond with the server's figure.
                        requestDiamond();
                    } else {
                        CustomToast.showToast(MyHomePageActivity.this, statusMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // The toast uses the application context, so it can still appear after this
                // activity is gone.
                CustomToast.showToast(SVApp.applicationContext, "打赏金额不正确或网络不可用");
            }
        });
    }

    /**
     * Fetches the signed-in user's balance and pushes it into the gift popup when one is open.
     * Failures other than JSON errors are ignored silently.
     */
    public void requestDiamond() {
        PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.index_reward));
        postRequest.params("userId", "" + SVApp.getInstance().getUserItem().getUserId());
        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                    JSONObject message = json.optJSONObject("message");
                    String statusCode = message.optString("statusCode");
                    if (statusCode.equals("200")) {
                        String userMoney = json.getJSONObject("data").getString("userMoney");//取出余额

                        // The server's userMoney is divided by 100 for display; for example "1250"
                        // becomes 12.5. A non-numeric string would make the BigDecimal constructor
                        // throw, and that is not caught here.
                        BigDecimal signMoney = new BigDecimal("" + userMoney).divide(new BigDecimal("100"));
                        diamond = signMoney;
                        if (giftPopWindow != null) {
                            giftPopWindow.setdiamond(diamond);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setData(HomePageBean homePageBean) {
        // Each field below is written only while the activity is alive. The method also sets data,
        // which guanZhu, restoreState and the type 43 event later rely on.
        if (!isDestroy) {
            data = homePageBean.getData();
            isblack = data.isIsBlacklist();
            iscomment = data.isIsComtyCommentsBlacklist();
            headPic = data.getHeadPic();
            // A loader IllegalArgumentException for the avatar is caught and logged, so the rest
            // of the header is still filled.
            try {
                ImageLoaderFactory.getLoader().loadUrlImage(MyHomePageActivity.this, headPic, new GlideCircleTransformWhite(this, 2, getResources().getColor(R.color.white)), mImgHead);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            List<HomePageBean.DataBean.PhotoListBean> photoList = data.getPhotoList();
            // Without photos a random built-in background is chosen. Cases 0 to 3 each load one
            // drawable, and any other value from Util.testRandom leaves mBgimg untouched.
            if (photoList == null || photoList.size() == 0) {
                int i = Util.testRandom(4);
                switch (i) {
                    case 0:
                        ImageLoaderFactory.getLoader().loadResource(this, R.drawable.head_one, mBgimg);
                        break;
                    case 1:
                        ImageLoaderFactory.getLoader().loadResource(this, R.drawable.head_two, mBgimg);
                        break;
                    case 2:
                        ImageLoaderFactory.getLoader().loadResource(this, R.drawable.head_three, mBgimg);
                        break;
                    case 3:
                        ImageLoaderFactory.getLoader().loadResource(this, R.drawable.head_four, mBgimg);
                        break;
                }
            } else {
                // The last entry of photoList is used as the cover, and its id is remembered for
                // uploads. The bitmap is also kept in bgbitmap.
                String bgimg = photoList.get(photoList.size() - 1).getImg();
                photoimgid = photoList.get(photoList.size() - 1).getId();
                ImageLoaderFactory.getLoader().loadImage(this, bgimg, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        bgbitmap = resource;
                        mBgimg.setImageBitmap(resource);
                    }
                });
            }
            // The fan and follow counts are stored as well as displayed, because onClick checks
            // them for zero.
            mTvPopularity.setText("人气 " + data.getPopularCount());
            userFans = data.getUserFans();
            mTvFans.setText("粉丝 " + userFans + " >");
            userFocus = data.getUserFocus();
            mTvAttention.setText("关注 " + userFocus + " >");
            // Both name and signature run through the emoji parser at size 16. The plain nickname
            // is kept separately for the collapsed toolbar title and the chat contact.
            SpannableStringBuilder name = EmojiParser.getInstance(this).convertToEmoji(data.getUserNickname(), 16);
            userNickname = data.getUserNickname();
            mTvName.setText(name, TextView.BufferType.SPANNABLE);
            if (TextUtils.isEmpty(data.getUserSign())) {
                mTvSign.setText("");
            } else {
                SpannableStringBuilder signs = EmojiParser.getInstance(this).convertToEmoji(data.getUserSign(), 16);
                mTvSign.setText(signs, TextView.BufferType.SPANNABLE);
            }
            Util.changeVip(data.getVipLevel(), mImgVip);
            // Sex code 0 hides the icon, 2 shows sex_boy and 3 shows sex_girl. Any other code
            // leaves the icon in its layout state.
            switch (data.getUserSex()) {
                case 0:
                    mImgSex.setVisibility(View.GONE);
                    break;
                case 2:
                    mImgSex.setVisibility(View.VISIBLE);
                    ImageLoaderFactory.getLoader().loadResource(this, R.drawable.sex_boy, mImgSex);
                    break;
                case 3:
                    mImgSex.setVisibility(View.VISIBLE);
                    ImageLoaderFactory.getLoader().loadResource(this, R.drawable.sex_girl, mImgSex);
                    break;
            }
            WWLog.e("", "data.getDistance()" + data.getDistance());
            WWLog.e("", "data.getLastUpdateTime()" + data.getLastUpdateTime());
            // The distance and last-active row is only for visitors. A distance of 0 or less hides
            // the travel icon, the distance text and the separator.
            if (viewUserId == SVApp.getInstance().getUserItem().getUserId()) {
                self.setVisibility(View.GONE);
            } else {
                self.setVisibility(View.VISIBLE);
                if (data.getDistance() > 0) {
                    mTvWays.setVisibility(View.VISIBLE);
                    mTvDistance.setVisibility(View.VISIBLE);
                    self_fenge.setVisibility(View.VISIBLE);
                    mTvDistance.setText(Util.distanceFormat(data.getDistance()));
                    // The icon is picked from the raw distance. For example, 5000 gives self_car,
                    // 250000 gives self_plane, and 2000 gives self_people. Exactly 3000 or exactly
                    // 200000 matches neither test and also gets self_people.
                    if (data.getDistance() > 3000 && data.getDistance() < 200000) {
                        mTvWays.setBackgroundResource(R.drawable.self_car);
                    } else if (data.getDistance() > 200000) {
                        mTvWays.setBackgroundResource(R.drawable.self_plane);
                    } else {
                        mTvWays.setBackgroundResource(R.drawable.self_people);
                    }
                } else {
                    mTvWays.setVisibility(View.GONE);
                    mTvDistance.setVisibility(View.GONE);
                    self_fenge.setVisibility(View.GONE);
                }

                // A last-update time of 0 hides the label. Any other value is converted by DateKit
                // and shown as relative text.
                if (!TextUtils.isEmpty("" + data.getLastUpdateTime())) {
                    if (data.getLastUpdateTime() == 0L) {
                        mTvDays.setVisibility(View.GONE);
                    } else {

                        String time = DateKit.friendlyFormat(DateKit.getfromTime("" + data.getLastUpdateTime(), true));
                        mTvDays.setText(time);
                        mTvDays.setVisibility(View.VISIBLE);
                    }
                } else {
                    mTvDays.setVisibility(View.GONE);
                }
            }

            // The owner gets a clickable cover and no follow/message bar. Visitors get the bar,
            // with the follow button drawn from isFollowUser.
            if (ismy) {
                mBgimg.setOnClickListener(MyHomePageActivity.this);
                mTable1.setVisibility(View.GONE);
            } else {
                mTable1.setVisibility(View.VISIBLE);
                if (data.isIsFollowUser()) {
                    mTvFollows.setTextColor(getResources().getColor(R.color.black));
                    mTvFollows.setText("已关注");
                } else {
                    mTvFollows.setTextColor(getResources().getColor(R.color.follow_color));
                    mTvFollows.setText("+关注");
                }

            }
            //年龄
            String userBirthday = data.getUserBirthday();
            // An empty birthday or the literal "未设置" clears the age line. Otherwise the value is
            // parsed as yyyy-MM-dd; a string in another format throws ParseException, which is
            // only logged and leaves the previous text.
            if (TextUtils.isEmpty(userBirthday) || "未设置".equals(userBirthday)) {
                mTvInformation.setText("");
            } else {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdf.parse(userBirthday);
                    c.setTime(date);
                    int age = Util.getAge(date);
                    String constellation = Util.date2Constellation(c);
                    // For example, "1995-03-21" yields an age from Util.getAge and a constellation
                    // from the Calendar. A negative age shows only the constellation.
                    if (age < 0) {
                        mTvInformation.setText(constellation);
                    } else {
                        mTvInformation.setText(age + "岁   " + constellation);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            //认证
            if (data.getAuthList() == null || data.getAuthList().size() == 0 || data.getAuthList().get(0).getStatus() == 0) {
                // The verification row stays hidden when the auth list is null or empty, or its
                // first entry has status 0. Otherwise the else branch shows the V icon and the
                // first entry's auth text.
                mPersonalRenZhenLayout.setVisibility(View.GONE);
            } else {
                mImgV.setVisibility(View.VISIBLE);
                mPersonalRenZhenLayout.setVisibility(View.VISIBLE);
                mTvRenZhen.setText(data.getAuthList().get(0).getAuthInfo());
            }
            //爱好
            if (data.getUserHobby().equals("")) {
                // An empty hobby string hides the row. A non-empty one is shown as the server
                // sends it, for example a comma-separated list.
                hobby_layhout.setVisibility(View.GONE);
            } else {
                //取出兴趣爱好例如,刚开始设置的是 羽毛球,跑步,足球...
                tv_hobby.setText(data.getUserHobby());

            }
            // The nickname appears as the toolbar title once the header has scrolled at least half
            // of head_layout's height. For example, with a 400 px header, an offset of -200 shows
            // the name and -150 shows a blank title. A new listener is added each time setData
            // runs.
            mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // The offset is zero or negative while collapsing, hence the comparison with a
                    // negated half height.
                    if (verticalOffset <= -head_layout.getHeight() / 2) {
                        mCollapsingToolbarLayout.setTitle(userNickname);

                    } else {
                        mCollapsingToolbarLayout.setTitle(" ");
                    }
                }
            });
        }
    }

    /*拉黑和禁言的弹窗*/
    private void initPop() {
        // Builds the block/mute popup anew on each menu tap. The labels and colours reflect the
        // current isblack and iscomment values.
        final View view = getLayoutInflater().inflate(R.layout.dlg_select, null);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The screen width and the 300 passed to the constructor are replaced at once by
        // MATCH_PARENT width and WRAP_CONTENT height.
        int screenWidth = wm.getDefaultDisplay().getWidth();

        // 创建PopupWindow对象，指定宽度和高度
        final PopupWindow popupWindow = new PopupWindow(view, screenWidth, 300);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with focusable and outside-touchable so that
        // touches outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        select_popup = (LinearLayout) view.findViewById(R.id.select_popup);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.select_parent);
        TextView black = (TextView) view.findViewById(R.id.dst_tv_msg1);
        // When already blocked or muted, the entries read as undo actions and turn red.
        if (isblack) {
            black.setText("取消拉黑");
            black.setTextColor(getResources().getColor(R.color.red));
        } else {
            black.setText("拉黑");
        }
        TextView comment = (TextView) view.findViewById(R.id.dst_tv_msg2);
        if (iscomment) {
            comment.setText("取消禁言");
            comment.setTextColor(getResources().getColor(R.color.red));
        } else {
            comment.setText("禁言");
        }

        Button bt3 = (Button) view.findViewById(R.id.dst_tv_cancle);
        bt3.setText("取消");
        //点击消失
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                select_popup.clearAnimation();
            }
        });

        //拉黑
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean isBlack = false;
                // The current isblack value is passed as addOrRemBlacklist's flag, where true
                // means remove from the blacklist. The "isblack" preference is written before the
                // server answers.
                if (isblack) {
                    baseDataSpf.edit().putString("isblack", "cancle").commit();
                    addOrRemBlacklist("" + userId, "" + viewUserId, true);
                } else {
                    baseDataSpf.edit().putString("isblack", "isblack").commit();
                    addOrRemBlacklist("" + userId, "" + viewUserId, false);
                }
                popupWindow.dismiss();
                select_popup.clearAnimation();
            }
        });
        //禁言
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This flag is the reverse of the block flag: true asks addOrRemCommentlist to add
                // a mute, so the negation of iscomment is sent.
                if (iscomment) {
                    addOrRemCommentlist("" + userId, "" + viewUserId, false);
                } else {
                    addOrRemCommentlist("" + userId, "" + viewUserId, true);
                }
                popupWindow.dismiss();
                select_popup.clearAnimation();
            }
        });
        //取消
        bt3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                select_popup.clearAnimation();
            }
        });
        //设置popupWindow的布局位置
        popupWindow.showAtLocation(mImgHead, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 更换背景对话框,Dialog
     */
    private void showAboveDialog() {
        // The dialog is built once with a single "change image" entry and a cancel button. Later
        // calls just show it again.
        if (customDialog == null) {
            customDialog = Util.getstDialog(MyHomePageActivity.this, "更换图片", null,
                    "取消");
            customDialog.setOnClickListener(R.id.dst_tv_msg1,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picker opens with the 300x300 square crop config. The result
                            // returns through mOnHanlderResultCallback with REQUEST_CODE_HEADPIC,
                            // which triggers the cover upload.
                            GalleryFinal.openGallerySingle(REQUEST_CODE_HEADPIC, getFunctionConfig(false), mOnHanlderResultCallback);
                            customDialog.dismiss();
                        }
                    });
            customDialog.setOnClickListener(R.id.dst_tv_cancle,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();
                        }
                    });
        }
        customDialog.show();
    }

    /*设置参数*/
    private FunctionConfig getFunctionConfig(Boolean isRenzhen) {
        // Both configs allow one image, enforce a square crop and turn off camera and rotation.
        // They differ only in crop size: 100x100 when isRenzhen is true, 300x300 otherwise.
        if (isRenzhen) {
            FunctionConfig functionConfig = new FunctionConfig.Builder()
                    .setMutiSelectMaxSize(1)
                    .setEnableEdit(true)//编辑功能
                    .setEnableCrop(true)
                    .setCropWidth(100)
                    .setCropHeight(100)
                    .setCropSquare(true)
                    .setForceCrop(true)
                    .setEnableRotate(false)
                    .setEnableCamera(false)
                    .setEnablePreview(true)
                    .build();
            return functionConfig;
        } else {
            FunctionConfig functionConfig = new FunctionConfig.Builder()
                    .setMutiSelectMaxSize(1)
                    .setEnableEdit(true)//编辑功能
                    .setEnableCrop(true)
                    .setCropWidth(300)
                    .setCropHeight(300)
                    .setCropSquare(true)
                    .setForceCrop(true)
                    .setEnableRotate(false)
                    .setEnableCamera(false)
                    .setEnablePreview(true)
                    .build();
            return functionConfig;
        }
    }

    /**
     * 排行信息
     *
     * @param news
     */
    private void showGuardRankingList(List<GuardRankingBean.DataBean.GuardRankingListBean> news) {
        // The circle transform is created once and shared by all three avatar loads.
        if (transform == null) {
            transform = new GlideCircleTransform(MyHomePageActivity.this);
        }
        // An empty or null list leaves all slots in their layout state.
        if (news == null || news.size() <= 0) {
            return;
        }
        int len = news.size();
        WWLog.e("", "len" + len);
        // At most three slots exist. Five entries fill slots 0 to 2, and two entries fill slots 0
        // and 1, leaving slot 2 untouched. Either way, a slot's badge is shown only when its first
        // auth entry has status exactly 1.
        if (len > 2) {
            for (int i = 0; i < 3; i++) {
                iv_headFL[i].setVisibility(View.VISIBLE);
                WWLog.e("", "getHeadPic--" + news.get(i).getHeadPic());
                ImageLoaderFactory.getLoader().loadUrlImage(MyHomePageActivity.this, news.get(i).getHeadPic(), transform, iv_head[i]);
                if (news.get(i).getAuthList() == null || news.get(i).getAuthList().size() == 0 || news.get(i).getAuthList().get(0).getStatus() != 1) {
                    iv_headRZ[i].setVisibility(View.GONE);
                } else {
                    iv_headRZ[i].setVisibility(View.VISIBLE);
                }

            }
        } else {
            for (int i = 0; i < len; i++) {
                WWLog.e("", "getHeadPic--else" + news.get(i).getHeadPic());
                iv_headFL[i].setVisibility(View.VISIBLE);
                ImageLoaderFactory.getLoader().loadUrlImage(MyHomePageActivity.this, news.get(i).getHeadPic(), transform, iv_head[i]);
                if (news.get(i).getAuthList() == null || news.get(i).getAuthList().size() == 0 || news.get(i).getAuthList().get(0).getStatus() != 1) {
                    iv_headRZ[i].setVisibility(View.GONE);
                } else {
                    iv_headRZ[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /*个人主页的请求数据类*/
    private void getinfo() {
        // Logs the id and the cached coordinates that the request below sends. Empty strings are
        // sent when no location was stored.
        WWLog.e("", "viewUserId" + viewUserId);
        WWLog.e("", "LATITUDE" + baseDataSpf.getString("lat", ""));
        WWLog.e("", "LONGITUDE" + baseDataSpf.getString("long", ""));


        // Loads the home-page payload for viewUserId. Empty orderBy, orderDesc and maxId are sent
        // with type "0" and paging 1/10. The tag ties the request to this activity.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_home)).tag(this)
                .params("userId", "" + userId)
                .params("type", "0")
                .params("pageNum", "" + pagenum)
                .params("pageSize", "" + PAGESIZE)
                .params("orderBy", "")
                .params("orderDesc", "")
                .params("maxId", "")
                .params("viewUserId", "" + viewUserId)
                .params("lng", baseDataSpf.getString("long", ""))
                .params("lat", baseDataSpf.getString("lat", ""))
                .execute(new JsonCallback<HomePageBean>(MyHomePageActivity.this, HomePageBean.class, false) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // A progress dialog is created before the request and dismissed in
                        // onAfter. onDestroy also dismisses it if the activity ends first.
                        progressDialog = new ProgressDialog(MyHomePageActivity.this, "");

                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable HomePageBean homepagebean, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onAfter(isFromCache, homepagebean, call, response, e);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(boolean isFromCache, HomePageBean homepagebean, Request request, @Nullable Response response) {
                        // The root layout is made visible only when data arrives, and setData then
                        // fills it.
                        rootlayout.setVisibility(View.VISIBLE);

                        setData(homepagebean);
                    }
                });
    }

    /*上传多媒体信息*/
    private void workPhotoInfo(String userId, String id, File photo) {
        // Uploads the picked file as multipart "photo", together with the user id and the photo id
        // it replaces.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_photo))
                .tag(this)
                .params("userId", userId)
                .params("id", id)
                .params("photo", photo)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                        //解析出来数据之后保存数据
                        try {
                            JSONObject json = new JSONObject(s);
                            JSONObject message = json.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            // On success the local file is shown again as the cover. On any other
                            // status the preview already shown by the picker callback stays, with
                            // a retry toast.
                            if (statusCode.equals("200")) {
                                CustomToast.showToast(MyHomePageActivity.this, "更换封面图片成功");
                                ImageLoaderFactory.getLoader().loadLocalImage(MyHomePageActivity.this, idPath, mBgimg);
                            } else {
                                CustomToast.showToast(MyHomePageActivity.this, "上传失败，请重试", 1000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches user_info for the viewed user and reads only its guardRankingList. Each array
     * element is converted to a bean with the shared Gson instance and appended to news.
     */
    private void getMyself() {
        PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_info));
        postRequest.params("userId", "" + viewUserId);
        postRequest.execute(new StringCallback() {

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject json = new JSONObject(s);
                    JSONObject message = json.optJSONObject("message");
                    String statusCode = message.optString("statusCode");
                    String statusMsg = message.optString("statusMsg");
                    // A non-200 status shows statusMsg only when it is non-empty. A missing "data"
                    // or "guardRankingList" throws JSONException, which is only logged.
                    if (!"200".equals(statusCode)) {
                        // 获取数据失败
                        if (statusMsg != null && statusMsg.length() != 0) {
                            CustomToast.showToast(getApplicationContext(), statusMsg);
                        }
                    } else {
                        JSONObject rankingData = json.getJSONObject("data");
                        JSONArray arr = rankingData.getJSONArray("guardRankingList");
                        for (int i = 0; i < arr.length(); i++) {
                            GuardRankingBean.DataBean.GuardRankingListBean item = BaseInfo.gson
                                    .fromJson(arr.getJSONObject(i).toString(),
                                            GuardRankingBean.DataBean.GuardRankingListBean.class);
                            // Entries are appended, not replaced, so a second call would duplicate
                            // them. onCreate is the only caller.
                            news.add(item);
                        }
                        WWLog.e("", "news" + news);
                        showGuardRankingList(news);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //判断是否可以聊天,不能 则打赏
    private void isBlackInfo(String userId, String chatUserId) {
        // Asks whether the signed-in user has a reward relation with the viewed user. A 200 reply
        // opens chat, and any other reply keeps it blocked.
        WWLog.e("letter", "userId" + userId);
        WWLog.e("letter", "chatUserId" + chatUserId);
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_reward_hasRelation))
                .params("userId", userId)
                .params("rewardUserId", chatUserId)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject json = new JSONObject(s);
                            JSONObject message = json.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            String statusMsg = message.optString("statusMsg");
                            // On 200, if DemoHelper reports an empty contact store it is
                            // initialised instead. Otherwise the viewed user is saved as an
                            // EaseUser with the avatar and nickname from setData.
                            if (statusCode.equals("200")) {
                                if (DemoHelper.getInstance().isContactNull()) {
                                    DemoHelper.getInstance().init(MyHomePageActivity.this);
                                } else {
                                    EaseUser user = new EaseUser(chatUserId + "");
                                    user.setAvatar(headPic);
                                    user.setNick(userNickname);
                                    DemoHelper.getInstance().saveContact(user);
                                }
                                // Opening the gate here lets the private-message button start
                                // ChatActivity.
                                isblackInfo = false;
                            } else {
                                isblackInfo = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Toggles follow state optimistically. The label, the local flag and the "guanzhu" preference
     * change before the request; restoreState reverts the label and flag on a non-200 reply or a
     * network error.
     */
    public void guanZhu() {
        if (isFollowing) {
            CustomToast.showToast(SVApp.applicationContext, "放松点！你点的太快啦");
            return;
        }
        // Set before any work and cleared only in onAfter, so one request is in flight at a time.
        isFollowing = true;
        // The flipped value also chooses the endpoint: true posts to community_fans_add and false
        // to community_fans_remove.
        data.isFollowUser = !data.isFollowUser;
        String url;
        if (data.isFollowUser) {
            url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_fans_add);
            mTvFollows.setTextColor(getResources().getColor(R.color.black));
            mTvFollows.setText("已关注");
            baseDataSpf.edit().putString("guanzhu", "guanzhu").commit();
        } else {
            url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_fans_remove);
            mTvFollows.setTextColor(getResources().getColor(R.color.follow_color));
            mTvFollows.setText("+关注");
            baseDataSpf.edit().putString("guanzhu", "cancle").commit();
        }
        OkHttpUtils.post(url)
                .params("userId", "" + userId)
                .params("followUserId", "" + viewUserId)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        //解析出来数据之后保存数据
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String check = jsonObject.optJSONObject("message").optString("statusCode");
                            if (check.equals("200")) {
                                // On success other screens are told: a type 31 event with the list
                                // position when one was passed, and a type 32 event with
                                // viewUserId. Both carry the new follow state.
                                if (clubPosition != -10) {
                                    EventBus.getDefault().post(new DetailEvent(31, clubPosition, data.isFollowUser));
                                }
                                EventBus.getDefault().post(new DetailEvent(32, viewUserId, data.isFollowUser));
                            } else {
                                // The state is reverted first, then the reply is parsed again to
                                // show the server's statusMsg.
                                restoreState();
                                JSONObject pobj = new JSONObject(s);
                                JSONObject message = pobj.optJSONObject("message");
                                String statusMsg = message.optString("statusMsg");
                                CustomToast.showToast(getApplicationContext(), statusMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable String s, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                        // onAfter resets the guard after the request, so the button can be tapped
                        // again.
                        isFollowing = false;
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        restoreState();
                    }
                });
    }

    /**
     * Undoes guanZhu's optimistic toggle by flipping isFollowUser back and redrawing the label,
     * using the same colour and text pairing as setData. Calling it twice in a row would leave the
     * state flipped.
     */
    private void restoreState() {
        data.isFollowUser = !data.isFollowUser;
        if (data.isFollowUser) {
            mTvFollows.setTextColor(getResources().getColor(R.color.black));
            mTvFollows.setText("已关注");
        } else {
            mTvFollows.setTextColor(getResources().getColor(R.color.follow_color));
            mTvFollows.setText("+关注");
        }
    }

    //禁言操作
    private void addOrRemCommentlist(String userId, String chatUserId, final Boolean isJin) {
        // The "baseData" preference is fetched again here. Only the local iscomment flag changes
        // on success, and it matches isJin: true after a mute, false after an unmute.
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
        String url;
        if (!isJin) {
            //不禁言
            url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_comments_blacklist_remove);

        } else {
            //禁言
            url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_comments_blacklist_add);
        }
        OkHttpUtils.post(url)
                .params("userId", userId)
                .params("bUserId", chatUserId)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject json = new JSONObject(s);
                            JSONObject message = json.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            String statusMsg = message.optString("statusMsg");

                            // A non-200 reply shows statusMsg in a long Toast and leaves iscomment
                            // unchanged.
                            if (statusCode.equals("200")) {
                                if (!isJin) {
                                    iscomment = false;
                                } else {
                                    iscomment = true;
                                }
                            } else {
                                Toast.makeText(MyHomePageActivity.this, "" + statusMsg, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    //拉黑操作
    public void addOrRemBlacklist(String userId, String bUserId, final boolean isBlack) {
        // Here isBlack true selects the remove endpoint and false the add endpoint, matching
        // initPop, which passes the current isblack value.
        String url;
        if (!isBlack) {
            url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_blacklist_add);
        } else {
            url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_blacklist_remove);
        }
        OkHttpUtils.post(url)
                .params("userId", userId)
                .params("bUserId", bUserId)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String statusCode = jsonObject.optJSONObject("message").optString("statusCode");
                            if (statusCode.equals("200")) {
                                // On 200, isblack becomes the opposite of the flag passed in.
                                // Other statuses show a retry toast and keep it as it was.
                                if (isBlack) {//取消拉黑
                                    isblack = false;
                                } else {//拉黑
                                    isblack = true;
                                }
                            } else {
                                CustomToast.showToast(MyHomePageActivity.this, "请求失败，请稍后重试", 1000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads recent visitors of viewUserId. A list with a non-200 status is ignored.
     */
    private void getVisitorList() {
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_home_viewUserList)).tag(this)
                .params("userId", "" + userId)
                .params("viewUserId", "" + viewUserId)
                .execute(new JsonCallback<VisitorListBean>(MyHomePageActivity.this, VisitorListBean.class, false) {
                    @Override
                    public void onResponse(boolean isFromCache, VisitorListBean visitorListBean, Request request, @Nullable Response response) {
                        if (visitorListBean.message.statusCode.equals("200")) {
                            visitorData = visitorListBean.data;

                            List<VisitorListBean.DataBean.ViewUserListBean> viewUserList = visitorData.viewUserList;
                            // An empty list hides the visitor row. The entries are still appended,
                            // so listItems reflects every visitor received.
                            if (viewUserList.size() == 0) {
                                rl_visitor.setVisibility(View.GONE);
                            }
                            // Avatars are drawn for the first one, two or three entries depending
                            // on listItems' size. With five visitors only three are shown, each
                            // through its own circle transform.
                            listItems.addAll(viewUserList);

                            //加载头像
                            if (listItems.size() == 1) {

                                iv_visitor1.setVisibility(View.VISIBLE);
                                ImageLoaderFactory.getLoader().loadUrlImage(MyHomePageActivity.this, listItems.get(0).headPic, new GlideCircleTransform(MyHomePageActivity.this), iv_visitor1);
                            }
                            if (listItems.size() == 2) {
                                iv_visitor1.setVisibility(View.VISIBLE);
                                ImageLoaderFactory.getLoader().loadUrlImage(MyHomePageActivity.this, listItems.get(0).headPic, new GlideCircleTransform(MyHomePageActivity.this), iv_visitor1);

                                iv_visitor2.setVisibility(View.VISIBLE);
                                ImageLoaderFactory.getLoader().loadUrlImage(MyHomePageActivity.this, listItems.get(1).headPic, new GlideCircleTransform(MyHomePageActivity.this), iv_visitor2);
                            }
                            if (listItems.size() >= 3) {

                                iv_visitor1.setVisibility(View.VISIBLE);
                                ImageLoaderFactory.getLoader().loadUrlImage(MyHomePageActivity.this, listItems.get(0).headPic, new GlideCircleTransform(MyHomePageActivity.this), iv_visitor1);

                                iv_visitor2.setVisibility(View.VISIBLE);
                                ImageLoaderFactory.getLoader().loadUrlImage(MyHomePageActivity.this, listItems.get(1).headPic, new GlideCircleTransform(MyHomePageActivity.this), iv_visitor2);

                                iv_visitor3.setVisibility(View.VISIBLE);
                                ImageLoaderFactory.getLoader().loadUrlImage(MyHomePageActivity.this, listItems.get(2).headPic, new GlideCircleTransform(MyHomePageActivity.this), iv_visitor3);
                            }
                            WWLog.e(TAG, "listItems:" + listItems);
                        }
                    }
                });
    }


    /**
     * Supplies the three pager pages. Each page receives viewUserId in its arguments, and the
     * created fragment is stored in the matching field so detailEvent can refresh it.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for a
         * position. Until then the matching field stays null, which is why detailEvent checks each
         * one.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("viewUserId", viewUserId);
            if (position == 0) {
                homePageVerticalFragment = new HomePageVerticalFragment();
                homePageVerticalFragment.setArguments(bundle);
                return homePageVerticalFragment;
            } else if (position == 1) {
                homgPageGridFragment = new HomePageGridFragment();
                homgPageGridFragment.setArguments(bundle);
                return homgPageGridFragment;
            } else if (position == 2) {
                homePageLikeFragment = new HomePageLikeFragment();
                homePageLikeFragment.setArguments(bundle);
                return homePageLikeFragment;
            }
            // Positions outside 0 to 2 return null; getCount keeps the pager within that range.
            return null;
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of tabs added in initView, or tabs and pages fall out
            // of step.
            return 3;
        }
    }


}
