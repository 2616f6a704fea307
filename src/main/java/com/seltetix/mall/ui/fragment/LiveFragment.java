/*
 * Shows three FragmentLiveList pages in a ViewPager kept in step with a three-button RadioGroup
 * (follow, hot, new), and recolors the header from a skin preference. initView builds the pages
 * once, opens the middle page, applies the stored skin and registers with EventBus. initListener
 * wires the two-way sync, skinEvent re-reads the skin when an event arrives, and onDestroyView
 * unregisters.
 */
package com.seltetix.mall.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.seltetix.base.EventBus.SkinEvent;
import com.seltetix.live.views.FragmentLiveList;
import com.seltetix.mall.BaseMainFragment;
import com.seltetix.mall.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFragment extends BaseMainFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Index order 0, 1, 2 must match the follow, hot and new buttons used in onPageSelected and
     * onCheckedChanged.
     */
    public List<FragmentLiveList> mFragments = new ArrayList<FragmentLiveList>();
    private RadioGroup mLiveRg;
    private RadioButton mRbFollow;
    private RadioButton mRbHot;
    private RadioButton mRbNew;
    private ViewPager mLiveViewpager;
    private String skin;
    private RelativeLayout rl_live;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    protected void initView() {
        // The list outlives the view, so if initView runs again on this instance the guard reuses
        // the three pages instead of growing to six.
        if (mFragments.isEmpty()) {
            mFragments.add(new FragmentLiveList());
            mFragments.add(new FragmentLiveList());
            mFragments.add(new FragmentLiveList());
        }
        rl_live = (RelativeLayout) mViewRoot.findViewById(R.id.rl_live);
        mLiveRg = (RadioGroup) mViewRoot.findViewById(R.id.live_rg);
        mRbFollow = (RadioButton) mViewRoot.findViewById(R.id.rb_follow);
        mRbHot = (RadioButton) mViewRoot.findViewById(R.id.rb_hot);
        mRbNew = (RadioButton) mViewRoot.findViewById(R.id.rb_new);
        mLiveViewpager = (ViewPager) mViewRoot.findViewById(R.id.live_viewpager);
        // Pages are attached through this fragment's child FragmentManager.
        mLiveViewpager.setAdapter(new TabAdapter(getChildFragmentManager()));
        // Opens on index 1, the hot tab.
        mLiveViewpager.setCurrentItem(1);
        skin = sp.getString("VIOLET", "BLACK");
        checkSkin();
        // Paired with the unregister in onDestroyView, so each view creation registers exactly
        // once; greenrobot EventBus throws if an already registered subscriber registers again.
        EventBus.getDefault().register(this);
        // With three pages, a limit of 2 keeps every page alive from any position, so swiping
        // never tears a list down.
        mLiveViewpager.setOffscreenPageLimit(2);

    }

    @Override
    protected void initListener() {
        mLiveRg.setOnCheckedChangeListener(this);
        //即使滑动的时候也有反馈
        mLiveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button fires onCheckedChanged, which asks for the page already shown,
                // so the sync does not loop.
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
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Serves pages straight from mFragments; FragmentPagerAdapter calls getItem only when the
     * child manager holds no fragment for that position.
     */
    public class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps button ids to page indexes, the reverse of onPageSelected; other ids leave the page
        // unchanged.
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

            default:
                break;
        }
    }
    //各种切换皮肤。
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skinEvent(SkinEvent skinEvent) {
        // Events with type 0 are ignored; any other type reloads the preference and reapplies it.
        if (skinEvent.type != 0) {
            skin = sp.getString("VIOLET", "BLACK");
            checkSkin();
        }
    }
    /**
     * VIOLET and PINK differ only in background and share white text, while BLACK uses the black
     * text colors; any other value leaves the current colors as they are.
     */
    private void checkSkin() {
        if ("VIOLET".equals(skin)) {
            rl_live.setBackgroundColor(getResources().getColor(R.color.ams_back));
            mRbFollow.setTextColor(getResources().getColorStateList(R.color.barlive_white));
            mRbHot.setTextColor(getResources().getColorStateList(R.color.barlive_white));
            mRbNew.setTextColor(getResources().getColorStateList(R.color.barlive_white));
        } else if ("PINK".equals(skin)) {
            rl_live.setBackgroundColor(getResources().getColor(R.color.pink));
            mRbFollow.setTextColor(getResources().getColorStateList(R.color.barlive_white));
            mRbHot.setTextColor(getResources().getColorStateList(R.color.barlive_white));
            mRbNew.setTextColor(getResources().getColorStateList(R.color.barlive_white));
        } else if ("BLACK".equals(skin)) {
            rl_live.setBackgroundColor(getResources().getColor(R.color.title_back));
            mRbFollow.setTextColor(getResources().getColorStateList(R.color.barlive_black));
            mRbHot.setTextColor(getResources().getColorStateList(R.color.barlive_black));
            mRbNew.setTextColor(getResources().getColorStateList(R.color.barlive_black));
        }
    }
}
