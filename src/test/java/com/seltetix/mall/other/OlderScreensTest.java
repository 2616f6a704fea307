/*
 * Robolectric tests for older screens and helper classes, each run after a fresh AppHost login and
 * stopped afterwards. Screen tests launch an Intent that carries extras where the screen needs
 * them, then poll the top activity's visible text. Helper tests build adapters by hand with
 * host.current() as their context, and they use ReflectionHelpers to call private methods and read
 * private fields. Results are checked in the UI, in Robolectric's shadows of WebView and dialogs,
 * and in rows of host.server.store().
 */
package com.seltetix.mall.other;

import static com.seltetix.mall.other.RewardJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seltetix.base.adapter.AttentionListAdapter;
import com.seltetix.base.adapter.NearbyDynamicAdapter;
import com.seltetix.base.adapter.WorkDetail2Adapter;
import com.seltetix.base.entity.AttentionBean;
import com.seltetix.base.entity.NearbyDynamicBean;
import com.seltetix.base.item.PraiseItem;
import com.seltetix.base.utils.IntMutiUtils;
import com.seltetix.mall.AppHost;
import com.seltetix.mall.R;
import com.seltetix.mall.my.LiveActy;
import com.seltetix.mall.my.TiaoActivity;
import com.seltetix.mall.my.setting.ScrollGuideActy;
import com.seltetix.mall.nearby.WorkDetailActy;
import com.seltetix.mall.ui.activity.CommoditySearchActy;
import com.seltetix.mall.ui.activity.ImgTxtDetailActy;

import cn.bingoogolapple.bgabanner.BGABanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The older screens, started by intent, and the older helpers. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // The returned activity is not kept; tests take what they need from host.current().
        host.login();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void oldPostDetailShowsThePostAndTakesAComment() {
        // Opens post 1 of user 2 first; this screen stays behind the second one and is checked at
        // the end.
        open(new Intent(host.app(), WorkDetailActy.class).putExtra("comptyid", 1).putExtra("userid", 2).putExtra("username", "小红"));
        waitShows("周末的穿搭分享");
        WorkDetailActy other = host.current(WorkDetailActy.class);
        // Private field read by name, so renaming praiseitem in WorkDetailActy breaks this line at
        // run time, not at compile time.
        PraiseItem otherPraise = ReflectionHelpers.getField(other, "praiseitem");
        ListView otherList = (ListView) host.view(R.id.wda_lv_list);
        // Compares by identity to find the praise item's position in the adapter.
        for (int i = 0; i < otherList.getAdapter().getCount(); i++) {
            if (otherList.getAdapter().getItem(i) == otherPraise) otherList.setSelection(i); // its like-and-comment row shows
        }
        // Settles after the selection so the row is in place before the count is read.
        host.settle();
        // The first post's comment count, kept as the string the item holds, for the comparison at
        // the end.
        String otherCount = otherPraise.getCommentnumber();
        open(new Intent(host.app(), WorkDetailActy.class).putExtra("comptyid", 2).putExtra("userid", 3).putExtra("username", "阿强"));
        waitShows("今天跑了十公里");
        ListView list = (ListView) host.view(R.id.wda_lv_list);
        // Four rows before commenting; the new comment must bring the count to five.
        host.waitFor("the comments", () -> list.getAdapter().getCount() == 4);
        EditText input = (EditText) host.view(R.id.wda_et_commentEdit);
        input.setText("加油");
        // Sends through the keyboard's send action instead of a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        host.waitFor("the new comment", () -> list.getAdapter().getCount() == 5);
        // Commenting on post 2 must leave the count on post 1's praise item untouched.
        assertEquals(otherCount, otherPraise.getCommentnumber());
        // The comments table is searched by its comments field for the text typed above.
        List<JsonObject> mine = host.server.store().where("comments", "comments", "加油");
        assertEquals(1, mine.size());
        // The one comment must be stored against post 2 and user 1.
        assertEquals(2, mine.get(0).get("comtyId").getAsInt());
        assertEquals(1, mine.get(0).get("userId").getAsInt());
    }

    @Test
    public void oldGoodsSearchFindsGoodsByName() {
        open(new Intent(host.app(), CommoditySearchActy.class));
        host.type(R.id.aps_et_keyWord, "T恤");
        host.click(R.id.aps_bn_searchButton);
        waitShows("纯棉T恤");
        // Two goods match T恤 in the result RecyclerView.
        assertEquals(2, ((RecyclerView) host.view(R.id.rv_search)).getAdapter().getItemCount());
    }

    @Test
    public void goodsPictureTextDetailShowsTheGoodsContent() {
        open(new Intent(host.app(), ImgTxtDetailActy.class).putExtra("goodsId", 3));
        // The WebView is taken as child 0 of ll_container and cast without a check, so any other
        // first child fails with ClassCastException.
        WebView web = (WebView) ((LinearLayout) host.view(R.id.ll_container)).getChildAt(0);
        // The shadow records the last loadDataWithBaseURL call; it stays null until the screen has
        // loaded the goods content.
        host.waitFor("the goods content", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // data is the HTML string passed to that call.
        assertEquals("<p>六种坚果混合。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void conversationHostShowsTheConversationList() {
        open(new Intent(host.app(), TiaoActivity.class));
        waitShows("暂无会话");
    }

    @Test
    public void guideReplayClosesOnItsLastPage() {
        open(new Intent(host.app(), ScrollGuideActy.class));
        // Checks the guide is on top before the page change.
        host.current(ScrollGuideActy.class);
        ((BGABanner) host.view(R.id.banner_guide_content)).setCurrentItem(3);
        host.settle();
        assertFalse(host.current() instanceof ScrollGuideActy);
    }

    @Test
    public void olderLiveListShowsTheShowsOnAir() {
        open(new Intent(host.app(), LiveActy.class));
        waitShows("山顶看日落");
        // The older my.LiveActy must list two rows, just as the ui.activity one does in
        // FeedJobsTest.
        assertEquals(2, ((ListView) host.view(R.id.live_list_view)).getAdapter().getCount());
    }

    @Test
    public void olderFollowBlockAndCodeHelpersReturnTheServersAnswer() {
        // Fills the guanzhu and isblack keys of the baseData preferences before the helpers run;
        // commit writes at once rather than in the background.
        host.app().getSharedPreferences("baseData", 0).edit().putString("guanzhu", "guanzhu").putString("isblack", "isblack").commit();
        assertTrue(IntMutiUtils.guanZhu("1", "3"));
        // guanZhu reports true, yet no follow of user 3 is stored afterwards.
        assertNull(host.server.store().find("follows", "followUserId", 3));
        assertTrue(IntMutiUtils.addOrRemBlacklist("1", "2"));
        assertTrue(IntMutiUtils.getSMSCodeInfo("13900000009", "register"));
        assertFalse(IntMutiUtils.getSMSCodeInfo("13800000002", "register")); // already registered
    }

    @Test
    public void olderFollowFeedUndoesARefusedLikeAndRemovesTheFirstPost() {
        AttentionBean.DataBean.ComtyListBean gone = new AttentionBean.DataBean.ComtyListBean();
        gone.setComtyId(999); // no such post: the server refuses the like
        // A mutable ArrayList, since removeIteam below must shrink this same list.
        List<AttentionBean.DataBean.ComtyListBean> posts = new ArrayList<>(Arrays.asList(gone, new AttentionBean.DataBean.ComtyListBean()));
        // host.current() fills both the context argument and the second constructor argument.
        AttentionListAdapter adapter = new AttentionListAdapter(host.current(), host.current(), posts);
        // Calls the private showMore with main_vp as the anchor, the refused post and position 0,
        // which builds the popup read next.
        ReflectionHelpers.callInstanceMethod(adapter, "showMore", ClassParameter.from(View.class, host.view(R.id.main_vp)),
                ClassParameter.from(AttentionBean.DataBean.ComtyListBean.class, gone), ClassParameter.from(int.class, 0));
        // The popup comes from the private mMorePopupWindow field; its content view holds the like
        // button and its label.
        View pop = ((PopupWindow) ReflectionHelpers.getField(adapter, "mMorePopupWindow")).getContentView();
        pop.findViewById(R.id.amp_ll_zan).performClick();
        // After the refused like, the post's praise flag must fall back to false and the label to
        // 赞.
        host.waitFor("the like undone", () -> !gone.isIsPraise());
        assertEquals("赞", ((TextView) pop.findViewById(R.id.attention_zan_txt)).getText().toString());
        // Removing position 0 must take the refused post out of the very list passed in, leaving
        // one post.
        adapter.removeIteam(0);
        assertEquals(1, posts.size());
        assertFalse(posts.contains(gone));
    }

    @Test
    public void olderNearbyListReportsAPostAndKeepsFollowingItsAuthor() {
        NearbyDynamicBean.DataBean.ListBean post = new NearbyDynamicBean.DataBean.ListBean();
        // Post 2 by user 3, so the report must be stored under comtyId 2 and the follow of user 3
        // must survive it.
        post.userId = 3;
        post.comtyId = 2;
        NearbyDynamicAdapter adapter = new NearbyDynamicAdapter(host.current(), host.current(), new ArrayList<>(Arrays.asList(post)));
        // The private showRightDialog opens the dialog that Robolectric then hands back as its
        // latest dialog.
        ReflectionHelpers.callInstanceMethod(adapter, "showRightDialog", ClassParameter.from(NearbyDynamicBean.DataBean.ListBean.class, post));
        ShadowDialog.getLatestDialog().findViewById(R.id.dst_tv_msg1).performClick();
        host.waitFor("the report", () -> host.server.store().find("reports", "comtyId", 2) != null);
        // Reporting must not remove the follow of the post's author.
        assertNotNull(host.server.store().find("follows", "followUserId", 3));
    }

    @Test
    public void olderCommentAdapterTakesAComment() {
        // Passes if addComment throws nothing when given a null comment, on an adapter built from
        // an empty list and a null second argument.
        new WorkDetail2Adapter(new ArrayList<>(), null).addComment(null);
    }

    private void open(Intent intent) {
        host.launch(intent);
        host.settle();
    }

    private void waitShows(String text) {
        host.waitFor("\"" + text + "\" on screen", () -> shown().contains(text));
    }

    private String shown() {
        return texts(host.current().getWindow().getDecorView());
    }
}
