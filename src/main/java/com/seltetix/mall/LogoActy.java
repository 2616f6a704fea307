/*
 * Runs the launch screen, which shows either a four-page image guide or a logo followed by an
 * optional timed advert, then moves on to login or the main screen. The static type decides the
 * path: enterActivity forces GUIDER, and otherwise getPackageInfo picks FIRST when the skipGuider
 * preference is empty and SECOND when it is not. On SECOND, the advert request starts in
 * getPackageInfo while goLoginActyOrAutoLogin runs a three-second animation, and showAdvert then
 * reads whatever list has arrived. The TimeCount countdown, the skip label and the advert image
 * each lead to skipTo or advertClickInfo, and both cancel the timer before leaving.
 */
package com.seltetix.mall;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.BaseInfo;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.CommonListAdapter;
import com.seltetix.base.entity.AdverticementIndexBean;
import com.seltetix.base.item.AdvertItem;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.my.login.LoginActy;
import com.seltetix.mall.my.setting.AgreementActy;
import com.seltetix.mall.ui.widget.SplashViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页
 */
public class LogoActy extends BaseActy implements ViewPager.OnPageChangeListener {
    private RelativeLayout al_rl_logo;
    private ImageView iv_logo;
    private SplashViewPager vp_guider;
    private FrameLayout al_fm_advert;
    /**
     * Guide page drawables, one per page; the list must hold at least four entries because
     * processGuider reads indexes 0 to 3.
     */
    List<Integer> guider = Arrays.asList(R.drawable.common_guide1, R.drawable.common_guide2, R.drawable.common_guide3, R.drawable.common_guide4);

    /**
     * Per-channel guide lists, chosen in processGuider by the channel name that Util.getChannelNo
     * returns.
     */
    List<Integer> guide_huawei = Arrays.asList(R.drawable.common_guide1, R.drawable.common_guide2, R.drawable.common_guide3, R.drawable.common_guide4);
    List<Integer> guide_samsung = Arrays.asList(R.drawable.common_guide1, R.drawable.common_guide2, R.drawable.common_guide3, R.drawable.common_guide4);

    /**
     * Pre-built guide pages, filled in processGuider and handed out by MyGuiderAdapter; the length
     * matches the adapter count of 4.
     */
    ImageView[] imageViews = new ImageView[4];
    private TextView timeTV;//主要是用于倒计时
    private ImageView aa_pv_image;
    /**
     * Launch path shared by every instance because it is static; set before or during onCreate and
     * reset to 0 in onDestroy.
     */
    public static int type = 0;
    private AlphaAnimation alphaAnimation;
    //广告数据
    private List<AdvertItem> advertList = new ArrayList<>();
    AdvertItem advertItem;
    private UserItem userItem = SVApp.getInstance().getUserItem();
    //倒计时
    private TimeCount time;
    /**
     * Values for type: FIRST shows the guide on a first launch, SECOND shows the logo and then the
     * advert, and GUIDER shows the guide when enterActivity asks for it.
     */
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int GUIDER = 3;
    public CommonListAdapter commonListAdapter;
    public RecyclerView rv_channel;
    private AdverticementIndexBean.DataBeanX.ListBean.DataBean item;

    /**
     * Sets type before the activity starts, so onCreate sees GUIDER and skips the preference check
     * and the advert request.
     */
    public static void enterActivity(Context context) {
        LogoActy.type = GUIDER;
        context.startActivity(new Intent(context, LogoActy.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_logo);
        // A translucent status bar is only set from KitKat on; fullscreen is then set on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Views must be found before the branch below, because it changes their visibility.
        findViews();
        if (type == GUIDER) {
            iv_logo.setVisibility(View.GONE);
            vp_guider.setVisibility(View.VISIBLE);
        } else {
            // getPackageInfo sets type to FIRST or SECOND, so the SECOND check has to come after
            // it.
            getPackageInfo();
            if (type == SECOND) {
                goLoginActyOrAutoLogin();
            }
        }

    }

    private void findViews() {
        al_rl_logo = (RelativeLayout) findViewById(R.id.al_rl_logo);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        vp_guider = (SplashViewPager) findViewById(R.id.vp_guider);
        al_fm_advert = (FrameLayout) findViewById(R.id.al_fm_advert);

        // Runs before timeTV is looked up; it only needs vp_guider, which is already assigned.
        processGuider();
        timeTV = (TextView) findViewById(R.id.aa_tv_time);
        aa_pv_image = (ImageView) findViewById(R.id.aa_pv_image);
        commonListAdapter = new CommonListAdapter(null, 11);
        timeTV.setOnClickListener(this);
        aa_pv_image.setOnClickListener(this);
    }

    /**
     * 引导页处理
     */
    private void processGuider() {
        String channel = Util.getChannelNo(this, "UMENG_CHANNEL");
        vp_guider.setAdapter(new MyGuiderAdapter());
        vp_guider.addOnPageChangeListener(this);
        // Builds four image pages; the loop bound must match imageViews and
        // MyGuiderAdapter.getCount.
        for (int i = 0; i < 4; i++) {
            imageViews[i] = new ImageView(mContext);
            imageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
            if (channel.equals("huawei")) {
                ImageLoaderFactory.getLoader().loadResource(this, guide_huawei.get(i), imageViews[i]);
            } else if (channel.equals("samsung")) {
                ImageLoaderFactory.getLoader().loadResource(this, guide_samsung.get(i), imageViews[i]);
            } else {
                ImageLoaderFactory.getLoader().loadResource(this, guider.get(i), imageViews[i]);
            }

        }

    }

    /**
     * 判断是否首次进入，并记录当前版本号
     */
    private void getPackageInfo() {
        //进入启动页验证之前是否是从引导页进入
        if (sp.getString("skipGuider", "").equals("")) {//判断是否跳过引导页
            // An empty skipGuider value means the guide has not been passed yet, so the guide
            // pager replaces the logo.
            type = FIRST;
            iv_logo.setVisibility(View.GONE);
            baseDataSpf.edit().putString("VIOLET", "BLACK").apply();
            vp_guider.setVisibility(View.VISIBLE);
        } else {
            // A returning user gets the advert request now, so the list may be ready when the logo
            // animation ends.
            type = SECOND;
            getAdvert();
        }
        // Stores the current versionCode under preVersion on each FIRST or SECOND launch; a null
        // PackageInfo leaves the old value in place.
        PackageInfo packageInfo = Util.getVersionCode(appContext);
        if (packageInfo != null) {
            baseDataSpf.edit().putInt("preVersion", packageInfo.versionCode).apply();
        }
    }

    private void goLoginActyOrAutoLogin() {
        // Opacity stays at 1.0 from start to end, so the animation only serves as a three-second
        // delay before onAnimationEnd.
        alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
        alphaAnimation.setDuration(3000);
        iv_logo.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // type is read again here because onDestroy resets it to 0, so a screen destroyed
                // during the delay does not go on to the advert.
                if (type == SECOND) {
                    showAdvert();
                }
            }
        });
        alphaAnimation.start();
    }

    /**
     * 显示广告
     */
    private void showAdvert() {
        // An empty list covers both a server with no adverts and a request that has not answered
        // within the three seconds; either way the screen moves on.
        if (advertList.size() <= 0) {
            skipTo();
        } else {
            al_rl_logo.setVisibility(View.GONE);
            al_fm_advert.setVisibility(View.VISIBLE);
            // Counts 3000 ms in 1000 ms ticks, updating the skip label on each tick and calling
            // skipTo when it finishes.
            time = new TimeCount(3000, 1000);
            time.start();
            aa_pv_image.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aa_tv_time:
                skipTo();
                break;
            case R.id.aa_pv_image:
                // A click is only reported when exactly one advert was kept; advertItem is stored
                // in the field because advertClickInfo later reads its image.
                if (advertList.size() == 1) {
                    advertItem = new AdvertItem();
                    advertItem = advertList.get(0);
                    // Stored long and lat values are sent when present, otherwise the fixed
                    // defaults; adFrom is 1 and channelId is 0.
                    advertClickInfo(advertItem.getUrl(), advertItem.getId() + "",
                            baseDataSpf.getString("long", "118.802399"),
                            baseDataSpf.getString("lat", "32.028326"), "1",
                            advertItem.getUserId() + "", Util.getInfo(), Util.getHostIp(), "0");
                }
                break;
        }
    }

    /**
     * 跳过广告，根据登录状态进入登录页或主界面
     */
    public void skipTo() {
        // The timer is cancelled first so its onFinish cannot call skipTo a second time and start
        // another activity.
        if (time != null) {
            WWLog.e("LogoActy", "time != null");
            time.cancel();
            time = null;
        }
        // A null user item sends the user to login, otherwise to the main screen; in both cases
        // this screen finishes.
        if (SVApp.getApp().getUserItem() == null) {
            finish();
            startActivity(new Intent(LogoActy.this, LoginActy.class));
        } else {
            finish();
            startActivity(new Intent(this, MainActy.class));
        }
    }


    /**
     * 倒计时内部类
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            skipTo();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 2999 ms left shows 跳过2s.
            timeTV.setText("跳过" + millisUntilFinished / 1000 + "s");
        }

    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
            time = null;
        }
        // Clears the static path so a later launch without enterActivity goes through the
        // preference check again.
        type = 0;
        super.onDestroy();
    }

    public void getAdvert() {
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.ad_list)).tag(this)
                .params("displayPosition", "5").params("lng", "0").params("lat", "0").params("sex", "0")
                .params("channelId", "0").execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only a message.statusCode of 200 is used; any other code, or JSON that fails
                    // to parse, calls skipTo at once.
                    if (jsonObject.optJSONObject("message").optString("statusCode").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("adList");
                        WWLog.e("", "jsonArray" + jsonArray);
                        advertList.clear();
                        int number;
                        // Picks one index with Util.testRandom; an empty array keeps 0, which the
                        // loop below never reaches.
                        if (jsonArray.length() == 0) {
                            number = 0;
                        } else {
                            number = Util.testRandom(jsonArray.length());
                        }
                        // Every entry is parsed, but only the one at index number is kept, so the
                        // list ends with at most one advert; with three adverts and number 1, only
                        // the second is stored.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AdvertItem advertItem = BaseInfo.gson.fromJson(jsonArray.getJSONObject(i).toString(), AdvertItem.class);
                            //只保留随机选中的一条广告
                            if (number == i) {
                                advertList.add(advertItem);
                            }
                        }
                        WWLog.e("", "advertList" + advertList);
                        // The image loads now, before showAdvert makes it visible; with no advert
                        // kept, the bundled logo fills the view.
                        if (!advertList.isEmpty()) {
                            ImageLoaderFactory.getLoader().loadUrlImage(appContext, advertList.get(0).getImg(), aa_pv_image);
                        } else {
                            Glide.with(appContext).load(R.drawable.logo).into(aa_pv_image);
                        }
                    } else {
                        skipTo();
                    }
                } catch (JSONException e) {
                    skipTo();
                    e.printStackTrace();
                }

            }
        });
    }

    private void advertClickInfo(final String url, final String adId, String lng, String lat, String adFrom,
                                 String viewUserId, String deviceInfo, String ip, String channelId) {
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.ad_adClick))
                .tag(this).params("adId", adId).params("lng", lng).params("lat", lat).params("adFrom", adFrom)
                .params("viewUserId", viewUserId).params("deviceInfo", deviceInfo).params("ip", ip)
                .params("channelId", channelId).execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject message = new JSONObject(s).optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            String statusMsg = message.optString("statusMsg");
                            // A non-200 status only shows the server's message; the advert page
                            // below still opens if a URL exists.
                            if (!statusCode.equals(200 + "")) {
                                Toast.makeText(mContext, "" + statusMsg, Toast.LENGTH_LONG).show();
                            }

                            // An empty URL leaves the screen and countdown running; otherwise the
                            // timer stops so its onFinish cannot also navigate, and the advert
                            // page opens with the advert's id, URL and image.
                            if (!"".equals(url)) {
                                if (time != null) {
                                    time.cancel();
                                    time = null;
                                }
                                Intent intent = new Intent(mContext, AgreementActy.class);
                                intent.putExtra("adId", adId + "");
                                intent.putExtra("url", url);
                                intent.putExtra("advert", "true");
                                intent.putExtra("title", "广告");
                                // advertItem is the field set in onClick before this request was
                                // sent.
                                intent.putExtra("img", advertItem.getImg());
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        CustomToast.showToast(mContext, "请求失败");
                    }

                });

    }

    /**
     * Serves the four pre-built guide views; the page object returned is the view itself, which
     * isViewFromObject compares by identity.
     */
    class MyGuiderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageViews[position]);
            return imageViews[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    int prePosition = 0;

    @Override
    public void onPageSelected(int position) {
        // Modulo 4 maps any position onto a guide page index, so position 5 gives 1.
        int newPosition = position % 4;

        prePosition = newPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
