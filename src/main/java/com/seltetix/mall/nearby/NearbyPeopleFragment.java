/*
 * Lists nearby users in a ListView inside a pull-to-refresh frame, 10 per page, filtered by the
 * sex parameter. Coordinates come from the "baseData" preferences. When both coordinates are
 * missing, getLocation fills them and then starts an auto-refresh. Pull-down and auto-refresh
 * reload page 1 through getPeople, and pull-up fetches the next page. A NearbyPeopleEvent changes
 * the filter and reloads from the top. Every result is appended to, or replaces, the peopleList
 * shared with the adapter. Tapping a row opens that user's home page, or a login dialog when no
 * user was logged in at setup.
 */
package com.seltetix.mall.nearby;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seltetix.base.EventBus.NearbyPeopleEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.NearbyPeopleAdapter;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.entity.Location;
import com.seltetix.base.entity.NearbyPeopleBean;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.map.LocationClient;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.PermsCallbacks;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseFragment;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class NearbyPeopleFragment extends BaseFragment{

    private static final String PAGESIZE = "10";

    // 从本地SharedPreferences中获取经纬度
    private String longitude;
    private String latitude;
    /**
     * Captured once in initData, so a login after the view is built is not seen until the view is
     * created again.
     */
    private UserItem userItem;
    private SharedPreferences baseDataSPF;

    private NearbyPeopleAdapter peopleAdapter;
    private PtrClassicFrameLayout peopleListViewFrame;
    private ListView peopleListView;
    /**
     * The same list is handed to the adapter and to upData. Page 1 clears it in place, and later
     * pages append to it.
     */
    private List<NearbyPeopleBean.DataBean.ListBean> peopleList = new ArrayList<>();
    private int page = 1;
    /**
     * The filter starts at "0". peopleEvent maps type 1 to "0" and any other type to its own
     * number, for example type 2 to "2".
     */
    private String sex = "0";

    /**
     * Only carries the refreshDone timeout.
     */
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_people, container, false);
    }

    @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // Must run before initView, which reads longitude and latitude to decide whether to
        // locate.
        initData();
            initView();
    }

    private void initData() {
        baseDataSPF = ConfigSPF.getInstance().getConfigSPF("baseData");
        latitude = baseDataSPF.getString("lat","");
        longitude = baseDataSPF.getString("long","");
        userItem = SVApp.getInstance().getUserItem();
        WWLog.e("useritem", "userItem=="+userItem);
    }

    private void initView() {
        peopleListViewFrame = ((PtrClassicFrameLayout) getView().findViewById(R.id.people_list_view_frame));
        peopleListView = ((ListView) getView().findViewById(R.id.people_list_view));
        peopleListViewFrame.setLastUpdateTimeRelateObject(this);
        Util.setPtrRefresh(peopleListViewFrame);

        peopleAdapter = new NearbyPeopleAdapter(getActivity(), SVApp.applicationContext, peopleList);
        peopleListView.setAdapter(peopleAdapter);
        peopleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 判断是否有用户登录
                if (userItem == null) {
                    Util.showLoginDialog(getContext());
                } else {
                    NearbyPeopleBean.DataBean.ListBean listBean = (NearbyPeopleBean.DataBean.ListBean) peopleAdapter.getItem(position);
                    Intent intent = new Intent(getActivity(), MyHomePageActivity.class);
                    // The tapped user's id is passed under the key "userid".
                    intent.putExtra("userid", listBean.getUserId());
                    getActivity().startActivity(intent);
                }
            }
        });
        peopleListViewFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                // Load-more moves to the next page, while refresh goes back to page 1. In both
                // cases the runnable refreshDone ends the pull indicator after 5000 ms if no response has
                // come.
                page++;
                getPeople(sex);
                handler.removeCallbacks(refreshDone);
                handler.postDelayed(refreshDone,5000);
            }
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                page = 1;
                getPeople(sex);
                handler.removeCallbacks(refreshDone);
                handler.postDelayed(refreshDone,5000);
            }
        });

        // Locating happens only when both coordinates are empty. If one coordinate is stored, the
        // list loads with the other one empty.
        if(TextUtils.isEmpty(longitude) && TextUtils.isEmpty(latitude)){
            getLocation();
        }else{
            peopleListViewFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    peopleListViewFrame.autoRefresh();
                }
            },100);

        }




    }

    @AfterPermissionGranted(1001)
    private void getLocation() {
        hasLocationPerms(new PermsCallbacks() {
            @Override
            public void onPermsGranted() {
                // The application context lets the location client work without holding on to the
                // activity.
                LocationClient locationClient = new LocationClient(SVApp.applicationContext);
                locationClient.setLocationListener(new LocationClient.LocationListener() {
                    @Override
                    public void onLocateSuccess(Location location) {
                        longitude = location.getLongitude()+"";
                        latitude = location.getLatitude()+"";
                        peopleListViewFrame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                peopleListViewFrame.autoRefresh();
                            }
                        },100);
                    }

                    @Override
                    public void onLocateFailure(Location location) {
                        // Fixed fallback coordinates are used when locating fails.
                        longitude = "118.802274";
                        latitude = "32.028326";
                        peopleListViewFrame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                peopleListViewFrame.autoRefresh();
                            }
                        },100);
                    }
                });
                locationClient.startLocate();
            }

            @Override
            public void onPermsDenied() {
                // Unlike the other branches, no auto-refresh is scheduled here, so the list stays
                // empty until the user pulls.
                longitude = "";
                latitude = "";
            }
        });
    }

    private Runnable refreshDone = new Runnable() {
        @Override
        public void run() {
            if(peopleListViewFrame!=null)
                peopleListViewFrame.refreshComplete();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void peopleEvent(NearbyPeopleEvent peopleEvent) {
        WWLog.e("","peopleEvent.type"+peopleEvent.type);
        peopleListView.setSelection(0);
        peopleListViewFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                peopleListViewFrame.autoRefresh();
            }
        },100);
        page = 1;
        if(peopleEvent.type==1){
            sex = "0";
            getPeople(sex);
        }else {
            sex = String.valueOf(peopleEvent.type);
            getPeople(sex);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending timeout and stops event delivery so neither touches the destroyed
        // views.
        handler.removeCallbacks(refreshDone);
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void getPeople(String sex) {
        // Snapshot of the page at request time. A response for page 1 still clears the list even
        // if page has since been incremented by a pull-up.
        final int requestPage = page;
        PostRequest request = OkHttpUtils.post("https://www.mall.example/clientapi/nearby/userListV2")
                .tag(this)
                .params("limit", PAGESIZE)
                .params("sex", sex)
                .params("page", page+"")
                .params("lng", longitude)
                .params("lat", latitude);
        request.execute(new JsonCallback<NearbyPeopleBean>(mActivity,NearbyPeopleBean.class,false) {
            @Override
            public void onResponse(boolean isFromCache, NearbyPeopleBean nearbyPeopleBean, Request request, @Nullable Response response) {
                List<NearbyPeopleBean.DataBean.ListBean> list = nearbyPeopleBean.getData().getList();
                // Page 1 replaces the list and later pages append to it. In both cases the
                // indicator is closed here, without waiting for the timeout.
                if(requestPage==1){
                    peopleList.clear();
                }
                peopleList.addAll(list);
                peopleAdapter.upData(peopleList);
                peopleListViewFrame.refreshComplete();
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                // On error, the list stays as it is and a failed load-more page is counted back; the
                // indicator is closed.
                if(page>1){
                    page--;
                }
                peopleListViewFrame.refreshComplete();
            }
        });
    }

}
