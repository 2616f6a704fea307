/*
 * Shows the visitors of one goods item, loaded by a single request with no paging. onCreate reads
 * the goods id from the int extra goodsId, defaulting to 0, builds the list, then calls
 * initData(). initData() posts the id and, when a user item exists, the user id. A progress dialog
 * stays up from the start of the request until onAfter. A 200 reply with a non-empty visitor list
 * replaces the adapter data.
 */
package com.seltetix.mall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.CommoditySeeAdapter;
import com.seltetix.base.entity.CommodityVisitorBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.recyclerviewUtils.RecycleViewDivider;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.TitleBar;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class CommodityVisitorAcivity extends BaseActy {
    public RecyclerView visitor_recycler;
    public TitleBar titlebar;

    /**
     * Read once from the intent in onCreate; 0 when the extra is missing.
     */
    private int goodsId;
    public CommoditySeeAdapter commoditySeeAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_visitor);
        goodsId = getIntent().getIntExtra("goodsId", 0);
        WWLog.e("====", "goodId是" + goodsId);
        initView();
        initData();
    }

    private void initView() {
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        titlebar.setTitle("访客列表");
        // The title bar's left button closes the screen.
        titlebar.leftIBN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        visitor_recycler = (RecyclerView) findViewById(R.id.visitor_recycler);
        commoditySeeAdapter = new CommoditySeeAdapter(null);

        // Divider of thickness 1 in the listdiviler color, drawn between visitor rows.
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.listdiviler));
        visitor_recycler.addItemDecoration(recycleViewDivider);
        Util.setCommonRecycler(this, visitor_recycler, commoditySeeAdapter);
    }

    private void initData() {
        PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.goods_viewuser_list));
        // Tagged with this activity, as the search screen also does.
        postRequest.tag(this);
        // userId is added only when a user item exists; otherwise the request carries just
        // viewGoodsId.
        if (SVApp.getInstance().getUserItem() != null) {
            postRequest.params("userId", "" + SVApp.getInstance().getUserItem().getUserId());
        }
        postRequest.params("viewGoodsId", "" + goodsId)
                .execute(new JsonCallback<StarResponse<CommodityVisitorBean>>(mContext, new TypeToken<StarResponse<CommodityVisitorBean>>() {
                }.getType(), false) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        // Opens the progress dialog as the request starts; onAfter closes it with
                        // dismiss().
                        pdShow("");
                    }

                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<CommodityVisitorBean> commodityVisitorBeanStarResponse, Request request, @Nullable Response response) {
                        // May be null, which is why the check below tests it before the visitor
                        // list is read.
                        CommodityVisitorBean commodityVisitorBean = commodityVisitorBeanStarResponse.getData();
                        WWLog.e("============", "" + commodityVisitorBean);
                        String messageCode = commodityVisitorBeanStarResponse.getMessageBean().getStatusCode();
                        // A non-200 status, a reply without data, or an empty or null
                        // viewUserList leaves the adapter unchanged.
                        if ("200".equals(messageCode) && commodityVisitorBean != null) {
                            // Logs the list size, counting a null list as 0.
                            WWLog.e("============", "" + (commodityVisitorBean.viewUserList == null ? 0 : commodityVisitorBean.viewUserList.size()));
                            if (commodityVisitorBean.viewUserList != null && commodityVisitorBean.viewUserList.size() > 0) {
                                // Replaces any rows already shown with the received visitors.
                                commoditySeeAdapter.setNewData(commodityVisitorBean.viewUserList);
                            }
                        }
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable StarResponse<CommodityVisitorBean> commodityVisitorBeanStarResponse, Call call, @Nullable Response response, @Nullable Exception e) {
                        // Closes the dialog opened in onBefore once the request has finished.
                        dismiss();
                    }
                });
    }
}
