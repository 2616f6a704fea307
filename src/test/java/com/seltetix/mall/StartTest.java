/*
 * Drives the app's start-up under Robolectric through AppHost, which each test creates fresh in
 * setUp and stops in tearDown. The tests cover a first run through the guide pages to login, a
 * later run that skips the guide and shows the logo and the advert before login, and a login that
 * lands on the main screen, where each tab button selects the matching pager page.
 */
package com.seltetix.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.seltetix.mall.my.login.LoginActy;
import com.seltetix.mall.ui.fragment.AdvertisementFragment;
import com.seltetix.mall.ui.fragment.ReadFragment1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        // Stopping closes every open screen and the API server, so no activity outlives its test.
        host.stop();
    }

    @Test
    public void firstRunSwipesPastTheGuideToLogin() {
        Activity logo = host.launch();
        assertTrue(logo instanceof LogoActy);
        ViewPager pager = (ViewPager) host.view(R.id.vp_guider);
        // Jumps straight to the fourth guide page without animation, so the swipe below starts
        // from that page.
        pager.setCurrentItem(3, false);
        host.settle();
        long t = SystemClock.uptimeMillis();
        // Down at x 600, moves to 300 and then 250, up at 250: a 350-pixel leftward swipe over 100
        // ms of event time, delivered to the pager as real touches.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_MOVE, 250, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 250, 300, 0));
        host.settle();
        assertEquals(LoginActy.class, host.current().getClass());
        // One swipe opens the login screen once, so leaving it leaves nothing behind.
        host.current().finish();
        host.settle();
        assertNull(host.current());
    }

    @Test
    public void laterRunShowsLogoThenAnAdvertThenLogin() {
        // Marks the guide as seen in the preferences the app reads, so the launch goes from the
        // logo to the advert.
        host.app().getSharedPreferences("baseData", 0).edit().putString("skipGuider", "true").commit();
        host.launch();
        host.run(1000);
        assertEquals(View.VISIBLE, host.view(R.id.iv_logo).getVisibility());
        host.waitFor("the advert", () -> host.current().findViewById(R.id.al_fm_advert).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) host.view(R.id.aa_tv_time)).getText().toString().startsWith("跳过"));
        host.waitFor("the login screen", () -> host.current() instanceof LoginActy);
    }

    @Test
    public void loginOpensMainWithItsFiveTabs() {
        MainActy main = host.login();
        int[] tabs = {R.id.rb_read, R.id.rb_shopping, R.id.rb_nearby, R.id.rb_message, R.id.rb_mine};
        ViewPager pager = (ViewPager) host.view(R.id.main_vp);
        // Only the fragment classes of the first two pages are checked; the other tabs are checked
        // only by the pager index.
        Class<?>[] pages = {ReadFragment1.class, AdvertisementFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            host.click(tabs[i]);
            assertEquals(i, pager.getCurrentItem());
            if (i < pages.length) {
                assertEquals(pages[i], ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
            }
        }
    }
}
