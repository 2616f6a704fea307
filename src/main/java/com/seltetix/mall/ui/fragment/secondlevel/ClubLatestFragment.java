/*
 * Shows a paged list of users from the community_singleDogList endpoint with type "2", in a
 * ListView inside a pull-to-refresh frame. A pull-down resets page to 1 and replaces the rows, and
 * a pull-up raises page and appends. Both also post a 5-second runnable that ends the indicator if
 * no callback has done so. Tapping a row opens MyHomePageActivity while a user item exists.
 * EventBus events registered in initData update each row's follow flag in place.
 * setUserVisibleHint starts one extra refresh, and only after initData has set initComplete.
 */
package com.seltetix.mall.ui.fragment.secondlevel;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.DetailEvent;
import com.seltetix.base.ImageLoader.GlidePauseOnScrollListener;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.FindClubLatestAdapter;
import com.seltetix.base.entity.FindClubLatestBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseMainFragment;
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

/**
 * 最新页面
 */
public class ClubLatestFragment extends BaseMainFragment {

    /**
     * Pull-to-refresh frame around the list; refreshComplete on it ends both the refresh and the
     * load-more indicator.
     */
    private PtrClassicFrameLayout peopleListViewFrame;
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

    /**
     * Set only in initData, so setUserVisibleHint does nothing before then.
     */
    private boolean initComplete = false;

    /**
     * Makes the visibility-driven refresh in setUserVisibleHint happen at most once per fragment
     * instance.
     */
    private boolean isLoad = false;
    /**
     * 1-based page number: reset to 1 on refresh, raised by load-more, and lowered again when a
     * later page fails.
     */
    private int page = 1;
    /**
     * The adapter is built over this list, and every change to it is followed by
     * notifyDataSetChanged.
     */
    List<FindClubLatestBean.DataBean.SingleDogListBean> peoplelist = new ArrayList();
    private FindClubLatestAdapter findClubLatestAdapter;
    /**
     * Row of the most recent tap.
     */
    private FindClubLatestBean.DataBean.SingleDogListBean people;

    /**
     * The "0" defaults are replaced in initView by whatever is read there, which may be an empty
     * string.
     */
    private String lng = "0";
    private String lat = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_club_latest;
    }

    @Override
    protected void initView() {
        // Reads the "lat" and "long" entries through sp, with an empty default.
        lat = sp.getString("lat", "");
        lng = sp.getString("long", "");

        ListView listView = (ListView) mViewRoot.findViewById(R.id.aps_ll_listview);
        listView.setOnScrollListener(new GlidePauseOnScrollListener(mContext));
        findClubLatestAdapter = new FindClubLatestAdapter(getActivity(), mContext, peoplelist);
        listView.setAdapter(findClubLatestAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into peoplelist and is also sent on as
                // "clubPosition".
                people = peoplelist.get(position);
                // Logged-out users get a toast instead of the profile screen.
                if (SVApp.getInstance().getUserItem() != null) {
                    //跳转到个人中心
                    Intent intent = new Intent(mContext, MyHomePageActivity.class);
                    intent.putExtra("userid", people.getUserId());
                    intent.putExtra("clubPosition", position);
                    startActivity(intent);
                }else {
                    CustomToast.showToast(mContext,
                            "当前未登录，请登录后重试");
                }
            }
        });

        peopleListViewFrame = (PtrClassicFrameLayout) mViewRoot.findViewById(R.id.people_serach_list_view_frame);
        Util.setPtrRefresh(peopleListViewFrame);
        peopleListViewFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // page is raised before the request; for example, page 2 becomes 3 and page 3 is
                // requested.
                page++;
                newYanlist(page, 10, lng, lat);
                // Removing before posting keeps at most one timeout pending, so the indicator ends
                // at the latest 5 seconds after the newest pull.
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 5000);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always goes back to page 1, and its response clears the list before
                // adding rows.
                page = 1;
                newYanlist(page, 10, lng, lat);
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 5000);
            }
        });
        // Starts the first load 100 ms after setup by driving onRefreshBegin through autoRefresh.
        peopleListViewFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                peopleListViewFrame.autoRefresh();
            }
        }, 100);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Registration here is paired with the unregister in onDestroyView.
        initComplete = true;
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: the first time the fragment becomes visible after initData, isLoad flips to
        // true and a refresh starts; later visibility changes do nothing.
        if (isVisibleToUser && initComplete && !isLoad) {
            isLoad = true;
            peopleListViewFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    peopleListViewFrame.autoRefresh();
                }
            }, 100);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detailEvent(DetailEvent detailEvent) {
        // For type 31, position is a list index, and that row's follow flag takes isPraise.
        if (detailEvent.type == 31) {
            WWLog.e("gallon", "club 关注指令接收");
            peoplelist.get(detailEvent.position).setIsFollowUser(detailEvent.isPraise);
            findClubLatestAdapter.notifyDataSetChanged();
        }
        // For type 41, position is compared with each row's user id, so every row for that user is
        // updated.
        if (detailEvent.type == 41) {
            for (int i = 0; i < peoplelist.size(); i++) {
                if (detailEvent.position == peoplelist.get(i).getUserId()) {
                    peoplelist.get(i).setIsFollowUser(detailEvent.isPraise);
                }
            }
            findClubLatestAdapter.notifyDataSetChanged();
        }

    }

    /**
     * @param pagenum  页码
     * @param pagesize 每次返回多少条
     * @param lng      当前用户的经度
     * @param lat      当前用户的纬度
     * @Description :  个人查询接口  类型 2 最新
     */
    private void newYanlist(final int pagenum, int pagesize, String lng, String lat) {
        // Needs the current user item; while logged out it only ends the indicator.
        if (SVApp.getInstance().getUserItem() == null) {
            peopleListViewFrame.refreshComplete();
            return;
        }
        WWLog.e("gallon", "SVApp.getInstance().getUserItem().getUserId() : " + SVApp.getInstance().getUserItem().getUserId());
        // Tagged with this fragment; maxId is always "0" and type is "2", while the page, size and
        // coordinates come from the arguments.
        PostRequest request = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_singleDogList))
                .tag(this)
                .params("userId", SVApp.getInstance().getUserItem().getUserId() + "")
                .params("pageNum", pagenum + "")
                .params("pageSize", pagesize + "")
                .params("maxId", "0")
                .params("lng", lng)
                .params("lat", lat)
                .params("type", "2");

        request.execute(new JsonCallback<FindClubLatestBean>(getActivity(), FindClubLatestBean.class, false) {
            @Override
            public void onResponse(boolean isFromCache, FindClubLatestBean findClubLatestBean, Request request, @Nullable Response response) {
                // getData() is used without a null check.
                List<FindClubLatestBean.DataBean.SingleDogListBean> peopleList = findClubLatestBean.getData().getSingleDogList();

                // Compares the request's own page, captured as pagenum, so a page-1 response
                // always replaces the rows; a null list then leaves them empty.
                if (pagenum == 1) {
                    peoplelist.clear();
                }
                if (peopleList != null) {
                    peoplelist.addAll(peopleList);
                }
                findClubLatestAdapter.notifyDataSetChanged();
                peopleListViewFrame.refreshComplete();
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                // Ends the indicator on failure. A failed later page is asked for again on the
                // next load-more.
                if (pagenum > 1 && page == pagenum) {
                    // The page == pagenum check skips the rollback if another pull has moved page
                    // since this request; for example, a failed page 3 with page still at 3 sets
                    // page to 2, so the next load-more asks for page 3 again.
                    page--;
                }
                peopleListViewFrame.refreshComplete();
            }
        });
    }

}
