/*
 * Robolectric tests that drive the community screens through the helpers of CommunityBase and
 * check both the views and the rows of host.server.store(), which acts as the backend. Each test
 * logs in, reaches a screen, acts on it and then asserts. Logging in, a click or a wait is done
 * through host, and host.run(ms) lets the queued work and the replies play out. The store can be
 * seeded before a screen loads and read afterwards to see what the app sent. Ids such as comtyId 2
 * or userId 3 are rows of that store: 小明 is user 1, 小红 user 2 and 阿强 user 3.
 */
package com.seltetix.mall.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seltetix.base.adapter.CommonListAdapter;
import com.seltetix.base.dialog.DialogRedPackage;
import com.seltetix.base.entity.WorkDetailPraiseUser;
import com.seltetix.base.galleryfinal.PhotoSelectActivity;
import com.seltetix.base.umeng.umengshare.CustomShareBoard;
import com.seltetix.mall.R;
import com.seltetix.mall.my.GuanzhuOrFansActy;
import com.seltetix.mall.my.MyHomePageActivity;
import com.seltetix.mall.my.speech_sounds.AudioManager;
import com.seltetix.mall.nearby.AttentionFragment;
import com.seltetix.mall.nearby.ChannelChoiceActivity;
import com.seltetix.mall.nearby.ChannelFragment;
import com.seltetix.mall.nearby.PraiseUserListActy;
import com.seltetix.mall.nearby.TranspondActivity;
import com.seltetix.mall.nearby.WorkDetailActy2;
import com.seltetix.mall.search.PeopleSearchActy;
import com.seltetix.mall.ui.widget.MyAdBanner;
import com.seltetix.mall.ui.widget.MyFlowLayout;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest extends CommunityBase {

    /**
     * Clicks the nearby tab and waits 1500 ms for ChannelFragment to load its first page. Tab and
     * frame lookups go through the same fragment, so they should come after this call.
     */
    private RecyclerView channelFeed() {
        host.click(R.id.rb_nearby);
        host.run(1500);
        return (RecyclerView) fragment(ChannelFragment.class).getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void browseChannelFeeds() {
        host.login();
        RecyclerView feed = channelFeed();
        TabLayout tabs = (TabLayout) fragment(ChannelFragment.class).getView().findViewById(R.id.tab_layout);
        assertEquals(8, tabs.getTabCount());
        assertEquals("热门", tabs.getTabAt(0).getText());
        assertEquals(10, posts(feed).size()); // the first page of all posts, the most liked and commented first
        assertEquals(2, posts(feed).get(0).getComtyId());
        assertEquals(0, ((CommonListAdapter) feed.getAdapter()).getHeaderLayoutCount()); // no banner for 热门
        // 穿搭 has two posts and a banner.
        tabs.getTabAt(1).select();
        host.run(2000);
        assertEquals(2, posts(feed).size());
        assertEquals(View.VISIBLE, first(row(feed, 0), MyAdBanner.class).getVisibility());
        assertEquals("春季新款上身效果", posts(feed).get(0).getComtyContent());
        // Twelve new posts by user 2 go into category 1, the second tab, and the store assigns
        // each a comtyId. With the two posts it already has, the channel then holds 14 posts.
        for (int i = 0; i < 12; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("userId", 2);
            p.addProperty("comtyCategoryId", 1);
            p.addProperty("comtyContent", "新帖" + i);
            host.server.store().insert("posts", "comtyId", p);
        }
        View frame = fragment(ChannelFragment.class).getView().findViewById(R.id.channellist_frame);
        // A downward pull of 600 px on the frame refreshes the channel. Only one page of 10 comes
        // back, newest first, so 新帖11 heads the list.
        pull(frame, 600);
        host.run(1500);
        assertEquals(10, posts(feed).size());
        assertEquals("新帖11", posts(feed).get(0).getComtyContent());
        // The list is first scrolled to its last row and settled, so that the upward pull starts
        // at the bottom of the feed. The next page then adds the 4 older posts: 10 + 4 = 14.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        host.settle();
        pull(frame, -600);
        host.run(1500);
        assertEquals(14, posts(feed).size());
    }

    @Test
    public void anEmptyChannelShowsNoneOfThePreviousChannelsPosts() {
        host.login();
        channelFeed();
        assertEquals(2, posts(tab(1)).size()); // 穿搭
        RecyclerView feed = tab(6);
        assertEquals("萌宠", ((TabLayout) fragment(ChannelFragment.class).getView().findViewById(R.id.tab_layout)).getTabAt(6).getText());
        assertEquals(0, posts(feed).size());
    }

    @Test
    public void anEmptyChannelListCrashesNothing() {
        // The channels table is emptied before login, so the fragment gets an empty list. The test
        // checks that it builds zero tabs without throwing.
        host.server.store().list("communityChannels").clear();
        host.login();
        channelFeed();
        assertEquals(0, ((TabLayout) fragment(ChannelFragment.class).getView().findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void chooseChannels() {
        host.login();
        channelFeed();
        tap(fragment(ChannelFragment.class).getView().findViewById(R.id.morechannel_img));
        ChannelChoiceActivity choice = waitScreen(ChannelChoiceActivity.class);
        RecyclerView mine = (RecyclerView) choice.findViewById(R.id.acc_rv_select);
        RecyclerView more = (RecyclerView) choice.findViewById(R.id.acc_rv_more);
        tap(row(more, 0)); // + 数码
        host.click(R.id.it_btn_right); // 编辑
        tap(row(mine, 1)); // 穿搭 ×
        host.click(R.id.it_btn_right); // 完成
        drag(mine, row(mine, 2), row(mine, 1)); // 运动 before 美食
        host.click(R.id.it_ibn_left);
        host.run(2000);
        TabLayout tabs = (TabLayout) fragment(ChannelFragment.class).getView().findViewById(R.id.tab_layout);
        assertEquals(8, tabs.getTabCount());
        assertEquals("运动", tabs.getTabAt(1).getText());
        assertEquals("美食", tabs.getTabAt(2).getText());
        assertEquals("数码", tabs.getTabAt(7).getText());
        // The removed channel is kept on the device in the baseData preferences under
        // UnSelectChannel.
        assertTrue(host.app().getSharedPreferences("baseData", 0).getString("UnSelectChannel", "").contains("穿搭"));
        // Tapping one of my channels opens it.
        tap(fragment(ChannelFragment.class).getView().findViewById(R.id.morechannel_img));
        choice = waitScreen(ChannelChoiceActivity.class);
        tap(row((RecyclerView) choice.findViewById(R.id.acc_rv_select), 3)); // 旅行
        host.run(2000);
        // Tapping a row of the first list closes the choice screen and selects the matching tab,
        // whose feed is then loaded.
        assertEquals("旅行", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        RecyclerView feed = (RecyclerView) fragment(ChannelFragment.class).getView().findViewById(R.id.recyclerview);
        assertEquals("周末去了趟黄山", posts(feed).get(0).getComtyContent());
    }

    /** Holds a finger on one item of a list, then moves it onto another and lets go. */
    private void drag(RecyclerView list, View from, View to) {
        long t = SystemClock.uptimeMillis();
        // The drag starts at the middle of the source item, in the list's own coordinates.
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        // A little past the other item's middle, so that the dragged one goes beyond it.
        float x2 = to.getLeft() + to.getWidth() / 2f + Math.signum(to.getLeft() - from.getLeft()) * to.getWidth() / 3f;
        // The sign of the top difference picks the direction. For example, from top 200 to top 100
        // with height 100 gives 150 - 33.3 = 116.7, a third of the height beyond the target's
        // middle.
        float y2 = to.getTop() + to.getHeight() / 2f + Math.signum(to.getTop() - from.getTop()) * to.getHeight() / 3f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding still for 800 ms lets the press count as a long press before any move is sent.
        host.run(800);
        // Ten moves, 50 ms apart, go in equal steps, and the tenth lands exactly on (x2, y2).
        // Every event keeps t as its down time so that they form one gesture.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (x2 - x) * i / 10, y + (y2 - y) * i / 10, 0));
            host.run(50);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
        host.run(800);
    }

    @Test
    public void luckyRedPacketIsSharedToMoments() {
        host.login();
        // The red packet dialog appears only after login has settled. Its award is logged in
        // luckyPacketLogs for user 1.
        host.run(1500);
        Dialog d = dialog();
        assertTrue(d instanceof DialogRedPackage);
        assertEquals("恭喜获得1份拼手气红包！", ((TextView) d.findViewById(R.id.tv_label)).getText().toString());
        assertEquals(1, count("luckyPacketLogs", "userId", 1));
        // Tapping the packet shares it, which closes the dialog and shows the toast with its
        // leading and trailing spaces.
        tapIn(d, R.id.red_bag_layout);
        assertFalse(d.isShowing());
        assertEquals(" 分享成功啦 ", toast());
    }

    @Test
    public void followFeedAndRecommendedUsers() {
        host.login();
        host.click(R.id.rb_nearby);
        // The follows of user 3 are dropped before the follow tab loads. Its feed then holds only
        // the posts of user 1 and of user 2.
        host.server.store().remove("follows", "followUserId", 3);
        host.click(R.id.rb_attention);
        host.run(1500);
        AttentionFragment f = fragment(AttentionFragment.class);
        // The counts are read from the store, so the expectation follows whatever posts those two
        // users have.
        int own = count("posts", "userId", 1), hers = count("posts", "userId", 2);
        assertEquals(own + hers, posts(f.mAttentionListView).size()); // posts of 小明 and of 小红 whom he follows
        RecyclerView recommended = (RecyclerView) f.getView().findViewById(R.id.recommend_recycler);
        // The recommendation list holds one entry per row of the users table.
        assertEquals(host.server.store().list("users").size(), recommended.getAdapter().getItemCount());
        tap(f.getView().findViewById(R.id.img_recommend));
        PeopleSearchActy people = waitScreen(PeopleSearchActy.class);
        assertEquals("达人推荐", people.titleBar.titleTV.getText().toString());
    }

    @Test
    public void openPostCommentAndDeleteComment() {
        host.login();
        RecyclerView feed = channelFeed();
        // post(feed, id) finds a feed row by comtyId, not by position.
        tap(post(feed, 2));
        WorkDetailActy2 detail = waitScreen(WorkDetailActy2.class);
        host.run(1000);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.rv_list_item);
        View head = row(list, 0);
        assertEquals("阿强", ((TextView) in(head, R.id.tv_name_master)).getText().toString());
        TextView counts = (TextView) in(head, R.id.tv_likenum_txt);
        assertEquals("1个赞，2条评论", counts.getText().toString());
        assertEquals(31, stored("posts", "comtyId", 2).get("comtyViewCount").getAsInt());
        EditText et = (EditText) detail.findViewById(R.id.wda_et_commentEdit);
        et.setText("加油");
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        host.run(1000);
        // stored(table, field, value) returns the matching row, or null when none matches, as the
        // check after the delete relies on.
        JsonObject c = stored("comments", "comments", "加油");
        assertNotNull(c);
        assertEquals(1, c.get("userId").getAsInt());
        // Sending the comment raises the count in the header row at once, from 2 to 3.
        assertEquals("1个赞，3条评论", counts.getText().toString());
        tap(row(list, 1)); // my new comment, first under the post
        tapIn(dialog(), R.id.dst_tv_msg1); // 删除该条评论
        host.run(1000);
        assertNull(stored("comments", "comments", "加油"));
        assertEquals("1个赞，2条评论", counts.getText().toString());
    }

    @Test
    public void aCommentWithAColonIsStoredWhole() {
        host.login();
        openPost(2);
        EditText et = (EditText) host.view(R.id.wda_et_commentEdit);
        et.setText("时间:明早六点");
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        host.run(1000);
        assertNotNull(stored("comments", "comments", "时间:明早六点"));
    }

    /** Opens a post from the 热门 feed and waits for it to load; returns the post screen's list. */
    private RecyclerView openPost(int comtyId) {
        // Always opens the post from the 热门 feed, so comtyId must be a post on that feed's first
        // page.
        tap(post(channelFeed(), comtyId));
        WorkDetailActy2 detail = waitScreen(WorkDetailActy2.class);
        host.run(1000);
        return (RecyclerView) detail.findViewById(R.id.rv_list_item);
    }

    /** The comment of 小明 on a post, of a type (1 text, 2 voice, 3 picture). */
    private JsonObject myComment(int comtyId, int type) {
        // Returns the first comment of user 1 of that type on the post, or null if there is none.
        for (JsonObject c : host.server.store().where("comments", "comtyId", comtyId)) {
            if (c.get("userId").getAsInt() == 1 && c.get("type").getAsInt() == type) return c;
        }
        return null;
    }

    private String mediaType(String address) {
        // The media id is the last path segment of the address, for example 1003 in a path ending
        // /community/media/1003. It is matched against the media table to read the stored MIME
        // type.
        return stored("media", "mediaId", address.substring(address.lastIndexOf('/') + 1)).get("type").getAsString();
    }

    @Test
    public void commentWithVoice() throws Exception {
        host.login();
        openPost(2);
        WorkDetailActy2 detail = host.current(WorkDetailActy2.class);
        // Switches the comment bar to voice input, which shows the hold-to-talk button.
        tap(detail.findViewById(R.id.speech));
        View button = detail.findViewById(R.id.speech_sounds);
        long t = SystemClock.uptimeMillis();
        // The press starts recording. AudioManager's current file path is read only after this,
        // because it names the clip of this recording.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The recorder and the player are the platform's: under Robolectric the recorder writes
        // nothing, so the clip it would have written is put in its place and its length told to
        // the player.
        String clip = AudioManager.mCurrentFilePathString;
        Files.write(Paths.get(clip), "#!AMR\n\u003c\u003c\u003c\u003c".getBytes("ISO-8859-1"));
        // Gives the player a duration of 1500 ms for that file, to match the 1500 ms the button is
        // held.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(1500, 0));
        host.run(1500);
        // Letting go ends the recording, and the clip is uploaded and posted as a type 2 comment.
        button.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        host.run(1000);
        JsonObject c = myComment(2, 2);
        assertNotNull(c);
        assertEquals("audio/amr", mediaType(c.get("audioPath").getAsString()));
        assertEquals("1个赞，3条评论", ((TextView) in(row((RecyclerView) detail.findViewById(R.id.rv_list_item), 0), R.id.tv_likenum_txt)).getText().toString());
    }

    @Test
    public void commentWithPicture() throws Exception {
        // The seed picture with media id 1002 is written to a PNG file. Gallery.show is given the
        // file before the picker opens, so it can be the first photo tapped.
        File photo = new File(host.app().getFilesDir(), "photo.png");
        Files.write(photo.toPath(), Base64.getDecoder().decode(stored("media", "mediaId", 1002).get("data").getAsString()));
        Gallery.show(photo);
        host.login();
        openPost(2);
        WorkDetailActy2 detail = host.current(WorkDetailActy2.class);
        tap(detail.findViewById(R.id.comments_picture));
        // The popup's photo item opens the picker, where position 0 is chosen and sent as a type 3
        // comment.
        tap(popup().findViewById(R.id.item_popupwindows_Photo));
        PhotoSelectActivity picker = waitScreen(PhotoSelectActivity.class);
        GridView grid = (GridView) picker.findViewById(R.id.gf_gv_photos);
        grid.performItemClick(null, 0, 0);
        host.run(1500);
        JsonObject c = myComment(2, 3);
        assertNotNull(c);
        assertEquals("image/png", mediaType(c.get("imgPath").getAsString()));
        assertEquals("1个赞，3条评论", ((TextView) in(row((RecyclerView) detail.findViewById(R.id.rv_list_item), 0), R.id.tv_likenum_txt)).getText().toString());
    }

    @Test
    public void likePostAndSeeWhoLiked() {
        host.login();
        RecyclerView feed = channelFeed();
        // Post 5 is one that 小明 has liked already, so this tap removes his like, and zero praises
        // are left on it.
        TextView like = (TextView) in(post(feed, 5), R.id.tv_like);
        tap(like); // 湖边的日落, liked already: unlike
        host.run(500);
        assertEquals(0, count("praises", "comtyId", 5));
        like = (TextView) in(post(feed, 2), R.id.tv_like);
        tap(like);
        host.run(500);
        // Liking post 2 shows 2 on the button and stores a second praise row.
        assertEquals("2", like.getText().toString());
        assertEquals(2, count("praises", "comtyId", 2));
        // 45 more people like it: the post screen shows 44 of them and a button for all.
        for (int i = 0; i < 45; i++) {
            JsonObject u = new JsonObject();
            u.addProperty("userNickname", "粉丝" + i);
            // insert returns the new row with the userId it assigned, which the praise row then
            // points to.
            int id = host.server.store().insert("users", "userId", u).get("userId").getAsInt();
            JsonObject p = new JsonObject();
            p.addProperty("comtyId", 2);
            p.addProperty("userId", id);
            host.server.store().insert("praises", "id", p);
        }
        tap(post(feed, 2));
        waitScreen(WorkDetailActy2.class);
        host.run(1000);
        ViewGroup likers = first(row((RecyclerView) host.view(R.id.rv_list_item), 0), MyFlowLayout.class);
        // 44 avatars and the show-all item make 45 children, and the last of them, at index 44,
        // opens the full list.
        assertEquals(45, likers.getChildCount());
        tap(likers.getChildAt(44));
        PraiseUserListActy list = waitScreen(PraiseUserListActy.class);
        host.run(1000);
        ListView lv = (ListView) list.findViewById(R.id.apl_lv_listview);
        // 45 new likers plus the 2 earlier ones give 47 rows.
        assertEquals(47, lv.getAdapter().getCount());
        // Follow one of them from the list.
        View fan = lv.getAdapter().getView(46, null, lv);
        TextView follow = (TextView) in(fan, R.id.it_tv_guanzhu);
        assertEquals("关注", follow.getText().toString());
        tap(follow);
        host.run(500);
        assertEquals("已关注", follow.getText().toString());
        assertTrue(following(1, ((WorkDetailPraiseUser) lv.getAdapter().getItem(46)).getUserid()));
    }

    @Test
    public void followUnfollowAndFollowLists() {
        host.login();
        RecyclerView list = openPost(2);
        // The header row's follow button is for the author of post 2, 阿强 (user 3), whom 小明 follows
        // at the start.
        TextView attention = (TextView) in(row(list, 0), R.id.iwh_tv_attention);
        assertEquals("已关注", attention.getText().toString());
        tap(attention);
        host.run(500);
        assertEquals("+关注", attention.getText().toString());
        assertFalse(following(1, 3));
        tap(attention);
        host.run(500);
        assertEquals("已关注", attention.getText().toString());
        assertTrue(following(1, 3));
        // My follows and fans, from my home page.
        tap(in(row(list, 0), R.id.iv_head_master));
        host.waitFor("a home page", () -> host.current() instanceof MyHomePageActivity);
        host.run(1000);
        host.click(R.id.tv_attention); // whom 阿强 follows: 小红, whom I follow too
        GuanzhuOrFansActy follows = waitScreen(GuanzhuOrFansActy.class);
        host.run(1000);
        ListView lv = (ListView) follows.findViewById(R.id.afl_lv_listview);
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("小红", ((TextView) in(row, R.id.it_tv_name)).getText().toString());
        TextView button = (TextView) in(row, R.id.it_tv_guanzhu);
        assertEquals("已关注", button.getText().toString());
        tap(button);
        host.run(500);
        assertEquals("+关注", button.getText().toString());
        // Unfollowing from 阿强's list removes 小明's own follow of 小红 (user 2).
        assertFalse(following(1, 2));
        host.click(R.id.it_ibn_left);
        host.click(R.id.tv_fans); // 阿强's fans: me
        GuanzhuOrFansActy fans = waitScreen(GuanzhuOrFansActy.class);
        host.run(1000);
        lv = (ListView) fans.findViewById(R.id.afl_lv_listview);
        assertEquals("粉丝", fans.titleBar.titleTV.getText().toString());
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("小明", ((TextView) in(lv.getAdapter().getView(0, null, lv), R.id.it_tv_name)).getText().toString());
    }

    /**
     * Scans the follow rows of userId and returns true at the first one that points to
     * followUserId.
     */
    private boolean following(int userId, int followUserId) {
        for (JsonObject f : host.server.store().where("follows", "userId", userId)) {
            if (f.get("followUserId").getAsInt() == followUserId) return true;
        }
        return false;
    }

    @Test
    public void repostWithComment() {
        host.login();
        RecyclerView feed = channelFeed();
        tap(in(post(feed, 2), R.id.tv_transpond));
        TranspondActivity repost = waitScreen(TranspondActivity.class);
        assertEquals("今天跑了十公里", ((TextView) repost.findViewById(R.id.tv_content)).getText().toString());
        host.type(R.id.et_title, "一起跑");
        // This option also posts the repost text as a comment on the original, so exactly one
        // comment 一起跑 is expected.
        host.click(R.id.ll_together_comment);
        host.click(R.id.it_ibn_right);
        host.run(1000);
        assertEquals("转发成功", toast());
        assertFalse(host.current() instanceof TranspondActivity);
        boolean found = false;
        for (JsonObject o : host.server.store().where("posts", "comtyCommentary", "一起跑")) {
            // The repost row must belong to user 1, be marked isRepeat 1 and point through
            // commentaryId to the original post 2.
            found = o.get("userId").getAsInt() == 1 && o.get("isRepeat").getAsInt() == 1 && o.get("commentaryId").getAsInt() == 2;
        }
        assertTrue(found);
        assertEquals(1, host.server.store().where("comments", "comments", "一起跑").size());
    }

    /** Selects a channel tab of the community page; returns the feed. */
    private RecyclerView tab(int index) {
        ChannelFragment f = fragment(ChannelFragment.class);
        ((TabLayout) f.getView().findViewById(R.id.tab_layout)).getTabAt(index).select();
        // Two seconds let the selected channel's feed load before the caller reads it.
        host.run(2000);
        return (RecyclerView) f.getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void reportNotInterestedDeleteAndCancelPromotion() {
        host.login();
        channelFeed();
        RecyclerView feed = tab(2); // 美食
        // rl_top opens the post's action dialog. Its items differ by owner: action3 reports
        // someone else's post but deletes one's own.
        tap(in(post(feed, 4), R.id.rl_top));
        tapIn(dialog(), R.id.action3); // 举报
        host.run(500);
        assertEquals("您举报了该名用户", toast());
        assertEquals(1, count("reports", "comtyId", 4));
        tap(in(post(feed, 3), R.id.rl_top)); // my own post
        tapIn(dialog(), R.id.action3); // 删除
        host.run(500);
        assertNull(stored("posts", "comtyId", 3));
        // After the delete only one post is left in 美食.
        assertEquals(1, posts(feed).size());
        feed = tab(1); // 穿搭
        tap(in(post(feed, 6), R.id.rl_top)); // promoted by 小红
        tapIn(dialog(), R.id.action1); // 不感兴趣
        host.run(500);
        assertEquals(1, count("dislikes", "comtyId", 6));
        // A disliked post is removed from the feed at once, leaving one post in 穿搭.
        assertEquals(1, posts(feed).size());
        feed = tab(4); // 旅行
        assertEquals(View.VISIBLE, in(post(feed, 7), R.id.tv_ad).getVisibility());
        tap(in(post(feed, 7), R.id.rl_top)); // my own promoted post
        tapIn(dialog(), R.id.action1); // 取消推广
        host.run(500);
        // Cancelling the promotion stores adStatus 3 and hides the ad mark on the row.
        assertEquals(3, stored("posts", "comtyId", 7).get("adStatus").getAsInt());
        assertEquals(View.GONE, in(post(feed, 7), R.id.tv_ad).getVisibility());
    }

    @Test
    public void sharePost() {
        host.login();
        RecyclerView feed = channelFeed();
        tap(in(post(feed, 2), R.id.rl_top));
        tapIn(dialog(), R.id.action2); // 分享
        // The share board is the latest popup window that Robolectric recorded for the
        // application.
        PopupWindow board = shadowOf(host.app()).getLatestPopupWindow();
        assertTrue(board instanceof CustomShareBoard);
        // Picking a target in the board shares, shows the toast and closes the board.
        tap(board.getContentView().findViewById(R.id.share_board_wechat));
        assertEquals(" 分享成功啦 ", toast());
        assertFalse(board.isShowing());
    }

    @Test
    public void aPostOfTextAloneIsSharedAndReposted() {
        // A post with text alone, no pictures and no video, goes into category 3. It is still
        // expected on the first page of 热门.
        JsonObject p = new JsonObject();
        p.addProperty("userId", 2);
        p.addProperty("comtyCategoryId", 3);
        p.addProperty("comtyContent", "只有文字");
        int id = host.server.store().insert("posts", "comtyId", p).get("comtyId").getAsInt();
        host.login();
        RecyclerView feed = channelFeed();
        tap(in(post(feed, id), R.id.rl_top));
        tapIn(dialog(), R.id.action2); // 分享
        PopupWindow board = shadowOf(host.app()).getLatestPopupWindow();
        assertTrue(board instanceof CustomShareBoard);
        // The board is closed before the repost, so the later lookup of the latest popup finds a
        // new one.
        board.dismiss();
        tap(in(post(feed, id), R.id.tv_transpond));
        waitScreen(TranspondActivity.class);
        host.click(R.id.it_ibn_right);
        host.run(1000);
        assertEquals("转发成功", toast());
        tap(post(feed, id));
        waitScreen(WorkDetailActy2.class);
        host.run(1000);
        // On the post screen the title bar's right button opens the action dialog, where action1
        // shares.
        host.click(R.id.it_ibn_right);
        tapIn(dialog(), R.id.action1); // 分享
        board = shadowOf(host.app()).getLatestPopupWindow();
        assertTrue(board instanceof CustomShareBoard && board.isShowing());
    }
}
