/*
 * Shows three pages of FragmentLiveList in a ViewPager and keeps them in step with a three-button
 * RadioGroup. Checking a button moves the pager, and swiping checks the matching button. The
 * mFragments list is shared with TabAdapter, so it is filled in onCreate before initView attaches
 * the adapter. Once set up, the pager opens on the middle page, index 1.
 */
package com.seltetix.mall.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.seltetix.live.views.FragmentLiveList;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for RadioGroup changes itself, and registers an anonymous page listener for the reverse
 * direction.
 */
public class LiveActy extends BaseActy implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup mLiveRg;
    private RadioButton mRbFollow;
    private RadioButton mRbHot;
    private RadioButton mRbNew;
    private ViewPager mLiveViewpager;
    /**
     * The index order here sets the page order: 0 is follow, 1 is hot and 2 is new. Both listener
     * switches depend on that order.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_fanslist);
        // These must be added before initView, because the adapter sizes the pager from this list.
        // With the list still empty, the pager would get zero pages.
        mFragments.add(new FragmentLiveList());
        mFragments.add(new FragmentLiveList());
        mFragments.add(new FragmentLiveList());
        initView();
    }

    private void initView() {
        mLiveRg = (RadioGroup) findViewById(R.id.live_rg);
        mRbFollow = (RadioButton) findViewById(R.id.rb_follow);
        mRbHot = (RadioButton) findViewById(R.id.rb_hot);
        mRbNew = (RadioButton) findViewById(R.id.rb_new);
        mLiveViewpager = (ViewPager) findViewById(R.id.live_viewpager);
        // Registered before the pager gets its adapter, so programmatic page changes also reach
        // the buttons.
        mLiveRg.setOnCheckedChangeListener(this);//rg的监听
        mLiveViewpager.setAdapter(new TabAdapter(getSupportFragmentManager()));//vp的适配器
        mLiveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button fires onCheckedChanged, which asks for the page already
                // showing. The pager does not select it again, so the two listeners do not loop.
                // Other positions are ignored.
                switch (position) {
                    case 0:
                        mRbFollow.setChecked(true);
                        break;
                    case 1:
                        mRbHot.setChecked(true);
                        break;
                    case 2:
                        mRbNew.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //初始化值
        mLiveViewpager.setCurrentItem(1);// 初始化进入的item
    }

    //根据radiogroup点击事件 完成vp 的滚动
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checked ids outside the three buttons, such as the -1 passed when the group is cleared,
        // leave the pager where it is.
        switch (checkedId) {
            case R.id.rb_follow:
                mLiveViewpager.setCurrentItem(0);
                break;
            case R.id.rb_hot:
                mLiveViewpager.setCurrentItem(1);
                break;
            case R.id.rb_new:
                mLiveViewpager.setCurrentItem(2);
                break;
        }
    }

    public class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows the list size, 3 here.
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same stored instance for a position rather than building a new one.
            return mFragments.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }
}
