/*
 * Shows a swipeable guide of four fixed images and closes itself once the user reaches the last
 * one. onCreate sets the layout, then findViews configures the banner, fills it through
 * processLogic, and attaches the page listener that calls finish().
 */
package com.seltetix.mall.my.setting;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGABannerUtil;

import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import java.util.ArrayList;
import java.util.List;

public class ScrollGuideActy extends BaseActy  {

    private BGABanner mContentBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acty_logo);

        initVar();
        findViews();
    }

    // 初始化数据
    private void initVar() {
    }

    private void findViews() {
        mContentBanner = (BGABanner)findViewById(R.id.banner_guide_content);
        mContentBanner.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mContentBanner.setVisibility(View.VISIBLE);
        // Auto play is stopped so pages change only when the user swipes.
        mContentBanner.stopAutoPlay();

        processLogic();

        mContentBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires while scrolling, so finishing happens on arriving at the
                // last page, not on a tap. With the four views from processLogic, the last index
                // is 3.
                if (position == mContentBanner.getItemCount() - 1) {
                    Log.i("BaseActivity", "点击了第" + position + "页");
                    finish();
                }
            }
        });
    }

    private void processLogic() {
        // 通过代码方式填充数据源
        List<View> views = new ArrayList<>();
        views.add(BGABannerUtil.getItemImageView(this, R.drawable.yindao_1));
        views.add(BGABannerUtil.getItemImageView(this, R.drawable.yindao_2));
        views.add(BGABannerUtil.getItemImageView(this, R.drawable.yindao_3));
        views.add(BGABannerUtil.getItemImageView(this, R.drawable.yindao_4));
        mContentBanner.setData(views);
    }
}
