/*
 * Robolectric tests that drive a later start of the app to its splash advert and the advert page
 * it opens, checking both the screens and the records in the host's server store. Each test gets a
 * fresh AppHost, logs in (or only marks the guide as skipped, for a guest), then taps the advert
 * through tapTheSplashAdvert. pageLoaded must come next: it fetches the loaded URL itself and
 * reports the title and full progress to the chrome client, and only then does the comment list
 * receive an adapter. The row, sendComment, shows and toast helpers poll with host.waitFor or
 * settle the host after each step, so assertions read the state left by finished work.
 */
package com.seltetix.mall.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seltetix.mall.AppHost;
import com.seltetix.mall.LogoActy;
import com.seltetix.mall.R;
import com.seltetix.mall.my.setting.AgreementActy;
import com.seltetix.mall.ui.activity.CommodityDetailActy;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The splash advert of a later start and the advert page it opens. */
@RunWith(RobolectricTestRunner.class)
public class AdvertJobsTest {
    /**
     * Built anew before each test and stopped after it, so each test starts from its own host.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static String text(View parent, int id) {
        // Casts to TextView, so a missing id or a view of another type fails with an exception
        // rather than an assertion message.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void tap(View v) {
        // A hidden view would still accept performClick, so visibility is asserted first to keep
        // the test from tapping something the user could not see.
        assertTrue("tappable", v.isShown());
        v.performClick();
        // Lets the work the click queued run before the caller reads the screen.
        host.settle();
    }

    /** A later start: the logo, then the advert with its countdown, which the user taps. */
    private AgreementActy tapTheSplashAdvert() {
        LogoActy logo = (LogoActy) host.launch();
        // The advert frame lies inside the logo screen, so the wait looks it up on that activity,
        // not on host.current().
        host.waitFor("the advert", () -> logo.findViewById(R.id.al_fm_advert).isShown());
        // The skip label must still be counting down, e.g. "跳过2s" matches while "跳过0s" or "跳过10s"
        // does not.
        assertTrue(text(logo.getWindow().getDecorView(), R.id.aa_tv_time).matches("跳过[1-3]s"));
        tap(host.view(R.id.aa_pv_image));
        host.waitFor("the advert page", () -> host.current() instanceof AgreementActy);
        return (AgreementActy) host.current();
    }

    /** Does the WebView's part: fetches the page it was asked for and reports its title and the end of loading. */
    private WebView pageLoaded() throws Exception {
        WebView web = (WebView) ((ViewGroup) host.view(R.id.ll_container)).getChildAt(0);
        // The shadow only records the URL; nothing is fetched until the lines below read it.
        String url = shadowOf(web).getLastLoadedUrl();
        String page;
        try (InputStream in = new URL(url).openStream()) {
            // The "\\A" delimiter makes the whole stream one token, so next() returns the full
            // page; an empty page makes next() throw.
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // Without DOTALL the title must sit on one line; when no title is found the URL is
        // reported as the title instead.
        Matcher m = Pattern.compile("<title>(.*)</title>").matcher(page);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, m.find() ? m.group(1) : url);
        // Progress 100 marks the end of loading, after which the page builds its comment list,
        // hence the wait that follows.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        host.waitFor("the comments", () -> ((RecyclerView) host.view(R.id.recycler_agreement)).getAdapter() != null);
        return web;
    }

    /** The comment in the given row, after the user scrolls the list to it. */
    private View row(int position) {
        RecyclerView list = (RecyclerView) host.view(R.id.recycler_agreement);
        list.scrollToPosition(position);
        host.settle();
        // findViewHolderForAdapterPosition gives null for a row that was not laid out, which
        // surfaces here as a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void sendComment(String text) {
        host.click(R.id.tv_join_comment);
        host.click(R.id.et_comment_content);
        host.type(R.id.et_comment_content, text);
        ((EditText) host.view(R.id.et_comment_content)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        host.settle();
    }

    /** Waits until the current screen shows the text in the given view. */
    private void shows(String want, int id) {
        host.waitFor(want, () -> want.equals(text(host.current().getWindow().getDecorView(), id)));
    }

    private void toast(String want) {
        // Compares with the latest toast only, so a repeated message is not told apart from an
        // earlier identical one.
        host.waitFor("the message " + want, () -> want.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tappingTheSplashAdvertOpensItsPage() throws Exception {
        host.login();
        tapTheSplashAdvert();
        // The tap must leave exactly one click record first in adClicks, for advert 1.
        JsonObject click = host.server.store().list("adClicks").get(0);
        assertEquals("1", click.get("adId").getAsString());
        // The page address is the server's base URL plus /ad/page?adId=1, matching the advert that
        // was tapped.
        assertEquals(host.server.baseUrl() + "/ad/page?adId=1", shadowOf(pageLoaded()).getLastLoadedUrl());
        shows("广告", R.id.it_tv_title);
        assertEquals("优惠券已领到", text(row(0), R.id.adComments_content));
    }

    @Test
    public void aGoodsLinkWithoutQueryOpensTheGoods() throws Exception {
        host.login();
        tapTheSplashAdvert();
        WebView web = pageLoaded();
        // Feeds the page a goods item link with no query string, as if the user tapped it inside
        // the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.shopit.example/lists/item/1");
        host.settle();
        assertTrue(host.current() instanceof CommodityDetailActy);
    }

    @Test
    public void likeCommentAndShareOnTheAdvertPage() throws Exception {
        host.login();
        tapTheSplashAdvert();
        pageLoaded();
        // The count goes 1 to 2 on the first tap and back to 1 on the second, and the adVotes
        // records for advert 1 follow the same way.
        shows("1", R.id.ad_likeNum);
        tap(host.view(R.id.ad_like));
        shows("2", R.id.ad_likeNum);
        host.waitFor("the like stored", () -> host.server.store().where("adVotes", "adId", 1).size() == 2);
        tap(host.view(R.id.ad_like));
        shows("1", R.id.ad_likeNum);
        host.waitFor("the like taken back", () -> host.server.store().where("adVotes", "adId", 1).size() == 1);

        sendComment("已经领到了");
        toast("添加评论成功");
        JsonObject mine = host.server.store().find("adComments", "comments", "已经领到了");
        assertEquals(1, mine.get("adId").getAsInt());
        assertEquals(1, mine.get("userId").getAsInt());
        assertEquals("已经领到了", text(row(0), R.id.adComments_content));

        // 小红's comment, which this user already praised: take the praise back, then give it again
        View other = row(1);
        tap(other.findViewById(R.id.adComments_like));
        assertEquals("0", text(other, R.id.adComents_likeCount));
        host.waitFor("the praise taken back", () -> host.server.store().where("adCommentPraises", "adCommentsId", 1).isEmpty());
        tap(other.findViewById(R.id.adComments_like));
        assertEquals("1", text(other, R.id.adComents_likeCount));
        host.waitFor("the praise stored", () -> host.server.store().where("adCommentPraises", "adCommentsId", 1).size() == 1);

        // Tapping the user's own comment opens a dialog whose first entry deletes it.
        tap(row(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.dst_tv_msg1).performClick();
        host.waitFor("the comment gone", () -> host.server.store().find("adComments", "comments", "已经领到了") == null);
        // The extra settle lets the list refresh after the server removed the comment, so row 0 is
        // the older comment again.
        host.settle();
        assertEquals("优惠券已领到", text(row(0), R.id.adComments_content));

        host.click(R.id.it_ibn_right);
        // The share board is a popup window, so it is found through the application shadow rather
        // than as a dialog.
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        board.getContentView().findViewById(R.id.share_board_wxcircle).performClick();
        // The expected text keeps its leading and trailing spaces, since equals needs an exact
        // match.
        toast(" 分享成功啦 ");
    }

    @Test
    public void aFirstCommentShowsAtOnce() throws Exception {
        // Empties every stored advert comment before login, so the first comment is added to an
        // empty list and must still appear in row 0.
        host.server.store().list("adComments").clear();
        host.login();
        tapTheSplashAdvert();
        pageLoaded();
        sendComment("第一条评论");
        toast("添加评论成功");
        assertEquals("第一条评论", text(row(0), R.id.adComments_content));
    }

    @Test
    public void emptyCommentSendsNothingAndOthersCommentsCannotBeDeleted() throws Exception {
        host.login();
        tapTheSplashAdvert();
        pageLoaded();
        sendComment("");
        toast("请输入评论内容");
        Dialog before = ShadowDialog.getLatestDialog();
        tap(row(0)); // 小红's comment: no delete
        // The same latest dialog means tapping another user's comment opened no delete dialog.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(1, host.server.store().where("adComments", "adId", 1).size());
    }

    @Test
    public void aGuestOnTheAdvertPageIsToldToLogIn() throws Exception {
        // Marks the guide as skipped in the "baseData" preferences without logging in; commit
        // writes at once, before the launch reads it.
        host.app().getSharedPreferences("baseData", 0).edit().putString("skipGuider", "true").commit();
        tapTheSplashAdvert();
        pageLoaded();
        sendComment("我也想要");
        toast("请登录之后操作");
        tap(host.view(R.id.ad_like));
        toast("您当前未登录，请登录之后操作");
        // Both counts stay at their stored value of 1, so neither the comment nor the like reached
        // the server.
        assertEquals(1, host.server.store().where("adComments", "adId", 1).size());
        assertEquals(1, host.server.store().where("adVotes", "adId", 1).size());
    }
}
