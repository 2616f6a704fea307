/*
 * Shows a screen with two swipeable pages, a nearby list and a latest list, switched by tabs above
 * them. initView builds the two fragments and their titles, hands them to the inner adapter, and
 * links the TabLayout to the ViewPager. initData runs after initView, which calls initTitleBar,
 * and only then passes titleBar to skinChange.
 */
package com.seltetix.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.seltetix.mall.ui.fragment.secondlevel.ClubLatestFragment;
import com.seltetix.mall.ui.fragment.secondlevel.ClubNearbyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部界面
 */

public class ClubActy extends BaseActy {


    public ClubLatestFragment latestFragment;
    public ClubNearbyFragment nearbyFragment;
    private TabLayout tablayoutNearby;
    private ViewPager vpNearby;
    private List<Fragment> list_fragment;
    private List<String> list_title;

    /**
     * Starts this screen from any Context; no extras are passed, so the fragments get no arguments
     * from here.
     */
    public static void enterActivity(Context context) {
        Intent intent = new Intent(context, ClubActy.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_find_club);

        initView();
        initListener();
        initData();
    }

    protected void initView() {
        tablayoutNearby = (TabLayout) findViewById(R.id.tablayout_nearby);
        vpNearby = (ViewPager) findViewById(R.id.vp_nearby);

        //定义Fragment对象
        latestFragment = new ClubLatestFragment();
        nearbyFragment = new ClubNearbyFragment();
        list_fragment = new ArrayList<>();
        // This order fixes the page order: position 0 is the nearby page and position 1 the latest
        // page. list_title must keep the same order, because getPageTitle uses the same position
        // for both lists.
        list_fragment.add(nearbyFragment);
        list_fragment.add(latestFragment);
        //定义标题
        list_title = new ArrayList<>();
        list_title.add("附近");
        list_title.add("最新");
        //tabLayout初始化
        tablayoutNearby.setTabMode(TabLayout.MODE_FIXED);
        // Tab 0 is added already selected, so getSelectedTabPosition below returns 0 and the pager
        // opens on the nearby page.
        tablayoutNearby.addTab(tablayoutNearby.newTab().setText(list_title.get(0)), true);//添加tab选项
        tablayoutNearby.addTab(tablayoutNearby.newTab().setText(list_title.get(1)));//添加tab选项

        vpNearby.setAdapter(new MyTabAdapter(getSupportFragmentManager()));
        vpNearby.setCurrentItem(tablayoutNearby.getSelectedTabPosition());//同步选项卡和页面
        // setupWithViewPager removes the tabs added above and rebuilds them from the adapter's
        // getPageTitle, which gives the same two titles.
        tablayoutNearby.setupWithViewPager(vpNearby);
        tablayoutNearby.bringToFront();


        initTitleBar(R.id.asl_tb_titlebar, "单身Club", null, " ");
    }

    protected void initListener() {

    }

    protected void initData() {
        skinChange(null, titleBar);

    }


    /**
     * getCount follows list_fragment, so list_title needs at least as many entries as
     * list_fragment.
     */
    private class MyTabAdapter extends FragmentPagerAdapter {

        public MyTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list_fragment.get(position);
        }

        @Override
        public int getCount() {
            return list_fragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list_title.get(position);
        }
    }


}
