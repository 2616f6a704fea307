/*
 * Loads nearby community posts (type "1") with the current coordinates and city into a
 * RecyclerView through CommonListAdapter. Pull-down resets pagenum to 1 and replaces the data,
 * pull-up raises pagenum and appends, and each pull also posts a 5-second runnable that ends the
 * indicator. Coordinates are read through sp. When both are empty, location permission is
 * requested and LocationClient is used, with fixed fallback coordinates on failure or denial.
 * Every path ends in autoRefresh. EventBus events patch praise and comment state through Util, and
 * all videos are released before each request, when the fragment is hidden, and on pause.
 */
package com.seltetix.mall.ui.fragment.secondlevel;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.DetailEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.CommonListAdapter;
import com.seltetix.base.entity.ComtyListBean;
import com.seltetix.base.entity.FindClubNearbyBean;
import com.seltetix.base.entity.Location;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.map.LocationClient;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.PermsCallbacks;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.BaseMainFragment;
import com.seltetix.mall.R;
import com.seltetix.mall.nearby.WorkDetailActy2;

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

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * 附近页面
 */
public class ClubNearbyFragment extends BaseMainFragment {

    /**
     * Created with null data; it is filled only through setNewData and addData in the response
     * callback.
     */
    private CommonListAdapter homePageAdapter;
    private RecyclerView mHomePageRecyclerview;

    private PtrClassicFrameLayout peopleListViewFrame;

    /**
     * Sent as pageSize on every request.
     */
    private static final int PAGESIZE = 10;

    private String lng = "0";
    private String lat = "0";
    /**
     * This default is replaced in initView by the "city" entry, and after a successful location by
     * its city.
     */
    private String city = "南京";
    /**
     * 1-based page number shared by the pull handlers and the response and error callbacks.
     */
    private int pagenum = 1;
    private Handler handler = new Handler();
    /**
     * Timeout that ends the indicator; it checks for null because it runs up to 5 seconds after
     * being posted.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (peopleListViewFrame != null) {
                peopleListViewFrame.refreshComplete();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_club_nearby;
    }

    @Override
    protected void initView() {
        // Reads "lat", "long" and "city" through sp, each with an empty default.
        lat = sp.getString("lat", "");
        lng = sp.getString("long", "");
        city = sp.getString("city", "");
        mHomePageRecyclerview = (RecyclerView) mViewRoot.findViewById(R.id.home_page_recyclerview);
        homePageAdapter = new CommonListAdapter(null,  WorkDetailActy2.CLUB_NEARBY);
        Util.setCommonRecycler(getActivity(), mHomePageRecyclerview, homePageAdapter);

        peopleListViewFrame = (PtrClassicFrameLayout) mViewRoot.findViewById(R.id.people_serach_list_view_frame);
        Util.setPtrRefresh(peopleListViewFrame);
        peopleListViewFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // pagenum is raised before the request; onError lowers it again if that page
                // fails.
                pagenum++;
                getlistv2data();
                // Removing before posting keeps at most one timeout pending.
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 5000);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always requests page 1, which replaces the adapter data.
                pagenum = 1;
                getlistv2data();
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 5000);
            }
        });

        // Location is looked up only when both values are empty; if just one is empty, the refresh
        // goes ahead with the values as read.
        if (TextUtils.isEmpty(lng) && TextUtils.isEmpty(lat)) {
            getLocation();
        } else {
            peopleListViewFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    peopleListViewFrame.autoRefresh();
                }
            }, 100);
        }
    }

    /**
     * The annotation lets EasyPermissions call this method again once permission for request code
     * 1001 is granted.
     */
    @AfterPermissionGranted(1001)
    private void getLocation() {
        hasLocationPerms(new PermsCallbacks() {
            @Override
            public void onPermsGranted() {
                LocationClient locationClient = new LocationClient(getActivity());
                locationClient.setLocationListener(new LocationClient.LocationListener() {
                    @Override
                    public void onLocateSuccess(Location location) {
                        // Stores the coordinates as strings, then starts a refresh 100 ms later.
                        lng = location.getLongitude() + "";
                        lat = location.getLatitude() + "";
                        city = location.getCity();
                        peopleListViewFrame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                peopleListViewFrame.autoRefresh();
                            }
                        }, 100);
                    }

                    @Override
                    public void onLocateFailure(Location location) {
                        // On failure, fixed fallback coordinates are used and city keeps the value
                        // read in initView.
                        lng = "118.802274";
                        lat = "32.028326";
                        peopleListViewFrame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                peopleListViewFrame.autoRefresh();
                            }
                        }, 100);
                    }
                });
                locationClient.startLocate();
            }

            @Override
            public void onPermsDenied() {
                // On denial, the same fallback coordinates as for a failed lookup are used.
                lng = "118.802274";
                lat = "32.028326";
                peopleListViewFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        peopleListViewFrame.autoRefresh();
                    }
                }, 100);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Registration here is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops any pending timeout so it cannot run against a destroyed view.
        handler.removeCallbacks(refreshRunnable);
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detailEvent(DetailEvent detailEvent) {
        // Type 25 events with position -1 are ignored; others go to Util.changePraise.
        if (detailEvent.type == 25) {
            if (detailEvent.position != -1) {
                Util.changePraise(detailEvent, homePageAdapter);
            }
        }
        // Type 65 events are passed to Util.changeComment whatever their position.
        if (detailEvent.type == 65) {
            Util.changeComment(detailEvent, homePageAdapter);
        }
    }

    private void getlistv2data() {
        // Stops any playing video before the list contents change.
        JCVideoPlayer.releaseAllVideos();
        // Captures the page number when the request is sent, so the callbacks are not misled by
        // later pulls.
        final int requestPage = pagenum;
        // maxId is always "0" and type is "1", and the current lng, lat and city are sent with the
        // page.
        PostRequest request = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_singleDogList))
                .tag(this)
                .params("userId", SVApp.getInstance().getUserItem().getUserId() + "")
                .params("pageSize", PAGESIZE + "")
                .params("pageNum", pagenum + "")
                .params("maxId", "0")//默认传0
                .params("lng", lng)
                .params("lat", lat)
                .params("type", "1")
                .params("city", city);

        request.execute(new JsonCallback<StarResponse<FindClubNearbyBean>>(mContext, new TypeToken<StarResponse<FindClubNearbyBean>>() {
        }.getType(), false) {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The host activity is cast to BaseActy to show its progress dialog; the check
                // skips this when the fragment is detached.
                if (getActivity() != null) {
                    ((BaseActy) getActivity()).pdShow("");
                }
            }

            @Override
            public void onAfter(boolean isFromCache, @Nullable StarResponse<FindClubNearbyBean> starResponse, Call call, @Nullable Response response, @Nullable Exception e) {
                // Dismisses the same dialog after either outcome, again only while attached.
                super.onAfter(isFromCache, starResponse, call, response, e);
                if (getActivity() != null) {
                    ((BaseActy) getActivity()).dismiss();
                }
            }

            @Override
            public void onResponse(boolean isFromCache, StarResponse<FindClubNearbyBean> starResponse, Request request, @Nullable Response response) {
                // getData() is used without a null check.
                List<ComtyListBean> peopleList = starResponse.getData().getComtyList();

                WWLog.e("page=" + pagenum, "comtyList=" + (peopleList == null ? 0 : peopleList.size()));
                WWLog.e("lng", "" + lng);
                WWLog.e("lat", "" + lat);

                // Uses the page number the request was sent with, not the field pagenum at
                // response time. Page 1 replaces the data even when the list is null.
                if (requestPage == 1) {
                    homePageAdapter.setNewData(peopleList);
                } else {
                    // An empty or null later page leaves the data unchanged and pagenum advanced;
                    // for example, an empty page 3 keeps pagenum at 3, so the next load-more asks
                    // for page 4.
                    if (peopleList == null || peopleList.size() == 0) {
                    } else {
                        homePageAdapter.addData(peopleList);
                    }
                }
                peopleListViewFrame.refreshComplete();
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // Ends the pull indicator on failure; a failed later page is asked for again on
                // the next load-more.
                if (requestPage > 1 && pagenum == requestPage) {
                    // Rolls back only if no other pull has changed pagenum since the request; for
                    // example, a failed page 3 with pagenum still at 3 sets it to 2.
                    pagenum--;
                }
                peopleListViewFrame.refreshComplete();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Releases videos whenever the fragment becomes hidden; becoming visible starts nothing.
        if (!isVisibleToUser) {
            JCVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also releases videos when the fragment pauses.
        JCVideoPlayer.releaseAllVideos();
    }
}
