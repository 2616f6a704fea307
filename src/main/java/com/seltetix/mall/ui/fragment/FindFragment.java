/*
 * Drives a discover tab: a title bar, nine entry rows and three sections (daily, hot, friend),
 * each of which can show a pile of up to three circular avatars with a badge. initView builds each
 * section's avatar ImageViews once and hides piles and badges, and initListener sends every row to
 * onClick. onClick requires a logged-in user and then opens the screen for the tapped row. After
 * initData registers with EventBus, a FindUpdateEvent either clears one section back to its text
 * or fills its pile from newsUrls, and a SkinEvent recolors the title bar and divider.
 * Registration ends in onDestroyView.
 */
package com.seltetix.mall.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltetix.base.EventBus.FindUpdateEvent;
import com.seltetix.base.EventBus.SkinEvent;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.utils.Util;
import com.seltetix.base.widget.CustomToast;
import com.seltetix.base.widget.PileLayout;
import com.seltetix.base.widget.TitleBar;
import com.seltetix.mall.BaseMainFragment;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MySignActy;
import com.seltetix.mall.nearby.WorkDetailActy2;
import com.seltetix.mall.search.PeopleSearchActy;
import com.seltetix.mall.ui.activity.ClubActy;
import com.seltetix.mall.ui.activity.DailyActy;
import com.seltetix.mall.ui.activity.FriendActy;
import com.seltetix.mall.ui.activity.HotDynamicActy;
import com.seltetix.mall.ui.activity.LiveActy;
import com.seltetix.mall.ui.activity.WelfareActy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFragment extends BaseMainFragment {

    public TitleBar titleBar;

    public RelativeLayout rl_find_live, rl_find_club, rl_find_hot, rl_find_friend, rl_find_welfare, rl_find_pick, rl_find_search, rl_find_daily, rl_find_hongbao;

    private TextView tv_daily_point, tv_hot_point, tv_friend_point;

    private PileLayout pl_daily, pl_hot, pl_friend;

    /**
     * Three reusable avatar slots per section, created in initView and only shown, hidden or
     * reloaded afterwards. Three is also the most images an update can display.
     */
    private ImageView[] iv_daily = new ImageView[3];

    private ImageView[] iv_hot = new ImageView[3];

    private ImageView[] iv_friend = new ImageView[3];

    private TextView tv_daily_number, tv_friend_content, tv_hot_number;
    /**
     * Circle-crop transform shared by every avatar load. It is created on the first
     * FindUpdateEvent and reused after that.
     */
    private GlideCircleTransform transform;
    private View line;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBar) mViewRoot.findViewById(R.id.am_tb_titlebar);
        // All four title bar buttons are hidden, so the bar only shows its title.
        titleBar.rightIBN.setVisibility(View.GONE);
        titleBar.rightBN.setVisibility(View.GONE);
        titleBar.leftIBN.setVisibility(View.GONE);
        titleBar.leftBN.setVisibility(View.GONE);
        titleBar.titleTV.setText("发现");
        line = mViewRoot.findViewById(R.id.it_view);
        // skinChange colors line, so the divider must be looked up on the line above before this
        // call.
        skinChange(titleBar);
        rl_find_live = (RelativeLayout) mViewRoot.findViewById(R.id.rl_find_live);
        rl_find_club = (RelativeLayout) mViewRoot.findViewById(R.id.rl_find_club);
        rl_find_hot = (RelativeLayout) mViewRoot.findViewById(R.id.rl_find_hot);
        rl_find_friend = (RelativeLayout) mViewRoot.findViewById(R.id.rl_find_friend);
        rl_find_welfare = (RelativeLayout) mViewRoot.findViewById(R.id.rl_find_welfare);
        rl_find_search = (RelativeLayout) mViewRoot.findViewById(R.id.rl_find_search);
        rl_find_pick = (RelativeLayout) mViewRoot.findViewById(R.id.rl_find_pick);
        rl_find_daily = (RelativeLayout) mViewRoot.findViewById(R.id.rl_find_daily);
        rl_find_hongbao = (RelativeLayout) mViewRoot.findViewById(R.id.rl_find_hongbao);

        tv_daily_point = (TextView) mViewRoot.findViewById(R.id.tv_daily_point);
        tv_hot_point = (TextView) mViewRoot.findViewById(R.id.tv_hot_point);
        tv_friend_point = (TextView) mViewRoot.findViewById(R.id.tv_friend_point);

        pl_daily = (PileLayout) mViewRoot.findViewById(R.id.pl_daily);
        pl_hot = (PileLayout) mViewRoot.findViewById(R.id.pl_hot);
        pl_friend = (PileLayout) mViewRoot.findViewById(R.id.pl_friend);

        // Each section starts in its plain state, with pile and badge hidden, until an update
        // event with URLs arrives.
        pl_daily.setVisibility(View.GONE);
        pl_hot.setVisibility(View.GONE);
        pl_friend.setVisibility(View.GONE);

        tv_daily_point.setVisibility(View.GONE);
        tv_hot_point.setVisibility(View.GONE);
        tv_friend_point.setVisibility(View.GONE);


        // Counts down from 2 to 0, so each pile's first child is slot 2 and its last child is slot
        // 0, the reverse of slot order. One loop fills all three arrays because they share length
        // 3.
        for (int i = iv_daily.length - 1; i >= 0; i--) {
            iv_daily[i] = new ImageView(getActivity());
            iv_daily[i].setVisibility(View.GONE);
            pl_daily.addView(iv_daily[i]);
            iv_hot[i] = new ImageView(getActivity());
            iv_hot[i].setVisibility(View.GONE);
            pl_hot.addView(iv_hot[i]);
            iv_friend[i] = new ImageView(getActivity());
            iv_friend[i].setVisibility(View.GONE);
            pl_friend.addView(iv_friend[i]);
        }

        tv_daily_number = (TextView) mViewRoot.findViewById(R.id.tv_daily_number);
        tv_friend_content = (TextView) mViewRoot.findViewById(R.id.tv_friend_content);
        tv_hot_number = (TextView) mViewRoot.findViewById(R.id.tv_hot_number);
    }

    @Override
    protected void initListener() {
        // All nine rows report to this fragment's onClick, which dispatches on the view id.
        rl_find_live.setOnClickListener(this);
        rl_find_club.setOnClickListener(this);
        rl_find_hot.setOnClickListener(this);
        rl_find_friend.setOnClickListener(this);
        rl_find_welfare.setOnClickListener(this);
        rl_find_search.setOnClickListener(this);
        rl_find_pick.setOnClickListener(this);
        rl_find_daily.setOnClickListener(this);
        rl_find_hongbao.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Pairs with the unregister in onDestroyView. Both subscriber methods touch views, and
        // ThreadMode.MAIN delivers them on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // Without a logged-in user, any row tap shows the login dialog and opens no screen.
        if (SVApp.getInstance().getUserItem() == null) {
            Util.showLoginDialog(mContext);
        } else {
            switch (v.getId()) {
                case R.id.rl_find_live:
                    LiveActy.enterActivity(mContext);
                    break;
                case R.id.rl_find_daily:
                    DailyActy.enterActivity(mContext);
                    break;
                case R.id.rl_find_hongbao:
                    if (SVApp.getApp().getUserItem() == null) {
                        Util.showLoginDialog(mContext);
                    } else {
                        Intent intent = new Intent(mContext, MySignActy.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.rl_find_hot:
                    HotDynamicActy.enterActivity(mContext);
                    break;
                case R.id.rl_find_friend:
                    FriendActy.enterActivity(mContext);
                    break;
                case R.id.rl_find_welfare:
                    WelfareActy.enterActivity(mContext);
                    break;
                case R.id.rl_find_search:
                    startActivity(new Intent(mContext, PeopleSearchActy.class));
                    break;
                case R.id.rl_find_club:
                    ClubActy.enterActivity(mContext);
                    break;
                case R.id.rl_find_pick:
                    // This row opens nothing. It only shows a coming-soon toast with a duration
                    // argument of 1500.
                    CustomToast.showToast(mContext, "暂未发布，敬请期待~", 1500);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skinEvent(SkinEvent skinEvent) {
        // Type 0 leaves the current colors.
        if (skinEvent.type != 0) {
            skinChange(titleBar);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void findUpdateEvent(FindUpdateEvent findUpdateEvent) {
        // Created lazily because mContext is needed and the first event is the first place it is
        // used.
        if (transform == null)
            transform = new GlideCircleTransform(mContext);
        // from selects the section: DAILY is daily, HOT_DYNAMIC is hot, FRIEND is friend. A clear
        // hides that section's images, badge and pile, shows its text again, and returns. A clear
        // with any other from value falls through and changes nothing.
        if (findUpdateEvent.clear) {
            if (findUpdateEvent.from == WorkDetailActy2.DAILY) {
                for (int i = 0; i < iv_daily.length; i++) {
                    iv_daily[i].setVisibility(View.GONE);
                }
                tv_daily_point.setVisibility(View.GONE);
                pl_daily.setVisibility(View.GONE);
                tv_daily_number.setVisibility(View.VISIBLE);
                return;
            } else if (findUpdateEvent.from == WorkDetailActy2.HOT_DYNAMIC) {
                for (int i = 0; i < iv_hot.length; i++) {
                    iv_hot[i].setVisibility(View.GONE);
                }
                tv_hot_point.setVisibility(View.GONE);
                pl_hot.setVisibility(View.GONE);
                tv_hot_number.setVisibility(View.VISIBLE);
                return;
            } else if (findUpdateEvent.from == WorkDetailActy2.FRIEND) {
                for (int i = 0; i < iv_friend.length; i++) {
                    iv_friend[i].setVisibility(View.GONE);
                }
                tv_friend_point.setVisibility(View.GONE);
                pl_friend.setVisibility(View.GONE);
                tv_friend_content.setVisibility(View.VISIBLE);
                return;
            }
        }
        // A null or empty URL list changes nothing. So a non-clear event without URLs, or a clear
        // whose from matches no section, leaves the screen as it was.
        if (findUpdateEvent.newsUrls != null && findUpdateEvent.newsUrls.size() > 0) {
            if (findUpdateEvent.from == WorkDetailActy2.DAILY) {
                // Showing images swaps the daily count text for the pile and its badge.
                tv_daily_number.setVisibility(View.GONE);
                pl_daily.setVisibility(View.VISIBLE);
                tv_daily_point.setVisibility(View.VISIBLE);
                int len = findUpdateEvent.newsUrls.size();
                // At most three images are shown. With 5 URLs, slots 0–2 are filled and the rest
                // are dropped; with 2 URLs, slots 0–1 are filled. Slots at or beyond len are
                // hidden, so images from an earlier event do not stay visible.
                if (len > 2) {
                    for (int i = 0; i < 3; i++) {
                        iv_daily[i].setVisibility(View.VISIBLE);
                        ImageLoaderFactory.getLoader().loadUrlImage(mContext, findUpdateEvent.newsUrls.get(i), transform, iv_daily[i]);
                    }
                } else {
                    // With len 1, slots 1 and 2 are hidden, and then slot 0 is shown with
                    // newsUrls.get(0).
                    for (int i = len; i < iv_daily.length; i++) {
                        iv_daily[i].setVisibility(View.GONE);
                    }
                    for (int i = 0; i < len; i++) {
                        iv_daily[i].setVisibility(View.VISIBLE);
                        ImageLoaderFactory.getLoader().loadUrlImage(mContext, findUpdateEvent.newsUrls.get(i), transform, iv_daily[i]);
                    }
                }
            }
            // A separate if rather than else-if, but it acts only when from equals the hot
            // constant.
            if (findUpdateEvent.from == WorkDetailActy2.HOT_DYNAMIC) {
                tv_hot_point.setVisibility(View.VISIBLE);
                pl_hot.setVisibility(View.VISIBLE);
                // Same swap as the daily section: the count text is hidden while the pile and
                // badge are shown.
                tv_hot_number.setVisibility(View.GONE);
                int len = findUpdateEvent.newsUrls.size();
                // Same three-slot rule as the daily block. More than two URLs fill every slot;
                // otherwise the slots from len upward are hidden first.
                if (len > 2) {
                    for (int i = 0; i < 3; i++) {
                        iv_hot[i].setVisibility(View.VISIBLE);
                        ImageLoaderFactory.getLoader().loadUrlImage(mContext, findUpdateEvent.newsUrls.get(i), transform, iv_hot[i]);
                    }
                } else {
                    for (int i = len; i < iv_hot.length; i++) {
                        iv_hot[i].setVisibility(View.GONE);
                    }
                    for (int i = 0; i < len; i++) {
                        iv_hot[i].setVisibility(View.VISIBLE);
                        ImageLoaderFactory.getLoader().loadUrlImage(mContext, findUpdateEvent.newsUrls.get(i), transform, iv_hot[i]);
                    }
                }
            }
            if (findUpdateEvent.from == WorkDetailActy2.FRIEND) {
                tv_friend_point.setVisibility(View.VISIBLE);
                pl_friend.setVisibility(View.VISIBLE);
                // The friend section's plain-state view is tv_friend_content rather than a number
                // view, and it is hidden while avatars show.
                tv_friend_content.setVisibility(View.GONE);
                int len = findUpdateEvent.newsUrls.size();
                if (len > 2) {
                    for (int i = 0; i < 3; i++) {
                        iv_friend[i].setVisibility(View.VISIBLE);
                        ImageLoaderFactory.getLoader().loadUrlImage(mContext, findUpdateEvent.newsUrls.get(i), transform, iv_friend[i]);
                    }
                } else {
                    // With len 2, only slot 2 is hidden, and slots 0 and 1 are then loaded.
                    for (int i = len; i < iv_friend.length; i++) {
                        iv_friend[i].setVisibility(View.GONE);
                    }
                    for (int i = 0; i < len; i++) {
                        iv_friend[i].setVisibility(View.VISIBLE);
                        ImageLoaderFactory.getLoader().loadUrlImage(mContext, findUpdateEvent.newsUrls.get(i), transform, iv_friend[i]);
                    }
                }
            }
        }
    }

    /**
     * Recognizes three skin names read from the key VIOLET. Any other stored value, including
     * none, matches no branch, so the bar and divider keep whatever colors they already have.
     */
    public void skinChange(TitleBar titlebar) {
        String skin = sp.getString("VIOLET", "");
        if ("VIOLET".equals(skin)) {
            titlebar.titleTV.setTextColor(getResources().getColor(R.color.white));
            titlebar.setBackround(getResources().getColor(R.color.ams_back));
            // VIOLET and PINK both use the same fixed light gray for the divider; only the title
            // bar background differs.
            line.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else if ("PINK".equals(skin)) {
            titlebar.titleTV.setTextColor(getResources().getColor(R.color.white));
            titlebar.setBackround(getResources().getColor(R.color.pink));
            line.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else if ("BLACK".equals(skin)) {
            titlebar.titleTV.setTextColor(getResources().getColor(R.color.text_black));
            titlebar.setBackround(getResources().getColor(R.color.title_back));
            line.setBackgroundColor(getResources().getColor(R.color.dynamic_txt));
        }
    }

}
