/*
 * Lets the user search goods by keyword, showing saved search history in rv_record and paged
 * results in a pull-to-refresh list. The IME search key, the search text and button, and a tap on
 * a history row all go through search(). search() records the keyword, swaps the history view for
 * the results container, resets page to 1 and calls searchList(), which posts to the goods search
 * endpoint. page is state shared by the refresh and load-more handlers and the response callbacks,
 * which replace or append results and roll back a failed later page. Back, the clear icon and an
 * empty first page swap the history view back in.
 */
package com.seltetix.mall.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.seltetix.base.EventBus.WelfareEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.CommoditySearchAdapter;
import com.seltetix.base.adapter.CommoditySearchRecordAdapter;
import com.seltetix.base.entity.CollectBean;
import com.seltetix.base.entity.PeopleSearchBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.utils.WelfareUtils;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommoditySearchActy extends BaseActy {
    private static final String TAG = "CommoditySearchActy";
    private RelativeLayout aps_rl_back;
    private EditText aps_et_keyWord;
    private ImageView aps_iv_cha;
    private ImageView aps_iv_clean;
    private TextView aps_tv_search;
    private Button aps_bn_searchButton;
    private RecyclerView rv_record;
    private CommoditySearchRecordAdapter recordAdapter;
    private RecyclerView rv_search;
    private CommoditySearchAdapter commoditySearchAdapter;
    private PtrClassicFrameLayout ptr_commodity_search;
    private PeopleSearchBean.DataBean.NewYanUserListBean people;
    /**
     * 1-based page sent as pageNum: search and pull-down reset it to 1, load-more adds one, and
     * onAfter subtracts one when a later page fails.
     */
    private int page = 1;
    private int pageSize = 10;
    private Handler handler = new Handler();
    /**
     * Fallback that ends the refresh indicator 5 s after a refresh or load-more starts, even if no
     * callback reaches onAfter; each start removes the pending one first, so only one is ever
     * queued.
     */
    private Runnable refreshDone = new Runnable() {
        @Override
        public void run() {
            if (ptr_commodity_search != null) {
                ptr_commodity_search.refreshComplete();
            }
        }
    };
    /**
     * Kept in a field so updateRecord can remove the old touch listener before adding one bound to
     * the new list; without that, each update would stack another listener and one tap would run
     * several searches.
     */
    private OnItemClickListener onItemClickListener;

    public static void enterActivity(Context context) {
        Intent intent = new Intent(context, CommoditySearchActy.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_commodity_search);
        // Registration here must be paired with the unregister in onDestroy, or the bus keeps a
        // reference to a destroyed activity.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops a pending refreshDone so it cannot run against this activity after it is
        // destroyed.
        handler.removeCallbacks(refreshDone);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void welfareEvent(WelfareEvent welfareEvent) {
        // Only a WelfareEvent with from 15 and type 1 closes this screen; every other event is
        // ignored.
        if (welfareEvent.from == 15 && welfareEvent.type == 1) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // While history is showing, back returns to the results container instead of leaving the
        // screen.
        if (rv_record.getVisibility() == View.VISIBLE) {
            rv_record.setVisibility(View.INVISIBLE);
            ptr_commodity_search.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        aps_rl_back = (RelativeLayout) findViewById(R.id.aps_rl_search);
        aps_et_keyWord = (EditText) findViewById(R.id.aps_et_keyWord);
        aps_iv_cha = (ImageView) findViewById(R.id.aps_iv_cha);
        aps_iv_clean = (ImageView) findViewById(R.id.aps_iv_clean);
        aps_tv_search = (TextView) findViewById(R.id.aps_tv_search);
        aps_bn_searchButton = (Button) findViewById(R.id.aps_bn_searchButton);
        rv_record = (RecyclerView) findViewById(R.id.rv_record);
        rv_record.addItemDecoration(new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL));
        recordAdapter = new CommoditySearchRecordAdapter(null);
        Util.setCommonRecycler(this, rv_record, recordAdapter);
        rv_record.setAdapter(recordAdapter);

        aps_tv_search.setOnClickListener(this);
        aps_iv_cha.setOnClickListener(this);
        aps_iv_clean.setOnClickListener(this);
        aps_bn_searchButton.setOnClickListener(this);
        rv_search = (RecyclerView) findViewById(R.id.rv_search);
        commoditySearchAdapter = new CommoditySearchAdapter(null);
        Util.setCommonRecycler(this, rv_search, commoditySearchAdapter);
        rv_search.setAdapter(commoditySearchAdapter);

        ptr_commodity_search = (PtrClassicFrameLayout) findViewById(R.id.ptr_commodity_search);
        Util.setPtrRefresh(ptr_commodity_search);
        ptr_commodity_search.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Asks for the next page; if that request fails, onAfter takes the increment back.
                page++;
                searchList();
                handler.removeCallbacks(refreshDone);
                handler.postDelayed(refreshDone, 5 * 1000);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Restarting at page 1 makes onResponse replace the adapter data rather than
                // append to it.
                page = 1;
                searchList();
                handler.removeCallbacks(refreshDone);
                handler.postDelayed(refreshDone, 5 * 1000);
            }
        });

        aps_et_keyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false leaves other actions to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        // History is one comma-joined string under "commodity_record", e.g. "shoes,bag" gives two
        // rows; an empty string means no history, so the list stays hidden.
        String commodity_record = sp.getString("commodity_record", "");
        if ("".equals(commodity_record)) {
            rv_record.setVisibility(View.INVISIBLE);
        } else {
            String[] records = commodity_record.split(",");
            final List<String> list = Arrays.asList(records);
            recordAdapter.setNewData(list);
            rv_record.setVisibility(View.VISIBLE);
            // The listener reads from the list captured here, so a tap searches the keyword at
            // that position in this snapshot.
            onItemClickListener = new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    aps_et_keyWord.setText(list.get(i));
                    search();
                }
            };
            rv_record.addOnItemTouchListener(onItemClickListener);

            // Header and footer reuse the history row layout and are added only here, so if
            // history was empty at start a later updateRecord shows rows without them.
            View headerView = View.inflate(mContext, R.layout.item_commodity_search_record, null);
            TextView tv_header = (TextView) headerView.findViewById(R.id.tv_record);
            tv_header.setHint("历史记录");
            recordAdapter.addHeaderView(headerView);
            View footerView = View.inflate(mContext, R.layout.item_commodity_search_record, null);
            TextView tv_footer = (TextView) footerView.findViewById(R.id.tv_record);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            tv_footer.setLayoutParams(params);
            tv_footer.setText("清除历史记录");
            // The footer's TextView has the id tv_record, so its click reaches onClick and opens
            // the clear confirmation; the header's TextView has no listener.
            tv_footer.setOnClickListener(this);
            recordAdapter.addFooterView(footerView);
        }
        changeTitle();
    }

    /**
     * Re-reads history after it may have changed (for instance after a search recorded a keyword),
     * replacing the adapter data and rebinding the click listener to the new list.
     */
    private void updateRecord() {
        String commodity_record = sp.getString("commodity_record", "");
        if ("".equals(commodity_record)) {
            rv_record.setVisibility(View.INVISIBLE);
        } else {
            String[] records = commodity_record.split(",");
            final List<String> list = Arrays.asList(records);
            recordAdapter.setNewData(list);
            rv_record.setVisibility(View.VISIBLE);
            rv_record.removeOnItemTouchListener(onItemClickListener);
            onItemClickListener = new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    aps_et_keyWord.setText(list.get(i));
                    search();
                }
            };
            rv_record.addOnItemTouchListener(onItemClickListener);
        }
    }

    /**
     * 换肤
     */
    private void changeTitle() {
        // The skin is stored under the key "VIOLET" in baseDataSpf; the value "VIOLET" or "PINK"
        // selects that colour set, and any other value, including none, falls back to the default
        // title colours.
        if ("VIOLET".equals(baseDataSpf.getString("VIOLET", ""))) {
            aps_rl_back.setBackgroundColor(getResources().getColor(R.color.ams_back));
            aps_tv_search.setTextColor(getResources().getColor(R.color.white));
        } else {
            if ("PINK".equals(baseDataSpf.getString("VIOLET", "")))
            //粉色
            {
                aps_rl_back.setBackgroundColor(getResources().getColor(R.color.pink));
                aps_tv_search.setTextColor(getResources().getColor(R.color.white));
            } else {
                aps_rl_back.setBackgroundColor(getResources().getColor(R.color.title_back));
                aps_tv_search.setTextColor(getResources().getColor(R.color.text_black));
            }
        }
    }

    //点击空白区域隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down, the keyboard is hidden when Util.isShouldHideInput says the touch calls
        // for it, then normal dispatch runs; other actions go to the window first and to
        // onTouchEvent only if the window did not consume them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Log.e("", "dispatchTouchEvent");
            View v = getCurrentFocus(); //当前的View

            if (Util.isShouldHideInput(v, ev)) {
                Log.e("", "isShouldHideInput");
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aps_iv_cha:
            case R.id.it_ibn_left:
                finish();
                break;
            case R.id.aps_tv_search:
            case R.id.aps_bn_searchButton:
                search();
                break;
            case R.id.aps_iv_clean:
                // Acts only when the field has text: it empties it, reloads history into view and
                // hides the results.
                if (!aps_et_keyWord.getText().toString().isEmpty()) {
                    aps_et_keyWord.setText("");
                    updateRecord();
                    ptr_commodity_search.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.tv_record:
                // Only the history footer registers this id with the activity, so this opens the
                // clear confirmation.
                clear();
                break;
        }
    }

    private void search() {
        String keywords = aps_et_keyWord.getText().toString().trim();
        WWLog.e(TAG, "search(): " + keywords);
        // Blank or whitespace-only input does nothing: no history entry and no request.
        if (!"".equals(keywords)) {
            // The keyword is saved before the request, so the next updateRecord lists it even if
            // the search fails.
            WelfareUtils.record(keywords, sp);
            rv_record.setVisibility(View.INVISIBLE);
            ptr_commodity_search.setVisibility(View.VISIBLE);
            page = 1;
            searchList();
            Util.hideKeyboard(this);
        }
    }

    private void clear() {
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage(R.string.Whether_to_clean)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Writes the same empty string that initView and updateRecord treat as no
                        // history; the adapter's rows are only hidden, not removed.
                        sp.edit().putString("commodity_record", "").apply();
                        rv_record.setVisibility(View.INVISIBLE);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .show();
    }

    private void searchList() {
        // The keyword is read from the field each time a request is built, so load-more and
        // refresh use whatever the field holds then, trimmed.
        PostRequest postRequest = OkHttpUtils.post("http://www.shop.example:80/clientapi/goods/search")
                .tag(this)
                .params("pageNum", page + "")
                .params("pageSize", pageSize + "")
                .params("keywords", aps_et_keyWord.getText().toString().trim());
        postRequest.execute(new JsonCallback<StarResponse<CollectBean>>(mContext, new TypeToken<StarResponse<CollectBean>>() {
        }.getType(), false) {
            @Override
            public void onResponse(boolean isFromCache, StarResponse<CollectBean> collectBeanStarResponse, Request request, @Nullable Response response) {
                // Any status other than "200" leaves the list unchanged; onAfter still ends the
                // refresh.
                if ("200".equals(collectBeanStarResponse.getMessageBean().getStatusCode())) {
                    List<CollectBean.GoodsBean> goods = collectBeanStarResponse.getData().goods;
                    // Page 1 replaces the data, and an empty page 1 shows a toast and swaps back
                    // to history; later pages append, so an empty later page adds nothing.
                    if (page == 1) {
                        if (goods.size() == 0) {
                            CustomToast.showToast(SVApp.applicationContext, "未搜索到结果，请重试");
                            updateRecord();
                            ptr_commodity_search.setVisibility(View.INVISIBLE);
                        } else {
                            commoditySearchAdapter.setNewData(goods);
                        }
                    } else {
                        commoditySearchAdapter.addData(goods);
                    }
                }
            }

            @Override
            public void onAfter(boolean isFromCache, @Nullable StarResponse<CollectBean> collectBeanStarResponse, Call call, @Nullable Response response, @Nullable Exception e) {
                // A later page that did not load is given back, so the next load-more asks for it
                // again.
                if (e != null && page > 1) {
                    page--;
                }
                // Ends the indicator on every outcome; refreshDone only covers a response that
                // never reaches this callback.
                ptr_commodity_search.refreshComplete();
            }
        });
    }
}
