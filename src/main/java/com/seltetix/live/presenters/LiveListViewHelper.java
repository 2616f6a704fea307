/*
 * Loads pages of the live-stream list for a LiveListView. getPageData and getMoreData both go
 * through getLiveList, which posts the user id, the page number and a fixed page size to the live
 * list endpoint. A progress dialog on the hosting activity is shown before the request and
 * dismissed on response, error and completion, so the activity passed in must be a BaseActy. Each
 * successful page, first or later, is handed to the view's showFirstPage. A failure stops the
 * pull-to-refresh animation on the layout stored by setPtr.
 */
package com.seltetix.live.presenters;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.entity.LiveNewListBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.live.presenters.viewinface.LiveListView;
import com.seltetix.mall.BaseActy;
import com.tencent.qcloud.suixinbo.presenters.Presenter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class LiveListViewHelper extends Presenter {
    private static final String TAG = "LiveListViewHelper";
    private FragmentActivity activity;
    private LiveListView mLiveListView;
    private SharedPreferences baseDataSpf;
    private PtrClassicFrameLayout mRefreshLiveList;

    public LiveListViewHelper(LiveListView view, FragmentActivity activity) {
        mLiveListView = view;
        this.activity = activity;
        // Preference group holding base data, such as the longitude and latitude read on each
        // request.
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
    }

    /**
     * Must be called before any request can fail, because onError completes the refresh on this
     * layout.
     */
    public void setPtr(PtrClassicFrameLayout mRefreshLiveList) {
        this.mRefreshLiveList = mRefreshLiveList;
    }
    @Override
    public void onDestory() {
    }

    public void getPageData(int pageNum) {
        getLiveList(pageNum);
    }

    /**
     * Works the same as getPageData: the caller supplies the next page number, and the result
     * still goes to showFirstPage.
     */
    public void getMoreData(int pageNum) {
        getLiveList(pageNum);
    }

    private void getLiveList(int pageNum) {
        // The stored location is read but not sent with the request
        baseDataSpf.getString("long", "");
        baseDataSpf.getString("lat", "");
        // All values are sent as strings; for example pageNum 3 becomes "3" next to the fixed
        // pageSize "10".
        PostRequest request = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.live_news_list))
                .params("userId", SVApp.getInstance().getUserItem().getUserId() + "")
                .params("pageNum", pageNum + "")
                .params("pageSize", "10");
        request.execute(new JsonCallback<LiveNewListBean>(activity, LiveNewListBean.class, false) {
            @Override
            public void onResponse(boolean isFromCache, LiveNewListBean liveNewListBean, Request request, @Nullable Response response) {
                // The dialog is dismissed here and again in onAfter, so both paths close it.
                List<LiveNewListBean.DataBean.LiveListBean> liveList = liveNewListBean.getData().getLiveList();
                if (mLiveListView != null) {
                    mLiveListView.showFirstPage(liveList);
                }
                ((BaseActy) activity).dismiss();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                ((BaseActy) activity).pdShow("");
            }

            @Override
            public void onAfter(boolean isFromCache, @Nullable LiveNewListBean liveNewListBean, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onAfter(isFromCache, liveNewListBean, call, response, e);
                ((BaseActy) activity).dismiss();
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                mRefreshLiveList.refreshComplete();
                ((BaseActy) activity).dismiss();
            }
        });


    }

}
