/*
 * Shows community posts in a tabbed list, one tab per selected channel, with an ad banner as the
 * list header. Tabs are built from the channel selection saved in the baseData preferences, or,
 * when none is saved, from the server's channel list, which is then saved. Selecting a tab sets
 * channelid and starts a pull-to-refresh. A refresh loads the ads for the banner and page 1 of the
 * list, and pulling up loads the next page into the same adapter. The banner's scrolling follows
 * the fragment's lifecycle, its hidden state and the host's radio group, and EventBus detail
 * events reload or patch the list.
 */
package com.seltetix.mall.nearby;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.DetailEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.CommonListAdapter;
import com.seltetix.base.banner.BannerItem;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.dialog.DialogRedPackage;
import com.seltetix.base.entity.AdvertBean;
import com.seltetix.base.entity.ChannelListBean;
import com.seltetix.base.entity.ComtyListBean;
import com.seltetix.base.entity.HomePageListV2Bean;
import com.seltetix.base.entity.Location;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.map.LocationClient;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.topnewgrid.bean.ChannelItem;
import com.seltetix.base.utils.PermsCallbacks;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.CustomToast;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.BaseFragment;
import com.seltetix.mall.R;
import com.seltetix.mall.ui.fragment.NearbyFragment;
import com.seltetix.mall.ui.widget.MyAdBanner;
import com.seltetix.mall.ui.widget.MyFixedPtrFrameLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Registers itself as a radio-group observer of the host activity, which must be a BaseActy for
 * the cast in onCreateView to work.
 */
public class ChannelFragment extends BaseFragment implements BaseActy.RadioGroupObserver {

    private static final String TAG = "ChannelFragment";
    /**
     * Request code for ChannelChoiceActivity; onActivityResult acts only on results carrying this
     * code.
     */
    private static int RESULT = 1;
    /**
     * Created in initView and added as the adapter's header; lifecycle and radio callbacks call it
     * without a null check, so they rely on initView having run.
     */
    private MyAdBanner banner;
    private SharedPreferences baseDataSpf;
    /**
     * Read from the baseData preferences as strings; getLocation fills this and longitude when any
     * of the three location values is empty.
     */
    private String latitude;
    private String longitude;
    /**
     * The initial value is replaced in initView by the stored city, which falls back to an empty
     * string.
     */
    private String city = "南京"; //用户所在城市
    /**
     * Handles both pull-down refresh and pull-up load-more; refreshComplete closes the header for
     * either.
     */
    public MyFixedPtrFrameLayout mPtrFrame;
    public CommonListAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Holds the tab to select after a 102 result until the delayed runnable selects it and clears
     * it.
     */
    private TabLayout.Tab tab;
    private TabLayout tablayout;
    private ArrayList<ChannelItem> allchannel = new ArrayList<>();
    /**
     * One-based page sent as pageNum; set to 1 by refresh and reload events, incremented by
     * load-more.
     */
    private int page = 1;
    private final int pageper = 10;
    /**
     * Channels shown as tabs, in tab order, so a tab's position indexes this list.
     */
    private List<ChannelListBean.DataBean.ListBean> selectlist = new ArrayList<>();
    /**
     * Channels from the server list beyond the first eight, saved under UnSelectChannel.
     */
    private List<ChannelListBean.DataBean.ListBean> channellist = new ArrayList<>();
    /**
     * Sent as maxId with every list request.
     */
    int maxid = 0;
    /**
     * Channel used by the list and ad requests; replaced when tabs are built or a tab is selected.
     */
    private int channelid = 10;


    /**
     * Rebuilt from each ad response; cleared when getAdvert starts.
     */
    private List<BannerItem> ads = new ArrayList<>();
    /**
     * Comma-terminated ids of the loaded posts; for ids 5 and 9 it reads "5,9,". Cleared on
     * refresh.
     */
    private String comtyIds = ""; //已加载的社区ids

    /**
     * 用来记录滑动位置
     * key为tab的position
     * value为banner的滑动位置
     */
    private Map<Integer, Integer> bannerPositionByTab = new HashMap<>();
    /**
     * Position of the selected tab, used as the key into bannerPositionByTab.
     */
    private int tabPosition = 0;
    private Handler handler = new android.os.Handler();
    /**
     * Timeout that ends the pull header five seconds after a refresh or load-more starts, even if
     * no onAfter ends it first.
     */
    private Runnable refreshDone = new Runnable() {
        @Override
        public void run() {
            refreshComplete();
        }
    };
    /**
     * Time in milliseconds of the last refreshComplete; 0 until the first one. Tab selection uses
     * it to space refreshes.
     */
    private long refreshCompleteTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Unregistered in onDestroyView, so the subscription lasts as long as the view.
        EventBus.getDefault().register(this);
        ((BaseActy) getActivity()).addRadioGroupObserver(this);
        return inflater.inflate(R.layout.acty_channel_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here and not in onCreateView because initView finds its widgets through getView().
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Drops a pending timeout so it does not run after the view is gone.
        handler.removeCallbacks(refreshDone);
    }

    /**
     * Reads the stored location, wires the tabs, the channel button, the list with its banner
     * header and the pull handler, then builds the tabs and finally starts locating if a location
     * value is missing.
     */
    private void initView() {
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
        latitude = baseDataSpf.getString("lat", "");
        longitude = baseDataSpf.getString("long", "");
        city = baseDataSpf.getString("city", "");
        tablayout = (TabLayout) getView().findViewById(R.id.tab_layout);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Saves the outgoing tab's banner position before tabPosition changes, so
                // getAdvert can resume it when this tab is chosen again.
                if (banner != null) {
                    //记录当前页面的滚动位置
                    bannerPositionByTab.put(tabPosition, banner.getPosition());
                    //停止当前页面的滚动
                    banner.stopScroll();

                    WWLog.e(TAG, "tabPosition: " + tabPosition);
                    WWLog.e(TAG, "map.get(tabPosition): " + bannerPositionByTab.get(tabPosition));
                }
                // tabPosition and channelid change before the delayed autoRefresh, so the requests
                // it starts use the new channel.
                tabPosition = tab.getPosition();
                // The position is in range because every tab is built from selectlist.
                channelid = selectlist.get(tab.getPosition()).getChanId();
                WWLog.e(TAG, "initView-channelid" + channelid);

                int delay;
                // The next refresh waits until at least one second has passed since the last
                // refreshComplete, plus 300 ms. For example, if the last refresh finished 400 ms
                // ago, waitMs is 600 and the delay is 900 ms. If it finished over a second ago,
                // waitMs is negative, the header is closed at once and the delay is 300 ms.
                long waitMs = refreshCompleteTime + 1000 - System.currentTimeMillis();
                if (waitMs < 0) {
                    // A zero close duration shuts the header at once.
                    mPtrFrame.setDurationToClose(0);
                    mPtrFrame.refreshComplete();
                    delay = 300;
                } else {
                    delay = (int) (waitMs + 300);
                }
                // Cancels every request tagged with this fragment: list, ads and red-packet info
                // alike.
                OkHttpUtils.getInstance().cancelTag(ChannelFragment.this);
                // A cancelled call runs no onAfter, so the pull it started is ended here.
                mPtrFrame.refreshComplete();
                // After the delay, restores the one-second close duration and starts a refresh,
                // which runs onRefreshBegin.
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.setDurationToCloseHeader(1000);
                        mPtrFrame.autoRefresh();
                    }
                }, delay);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again scrolls the list back to the top.
                recyclerView.smoothScrollToPosition(0);
            }
        });
        getView().findViewById(R.id.morechannel_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back in onActivityResult, where codes 101 and 102 rebuild the
                // tabs.
                Intent intent = new Intent(getActivity(), ChannelChoiceActivity.class);
                startActivityForResult(intent, RESULT);
            }
        });
        mPtrFrame = (MyFixedPtrFrameLayout) getView().findViewById(R.id.channellist_frame);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerview);
        // Starts with no data; the first list response fills it.
        adapter = new CommonListAdapter(null, WorkDetailActy2.MIDDLE);
        banner = new MyAdBanner(getActivity(), 3);
        // Added before any data, so the banner sits above the posts.
        adapter.addHeaderView(banner);
        Util.setCommonRecycler(getActivity(), recyclerView, adapter);
        Util.setPtrRefresh(mPtrFrame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // 顶部刷新事件
        mPtrFrame.disableWhenHorizontalMove(true);
        // PtrDefaultHandler2 supplies both the refresh and the load-more callback.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Advanced before the request; getchanneldata reads page at call time.
                page++;
                getchanneldata();
                // Restarts the five-second timeout for this load.
                handler.removeCallbacks(refreshDone);
                handler.postDelayed(refreshDone, 5000);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh starts over at page 1 and forgets the loaded ids before asking for ads
                // and posts.
                page = 1;
                //清空已加载的社区ids
                comtyIds = "";
                getAdvert();
                getchanneldata();
                handler.removeCallbacks(refreshDone);
                handler.postDelayed(refreshDone, 5000);
            }
        });
        // An empty value means no selection is saved yet; getChannelList then fetches, saves and
        // builds the tabs itself.
        String selectChannel = baseDataSpf.getString("SelectChannel", "");
        if (TextUtils.isEmpty(selectChannel)) {
            getChannelList();
        } else {
            // A TypeToken keeps the generic element type so Gson builds ListBean items and not
            // maps.
            Type type = new TypeToken<List<ChannelListBean.DataBean.ListBean>>() {
            }.getType();
            List<ChannelListBean.DataBean.ListBean> list = new Gson().fromJson(selectChannel, type);
            selectlist.addAll(list);
            // Selects the first tab and schedules the first refresh.
            setTabTitle(0);
        }
        // Locates only when longitude, latitude or city is missing from the preferences.
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude) || TextUtils.isEmpty
                (city)) {
            getLocation();
        }
    }

    /**
     * EasyPermissions calls the method again after the permissions for request code 1001 are
     * granted.
     */
    @AfterPermissionGranted(1001)
    private void getLocation() {
        // hasLocationPerms picks the callback; the granted branch starts a single locate.
        hasLocationPerms(new PermsCallbacks() {
            @Override
            public void onPermsGranted() {
                // Each call creates a new client; its listener writes the results straight into
                // the fields.
                LocationClient locationClient = new LocationClient(getActivity());
                locationClient.setLocationListener(new LocationClient.LocationListener() {
                    @Override
                    public void onLocateSuccess(Location location) {
                        longitude = "" + location.getLongitude();
                        latitude = "" + location.getLatitude();
                        city = location.getCity();
                    }

                    @Override
                    public void onLocateFailure(Location location) {
                        // On failure the fixed pair below is used and city keeps its old value.
                        longitude = "118.802274";
                        latitude = "32.028326";
                    }
                });
                locationClient.startLocate();
            }

            @Override
            public void onPermsDenied() {
                // Same fixed pair as a failed locate, so the fields are set either way.
                longitude = "118.802274";
                latitude = "32.028326";
            }
        });
    }

    /**
     * selectPosition is limited to the last index of selectlist, and nothing is selected when the
     * list is empty. Each rebuild resets every tab's saved banner position to -1.
     */
    private void setTabTitle(int selectPosition) {
        //清除已添加的tabs
        tablayout.removeAllTabs();
        if (selectPosition >= selectlist.size()) selectPosition = selectlist.size() - 1;
        if (selectPosition < 0) return;
        for (int i = 0; i < selectlist.size(); i++) {
            // -1 marks a tab with no saved banner position, so getAdvert starts that tab's banner
            // from its default.
            bannerPositionByTab.put(i, -1);
            if (i == selectPosition) {
                // Passing true selects the tab as it is added, which runs onTabSelected.
                tablayout.addTab(tablayout.newTab().setText(selectlist.get(i).getChanName()), true);
            } else {
                tablayout.addTab(tablayout.newTab().setText(selectlist.get(i).getChanName()), false);
            }
        }
        // Up to four tabs share the width; more than four scroll.
        if (selectlist.size() > 4) {
            tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tablayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // Also set here so channelid matches the selected tab before the refresh below.
        channelid = selectlist.get(selectPosition).getChanId();
        // Refreshes 100 ms after the tabs are rebuilt, then checks for a red packet a second
        // later; the check repeats on every rebuild.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                shareInfo();
            }
        }, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result codes read the selection that ChannelChoiceActivity has saved in the
        // preferences, and both use data, so they expect an Intent.
        if (requestCode == RESULT) {
            // Acts only when the change extra is true; the tab at index 1 is selected, and
            // setTabTitle lowers that to 0 for a single channel.
            if (resultCode == 101) {
                boolean change = data.getBooleanExtra("change", false);
                if (change) {
                    String selectchannel = baseDataSpf.getString("SelectChannel", "");
                    Type type = new TypeToken<List<ChannelListBean.DataBean.ListBean>>() {
                    }.getType();
                    List<ChannelListBean.DataBean.ListBean> list = new Gson().fromJson
                            (selectchannel, type);
                    selectlist.clear();
                    selectlist.addAll(list);
                    setTabTitle(1);
                }
            } else if (resultCode == 102) {
                // Defaults to 0 when absent; the tab whose chanId equals it is selected.
                int chanId = data.getIntExtra("chanId", 0);
                String selectchannel = baseDataSpf.getString("SelectChannel", "");
                Type type = new TypeToken<List<ChannelListBean.DataBean.ListBean>>() {
                }.getType();
                List<ChannelListBean.DataBean.ListBean> list = new Gson().fromJson(selectchannel,
                        type);
                selectlist.clear();
                selectlist.addAll(list);
                // The tab mode is set before the tabs are rebuilt here; unlike setTabTitle, this
                // path keeps the saved banner positions.
                if (selectlist.size() > 4) {
                    tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                } else {
                    tablayout.setTabMode(TabLayout.MODE_FIXED);
                }
                tablayout.removeAllTabs();
                for (int i = 0; i < selectlist.size(); i++) {
                    ChannelListBean.DataBean.ListBean listBean = selectlist.get(i);
                    if (chanId == listBean.getChanId()) {
                        tab = tablayout.newTab().setText(selectlist.get(i).getChanName());
                        tablayout.addTab(tab, true);
                    } else {
                        tablayout.addTab(tablayout.newTab().setText(selectlist.get(i).getChanName
                                ()), false);
                    }
                }
                // Selects the saved tab again after 100 ms, then clears the field.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tab.select();
                        tab = null;
                    }
                }, 100);


                // Set directly so the refresh below loads the chosen channel.
                channelid = chanId;
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.autoRefresh();
                    }
                }, 100);
            }
        }
    }

    /**
     * 获取频道列表
     */
    private void getChannelList() {
        // Tagged with the fragment, so a tab switch cancels it along with the other requests.
        PostRequest post = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl
                .community_channel_list)).tag(this);
        post.execute(new JsonCallback<ChannelListBean>(getActivity(), ChannelListBean.class, false) {
            @Override
            public void onResponse(boolean isFromCache, ChannelListBean channelListBean, Request
                    request, @Nullable Response response) {
                // The first eight channels become tabs and the rest stay unselected; eleven
                // channels give eight tabs and three unselected.
                List<ChannelListBean.DataBean.ListBean> list = channelListBean.getData().getList();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (i < 8) {//前八个作为选中频道
                            selectlist.add(list.get(i));
                        } else {
                            channellist.add(list.get(i));
                        }
                    }
                    // Starts on the first channel, matching the tab setTabTitle(0) selects.
                    channelid = list.get(0).getChanId();
                    WWLog.e("initChannelId", "" + channelid);
                }
                //选中频道列表保存
                String selectChannel = new Gson().toJson(selectlist);
                // Saved so later launches build the tabs from the preferences and skip this
                // request.
                baseDataSpf.edit().putString("SelectChannel", selectChannel).apply();
                WWLog.e(TAG, "channelFragment选择频道sp存储列表:" + baseDataSpf.getString
                        ("SelectChannel", ""));

                String unSelectChannel = new Gson().toJson(channellist);
                baseDataSpf.edit().putString("UnSelectChannel", unSelectChannel).apply();
                WWLog.e(TAG, "channelFragment未选择频道sp存储列表:" + baseDataSpf.getString
                        ("UnSelectChannel", ""));
                // setTabTitle(0) selects nothing when the fetched list held no channel.
                setTabTitle(0);
            }
        });

    }

    /**
     * 获取数据
     */
    private void getchanneldata() {
        // Stops any playing video before the list may be replaced.
        JCVideoPlayer.releaseAllVideos();
        // Captured so each callback handles the page it asked for, even if page changes before the
        // response arrives.
        final int requestPage = page;
        // 频道23使用单独的列表接口
        if (channelid != 23) {
            // Both branches send the same parameters and handle the response the same way; only
            // the endpoint differs.
            PostRequest post = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl
                    .community_channel_data)).tag(this);
            post.params("type", "0").params("pageSize", "" + pageper).params("pageNum", "" + page)
                    .params("maxId", "" + maxid).params("channelId", "" + channelid);
            // userId is added only when a user is logged in.
            if (SVApp.getInstance().getUserItem() != null) {
                post.params("userId", "" + SVApp.getInstance().getUserItem().getUserId());
            }
            post.execute(new JsonCallback<StarResponse<HomePageListV2Bean>>(getActivity(), new
                    TypeToken<StarResponse<HomePageListV2Bean>>() {
            }.getType(), false) {
                @Override
                public void onResponse(boolean isFromCache, StarResponse<HomePageListV2Bean>
                        baseResponse, Request request, @Nullable Response response) {
                    // Page 1 scrolls to the top and replaces the adapter data, also when it is
                    // empty; later pages append.
                    if (requestPage == 1) {
                        recyclerView.scrollToPosition(0);
                    }
                    HomePageListV2Bean data = baseResponse.getData();
                    List<ComtyListBean> comtyList = data.getComtyList();
                    if (requestPage == 1) {
                        adapter.setNewData(comtyList);
                    } else if (comtyList.size() != 0) {
                        adapter.addData(comtyList);
                    }
                    // Records each loaded post id in comtyIds.
                    for (int i = 0; i < comtyList.size(); i++) {
                        int comtyId = comtyList.get(i).getComtyId();
                        comtyIds = comtyIds + comtyId + ",";
                    }
                }

                @Override
                public void onAfter(boolean isFromCache, @Nullable StarResponse<HomePageListV2Bean>
                        starResponse, Call call, @Nullable Response response, @Nullable Exception
                        e) {
                    // Ends the header and stamps refreshCompleteTime, which paces the next tab
                    // switch.
                    refreshComplete();
                }
            });
        } else if (channelid == 23) {
            // Same parameters as the other branch, posted to the separate list endpoint.
            PostRequest post = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl
                    .community_host_listV2)).tag(this);
            post.params("type", "0").params("pageSize", "" + pageper).params("pageNum", "" + page)
                    .params("maxId", "" + maxid).params("channelId", "" + channelid);
            if (SVApp.getInstance().getUserItem() != null) {
                post.params("userId", "" + SVApp.getInstance().getUserItem().getUserId());
            }
            post.execute(new JsonCallback<StarResponse<HomePageListV2Bean>>(getActivity(), new
                    TypeToken<StarResponse<HomePageListV2Bean>>() {
            }.getType(), false) {
                @Override
                public void onResponse(boolean isFromCache, StarResponse<HomePageListV2Bean>
                        baseResponse, Request request, @Nullable Response response) {
                    if (requestPage == 1) {
                        recyclerView.scrollToPosition(0);
                    }
                    HomePageListV2Bean data = baseResponse.getData();
                    List<ComtyListBean> comtyList = data.getComtyList();
                    if (requestPage == 1) {
                        adapter.setNewData(comtyList);
                    } else if (comtyList.size() != 0) {
                        adapter.addData(comtyList);
                    }
                    for (int i = 0; i < comtyList.size(); i++) {
                        int comtyId = comtyList.get(i).getComtyId();
                        comtyIds = comtyIds + comtyId + ",";
                    }
                }

                @Override
                public void onAfter(boolean isFromCache, @Nullable StarResponse<HomePageListV2Bean>
                        starResponse, Call call, @Nullable Response response, @Nullable Exception
                        e) {
                    // Same ending as the other branch: the header closes and the time is stamped.
                    refreshComplete();
                }
            });
        }
    }

    /**
     * 获取广告
     */
    public void getAdvert() {
        // Cleared before the request, so the response holds only this channel's ads.
        ads.clear();
        PostRequest post = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.ad_list))
                .tag(this);
        // Sends the current channelid, so each tab gets its own ads.
        post.params("displayPosition", "6").params("lng", "0").params("lat", "0").params("sex", "0")
                .params("channelId", "" + channelid);
        post.execute(new JsonCallback<AdvertBean>(getActivity(), AdvertBean.class, false) {
            @Override
            public void onResponse(boolean isFromCache, AdvertBean advertBean, Request request,
                                   @Nullable Response response) {

                WWLog.e("Ad", "onResponse");

                List<AdvertBean.DataBean.AdListBean> adList = advertBean.getData().getAdList();
                // Copies each ad's fields into a BannerItem the banner can show.
                for (int i = 0; i < adList.size(); i++) {
                    BannerItem bannerItem = new BannerItem();
                    AdvertBean.DataBean.AdListBean adListBean = adList.get(i);
                    bannerItem.setUserId(adListBean.getUserId());
                    bannerItem.setGoodsId(adListBean.getGoodsId());
                    bannerItem.setId(adListBean.getId());
                    bannerItem.setImgUrl(adListBean.getImg());
                    bannerItem.setComtyId(adListBean.getComtyId());
                    bannerItem.setOfficialAccounts(adListBean.getOfficialAccounts());
                    bannerItem.setTitle(adListBean.getTitle());
                    bannerItem.setType(adListBean.getType());
                    bannerItem.setUrl(adListBean.getUrl());
                    bannerItem.setChanId(adListBean.getChanId());
                    bannerItem.setChanName(adListBean.getChanName());
                    ads.add(bannerItem);
                }

                //1.加载banner数据前，先停止旧数据的滚动
                banner.stopScroll();

                if (ads.size() > 0) {
                    // A banner detached after an earlier empty response is put back as the header.
                    if (banner.getParent() == null) {
                        adapter.addHeaderView(banner);
                    }
                    banner.setVisibility(View.VISIBLE);
                    Integer bannerPosition = bannerPositionByTab.get(tabPosition);
                    // Resumes the saved position of this tab's banner; null or -1 starts it from
                    // its default.
                    if (bannerPosition != null && bannerPosition >= 0) {
                        banner.setSource(ads, mPtrFrame).startScroll(bannerPosition);
                    } else {
                        banner.setSource(ads, mPtrFrame).startScroll();
                    }
                } else {
                    // With no ads the banner is hidden and removed, so the list starts at the
                    // first post.
                    banner.setVisibility(View.GONE);
                    if (banner.getParent() != null) {
                        adapter.removeHeaderView(banner);
                    }
                }
            }

            @Override
            public void onAfter(boolean isFromCache, @Nullable AdvertBean advertBean, Call call,
                                @Nullable Response response, @Nullable Exception e) {
                // Once the ad call ends, asks for the list with the page and channelid current at
                // that moment.
                getchanneldata();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        WWLog.e(TAG, "ChannelFragment_onResume()");
        // Restarts the banner scroll stopped in onPause.
        banner.startScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        //当前页面隐藏，banner停止滚动
        banner.stopScroll();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            banner.stopScroll();
            JCVideoPlayer.releaseAllVideos();
        } else {
            banner.startScroll();
        }
    }

    @Override
    public void onRadioGroupChanged(int index) {
        WWLog.e(TAG, "onRadioGroupChanged(0) : 回调" + index);
        // Index 0 restarts the banner only when NearbyFragment.type is 2; any other index stops
        // the banner and releases videos.
        if (index == 0) {
            if (NearbyFragment.type == 2) {
                banner.startScroll();
            }
        } else {
            banner.stopScroll();
            JCVideoPlayer.releaseAllVideos();
        }
    }

    // 获取红包分享信息，有分享链接时弹出红包
    private void shareInfo() {
        // Asked only for a logged-in user; otherwise nothing is shown.
        if (SVApp.getInstance().getUserItem() != null) {
            PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl
                    .redenvelope_shareinfo)).tag(this);
            postRequest.params("userId", "" + SVApp.getInstance().getUserItem().getUserId())
                    .params("reType", "1");
            postRequest.execute(new StringCallback() {
                @Override
                public void onResponse(boolean isFromCache, String s, Request request, @Nullable
                        Response response) {
                    try {
                        // A body that is not valid JSON, or a data object missing one of the four
                        // keys, throws JSONException, which is printed and ignored.
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject message = jsonObject.optJSONObject("message");
                        String statusCode = message.optString("statusCode");
                        String statusMsg = message.optString("statusMsg");
                        // The status code is compared as a string; any other value toasts
                        // statusMsg for 1000 ms.
                        if (statusCode.equals("200")) {
                            JSONObject peopleJO = jsonObject.getJSONObject("data");
                            String shareurl = peopleJO.getString("shareurl");
                            String sharetitle = peopleJO.getString("sharetitle");
                            String sharecontent = peopleJO.getString("sharecontent");
                            String shareLogo = peopleJO.getString("shareLogo");
                            // The dialog appears only when a share link is present.
                            if (!TextUtils.isEmpty(shareurl)) {
                                showRedDialog(shareurl, sharecontent, sharetitle, shareLogo);
                            }
                        } else {
                            CustomToast.showToast(getContext(), statusMsg, 1000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Shows a red-packet dialog whose go callback shares the given link, title and text to the one
     * platform set below.
     */
    public void showRedDialog(String shareUrl, String sharecontent, String sharetitle, String
            shareLogo) {
        DialogRedPackage redPackage = new DialogRedPackage(getActivity(), "恭喜获得" +
                "1份拼手气红包！", "分享红包给好友\n\n现金可购物抵用", 0, new DialogRedPackage
                .RedBagCallBack() {
            @Override
            public void go() {
                ShareAction sgareP = new ShareAction(getActivity());
                // shareLogo must be non-null; empty uses the bundled logo and anything else is
                // loaded as an image URL.
                if (shareLogo.isEmpty()) { // 分享图标不存在
                    sgareP.withMedia(new UMImage(getActivity(), BitmapFactory.decodeResource
                            (getActivity().getResources(), R.drawable.logo_zhijiao)));
                } else {
                    sgareP.withMedia(new UMImage(getActivity(), shareLogo));
                }
                sgareP.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)//回调监听器
                        .withText(sharecontent)//分享内容
                        .withTitle(sharetitle)//分享标题
                        .withTargetUrl(shareUrl)//分享链接
                        .share();

            }
        });
        redPackage.setCancelable(false); //控制点空隙不会退出弹框
        redPackage.show();
    }

    /**
     * The null check covers calls before initView has created the frame.
     */
    private void refreshComplete() {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
            refreshCompleteTime = System.currentTimeMillis();
        }
    }

    /**
     * The toasts use the application context, so they need no attached activity.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(SVApp.applicationContext, " 分享成功啦 ", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            WWLog.e(TAG, "throwable" + t);
            Toast.makeText(SVApp.applicationContext, " 分享失败啦,未安装微信 ", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SVApp.applicationContext, " 分享取消了 ", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Runs on the main thread, since it touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detailEvent(DetailEvent detailEvent) {
        // Type 0 reloads page 1, with load animations for all items and not only the first bind.
        if (detailEvent.type == 0) {
            adapter.openLoadAnimation();
            adapter.isFirstOnly(false);
            page = 1;
            getchanneldata();
        } else {
            if (detailEvent.type == 22) {
                WWLog.e(TAG, "接受到点赞与取消点赞事件");
                // Position -2 reloads page 1 and skips the like update.
                if (detailEvent.position == -2) { //此状态 进行刷新
                    adapter.openLoadAnimation();
                    adapter.isFirstOnly(false);
                    page = 1;
                    getchanneldata();
                    return;
                }
                // Other positions update the like state of the matching item in the adapter.
                Util.changePraise(detailEvent, adapter);
            }
            if (detailEvent.type == 62) {
                WWLog.e(TAG, "接受到评论与删除评论事件");
                // Position -2 is ignored here; other positions update the comment state in the
                // adapter.
                if (detailEvent.position != -2) {
                    Util.changeComment(detailEvent, adapter);
                }
            }
        }
    }
}
