/*
 * Robolectric tests that walk a user through the articles tab: the list, an article screen with
 * its page, comments and votes, sharing, and submitting a link. Each test gets a fresh AppHost and
 * usually logs in, then articlesTab finds the ReadFragment1 list and waits until it has rows.
 * openArticle taps a row and waits until both the comment list has an adapter and the statement
 * text is filled, so later steps can read them. Results are checked on screen and in the server
 * store, whose seeded data gives channel 100 the published articles 4, 3 and 1 in that row order.
 */
package com.seltetix.mall.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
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
import com.seltetix.mall.MainActy;
import com.seltetix.mall.R;
import com.seltetix.mall.my.login.LoginActy;
import com.seltetix.mall.ui.activity.ArticleInfoActy;
import com.seltetix.mall.ui.activity.ArticlePublishActy;
import com.seltetix.mall.ui.fragment.ReadFragment1;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The articles tab: browse, read, comment, vote, share and submit a link. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {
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

    /** Opens the articles tab of MainActy and waits for its list; returns the tab's view. */
    private View articlesTab(MainActy main) {
        // Switches MainActy to the articles tab, then looks among its fragments for the
        // ReadFragment1 whose list holds the rows.
        host.click(R.id.rb_read);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof ReadFragment1)) continue;
            RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.recyclerview);
            // Returns only once the list has at least one row, so callers can scroll to row 0 at
            // once.
            host.waitFor("the articles", () -> list.getAdapter().getItemCount() > 0);
            return f.getView();
        }
        // Reached when no ReadFragment1 is among the activity's fragments.
        throw new AssertionError("no articles tab");
    }

    /** The given row of a list, after the user scrolls the list to it. */
    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        host.settle();
        // findViewHolderForAdapterPosition gives null for a row that was not laid out, which
        // surfaces here as a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private RecyclerView comments() {
        return (RecyclerView) host.view(R.id.recycler_acticleComments);
    }

    private void tap(View v) {
        // A hidden view would still accept performClick, so visibility is asserted first.
        assertTrue("tappable", v.isShown());
        v.performClick();
        host.settle();
    }

    private static String text(View parent, int id) {
        // Casts to TextView, so a missing id or a view of another type fails with an exception.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits until the current screen shows the text in the given view. */
    private void shows(String want, int id) {
        host.waitFor(want, () -> want.equals(text(host.current().getWindow().getDecorView(), id)));
    }

    private void toast(String want) {
        // Compares with the latest toast only, so a repeated message needs ShadowToast.reset
        // between checks.
        host.waitFor("the message " + want, () -> want.equals(ShadowToast.getTextOfLatestToast()));
    }

    private List<JsonObject> stored(String collection, String key, Object value) {
        return host.server.store().where(collection, key, value);
    }

    /** Logs in, opens the articles tab and the article in the given row (channel 100: 4, 3, 1). */
    private ArticleInfoActy openArticle(int position) {
        // login returns the main screen, which articlesTab uses to reach the tab's list.
        RecyclerView list = (RecyclerView) articlesTab(host.login()).findViewById(R.id.recyclerview);
        tap(row(list, position));
        ArticleInfoActy info = host.current(ArticleInfoActy.class);
        // Both the comment adapter and a non-empty statement are waited for, since they arrive
        // separately.
        host.waitFor("the article", () -> comments().getAdapter() != null && !text(info.getWindow().getDecorView(), R.id.article_statement).isEmpty());
        return info;
    }

    private void sendComment(String text) {
        host.click(R.id.et_article_commentsContent);
        host.type(R.id.et_article_commentsContent, text);
        ((EditText) host.view(R.id.et_article_commentsContent)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        host.settle();
    }

    @Test
    public void browseTheArticlesAndOpenOne() {
        RecyclerView list = (RecyclerView) articlesTab(host.login()).findViewById(R.id.recyclerview);
        // The store may hold more articles, but only published ones of channel 100 are listed,
        // three in all.
        assertEquals(3, list.getAdapter().getItemCount()); // channel 100, published only
        assertEquals("城市夜景摄影", text(row(list, 0), R.id.article_title));
        assertEquals("一周早餐搭配", text(row(list, 1), R.id.article_title));
        assertEquals("跑步入门指南", text(row(list, 2), R.id.article_title));
        // The row shows the view count before opening; the stored count is checked after opening
        // below.
        assertEquals("40人看过", text(row(list, 2), R.id.article_watch));
        tap(row(list, 2));
        host.current(ArticleInfoActy.class);
        shows("从每天三公里开始，循序渐进。", R.id.article_statement);
        shows("阿强", R.id.article_name);
        shows("2人喜欢", R.id.article_like_count);
        WebView web = (WebView) ((ViewGroup) host.view(R.id.ll_container)).getChildAt(0);
        // The article page is loaded from the server's base URL with the article's id as query.
        assertEquals(host.server.baseUrl() + "/article/page?articleId=1", shadowOf(web).getLastLoadedUrl());
        host.waitFor("the comments", () -> comments().getAdapter() != null);
        assertEquals("收藏了，明天就开始跑", text(row(comments(), 1), R.id.articleComments_content));
        // Opening the article raised its stored view count from 40 to 41.
        assertEquals(41, host.server.store().find("articles", "articleId", 1).get("viewCount").getAsInt());
    }

    @Test
    public void anArticleWithoutPicturesShowsAndOpens() {
        // Publishing article 5 adds a fourth row, shown first, whose title is its link and whose
        // view count is 0.
        host.server.store().find("articles", "articleId", 5).addProperty("status", 1); // the link without pictures, published
        RecyclerView list = (RecyclerView) articlesTab(host.login()).findViewById(R.id.recyclerview);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("http://example.com/pending", text(row(list, 0), R.id.article_title));
        assertEquals("0人看过", text(row(list, 0), R.id.article_watch));
        tap(row(list, 0));
        host.current(ArticleInfoActy.class);
    }

    @Test
    public void commentOnAnArticleThenLikeUnlikeAndDeleteComments() {
        // Row 2 of channel 100 is article 1, which the stored comment is checked against below.
        openArticle(2);
        sendComment("写得真好");
        toast("添加评论成功");
        JsonObject mine = stored("articleComments", "comments", "写得真好").get(0);
        assertEquals(1, mine.get("articleId").getAsInt());
        assertEquals(1, mine.get("userId").getAsInt());
        assertEquals("写得真好", text(row(comments(), 0), R.id.articleComments_content));

        // 小红's comment (praised once by 阿强), below mine and my earlier one: like, then take the like back
        View other = row(comments(), 2);
        tap(other.findViewById(R.id.articleComments_like));
        // The praise count rises from 1 to 2, and the stored praises for comment 1 follow, then
        // both drop back on the second tap.
        assertEquals("2", text(other, R.id.articleComments_likeCount));
        host.waitFor("the like stored", () -> stored("articleCommentPraises", "articleCommentsId", 1).size() == 2);
        tap(other.findViewById(R.id.articleComments_like));
        assertEquals("1", text(other, R.id.articleComments_likeCount));
        host.waitFor("the like taken back", () -> stored("articleCommentPraises", "articleCommentsId", 1).size() == 1);

        // delete my new comment
        tap(row(comments(), 0));
        // Tapping the user's own comment opens a dialog whose first entry deletes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dst_tv_msg1).performClick();
        // The list goes back from three comments to two once the deletion is done.
        host.waitFor("the comment gone", () -> comments().getAdapter().getItemCount() == 2);
        assertTrue(stored("articleComments", "comments", "写得真好").isEmpty());
        assertEquals("三公里对新手正好", text(row(comments(), 0), R.id.articleComments_content));
    }

    @Test
    public void emptyCommentSendsNothingAndOthersCommentsCannotBeDeleted() {
        openArticle(2);
        sendComment("");
        toast("请输入评论内容");
        // Clears the last toast so the next wait cannot pass on the message left by the first
        // attempt.
        ShadowToast.reset();
        // A text that is only a reply prefix is refused the same way as an empty one.
        sendComment("回复小红:");
        toast("请输入评论内容");
        // Article 1 still has only its two stored comments, so neither attempt was saved.
        assertEquals(2, stored("articleComments", "articleId", 1).size());
        Dialog before = ShadowDialog.getLatestDialog();
        tap(row(comments(), 1)); // 小红's comment
        // The same latest dialog means tapping another user's comment opened no delete dialog.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void likeAnArticleThenDislikeIsRefused() {
        openArticle(2);
        tap(host.view(R.id.article_like));
        // The like count goes from 2 to 3 and one vote record for user 1 is stored.
        shows("3人喜欢", R.id.article_like_count);
        assertEquals(1, stored("articleVotes", "userId", 1).size());
        tap(host.view(R.id.article_dislike));
        toast("喜欢和反对只能选一次哦亲,您已选择喜欢");
        // The dislike label keeps its bare text with no number, and the vote count stays at one,
        // so the second vote was refused.
        shows("反对", R.id.article_dislike_count);
        assertEquals(1, stored("articleVotes", "userId", 1).size());
    }

    @Test
    public void dislikeAnArticle() {
        // Row 1 is article 3; its dislike count goes to 2 and the stored vote carries likeType 2.
        openArticle(1);
        tap(host.view(R.id.article_dislike));
        shows("2人反对", R.id.article_dislike_count);
        JsonObject vote = stored("articleVotes", "userId", 1).get(0);
        assertEquals(3, vote.get("articleId").getAsInt());
        assertEquals(2, vote.get("likeType").getAsInt());
    }

    @Test
    public void shareAnArticle() {
        openArticle(0);
        host.click(R.id.it_ibn_right);
        // The right button opens an action sheet dialog whose first action is share.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("分享", text(sheet.getWindow().getDecorView(), R.id.action1));
        sheet.findViewById(R.id.action1).performClick();
        host.settle();
        assertFalse(sheet.isShowing());
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(board.isShowing());
        // Reads the popup's private "title" field by reflection, which holds the shared article's
        // title.
        assertEquals("城市夜景摄影", ReflectionHelpers.getField(board, "title"));
        board.getContentView().findViewById(R.id.share_board_wechat).performClick();
        toast(" 分享成功啦 ");
        assertFalse(board.isShowing());
    }

    @Test
    public void submitAnArticleLink() {
        View tab = articlesTab(host.login());
        // The same button id opens the publish screen from the tab and submits the link on that
        // screen.
        tap(tab.findViewById(R.id.it_btn_right));
        host.current(ArticlePublishActy.class);
        host.type(R.id.et_link, "https://example.com/good-read");
        host.click(R.id.it_btn_right);
        host.waitFor("the link stored", () -> host.server.store().find("articles", "url", "https://example.com/good-read") != null);
        JsonObject a = host.server.store().find("articles", "url", "https://example.com/good-read");
        // A submitted link is stored with status 0 for the logged-in user 1, so it stays out of
        // the published list.
        assertEquals(0, a.get("status").getAsInt());
        assertEquals(1, a.get("userId").getAsInt());
        // Waits for the reply dialog to be both created and showing before reading its message.
        host.waitFor("the reply", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("您的文章提交审核成功,是否返回文章列表页面", text(done.getWindow().getDecorView(), R.id.my_dialog_msg));
        // Confirming the dialog closes the publish screen and returns to MainActy.
        done.findViewById(R.id.ok).performClick();
        host.settle();
        assertTrue(host.current() instanceof MainActy);
    }

    @Test
    public void emptyOrMalformedLinkIsNotPublished() {
        View tab = articlesTab(host.login());
        tap(tab.findViewById(R.id.it_btn_right));
        // Taken before both attempts so the check at the end proves that neither one stored an
        // article.
        int before = host.server.store().list("articles").size();
        // Blank input and text that is not a link get different messages, and the publish screen
        // stays open.
        host.type(R.id.et_link, "  ");
        host.click(R.id.it_btn_right);
        toast("请输入发布内容");
        host.type(R.id.et_link, "不是链接");
        host.click(R.id.it_btn_right);
        toast("内容有误,请核对后再发布");
        assertEquals(before, host.server.store().list("articles").size());
        host.current(ArticlePublishActy.class);
    }

    @Test
    public void aGuestIsToldToLogIn() {
        // Marks the guide as skipped without logging in, so launch goes to the login screen, which
        // the user leaves by its back button.
        host.app().getSharedPreferences("baseData", 0).edit().putString("skipGuider", "true").commit();
        host.launch();
        host.waitFor("the login screen", () -> host.current() instanceof LoginActy);
        host.click(R.id.al_ib_back);
        host.waitFor("the main screen", () -> host.current() instanceof MainActy);
        View tab = articlesTab((MainActy) host.current());
        // A guest tapping an article gets the login message and stays on MainActy.
        tap(row((RecyclerView) tab.findViewById(R.id.recyclerview), 0));
        toast("您当前未登录，请登录之后操作");
        assertTrue(host.current() instanceof MainActy);
        tap(tab.findViewById(R.id.it_btn_right));
        // Clears the earlier login message so the wait below needs a new one from the publish
        // attempt.
        ShadowToast.reset();
        host.type(R.id.et_link, "https://example.com/guest");
        host.click(R.id.it_btn_right);
        toast("您当前未登录，请登录之后操作");
        // Nothing is stored for the guest's link.
        assertNull(host.server.store().find("articles", "url", "https://example.com/guest"));
    }
}
