/*
 * Shows a paged list of nearby posts in a RecyclerView inside a pull-to-refresh frame. Location
 * strings come from sp; if any of them is missing, getLocation fills them, or falls back, and then
 * starts an auto-refresh. An auto-refresh or a pull-down calls onRefreshBegin, which reloads page
 * 1, and a pull-up loads the next page through getlistv2data. A delayed runnable closes the pull
 * indicator after 5000 ms in case no response arrives. NearbyActy calls refresh() and reads
 * dynamicAdapter2 when posts are deleted, liked or commented.
 */
package com.seltetix.mall.nearby;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.google.gson.reflect.TypeToken;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.CommonListAdapter;
import com.seltetix.base.entity.ComtyListBean;
import com.seltetix.base.entity.Location;
import com.seltetix.base.entity.NearbyDynamicBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.map.LocationClient;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.recyclerviewUtils.RecycleViewDivider;
import com.seltetix.base.utils.PermsCallbacks;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.BaseMainFragment;
import com.seltetix.mall.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class NearbyDynamicFragment extends BaseMainFragment{

    /**
     * Sent as the limit parameter, so the server returns up to 10 posts per page.
     */
    private static final String PAGESIZE = "10";
    private static final String TAG = "NearbyDynamicFragment";
    /**
     * Kept as strings because they are passed straight through as request parameters. They are
     * empty when location permission is denied.
     */
    private String latitude,longitude;
    private String city = "";

    private RecyclerView mHomePageRecyclerview;
    public PtrClassicFrameLayout dynamicListViewFrame;

    /**
     * 1-based page number: refresh resets it to 1 and load-more increments it before the request
     * is made.
     */
    private int page = 1;

    /**
     * Public because NearbyActy passes it to Util.changePraise and Util.changeComment to update
     * items without reloading.
     */
    public CommonListAdapter dynamicAdapter2;

    private RecycleViewDivider recycleViewDivider;
    private ArrayAdapter<String> adapter;

    public SharedPreferences baseDataSpf;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * Runnables posted to it run on that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            dynamicListViewFrame.refreshComplete();
            adapter.notifyDataSetChanged();
            super.handleMessage(msg);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    };

    @Override
    protected void initView() {

        // Reads the keys "lat", "long" and "city" from the base class's preferences, with an empty
        // string when a key is absent.
        latitude = sp.getString("lat","");
        longitude = sp.getString("long","");
        city = sp.getString("city", "");
        mHomePageRecyclerview = (RecyclerView) mViewRoot.findViewById(R.id.home_page_recyclerview);

        // The adapter starts with no data until the first response calls setNewData.
        dynamicAdapter2 = new CommonListAdapter(null,WorkDetailActy2.DYNAMIC);
        //设置公共动态的适配器
        Util.setCommonRecycler(getActivity(),mHomePageRecyclerview,dynamicAdapter2);
        dynamicListViewFrame = (PtrClassicFrameLayout) mViewRoot.findViewById(R.id.people_serach_list_view_frame);
        Util.setPtrRefresh(dynamicListViewFrame);

        // Pulling down reloads page 1 and pulling up loads the next page. The runnable posted
        // 5000 ms later ends the pull indicator even if no response ever arrives.
        dynamicListViewFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                page++;
                getlistv2data();
                // Removing the pending timeout before posting a new one keeps one timeout at most.
                // A second pull 3 s after the first closes the indicator 5 s after the second
                // pull, not 2 s after it.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable,5000);

            }
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                page = 1;
                getlistv2data();
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable,5000);
            }
        });


        // An empty city alone is enough to trigger locating, even when both coordinates are
        // stored.
        if(TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude) || TextUtils.isEmpty(city)){
            getLocation();
        }else{
            dynamicListViewFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // autoRefresh shows the indicator and calls onRefreshBegin, which loads page
                    // 1.
                    dynamicListViewFrame.autoRefresh();
                }
            },100);

        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Once the permission for request code 1001 is granted, EasyPermissions calls this method
     * again.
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
                        longitude = location.getLongitude()+"";
                        latitude = location.getLatitude()+"";
                        city = location.getCity();
                        dynamicListViewFrame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dynamicListViewFrame.autoRefresh();
                            }
                        },100);
                    }

                    @Override
                    public void onLocateFailure(Location location) {
                        // Fixed fallback coordinates are used when locating fails, and city keeps
                        // its previous value, which may be empty.
                        longitude = "118.802274";
                        latitude = "32.028326";
                        dynamicListViewFrame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dynamicListViewFrame.autoRefresh();
                            }
                        },100);

                    }
                });
                locationClient.startLocate();
            }

            @Override
            public void onPermsDenied() {
                // When permission is denied, the request still runs with empty lng and lat
                // parameters.
                longitude = "";
                latitude = "";
                dynamicListViewFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dynamicListViewFrame.autoRefresh();
                    }
                },100);
            }
        });
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The null check covers the case where the timeout fires before initView has assigned
            // the frame.
            if(dynamicListViewFrame!=null)
                dynamicListViewFrame.refreshComplete();
        }
    };

    @Override
    public void onDestroyView() {
        // Drops the pending timeout so it doesn't touch the frame after the view is gone.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_club_nearby;
    }

    @Override
    public void onPause() {
        JCVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isVisibleToUser){
            JCVideoPlayer.releaseAllVideos();
        }
    }

    private void getlistv2data() {
        JCVideoPlayer.releaseAllVideos();
        // Snapshot of the page at request time. If a pull-up moves page to 2 before a page-1
        // response arrives, that response still replaces the list.
        final int requestPage = page;
        PostRequest request = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.nearby_comtyList))
                .tag(this)
                .params("limit", PAGESIZE)
                .params("page", page+"")
                .params("lng", longitude)
                .params("lat", latitude)
                .params("city", city);
        // userId is added only when a user is logged in; anonymous requests omit it.
        if(SVApp.getInstance().getUserItem()!=null)
            request.params("userId",SVApp.getInstance().getUserItem().getUserId()+"");
        // The TypeToken keeps the generic type StarResponse<NearbyDynamicBean> so the JSON can be
        // parsed into it.
        request.execute(new JsonCallback<StarResponse<NearbyDynamicBean>>(mContext,new TypeToken<StarResponse<NearbyDynamicBean>>(){}.getType(),false) {
            @Override
            public void onResponse(boolean isFromCache, StarResponse<NearbyDynamicBean> baseResponse, Request request, @Nullable Response response) {

                List<ComtyListBean> list = baseResponse.getData().getList();
                // Page 1 replaces the data and closes the indicator. Later pages append only
                // non-empty lists and leave closing the indicator to the 5000 ms runnable.
                if(requestPage==1){
                    dynamicAdapter2.setNewData(list);

                    dynamicListViewFrame.refreshComplete();
                }else{
                    if(list!=null&&list.size()!=0)
                    dynamicAdapter2.addData(list);
                }

            }
            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                dynamicListViewFrame.refreshComplete();
            }
        });
    }

    /**
     * Reloads page 1 without showing the pull indicator. It sets up the adapter's load animation
     * first and calls isFirstOnly(false) before fetching.
     */
    public void refresh() {
        dynamicAdapter2.openLoadAnimation();
        dynamicAdapter2.isFirstOnly(false);
        page = 1;
        getlistv2data();
    }
}
