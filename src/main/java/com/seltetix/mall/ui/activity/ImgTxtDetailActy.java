/*
 * Shows the rich-text detail of one goods item in a WebView. enterActivity passes goodsId as an
 * intent extra, and onCreate reads it before building the view. It then posts userId and goodsId
 * to the details endpoint and loads the returned goodsContent HTML, with a progress dialog shown
 * in onBefore and dismissed in onAfter.
 */
package com.seltetix.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.seltetix.base.SVApp;
import com.seltetix.base.entity.GoodsListBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ImgTxtDetailActy extends BaseActy {
    private static final String TAG = "ImgTxtDetailActy";
    private WebView webview;
    private LinearLayout ll_container;
    /**
     * Zero is the getIntExtra default, so it means no id was passed, and initData then closes the
     * screen.
     */
    private int goodsId;

    public static void enterActivity(Context context, int goodsId) {
        Intent intent = new Intent(context, ImgTxtDetailActy.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_img_txt_detail);
        goodsId = getIntent().getIntExtra("goodsId", 0);
        initView();
        // initView must run first, because the response callback writes into the WebView it
        // creates.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed here and its container emptied, which is why it is built in
        // code and held in a field.
        webview.destroy();
        ll_container.removeAllViews();
    }

    protected void initView() {
        initTitleBar(R.id.asl_tb_titlebar, "图文详情", null, " ");
        skinChange(null, titleBar);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);

        // Created in code rather than inflated and added to ll_container, so onDestroy can tear it
        // down and detach it.
        webview = new WebView(this);
        ll_container.addView(webview);
        WebSettings webSettings = webview.getSettings();
        webview.requestFocusFromTouch();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webview.setInitialScale(110);
        webSettings.setSupportZoom(false); // 禁止缩放
        webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件。
        webSettings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        // Pages are always fetched rather than served from the WebView cache; the detail HTML
        // itself comes from the response, not a URL.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // File access, including from file URLs, is turned off for content shown here.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    protected void initData() {
        // Without an id there is nothing to request, so the screen closes before any network call.
        if (goodsId == 0) {
            finish();
            return;
        }

        PostRequest request = OkHttpUtils.post("http://www.shop.example:80/clientapi/goods/details")
                .tag(this)
                .params("userId", "" + SVApp.getApp().getUserItem().getUserId())
                .params("goodsId", "" + goodsId);
        request.execute(new JsonCallback<StarResponse<GoodsListBean>>(mContext, new TypeToken<StarResponse<GoodsListBean>>() {
        }.getType(), false) {
            @Override
            public void onBefore(BaseRequest request) {
                pdShow("");
            }

            @Override
            public void onResponse(boolean isFromCache, StarResponse<GoodsListBean> goodsListBeanStarResponse, Request request, @Nullable Response response) {
                GoodsListBean data = goodsListBeanStarResponse.getData();
                WWLog.e(TAG, data.goodsContent);
                // A null base URL makes the HTML load as a data string with no base, so relative
                // links in goodsContent have nothing to resolve against.
                webview.loadDataWithBaseURL(null, data.goodsContent, "text/html", "utf-8", null);
            }

            @Override
            public void onAfter(boolean isFromCache, @Nullable StarResponse<GoodsListBean> goodsListBeanStarResponse, Call call, @Nullable Response response, @Nullable Exception e) {
                // Runs whether the request succeeded or failed, closing the dialog opened in
                // onBefore.
                dismiss();
            }
        });
    }
}
