/*
 * Runs a product keyword search screen with two lists: a search history built from a
 * comma-separated preference string, and a paged result list inside a pull-to-refresh layout, with
 * one hidden while the other shows. Every search entry point (the keyboard search action, the two
 * search buttons and a tap on a history row) ends in search(), which records the keyword, swaps
 * the history for the results and requests page 1 through searchList(). Pull-down and pull-up
 * reuse searchList() with pageNum reset or advanced. pageNum is the shared state that the request
 * callbacks read and roll back. updateRecord() rebuilds the history from preferences whenever the
 * result area is hidden.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.WelfareEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.CommoditySearchAdapter;
import com.seltetix.base.adapter.CommoditySearchRecordAdapter;
import com.seltetix.base.entity.CollectBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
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

public class CommoditySearchActivity extends BaseActy {
    public CommoditySearchAdapter commoditySearchAdapter;
    public RelativeLayout aps_rl_search;
    public EditText aps_et_keyWord;
    public ImageView aps_iv_cha;
    public ImageView aps_iv_clean;
    public TextView aps_tv_search;
    public Button aps_bn_searchButton;
    public RecyclerView rv_record;
    public InputMethodManager inputMethodManager;
    public RecyclerView rv_search;
    public CommoditySearchRecordAdapter recordAdapter;
    public OnItemClickListener onItemClickListener;
    public PtrClassicFrameLayout ptr_commodity_search;
    /**
     * 1-based page of the current request. A refresh or a new search resets it to 1, load-more
     * advances it, and onAfter steps it back when a later page fails.
     */
    private int pageNum = 1;
    /**
     * Fixed at 10 and sent with every request.
     */
    private int pageSize = 10;
    private Handler handler = new Handler();
    /**
     * Fallback that ends the pull indicator 5 seconds after a refresh or load-more starts, in case
     * the request callback has not already done so.
     */
    private Runnable refreshCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            if (ptr_commodity_search != null) {
                ptr_commodity_search.refreshComplete();
            }
        }
    };

    /**
     * Starts the screen with no extras, so the keyword is typed here rather than passed in.
     */
    public static void enterActivity(Context context) {
        Intent intent = new Intent(context, CommoditySearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_search);
        // Required for welfareEvent to receive anything, and paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        initView();
    }

    private void initView() {
        aps_rl_search = (RelativeLayout) findViewById(R.id.aps_rl_search);
        aps_et_keyWord = (EditText) findViewById(R.id.aps_et_keyWord);
        aps_et_keyWord.setFocusable(true);
        // Looked up once and cached in the field.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Toggles the soft keyboard so the user can type right away; toggleSoftInput flips the
        // current state rather than forcing it open.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        aps_iv_cha = (ImageView) findViewById(R.id.aps_iv_cha);
        aps_iv_clean = (ImageView) findViewById(R.id.aps_iv_clean);
        aps_tv_search = (TextView) findViewById(R.id.aps_tv_search);
        aps_bn_searchButton = (Button) findViewById(R.id.aps_bn_searchButton);

        // All four views route to onClick below, which picks the action by view id.
        aps_tv_search.setOnClickListener(this);
        aps_iv_cha.setOnClickListener(this);
        aps_iv_clean.setOnClickListener(this);
        aps_bn_searchButton.setOnClickListener(this);

        rv_record = (RecyclerView) findViewById(R.id.rv_record);
        rv_record.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        recordAdapter = new CommoditySearchRecordAdapter(null);

        // The header and footer inflate the same row layout as the history items. Only the
        // footer's text view gets a click listener, so the header is a plain label, while the
        // footer (id tv_record) reaches clear() through onClick.
        View headerView = View.inflate(mContext, R.layout.item_commodity_search_record, null);
        TextView view = ((TextView) headerView.findViewById(R.id.tv_record));
        view.setHint("历史记录");
        recordAdapter.addHeaderView(headerView);

        View footerView = View.inflate(mContext, R.layout.item_commodity_search_record, null);
        TextView tv_footer = (TextView) footerView.findViewById(R.id.tv_record);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        tv_footer.setLayoutParams(params);
        tv_footer.setText("清除历史记录");
        tv_footer.setOnClickListener(this);
        recordAdapter.addFooterView(footerView);

        Util.setCommonRecycler(this, rv_record, recordAdapter);
        rv_record.setAdapter(recordAdapter);

        rv_search = (RecyclerView) findViewById(R.id.rv_search);
        commoditySearchAdapter = new CommoditySearchAdapter(null);
        Util.setCommonRecycler(this, rv_search, commoditySearchAdapter);
        rv_search.setAdapter(commoditySearchAdapter);

        ptr_commodity_search = (PtrClassicFrameLayout) findViewById(R.id.ptr_commodity_search);
        Util.setPtrRefresh(ptr_commodity_search);
        // Pull-up asks for the next page and pull-down restarts at page 1. Both arm the 5-second
        // fallback, removing any pending copy first so only one is queued.
        ptr_commodity_search.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                pageNum++;
                searchList();
                handler.removeCallbacks(refreshCompleteRunnable);
                handler.postDelayed(refreshCompleteRunnable, 5000);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNum = 1;
                searchList();
                handler.removeCallbacks(refreshCompleteRunnable);
                handler.postDelayed(refreshCompleteRunnable, 5000);
            }
        });

        aps_et_keyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(aps_et_keyWord.getText().toString().trim())) {
                        CustomToast.showToast(getApplicationContext(), "搜索的商品不能为空");
                    } else {
                        search();
                    }
                    return true;
                }
                return false;
            }
        });

        // History is one comma-separated string, and an empty string means no history and hides
        // the list. For example, "shoes,bag" splits into two rows, shoes and bag.
        String commodity_record = sp.getString("commodity_record", "");
        if ("".equals(commodity_record)) {
            rv_record.setVisibility(View.INVISIBLE);
        } else {
            String[] records = commodity_record.split(",");
            // Fixed-size list backed by the split array. The click listener captures it, so a tap
            // puts that row's text in the field and searches.
            final List<String> list = Arrays.asList(records);
            recordAdapter.setNewData(list);
            rv_record.setVisibility(View.VISIBLE);
            onItemClickListener = new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    aps_et_keyWord.setText(list.get(i));
                    search();
                }
            };
            rv_record.addOnItemTouchListener(onItemClickListener);
        }

        changeTitle();

        // Runs a search with whatever the field holds at start. With an empty field, search()
        // returns without a request and the history stays visible.
        search();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aps_iv_cha:
                finish();
                break;
            case R.id.aps_bn_searchButton:
            case R.id.aps_tv_search:
                // Blank or whitespace-only input gets a toast instead of a search.
                if (TextUtils.isEmpty(aps_et_keyWord.getText().toString().trim())) {
                    CustomToast.showToast(getApplicationContext(), "搜索的商品不能为空");
                } else {
                    search();
                }
                break;
            case R.id.aps_iv_clean:
                // Acts only when the field holds text: it reloads the history, empties the field
                // and hides the results so the history shows again.
                if (!aps_et_keyWord.getText().toString().trim().isEmpty()) {
                    updateRecord();
                    aps_et_keyWord.setText("");
                    ptr_commodity_search.setVisibility(View.INVISIBLE);
                }
                break;
            // Reached from the history footer, which carries this id.
            case R.id.tv_record:
                clear();
                break;
        }
    }

    /**
     * Asks for confirmation before wiping the history. Only the positive button clears the stored
     * string and hides the list; cancel or back leaves both as they are.
     */
    private void clear() {
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage(R.string.Whether_to_clean)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The stored string is emptied, but the adapter keeps its rows; hiding the
                        // list is what removes them from view.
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

    private void search() {
        // Reads and trims the field itself, so callers only need to set the text first.
        String keywords = aps_et_keyWord.getText().toString().trim();
        WWLog.e("BaseActivity", "search(): " + keywords);
        if (!"".equals(keywords)) {
            // Hands the keyword and the preferences to WelfareUtils.record before the request goes
            // out.
            WelfareUtils.record(keywords, sp);
            rv_record.setVisibility(View.INVISIBLE);
            ptr_commodity_search.setVisibility(View.VISIBLE);
            // A new keyword always starts at page 1, so its results replace those of the previous
            // keyword instead of being appended.
            pageNum = 1;
            searchList();
            Util.hideKeyboard(this);
        }
    }

    private void searchList() {
        // The page this request was sent for. The callback uses it to choose replace or append,
        // even if pageNum changes before the reply arrives.
        final int requestPage = pageNum;
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.goods_search))
                .tag(this)
                .params("pageNum", "" + pageNum)
                .params("pageSize", "" + pageSize)
                .params("keywords", aps_et_keyWord.getText().toString().trim())
                .execute(new JsonCallback<StarResponse<CollectBean>>(mContext, new TypeToken<StarResponse<CollectBean>>() {
                }.getType(), false) {
                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<CollectBean> collectBeanStarResponse, Request request, @Nullable Response response) {
                        // Any status other than 200 leaves the list untouched; onAfter still ends
                        // the indicator.
                        if ("200".equals(collectBeanStarResponse.getMessageBean().getStatusCode())) {
                            List<CollectBean.GoodsBean> goods = collectBeanStarResponse.getData().goods;
                            if (requestPage == 1) {
                                // An empty first page shows a toast, brings the history back and
                                // hides the result area, instead of leaving an empty list on
                                // screen.
                                if (goods.size() == 0) {
                                    CustomToast.showToast(SVApp.applicationContext, "未搜索到结果，请重试");
                                    updateRecord();
                                    ptr_commodity_search.setVisibility(View.INVISIBLE);
                                } else {
                                    commoditySearchAdapter.setNewData(goods);
                                }
                            } else {
                                // Rows of a later page go after the rows already shown.
                                commoditySearchAdapter.addData(goods);
                            }
                        }
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable StarResponse<CollectBean> collectBeanStarResponse, Call call, @Nullable Response response, @Nullable Exception e) {
                        // Ends the pull indicator once the request has finished. A later page that
                        // did not load is given back, so the next load-more asks for it again.
                        if (pageNum > 1 && (e != null || collectBeanStarResponse == null
                                || !"200".equals(collectBeanStarResponse.getMessageBean().getStatusCode()))) {
                            // For example, a failed request for page 3 sets pageNum to 2, so the
                            // next pull-up sends 3 again.
                            pageNum--;
                        }
                        ptr_commodity_search.refreshComplete();
                    }
                });
    }

    /**
     * Re-reads the stored history and rebinds the list. The listener attached before is removed
     * first, so only the new one, which captures the fresh list, stays attached.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void welfareEvent(WelfareEvent welfareEvent) {
        // Closes the screen only for an event whose from is 15 and whose type is 1; other values
        // are ignored. Runs on the main thread, as the subscription requests.
        if (welfareEvent.from == 15 && welfareEvent.type == 1) {
            finish();
        }
    }

    //修改搜索框颜色
    private void changeTitle() {
        // Both checks read the same key, VIOLET, from baseDataSpf. Its value picks the header
        // colors, and any other value, including the empty default, gets the last branch.
        if ("VIOLET".equals(baseDataSpf.getString("VIOLET", ""))) {
            aps_rl_search.setBackgroundColor(getResources().getColor(R.color.ams_back));
            aps_tv_search.setTextColor(getResources().getColor(R.color.white));
        } else if ("PINK".equals(baseDataSpf.getString("VIOLET", ""))) {
            aps_rl_search.setBackgroundColor(getResources().getColor(R.color.pink));
            aps_tv_search.setTextColor(getResources().getColor(R.color.white));
        } else {
            aps_rl_search.setBackgroundColor(13421772);
            aps_tv_search.setTextColor(getResources().getColor(R.color.text_black));

        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters and drops any pending fallback, so neither the event handler nor
        // refreshComplete runs after the screen is gone.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(refreshCompleteRunnable);
        super.onDestroy();
    }
}
