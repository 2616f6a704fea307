/*
 * Shows the signed-in user's favorite goods in a list with pull-to-refresh. getData posts the user
 * id to the favorites endpoint, stores each goods id with its mark id in map, and hands the goods
 * to the adapter. It runs once from initView, again on each pull, and on every resume except the
 * first. Each pull also starts a 5-second fallback that ends the refresh spinner if no response
 * has done so, and onDestroy removes that callback.
 */
package com.seltetix.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.CollectionAdapter;
import com.seltetix.base.entity.CollectBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class CollectionActy extends BaseActy {


    private static final String TAG = "CollectionActy";
    private PtrClassicFrameLayout ptrFrameLayout;
    private RecyclerView recyclerView;
    private CollectionAdapter adapter;
    // 用户id
    private String userId = "" + SVApp.getApp().getUserItem().getUserId();
    /**
     * key: goodsId value: markId
     */
    public Map<Integer, Integer> map = new HashMap<>();

    public static void enterActivity(Context context) {
        Intent intent = new Intent(context, CollectionActy.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_collection);
        initView();
    }

    /**
     * Skips the reload on the first onResume, which comes right after onCreate whose initView
     * already calls getData; later resumes, such as returning from another screen, reload the
     * list.
     */
    private boolean isFirst = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes a pending fallback so it cannot run after the activity is destroyed.
        handler.removeCallbacks(refreshDone);
        super.onDestroy();
    }

    protected void initView() {
        initTitleBar(R.id.asl_tb_titlebar, "我的收藏", null, " ");
        skinChange(null, titleBar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_collection);
        // Starts with no data; getData fills it through setNewData.
        adapter = new CollectionAdapter(null, 0);
        Util.setCommonRecycler(this, recyclerView, adapter);
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_collection);
        Util.setPtrRefresh(ptrFrameLayout);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        ptrFrameLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        // Each pull fetches again and restarts the timer; removing the old callback first means
        // repeated pulls leave only one pending fallback.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
                handler.removeCallbacks(refreshDone);
                handler.
                        postDelayed(refreshDone, 5000);
            }
        });
        getData();
    }

    /**
     * Created while the activity is built, so it posts to the main thread's looper and refreshDone
     * runs there.
     */
    private Handler handler = new Handler();
    private Runnable refreshDone =new Runnable() {
        @Override
        public void run() {
            // The null check keeps the fallback from failing if the layout was never found.
            if (ptrFrameLayout != null) {
                ptrFrameLayout.refreshComplete();
            }
        }
    };


    private void getData() {
        // tag(this) ties the request to this activity; the user id was read once when the activity
        // was created.
        OkHttpUtils.post("http://www.mall.example:80/clientapi/user/favorites/list")
                .tag(this)
                .params("userId", userId)
                .execute(new JsonCallback<StarResponse<CollectBean>>(mContext,
                        new TypeToken<StarResponse<CollectBean>>() {}.getType(), false) {
                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<CollectBean> collectBeanStarResponse, Request request, @Nullable Response response) {
                        CollectBean collectBean = collectBeanStarResponse.getData();
                        // Records the markId for each goodsId, for example good 12 with mark 7
                        // gives map entry 12 to 7; a repeated goodsId keeps the last markId.
                        for (CollectBean.GoodsBean good : collectBean.goods) {
                            map.put(good.goodsId, good.markId);
                        }
                        adapter.setNewData(collectBean.goods);
                        // Ends the spinner as soon as data arrives; a later refreshDone then finds
                        // nothing to complete.
                        ptrFrameLayout.refreshComplete();
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // Any failure shows a toast and closes the screen instead of leaving an
                        // empty list.
                        CustomToast.showToast(mContext, "获取收藏列表失败，请稍候重试");
                        finish();
                    }
                });
    }
}
