/*
 * Hosts three live-list fragments in a ViewPager and keeps them in step with a three-button
 * RadioGroup. Checking a button moves the pager, and selecting a page checks the matching button,
 * with indexes 0, 1 and 2 mapping to follow, hot and new. Only the middle fragment is given type
 * 1, and it is the page shown first. The header colors follow a skin name stored in preferences.
 * checkSkin applies it at start and again whenever a SkinEvent with a nonzero type arrives on the
 * main thread, through an EventBus registration made in initView and undone in onDestroy.
 */
package com.seltetix.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.seltetix.base.EventBus.SkinEvent;
import com.seltetix.live.views.FragmentLiveList;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveActy extends BaseActy implements RadioGroup.OnCheckedChangeListener {


    public static void enterActivity(Context ctx) {
        Intent intent = new Intent(ctx, LiveActy.class);
        ctx.startActivity(intent);
    }
    private RadioGroup mLiveRg;
    private RadioButton mRbFollow;
    private RadioButton mRbHot;
    private RadioButton mRbNew;
    private ViewPager mLiveViewpager;
    /**
     * List position is the pager index, and both listeners assume index 0 is follow, 1 is hot and
     * 2 is new, so reordering the adds breaks the button mapping.
     */
    public List<FragmentLiveList> mFragments = new ArrayList<>();
    private ImageView iv_left;
    private String skin;
    private RelativeLayout rl_live;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_live);
        initView();
        initListener();
        initData();
    }

    protected void initView() {
        // The first and third fragments keep FragmentLiveList's default type; only fragmentHot
        // sets type 1.
        mFragments.add(new FragmentLiveList());

        FragmentLiveList fragmentHot = new FragmentLiveList();
        fragmentHot.type = 1;
        mFragments.add(fragmentHot);
        mFragments.add(new FragmentLiveList());

        iv_left = (ImageView) findViewById(R.id.iv_left);
        rl_live= (RelativeLayout) findViewById(R.id.rl_live);
        mLiveRg = (RadioGroup) findViewById(R.id.live_rg);
        mRbFollow = (RadioButton) findViewById(R.id.rb_follow);
        mRbHot = (RadioButton) findViewById(R.id.rb_hot);
        mRbNew = (RadioButton) findViewById(R.id.rb_new);

        mLiveViewpager = (ViewPager) findViewById(R.id.live_viewpager);
        // The adapter reads mFragments directly, so the list must be filled, as it is above,
        // before the adapter is set.
        mLiveViewpager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        // Opens on index 1, the hot list; the page listener is only added later in initListener,
        // so this call alone does not check mRbHot.
        mLiveViewpager.setCurrentItem(1);

        // checkSkin touches rl_live, iv_left and the three buttons, so it must run after the
        // findViewById calls above.
        checkSkin();
        // Paired with unregister in onDestroy; without that call EventBus would keep a reference
        // to the destroyed activity and keep delivering SkinEvent to it.
        EventBus.getDefault().register(this);

        // keep all pages in memory
        mLiveViewpager.setOffscreenPageLimit(mFragments.size() - 1);
    }

    protected void initListener() {
        mLiveRg.setOnCheckedChangeListener(this);
        mLiveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three fragments only positions 0 to 2 occur, and each one checks its own
                // button so the RadioGroup follows swipes.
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
        // The activity itself handles the click through its onClick override, which backs out only
        // for the iv_left id.
        iv_left.setOnClickListener(this);

    }

    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if(R.id.iv_left==v.getId()){
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 页面适配器
     */
    public class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Count and items come straight from the shared mFragments list, so this adapter
            // always pages over exactly the fragments added in initView.
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each setCurrentItem triggers onPageSelected, which checks the same button again; that
        // button is already checked, so the two listeners do not loop.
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
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skinEvent(SkinEvent skinEvent) {
        // Events with type 0 are ignored; any other type reapplies whatever skin is currently
        // stored.
        if (skinEvent.type != 0) {
            checkSkin();
        }
    }

    /**
     * 设置主题皮肤
     */
    private void checkSkin() {
        // "BLACK" is used when nothing is stored under the "VIOLET" key; a stored value matching
        // none of the three names leaves the current colors as they are.
        skin = sp.getString("VIOLET", "BLACK");

        // Violet and pink differ only in background color and share the white text state list and
        // white exit icon, while black uses the dark variants of both.
        if ("VIOLET".equals(skin)) {
            rl_live.setBackgroundColor(getResources().getColor(R.color.ams_back));
            mRbFollow.setTextColor(getResources().getColorStateList(R.color.barlive_white));
            mRbHot.setTextColor(getResources().getColorStateList(R.color.barlive_white));
            mRbNew.setTextColor(getResources().getColorStateList(R.color.barlive_white));
            iv_left.setImageResource(R.drawable.exit_white);
        }else if("PINK".equals(skin)){
            rl_live.setBackgroundColor(getResources().getColor(R.color.pink));
            mRbFollow.setTextColor(getResources().getColorStateList(R.color.barlive_white));
            mRbHot.setTextColor(getResources().getColorStateList(R.color.barlive_white));
            mRbNew.setTextColor(getResources().getColorStateList(R.color.barlive_white));
            iv_left.setImageResource(R.drawable.exit_white);
        }else if("BLACK".equals(skin)){
            rl_live.setBackgroundColor(getResources().getColor(R.color.title_back));
            mRbFollow.setTextColor(getResources().getColorStateList(R.color.barlive_black));
            mRbHot.setTextColor(getResources().getColorStateList(R.color.barlive_black));
            mRbNew.setTextColor(getResources().getColorStateList(R.color.barlive_black));
            iv_left.setImageResource(R.drawable.exit_black);
        }

    }
}
