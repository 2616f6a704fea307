/*
 * Lets the user pick a nearby place to attach to a post, and returns the choice to the calling
 * activity. onCreate reads the caller's latitude and longitude and runs a first search with an
 * empty keyword. poiSearch sends a paged request through a lazily built PoiSearchClient, whose
 * listener replaces or appends list rows depending on currentPage. Pull-down resets currentPage to
 * 1, pull-up increments it, and failed or impossible requests roll it back. Tapping a row returns
 * RESULT_CODE_GET with its address under "location", while the header row returns
 * RESULT_CODE_CANCLE.
 */
package com.seltetix.mall.nearby.publish;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.seltetix.base.adapter.LocationListAdapter;
import com.seltetix.base.entity.PoiSearchResult;
import com.seltetix.base.map.PoiSearchClient;
import com.seltetix.base.map.PoiSearchListener;
import com.seltetix.base.recyclerviewUtils.RecycleViewDivider;
import com.seltetix.base.utils.ToastUtil;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class PoiKeywordSearchActivity extends BaseActy implements View.OnClickListener {
    /**
     * Result code sent when the user taps the header row, meaning no location is attached; the
     * intent carries no extras.
     */
    public static final int RESULT_CODE_CANCLE = 101; //取消
    /**
     * Result code sent with the tapped row's address in the "location" extra.
     */
    public static final int RESULT_CODE_GET = 102;  //获取

    private EditText searchText;
    /**
     * The last keyword that was actually submitted. Paging reuses it, so editing or clearing the
     * text box without searching does not change what load-more fetches.
     */
    private String keyWord = "";
    private LocationListAdapter locationListAdapter;
    private ImageView ap_iv_cha;
    private double longitude;
    private double latitude;
    private Button searButton;
    private PtrClassicFrameLayout ptrClassicFrameLayout;

    /**
     * The 1-based page to request. It is raised before a load-more and lowered again on failure.
     * For example, if a request for page 3 fails, it goes back to 2, so the next pull asks for
     * page 3 again.
     */
    private int currentPage = 1;  //当前页码

    /**
     * Created on the first search that passes the location check; its listener is registered only
     * once, at that point.
     */
    private PoiSearchClient poiSearchClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_poikeywordsearch);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        initView();
        // The first search uses the empty keyword, so it lists nearby places of the default type
        // rather than keyword matches.
        poiSearch(keyWord);
    }

    private void initView() {
        searButton = (Button) findViewById(R.id.searchButton);
        searButton.setOnClickListener(this);
        searchText = ((EditText) findViewById(R.id.keyWord));
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action submits. Returning true consumes every editor
                // action, so the others do nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWordSearch();
                }
                return true;
            }
        });
        ap_iv_cha = (ImageView) findViewById(R.id.ap_iv_cha);
        ap_iv_cha.setOnClickListener(this);
        findViewById(R.id.ap_tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A header row placed above the results that lets the user choose not to show a location.
        TextView headText = new TextView(this);
        headText.setText("不显示位置");
        headText.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headText.setPadding(20, 30, 20, 30);
        headText.setTextSize(16);
        headText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(RESULT_CODE_CANCLE, intent);
                finish();
            }
        });

        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.poi_frame);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.poi_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        // The adapter starts with no data; the first successful search fills it through
        // setNewData.
        locationListAdapter = new LocationListAdapter(null);
        locationListAdapter.addHeaderView(headText);
        locationListAdapter.openLoadAnimation();
        locationListAdapter.isFirstOnly(false);
        recyclerView.setAdapter(locationListAdapter);

        Util.setPtrRefresh(ptrClassicFrameLayout);
        // Both pull directions reuse keyWord, so a refresh or load-more repeats the last submitted
        // query.
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                currentPage++;
                poiSearch(keyWord);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                poiSearch(keyWord);
            }
        });

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The tapped item is read from the adapter's data list by the click position.
                PoiSearchResult.SearchResultItem msg = locationListAdapter.getData().get(i);
                Intent intent = new Intent();
                intent.putExtra("location", msg.address);
                setResult(RESULT_CODE_GET, intent);
                finish();
            }
        });
        // Keeps the soft keyboard closed when the screen opens, so the initial nearby results are
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


    /**
     * A single dialog reused by every search; it is created on first use and released in
     * onDestroy.
     */
    private ProgressDialog progDialog = null;// 搜索时进度条

    private void poiSearch(final String keyword) {
        // Both coordinates at 0 is treated as no location, which is also what getDoubleExtra
        // returns when the extras are missing. The page is rolled back and the pull spinner is
        // ended, because no callback will arrive to do it.
        if (latitude == 0 && longitude == 0) {
            ToastUtil.show(this, "定位失败,无法查询，请重新定位");
            if (currentPage > 1) {
                currentPage--;
            }
            ptrClassicFrameLayout.refreshComplete();
            return;
        }
        showProgressDialog();
        if (poiSearchClient == null) {
            poiSearchClient = new PoiSearchClient(this);
            poiSearchClient.setPoiSearchListener(new PoiSearchListener() {
                @Override
                public void onSearchSuccess(PoiSearchResult poiSearchResult) {
                    // Page 1 replaces the list, so a new keyword or a refresh does not mix with
                    // old rows; later pages append.
                    if (currentPage == 1) {
                        locationListAdapter.setNewData(poiSearchResult.searchResultItems);
                    } else {
                        locationListAdapter.addData(poiSearchResult.searchResultItems);
                    }
                    dismissProgressDialog();
                    ptrClassicFrameLayout.refreshComplete();
                }

                @Override
                public void onSearchFailure(String msg) {
                    // Undoes the increment made by load-more, so the failed page is requested
                    // again on the next pull.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    dismissProgressDialog();
                    ptrClassicFrameLayout.refreshComplete();
                    ToastUtil.show(PoiKeywordSearchActivity.this, msg);
                }
            });
        }
        // An empty keyword searches by the entry at index 18 of the client's default POI types. A
        // keyword searches with an empty type, so it matches on the keyword alone.
        if (TextUtils.isEmpty(keyword)) {
            poiSearchClient.startNearBySearch(latitude, longitude, keyword, PoiSearchClient.DEFAULT_POI_TYPES.get(18), "", currentPage);
        } else {
            poiSearchClient.startNearBySearch(latitude, longitude, keyword, "", "", currentPage);
        }
    }

    /**
     * 显示进度条对话框
     */
    private void showProgressDialog() {
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        // The dialog cannot be dismissed by the user; only the search listener or onDestroy closes
        // it.
        progDialog.setCancelable(false);
        // The message is only set when a keyword exists. Because the dialog is reused, an earlier
        // message stays otherwise.
        if (!TextUtils.isEmpty(keyWord)) {
            progDialog.setMessage("正在搜索:\n" + keyWord);
        }
        progDialog.show();
    }

    /**
     * 隐藏进度条对话框
     */
    private void dismissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchButton:
                keyWordSearch();
                break;
            case R.id.ap_iv_cha:
                // Clearing the text does not reset keyWord, so paging continues with the previous
                // query.
                if (!searchText.getText().toString().isEmpty())
                    searchText.setText("");
                break;
        }
    }

    //关键字搜索
    private void keyWordSearch() {
        // An empty box gives a toast and sends no request, leaving the current list and page
        // untouched.
        if (TextUtils.isEmpty(searchText.getText().toString())) {
            ToastUtil.show(this, "关键词为空，请输入关键词");
        } else {
            // The page is reset before keyWord changes, so the new results replace the list
            // instead of being appended.
            currentPage = 1;
            keyWord = searchText.getText().toString();
            poiSearch(keyWord);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any open keyboard whenever the screen leaves the foreground, including when it
        // finishes after a selection.
        Util.hideKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-showing dialog from outliving its window; clearing the
        // field drops the reference.
        dismissProgressDialog();
        progDialog = null;
    }
}
