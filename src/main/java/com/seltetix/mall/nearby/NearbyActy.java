/*
 * Hosts a two-tab pager holding a nearby-posts fragment and a nearby-people fragment, and passes
 * events between the tabs and the rest of the app. Each page change is posted as a NearbyEvent on
 * the default EventBus and stored in the static page field. DetailEvent messages either reload the
 * posts fragment or patch its adapter in place. Videos from JCVideoPlayer are released whenever
 * this fragment is paused or hidden. MyTabAdapter updates the fragment fields to the instances the
 * FragmentManager actually attaches, so event handling reaches the fragment on screen.
 */
package com.seltetix.mall.nearby;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltetix.base.EventBus.DetailEvent;
import com.seltetix.base.EventBus.NearbyEvent;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseFragment;
import com.seltetix.mall.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearbyActy extends BaseFragment implements ViewPager.OnPageChangeListener {

    private static final String TAG = "NearbyActy";
    /**
     * Static, so it is shared by every instance and outlives this fragment. It holds the last
     * pager position seen by onPageSelected, starting at 0 for the first tab.
     */
    public static int page = 0;
    /**
     * Created in initView but may be replaced in MyTabAdapter.instantiateItem by an instance the
     * FragmentManager restored.
     */
    public NearbyDynamicFragment dynamicFragment; //动态
    public NearbyPeopleFragment nearbyPeopleFragment; //人列表

    public SharedPreferences baseDataSpf;
    private TabLayout tablayoutNearby;
    private ViewPager vpNearby;
    private List<Fragment> list_fragment;
    private List<String> list_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.acty_nearby1, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroy. EventBus throws if the same subscriber is
        // registered twice while still registered, so a rebuilt view keeps the earlier registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    private void initView() {

        // getView() is non-null here only because initView is called from onViewCreated.
        tablayoutNearby = (TabLayout) getView().findViewById(R.id.tablayout_nearby);
        vpNearby = (ViewPager) getView().findViewById(R.id.vp_nearby);


        dynamicFragment = new NearbyDynamicFragment();
        nearbyPeopleFragment = new NearbyPeopleFragment();

        list_fragment = new ArrayList<>();
        list_fragment.add(dynamicFragment);
        list_fragment.add(nearbyPeopleFragment);

        list_title = new ArrayList<>();
        list_title.add("动态");
        list_title.add("人");

        tablayoutNearby.setTabMode(TabLayout.MODE_FIXED);
        // Selecting the first tab on add makes getSelectedTabPosition() return 0 below, so the
        // pager opens on the posts tab.
        tablayoutNearby.addTab(tablayoutNearby.newTab().setText(list_title.get(0)), true);
        tablayoutNearby.addTab(tablayoutNearby.newTab().setText(list_title.get(1)));

        vpNearby.setAdapter(new MyTabAdapter(getChildFragmentManager()));

        vpNearby.setCurrentItem(tablayoutNearby.getSelectedTabPosition());
        // With an adapter already set, setupWithViewPager rebuilds the tabs from the adapter's
        // getPageTitle, so the visible titles come from list_title.
        tablayoutNearby.setupWithViewPager(vpNearby);
        vpNearby.addOnPageChangeListener(this);
        tablayoutNearby.bringToFront();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The event is posted before page is updated, so subscribers that read NearbyActy.page
        // during delivery still see the previous position.
        EventBus.getDefault().post(new NearbyEvent(position));
        page = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            JCVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detailEvent(DetailEvent detailEvent){
        // Runs on the main thread, and it relies on dynamicFragment having been set in initView.
        // For example, type 24 with position -2 reloads the list, type 24 with any other position
        // patches the like state, and type 64 with position -2 does nothing.
        if(detailEvent.type == 0){   //删除动态
            WWLog.e(TAG,"接收到删除帖子事件");
            dynamicFragment.refresh();
        }else{
            if(detailEvent.type == 24 ){  //点赞
                if(detailEvent.position == -2){  //表示刷新整个列表
                    dynamicFragment.refresh();
                    return;
                }
                Util.changePraise(detailEvent, dynamicFragment.dynamicAdapter2);
            }
            if(detailEvent.type == 64 && detailEvent.position!=-2){ //评论

                Util.changeComment(detailEvent, dynamicFragment.dynamicAdapter2);
            }
        }
    }

    /**
     * Both pages come from list_fragment, so getCount is 2.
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
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class looks up an already-attached fragment by its tag first and calls
            // getItem only when none exists. This line therefore may return a restored instance
            // instead of the one from initView.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Writing the instance back keeps list_fragment and the two public fields on the
            // attached fragments.
            list_fragment.set(position, fragment);
            if (fragment instanceof NearbyDynamicFragment) {
                dynamicFragment = (NearbyDynamicFragment) fragment;
            } else if (fragment instanceof NearbyPeopleFragment) {
                nearbyPeopleFragment = (NearbyPeopleFragment) fragment;
            }
            return fragment;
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
