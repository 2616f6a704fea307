/*
 * Shows a category screen with a container of top-level category names and a two-column grid of
 * the selected category's children. initData posts a request for the category tree, and its
 * callback stores cateList and calls addItem. addItem adds one name row per category and preloads
 * the grid with the first category's children; tapping a name swaps the grid to that category's
 * children. Title bar and divider colors follow a skin name stored in preferences, and they are
 * reapplied on each nonzero SkinEvent while the fragment is registered with EventBus, from
 * initView until onDestroy.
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
import com.seltetix.base.widget.TitleBar;
import com.seltetix.mall.BaseMainFragment;
import com.seltetix.mall.R;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryFragment extends BaseMainFragment {

    private static final String TAG = "CategoryFragment";

    /**
     * Null until the request callback assigns it. While it is null, addItem adds nothing.
     */
    public List<CategoryBean.CateListBean> cateList;

    private TitleBar titleBar;

    private RecyclerView recyclerView;

    private CategoryAdapter adapter;

    private LinearLayout ll_container;

    private View line;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void initView() {

        // Pairs with the unregister in onDestroy. EventBus needs a public @Subscribe method,
        // skinEvent here, on any registered class.
        EventBus.getDefault().register(this);
        titleBar = (TitleBar) mViewRoot.findViewById(R.id.title_bar);
        titleBar.setTitle("分类");
        titleBar.leftIBN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        line = mViewRoot.findViewById(R.id.it_view);
        // skinChange reads both titleBar and line, so both must be looked up before this call.
        skinChange();
        ll_container = (LinearLayout) mViewRoot.findViewById(R.id.ll_container);
        recyclerView = (RecyclerView) mViewRoot.findViewById(R.id.rv_category);
        // The grid starts empty and stays so until addItem passes it the first category's
        // children.
        adapter = new CategoryAdapter(null);
        recyclerView.setHasFixedSize(true);
        // Two columns, so five child entries lay out as rows of 2, 2 and 1.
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

                    // Runs once the body is parsed into StarResponse<CategoryBean>. The anonymous
                    // TypeToken subclass above keeps that generic type available to Gson at
                    // runtime.
                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<CategoryBean> starResponse,
                                           Request request, @Nullable Response response) {

                        cateList = starResponse.getData().cateList;
                        addItem();

                    }
                });
    }


    /**
     * Adds one name row per category in response order. For categories A, B and C, three rows are
     * added, the grid shows A's children at once, and a later tap on C replaces them with C's
     * children.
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

                        // cateListBean is final, so each listener captures its own category. The
                        // adapter's data is replaced, not merged.
                        adapter.setNewData(cateListBean.child);

                    }
                });
                tv_category.setOnTouchListener(new onTouchListenerImpl());
                ll_container.addView(view);

                // count is 0 only on the first pass, so only the first category is preselected.
                // The post-increment makes every later comparison false.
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
        // Type 0 is ignored, and any other type reapplies the stored skin.
        if (skinEvent.type != 0) {
            skinChange();
        }
    }

    public void skinChange() {
        // The skin name is stored under the key VIOLET. Any value other than VIOLET or PINK,
        // including a missing entry, takes the last branch.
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
     * On ACTION_UP it calls performClick, so the row's click listener runs. Returning false leaves
     * the event unconsumed, so the TextView's own touch handling still receives it.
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
