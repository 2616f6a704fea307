/*
 * Shows a category screen: a container of top-level category names beside a two-column grid of the
 * chosen category's children. initData posts the category request, and its callback stores
 * cateList and then builds the name rows through addItem. The first category's children fill the
 * grid right away, and each later tap on a name replaces the grid data. Between initView and
 * onDestroy the fragment is registered with EventBus, so a nonzero SkinEvent recolors the title
 * bar and divider from the skin name kept in preferences.
 */
package com.seltetix.mall.ui.fragment;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.SkinEvent;
import com.seltetix.base.adapter.CategoryAdapter;
import com.seltetix.base.entity.CategoryBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.recyclerviewUtils.AutoPlayScroll;
import com.seltetix.base.widget.TitleBar1;
import com.seltetix.mall.BaseMainFragment;
import com.seltetix.mall.R;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryFragment1 extends BaseMainFragment {

    private static final String TAG = "CategoryFragment";

    /**
     * Holds the last received category list. It is null before the callback runs, and then addItem
     * does nothing.
     */
    public List<CategoryBean.CateListBean> cateList;

    private TitleBar1 titleBar;

    private RecyclerView recyclerView;

    private CategoryAdapter adapter;

    private LinearLayout ll_container;

    private View line;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category1;
    }

    @Override
    protected void initView() {

        // Registration is undone in onDestroy. skinEvent is the public @Subscribe method that
        // EventBus looks for on this class.
        EventBus.getDefault().register(this);
        titleBar = (TitleBar1) mViewRoot.findViewById(R.id.title_bar);
        titleBar.setTitle("分类");
        line = mViewRoot.findViewById(R.id.it_view);
        // Both titleBar and line are used by skinChange, so the two lookups above must come first.
        skinChange();
        ll_container = (LinearLayout) mViewRoot.findViewById(R.id.ll_container);
        recyclerView = (RecyclerView) mViewRoot.findViewById(R.id.rv_category);
        // Built without data, so the grid is empty until addItem supplies a child list.
        adapter = new CategoryAdapter(null);
        recyclerView.setHasFixedSize(true);
        // Two spans per row, so seven children fill rows of 2, 2, 2 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.addOnScrollListener(new AutoPlayScroll());
        adapter.openLoadAnimation();
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.goods_category))
                .tag(this)
                .execute(new JsonCallback<StarResponse<CategoryBean>>(mContext,
                        new TypeToken<StarResponse<CategoryBean>>() {
                        }.getType(), false) {

                    // Called once the JSON body is parsed. The TypeToken subclass passed above
                    // keeps StarResponse<CategoryBean> as the full generic type for Gson.
                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<CategoryBean> starResponse,
                                           Request request, @Nullable Response response) {

                        cateList = starResponse.getData().cateList;
                        // addItem reads cateList, so the assignment must come before this call.
                        addItem();

                    }
                });
    }


    /**
     * Adds one row per category in list order, reusing the item_category layout for each name.
     * With categories X and Y, two rows are added and the grid shows X's children until Y is
     * tapped.
     */
    private void addItem() {
        if (cateList != null) {
            int count = 0;

            for (final CategoryBean.CateListBean cateListBean : cateList) {
                View view = View.inflate(mContext, R.layout.item_category, null);
                TextView tv_category = (TextView) view.findViewById(R.id.tv_category);
                tv_category.setText(cateListBean.cateName);

                tv_category.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The final loop variable gives each listener its own category. setNewData
                        // swaps the whole grid data set.
                        adapter.setNewData(cateListBean.child);

                    }
                });
                tv_category.setOnTouchListener(new onTouchListenerImpl());
                ll_container.addView(view);

                // True only when count was 0, which is the first iteration, so exactly the first
                // category with a row is preselected.
                if (count++ == 0) {
                    adapter.setNewData(cateListBean.child);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skinEvent(SkinEvent skinEvent) {
        // A type of 0 leaves the colors as they are.
        if (skinEvent.type != 0) {
            skinChange();
        }
    }

    public void skinChange() {
        // Looks up the skin under the key VIOLET. VIOLET and PINK get white title text, and every
        // other value, a missing one included, gets the last branch.
        String skin = sp.getString("VIOLET", "");
        if ("VIOLET".equals(skin)) {
            titleBar.titleTV.setTextColor(getResources().getColor(R.color.white));
            titleBar.setBackround(getResources().getColor(R.color.ams_back));
            line.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else if ("PINK".equals(skin)) {
            titleBar.titleTV.setTextColor(getResources().getColor(R.color.white));
            titleBar.setBackround(getResources().getColor(R.color.pink));
            line.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else {
            titleBar.titleTV.setTextColor(getResources().getColor(R.color.text_black));
            titleBar.setBackround(getResources().getColor(R.color.title_back));
            line.setBackgroundColor(getResources().getColor(R.color.dynamic_txt));
        }
    }

    /**
     * Turns a finger lift into performClick so the click listener fires. It returns false so the
     * event is not consumed and the view's default touch handling still runs.
     */
    private class onTouchListenerImpl implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.performClick();

            }
            return false;
        }
    }
}
