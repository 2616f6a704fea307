/*
 * Hosts the main screen: five fragments sit in a pager that cannot be swiped and is switched only
 * through a bottom radio group. Each check change sets Constant.RADIO_ITEM_ID to the page index
 * plus one and Util.select to the page index, restyles the buttons, jumps the pager without
 * animation and notifies the registered observers. onResume uses RADIO_ITEM_ID to put the matching
 * button back into the checked state, and back presses go to the video player first.
 */
package com.seltetix.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.seltetix.base.Constant;
import com.seltetix.base.utils.Util;
import com.seltetix.live.views.PublishLiveActivity;
import com.seltetix.mall.nearby.publish.NearbyPublishDynamicActy;
import com.seltetix.mall.ui.fragment.AdvertisementFragment;
import com.seltetix.mall.ui.fragment.MessageFragment;
import com.seltetix.mall.ui.fragment.MineFragment;
import com.seltetix.mall.ui.fragment.NearbyFragment;
import com.seltetix.mall.ui.fragment.ReadFragment1;
import com.seltetix.mall.ui.widget.MyRadioGroup;
import com.seltetix.mall.ui.widget.NoTouchViewPager;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * 主界面
 */
public class MainActy extends BaseMainActy implements MyRadioGroup.OnCheckedChangeListener {

    private static final String TAG = "MainActy";
    MyRadioGroup mRadioGroup;
    NoTouchViewPager mainViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Order matters: initView fills radioButtons, initListener registers the listener, and
        // then the check call in initData fires onCheckedChanged for page 0.
        initView();
        initListener();
        initData();
        // Keeps pages within three positions of the current one alive; from page 0, pages 1 to 3
        // stay but page 4 does not.
        mainViewPager.setOffscreenPageLimit(3);
        // Runs after initView because it reads the filled radioButtons array.
        Util.checkSkin(radioButtons);
    }


    private void initView() {
        mRadioGroup = (MyRadioGroup) findViewById(R.id.rg_content_fragment);
        mainViewPager = (NoTouchViewPager) findViewById(R.id.main_vp);
        // Button indexes 0 to 4 line up with the fragment order in initData and the pager indexes
        // used in onCheckedChanged.
        radioButtons[0] = (RadioButton) findViewById(R.id.rb_read);
        radioButtons[1] = (RadioButton) findViewById(R.id.rb_shopping);
        radioButtons[2] = (RadioButton) findViewById(R.id.rb_nearby);
        radioButtons[3] = (RadioButton) findViewById(R.id.rb_message);
        radioButtons[4] = (RadioButton) findViewById(R.id.rb_mine);
        rb_nearby_tip = (TextView) findViewById(R.id.rb_nearby_tip);
        rb_message_tip = (TextView) findViewById(R.id.rb_message_tip);
    }

    private void initListener() {
        mRadioGroup.setOnCheckedChangeListener(this);
        // Consuming every touch stops swiping, so the radio group is the only way to change pages.
        mainViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void initData() {
        // Add order fixes the pager positions: 0 read, 1 advertisement, 2 nearby, 3 message, 4
        // mine.
        mFragments.add(new ReadFragment1());
        mFragments.add(new AdvertisementFragment());
        mFragments.add(new NearbyFragment());
        mFragments.add(new MessageFragment());
        mFragments.add(new MineFragment());
        mainViewPager.setAdapter(new MainFragmentAdapter(getSupportFragmentManager()));
        // The broadcast is sent only when key 7 holds loginagain; a missing key returns the
        // default and sends nothing.
        if ("loginagain".equals(baseDataSpf.getString("7", "loginano"))) {
            Intent intent = new Intent();
            intent.setAction("action.fabuguanzhu");
            mContext.sendBroadcast(intent);
        }
        // Checking the first tab after the adapter is set makes onCheckedChanged show page 0.
        mRadioGroup.check(R.id.rb_read);
    }

    @Override
    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_read:
                Constant.RADIO_ITEM_ID = 1;
                Util.select = 0;
                Util.checkChangeSkinButton(radioButtons);

                mainViewPager.setCurrentItem(0, false);
                for (RadioGroupObserver radioGroupObserver : radioGroupObservers) {
                    // Observers get 0 only for the nearby tab and 1 for every other tab.
                    radioGroupObserver.onRadioGroupChanged(1);
                }
                break;
            case R.id.rb_nearby:
                Constant.RADIO_ITEM_ID = 3;
                Util.select = 2;
                Util.checkChangeSkinButton(radioButtons);
                mainViewPager.setCurrentItem(2, false);
                for (RadioGroupObserver radioGroupObserver : radioGroupObservers) {
                    radioGroupObserver.onRadioGroupChanged(0);
                }
                break;

            case R.id.rb_shopping:
                Constant.RADIO_ITEM_ID = 2;
                Util.select = 1;
                Util.checkChangeSkinButton(radioButtons);

                mainViewPager.setCurrentItem(1, false);
                for (RadioGroupObserver radioGroupObserver : radioGroupObservers) {
                    radioGroupObserver.onRadioGroupChanged(1);
                }
                break;

            case R.id.rb_message:
                Constant.RADIO_ITEM_ID = 4;
                Util.select = 3;
                Util.checkChangeSkinButton(radioButtons);
                // conversionList runs before the pager moves to the message page.
                conversionList();

                mainViewPager.setCurrentItem(3, false);
                for (RadioGroupObserver radioGroupObserver : radioGroupObservers) {
                    radioGroupObserver.onRadioGroupChanged(1);
                }
                break;
            case R.id.rb_mine:
                Constant.RADIO_ITEM_ID = 5;
                Util.select = 4;
                Util.checkChangeSkinButton(radioButtons);
                mainViewPager.setCurrentItem(4, false);
                for (RadioGroupObserver radioGroupObserver : radioGroupObservers) {
                    radioGroupObserver.onRadioGroupChanged(1);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any open publish popup closes on every click, before the live or camera screen is
        // launched.
        if (publishPopupWindow != null && publishPopupWindow.isShowing()) {
            publishPopupWindow.dismiss();
        }

        if (v.getId() == R.id.img_live) {
            startActivity(new Intent(MainActy.this, PublishLiveActivity.class));
        } else if (v.getId() == R.id.img_camera) {
            startActivity(new Intent(MainActy.this, NearbyPublishDynamicActy.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //判断底部导航栏的功能点ID
        switch (Constant.RADIO_ITEM_ID) {
            // RADIO_ITEM_ID 1 to 5 maps to radioButtons index 0 to 4; any other value leaves the
            // group unchanged.
            case 1:
                mRadioGroup.setCheckedStateForView(radioButtons[0].getId(), true);
                break;
            case 2:
                mRadioGroup.setCheckedStateForView(radioButtons[1].getId(), true);
                break;
            case 3:
                mRadioGroup.setCheckedStateForView(radioButtons[2].getId(), true);
                break;
            case 4:
                mRadioGroup.setCheckedStateForView(radioButtons[3].getId(), true);
                break;
            case 5:
                mRadioGroup.setCheckedStateForView(radioButtons[4].getId(), true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // The activity only handles the back press itself when the video player's backPress
        // returns false, meaning the player did not consume it.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }

    }
}
