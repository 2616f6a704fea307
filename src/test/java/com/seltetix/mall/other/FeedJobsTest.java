/*
 * Robolectric tests for the live, nearby, singles club, sale and feed screens, each run against a
 * new AppHost that logs in before the test and is stopped after it. Most tests launch a screen by
 * intent through open and then poll with waitShows until a string appears in the visible text of
 * the top activity, which RewardJobsTest.texts gathers. Later checks read adapter counts, pager
 * pages or rows in host.server.store(). Two tests edit a store row first, so that edit has to come
 * before the screen opens. The nearby tests reach into MainActy's fragments to pick the nearby
 * page by hand.
 */
package com.seltetix.mall.other;

import static com.seltetix.mall.other.RewardJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.seltetix.mall.AppHost;
import com.seltetix.mall.MainActy;
import com.seltetix.mall.R;
import com.seltetix.mall.ui.activity.BrandDetailActy;
import com.seltetix.mall.ui.activity.ClubActy;
import com.seltetix.mall.ui.activity.DailyActy;
import com.seltetix.mall.ui.activity.FriendActy;
import com.seltetix.mall.ui.activity.HotDynamicActy;
import com.seltetix.mall.ui.activity.LiveActy;
import com.seltetix.mall.ui.activity.LiveOnlyActivity;
import com.seltetix.mall.ui.activity.WelfareActy;
import com.seltetix.mall.ui.fragment.NearbyFragment;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Live lists, nearby, singles club, flash sales and the three feeds: screens started by intent. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
    /**
     * Made anew in setUp for each test, so nothing carries over between tests through it.
     */
    private AppHost host;
    /**
     * The activity that login hands back; the nearby tests search its fragment manager for
     * NearbyFragment.
     */
    private MainActy main;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        main = host.login();
    }

    @After
    public void tearDown() {
        // JUnit runs this after each test, failed ones included, so the host from setUp is stopped
        // before the next test makes its own.
        host.stop();
    }

    @Test
    public void liveListsShowTheShowsOnAir() {
        open(LiveActy.class);
        waitShows("山顶看日落");
        assertTrue(shown().contains("5人在看"));
        // The live list has two rows and the pager starts on page 1; tapping rb_new must move it
        // to page 2.
        assertEquals(2, ((ListView) host.view(R.id.live_list_view)).getAdapter().getCount());
        assertEquals(1, ((ViewPager) host.view(R.id.live_viewpager)).getCurrentItem());
        host.click(R.id.rb_new);
        assertEquals(2, ((ViewPager) host.view(R.id.live_viewpager)).getCurrentItem());
    }

    @Test
    public void aLiveRoomWithoutCoverWidthShowsInTheList() {
        // Sets a zero cover width on live room 2 before the screen opens, so its first load
        // already sees the zero; the count of 2 checks that the room still gets a row.
        host.server.store().find("lives", "liveId", 2).addProperty("liveImgWidth", 0);
        open(LiveActy.class);
        waitShows("山顶看日落");
        assertEquals(2, ((ListView) host.view(R.id.live_list_view)).getAdapter().getCount());
    }

    @Test
    public void buyerShowLiveListShowsTheShowsOnAir() {
        open(LiveOnlyActivity.class);
        waitShows("山顶看日落");
        assertTrue(shown().contains("买家秀"));
    }

    @Test
    public void nearbyShowsPostsAndPeople() {
        // Both location permissions are granted on the shadow application before the tab is
        // tapped.
        shadowOf(host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        host.click(R.id.rb_nearby);
        // Nothing in the app calls setCheckId(3), so the test asks NearbyFragment for its nearby page.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NearbyFragment) ((NearbyFragment) f).setCheckId(3);
        }
        // Settles after setCheckId so the chosen page is in place before any text is awaited.
        host.settle();
        // The post text shows first; moving vp_nearby to its second page, index 1, then has to
        // bring up the people text.
        waitShows("紫金山的日落");
        ((ViewPager) host.view(R.id.vp_nearby)).setCurrentItem(1);
        waitShows("周末一起去爬山");
    }

    @Test
    public void nearbyPeopleShowALoginThreeDaysAgo() {
        // noon three days back on the app's calendar; the stand-in writes login times at UTC+8
        long login = LocalDate.now().minusDays(3).atTime(12, 0).atZone(ZoneId.of("Asia/Shanghai")).toEpochSecond();
        // User 901's stored loginTime is overwritten before the nearby tab loads.
        host.server.store().find("users", "userId", 901).addProperty("loginTime", login);
        shadowOf(host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        host.click(R.id.rb_nearby);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NearbyFragment) ((NearbyFragment) f).setCheckId(3);
        }
        host.settle();
        ((ViewPager) host.view(R.id.vp_nearby)).setCurrentItem(1);
        waitShows("周末一起去爬山");
        waitShows("3天前");
    }

    @Test
    public void singlesClubShowsPostsAndFollowsASingle() {
        open(ClubActy.class);
        waitShows("紫金山的日落");
        ((ViewPager) host.view(R.id.vp_nearby)).setCurrentItem(1);
        waitShows("+关注");
        // The tap must flip the button to 已关注 and leave exactly one follows row for user 901.
        host.click(R.id.lip_tv_guanzhu);
        waitShows("已关注");
        assertEquals(1, host.server.store().where("follows", "followUserId", 901).size());
    }

    @Test
    public void welfareListsTheSaleOnNowAndOpensIt() {
        open(WelfareActy.class);
        waitShows("仅剩");
        host.click(R.id.iv_brand);
        // The brand tap must have put BrandDetailActy on top before its sale text is awaited.
        host.current(BrandDetailActy.class);
        waitShows("限时特卖");
    }

    @Test
    public void dailyHeadlinesShowTheOfficialPosts() {
        open(DailyActy.class);
        waitShows("坚果很新鲜，跑步后来一把");
        // A user post's text must stay off the daily list, which holds only the official posts.
        assertFalse(shown().contains("T恤很舒服"));
    }

    @Test
    public void hotPostsShowTheHotList() {
        open(HotDynamicActy.class);
        waitShows("今天跑了十公里");
    }

    @Test
    public void friendsFeedShowsOwnAndMutualFollowsPosts() {
        open(FriendActy.class);
        waitShows("T恤很舒服，尺码标准");
        // 紫金山的日落 shows on the nearby and club pages, but the friends feed must not include it.
        assertFalse(shown().contains("紫金山的日落"));
    }

    /**
     * Tests still call waitShows after this rather than reading the screen at once.
     */
    private void open(Class<?> screen) {
        host.launch(new Intent(host.app(), screen));
        host.settle();
    }

    private void waitShows(String text) {
        // The first argument quotes the awaited text as the description given to host.waitFor.
        host.waitFor("\"" + text + "\" on screen", () -> shown().contains(text));
    }

    private String shown() {
        // Rebuilt from the current top activity on each call, so it follows screen changes while a
        // wait is polling.
        return texts(host.current().getWindow().getDecorView());
    }
}
