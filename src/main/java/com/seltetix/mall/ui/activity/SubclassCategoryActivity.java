/*
 * Shows a paged product list for one category, filtered and sorted through a three-tab drop-down
 * menu above a pull-to-refresh list. onCreate stores the intent's category in both cateId and all,
 * builds the views, and fetches the category names that fill the first tab. The query lives in the
 * fields cateId, pageNum, orderBy and orderDesc. Each tap, pull or load-more changes some of these
 * fields and then calls loadData, which sends all of them to the goods list endpoint. Page 1
 * responses replace the list and later pages append to it, and an EventBus subscription lets
 * another screen close this one.
 */
package com.seltetix.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.WelfareEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.CommoditySearchAdapter;
import com.seltetix.base.adapter.GirdDropDownAdapter;
import com.seltetix.base.adapter.ListDropDownAdapter;
import com.seltetix.base.entity.AllBean;
import com.seltetix.base.entity.CollectBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.seltetix.mall.ui.widget.DropDownMenu;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubclassCategoryActivity extends BaseActy {

    /**
     * Starts at -1, and stays -1 when the activity is opened without a category; initView only
     * loads the list at once when this value has changed.
     */
    private int    cateId  = -1;
    /**
     * Holds the category the activity was opened with, so choosing the first row of the category
     * tab can return to it after another category was picked.
     */
    private int    all     = -1;
    /**
     * The next page to request. Every filter, sort or pull-down resets it to 1, and load-more adds
     * one.
     */
    private int    pageNum = 1;
    private int    pageSize= 10;
    /**
     * orderBy and orderDesc are sent as the request's sort parameters. The sort tab and the price
     * tab each set both, so the last choice from either tab decides the order.
     */
    private int    orderBy = 0;
    private int    orderDesc = 0;

    public  DropDownMenu          dropDownMenu;
    public  GirdDropDownAdapter   allDataListAdapter;
    public  ListDropDownAdapter   synthesizesortAdapter;
    public  ListDropDownAdapter   privesAdapter;
    public  PtrClassicFrameLayout ptr_commodity_search;
    public  RecyclerView          rv_search;
    public  RelativeLayout        aps_rl_search;
    public TextView aps_et_keyWord;
    public  ImageView             aps_iv_cha;
    public  CommoditySearchAdapter commoditySearchAdapter;

    private Handler handler = new Handler();
    /**
     * Fallback that stops the pull indicator. The refresh and load-more handlers schedule it 5
     * seconds ahead, in case it is still needed then.
     */
    private Runnable refreshDone = new Runnable() {
        @Override
        public void run() {
            if (null != ptr_commodity_search) {
                ptr_commodity_search.refreshComplete();
            }
        }
    };

    /**
     * Default tab titles; a tab shows its header again when its first row is chosen.
     */
    private String[] headers = {"全部", "综合排序", "价格"};
    private List<View> popupViews = new ArrayList<>();

    /**
     * Categories from the server, in the same order as cateListAllCateName, so one row index
     * points to the same entry in both lists.
     */
    public List<AllBean.CateListBean> cateListAll;
    public List<String> cateListAllCateName = new ArrayList<>();
    private String[] synthesizesorts = {"不限", "最新上架", "销量从高到低"};
    private String[] prices = {"不限", "价格从低到高", "价格从高到低"};

    /**
     * Opens without a category, so cateId and all stay -1 and initView skips the first list load.
     */
    public static void enterActivity(Context from) {
        Intent intent = new Intent(from, SubclassCategoryActivity.class);
        from.startActivity(intent);
    }
    public static void enterActivity(Context from, int cateId) {
        Intent intent = new Intent(from, SubclassCategoryActivity.class);
        intent.putExtra("cateId", cateId);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subclasscategory);
        // Both fields read the same extra. For example, an intent with cateId 7 gives cateId 7 and
        // all 7, and only cateId changes afterwards.
        cateId = getIntent().getIntExtra("cateId", cateId);
        all = getIntent().getIntExtra("cateId", all);

        // Registered here and unregistered in onDestroy, so welfareEvent receives events only
        // while this screen exists.
        EventBus.getDefault().register(this);

        // initView runs first because it may start the first list request. initSortView then
        // builds the menu, and loadAllData needs the category adapter that initSortView creates.
        initView();

        initSortView();

        loadAllData();
    }

    /**
     * Builds one ListView per tab in header order and wires each tab's clicks to update the query
     * fields and reload. It then installs the pull-to-refresh list as the menu's content.
     */
    private void initSortView() {
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        ListView allView = new ListView(this);
        // Starts empty; loadAllData fills it with category names.
        allDataListAdapter = new GirdDropDownAdapter(this, null);
        allView.setDividerHeight(0);
        allView.setAdapter(allDataListAdapter);

        ListView synthesizesortView = new ListView(this);
        synthesizesortView.setDividerHeight(0);
        synthesizesortAdapter = new ListDropDownAdapter(this, Arrays.asList(synthesizesorts));
        synthesizesortView.setAdapter(synthesizesortAdapter);

        ListView pricesView = new ListView(this);
        pricesView.setDividerHeight(0);
        privesAdapter = new ListDropDownAdapter(this, Arrays.asList(prices));
        pricesView.setAdapter(privesAdapter);

        //init popupViews
        popupViews.add(allView);
        popupViews.add(synthesizesortView);
        popupViews.add(pricesView);

        //add item click event
        allView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                allDataListAdapter.setCheckItem(position);
                // Row 0 is treated as the all row and row n as category n-1. For example, row 3
                // shows cateListAllCateName.get(2) and selects cateListAll.get(2).cateId.
                dropDownMenu.setTabText(position == 0 ? headers[0] : cateListAllCateName.get(position - 1));
                if(position == 0){
                    // Goes back to the category the activity was opened with, rather than to no
                    // category at all.
                    cateId = all;
                    pageNum = 1;
                    loadData();
                }else {
                    cateId = cateListAll.get(position-1).cateId;
                    pageNum = 1;
                    loadData();
                }
                dropDownMenu.closeMenu();
            }
        });

        synthesizesortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                synthesizesortAdapter.setCheckItem(position);
                dropDownMenu.setTabText(position == 0 ? headers[1] : synthesizesorts[position]);
                // Row 1 (newest listed) sends orderBy 3, row 2 (sales high to low) sends orderBy
                // 2, and row 0 clears the sort to 0; orderDesc is 0 in all three cases.
                if(position == 1){
                    pageNum = 1;
                    orderBy = 3;
                    orderDesc = 0;//(0:降序，1:升序)
                    loadData();
                }else if(position == 2){
                    pageNum = 1;
                    orderBy = 2;
                    orderDesc = 0;
                    loadData();
                }else {
                    pageNum = 1;
                    orderBy = 0;
                    orderDesc = 0;
                    loadData();
                }

                // Picking a sort cancels any price order, so the price tab is reset to its first
                // row and header. setTabText writes to the tab at current_tab_position, so that
                // field is pointed at 4, the value this code pairs with the price tab, and then
                // restored.
                int location = dropDownMenu.current_tab_position;
                dropDownMenu.current_tab_position = 4;
                privesAdapter.setCheckItem(0);
                dropDownMenu.setTabText(headers[2]);
                dropDownMenu.current_tab_position = location;

                dropDownMenu.closeMenu();
            }
        });

        pricesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                privesAdapter.setCheckItem(position);
                dropDownMenu.setTabText(position == 0 ? headers[2] : prices[position]);
                // Both price rows send orderBy 1, with orderDesc 1 for low to high and 0 for high
                // to low; row 0 clears the order.
                if(position == 1){
                    pageNum = 1;
                    orderBy = 1;
                    orderDesc = 1;//(0:降序，1:升序)
                    loadData();
                }else if(position == 2){
                    pageNum = 1;
                    orderBy = 1;
                    orderDesc = 0;//(0:降序，1:升序)
                    loadData();
                }else {
                    pageNum = 1;
                    orderBy = 0;
                    orderDesc = 0;
                    loadData();
                }

                // The same reset as in the sort tab, run the other way: 2 is the position this
                // code uses for the sort tab, whose text goes back to headers[1].
                int location = dropDownMenu.current_tab_position;
                dropDownMenu.current_tab_position = 2;
                synthesizesortAdapter.setCheckItem(0);
                dropDownMenu.setTabText(headers[1]);
                dropDownMenu.current_tab_position = location;

                dropDownMenu.closeMenu();
            }
        });



        // The list and its pull-to-refresh frame come from a separate layout, because the
        // drop-down menu takes its content view as an argument.
        View contentView = View.inflate(mContext, R.layout.item_drop_down_menu, null);
        ptr_commodity_search = (PtrClassicFrameLayout) contentView.findViewById(R.id.ptr_commodity_search);
        // MATCH_PARENT for both width and height, so the list fills the menu's content area.
        ptr_commodity_search.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Util.setPtrRefresh(ptr_commodity_search);
        // Pull-down reloads page 1 and pull-up requests the next page. Each one also restarts the
        // 5-second fallback, removing any earlier one so only one is pending.
        ptr_commodity_search.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The increment happens before the request; onAfter takes it back if that request
                // fails.
                pageNum++;
                loadData();
                handler.removeCallbacks(refreshDone);
                handler.postDelayed(refreshDone, 5000);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNum = 1;
                loadData();
                handler.removeCallbacks(refreshDone);
                handler.postDelayed(refreshDone, 5000);
            }
        });

        rv_search = (RecyclerView) contentView.findViewById(R.id.rv_search);
        // Starts with no items; the first page from loadData fills it.
        commoditySearchAdapter = new CommoditySearchAdapter(null);
        Util.setCommonRecycler(this, rv_search, commoditySearchAdapter);
        rv_search.setAdapter(commoditySearchAdapter);


        //init dropdown menu
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
    }

    /**
     * Sets up the search bar. Tapping the keyword field opens the search screen, and clicks on the
     * close icon go through onClick.
     */
    private void initView() {
        aps_rl_search = (RelativeLayout) findViewById(R.id.aps_rl_search);
        aps_et_keyWord = (TextView) findViewById(R.id.aps_et_keyWord);//输入框内容
        aps_et_keyWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommoditySearchActivity.enterActivity(mContext);
            }
        });

        aps_iv_cha = (ImageView)findViewById(R.id.aps_iv_cha);
        aps_iv_cha.setOnClickListener(this);

        changeTitle();

        // Only an activity opened with a category loads its list straight away.
        if(cateId != -1){
            pageNum = 1;
            loadData();
        }
    }

    @Override
    public void onClick(View view) {
        // The close icon first closes an open menu, and only finishes the activity when no menu is
        // showing.
        switch (view.getId()) {
            case R.id.aps_iv_cha:
                if(dropDownMenu.isShowing()){
                    dropDownMenu.closeMenu();
                }else {
                    finish();
                }
                break;
        }
    }

    /**
     * Fills the category tab, reusing names already held and otherwise asking the server for the
     * categories under cateId.
     */
    private void loadAllData() {
        if(cateListAllCateName != null && cateListAllCateName.size() > 0){
            allDataListAdapter.setList(cateListAllCateName);
        }else {
            // Sends the cateId held at call time. onCreate calls this after reading the intent, so
            // it is the category the activity was opened with.
            OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.goods_category))
                    .tag(this)
                    .params("cateId", ""+cateId)
                    .execute(new JsonCallback<StarResponse<AllBean>>(mContext,
                            new TypeToken<StarResponse<AllBean>>() {
                            }.getType(),
                            false) {
                        @Override
                        public void onResponse(
                                boolean isFromCache,
                                StarResponse<AllBean>
                                        allBeanStarResponse,
                                Request request,
                                @Nullable Response
                                        response) {

                            String statusCode = allBeanStarResponse.getMessageBean()
                                    .getStatusCode();
                            if ("200".equals(statusCode)) {
                                cateListAll = allBeanStarResponse.getData().cateList;
                                // Builds the names index by index, so each row position lines up
                                // with the same entry in cateListAll.
                                for (int i = 0; i < cateListAll.size(); i++) {
                                    cateListAllCateName.add(cateListAll.get(i).cateName);
                                }
                                allDataListAdapter.setList(cateListAllCateName);
                            }
                        }
                    });
        }
    }
    /**
     * Sends the current query fields as string parameters and puts the returned goods into the
     * list adapter.
     */
    private void loadData() {
        final int requestPage = pageNum;
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.goods_list))
                .tag(this)
                .params("cateId", ""+cateId)
                .params("pageNum", ""+pageNum)
                .params("pageSize", ""+pageSize)
                .params("orderBy", ""+orderBy)
                .params("orderDesc", ""+orderDesc)
                .execute(new JsonCallback<StarResponse<CollectBean>>(mContext,
                        new TypeToken<StarResponse<CollectBean>>() {
                        }.getType(),
                        false) {
                    @Override
                    public void onResponse(
                            boolean isFromCache,
                            StarResponse<CollectBean>
                                    collectBeanStarResponse,
                            Request request,
                            @Nullable Response
                                    response) {

                        String statusCode = collectBeanStarResponse.getMessageBean()
                                .getStatusCode();
                        // A response whose status code is not "200" leaves the list unchanged.
                        if ("200".equals(statusCode)) {
                            List<CollectBean.GoodsBean> goodsBeen = collectBeanStarResponse.getData().goods;
                            // The check uses the page the request was sent with. Page 1 replaces
                            // the items, and an empty page 1 shows a toast and keeps the old items.
                            if(requestPage == 1){
                                if(goodsBeen.size()==0){
                                    CustomToast.showToast(SVApp.getInstance()
                                            .getApplicationContext(), "未搜索到结果，请重试");
                                }else {
                                    commoditySearchAdapter.setNewData(goodsBeen);
                                }
                            }else {
                                commoditySearchAdapter.addData(goodsBeen);
                            }
                        }
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable StarResponse<CollectBean> collectBeanStarResponse, Call call, @Nullable Response response, @Nullable Exception e) {
                        // A later page that did not load is given back, so the next load-more
                        // asks for it again.
                        if (e != null && pageNum > 1) {
                            pageNum--;
                        }
                        // Stops the pull indicator once the request is over, whether or not e is
                        // set.
                        ptr_commodity_search.refreshComplete();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void welfareEvent(WelfareEvent welfareEvent) {
        // Closes this screen only for an event whose from is 15 and whose type is 1; all other
        // events are ignored.
        if(welfareEvent.from == 15 && welfareEvent.type == 1){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops a pending fallback so it cannot run after the activity is gone.
        handler.removeCallbacks(refreshDone);
        super.onDestroy();
    }

    /**
     * Colors the search bar by the value stored under the key "VIOLET". A value of "VIOLET" or
     * "PINK" picks a theme color, and anything else, including no stored value, gives grey.
     */
    private void changeTitle(){
        if ("VIOLET".equals(baseDataSpf.getString("VIOLET", ""))) {
            aps_rl_search.setBackgroundColor(getResources().getColor(R.color.ams_back));
        }else if ("PINK".equals(baseDataSpf.getString("VIOLET", ""))) {
            aps_rl_search.setBackgroundColor(getResources().getColor(R.color.pink));
        }else {
            // This int includes a full alpha byte, so it is an opaque grey color.
            aps_rl_search.setBackgroundColor(0xFFCCCCCC);
        }
    }

    @Override
    public void onBackPressed() {
        //退出activity前关闭菜单
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }
}
