/*
 * Robolectric tests of publishing posts, finding people, playing video, starting a live show and
 * using the app as a guest. Device state is set up through Robolectric shadows before the screens
 * run: picture files, a GPS fix, a camera app and media durations. Each test then drives the
 * screens through the helpers of CommunityBase and checks the views and the rows of
 * host.server.store(). Intents sent to other apps, such as the camera or the browser, are
 * collected in host.external, and the tests read the newest one.
 */
package com.seltetix.mall.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.hyphenate.easeui.ui.EaseShowVideoActivity;
import com.seltetix.base.adapter.HomePageGridAdapter;
import com.seltetix.base.entity.HomePageListBean;
import com.seltetix.base.galleryfinal.PhotoSelectActivity;
import com.seltetix.live.views.PublishLiveActivity;
import com.seltetix.mall.MainActy;
import com.seltetix.mall.R;
import com.seltetix.mall.message.chat.tools.image.ImageGridActivity;
import com.seltetix.mall.my.HomePageGridFragment;
import com.seltetix.mall.my.MyHomePageActivity;
import com.seltetix.mall.my.login.LoginActy;
import com.seltetix.mall.nearby.ChannelFragment;
import com.seltetix.mall.nearby.WorkDetailActy2;
import com.seltetix.mall.nearby.publish.JieVideoPlayer;
import com.seltetix.mall.nearby.publish.NearbyPublishDynamicActy;
import com.seltetix.mall.nearby.publish.PoiKeywordSearchActivity;
import com.seltetix.mall.search.PeopleSearchActy;
import com.seltetix.mall.search.SearchMoreActy;
import com.seltetix.mall.search.SearchResultActy;
import com.seltetix.mall.ui.activity.LiveActy;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PublishAndPeopleTest extends CommunityBase {

    /** A picture (a seed one) put on the device as a file. */
    private File photo(String name) throws Exception {
        // Every call writes the same seed picture, media id 1001, so files with different names
        // hold identical bytes.
        File f = new File(host.app().getFilesDir(), name);
        Files.write(f.toPath(), Base64.getDecoder().decode(stored("media", "mediaId", 1001).get("data").getAsString()));
        return f;
    }

    /** Taps a row of a list that reacts to touches rather than clicks. */
    private void touch(RecyclerView list, View row) {
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // A down and an up at the row's middle, 50 ms apart and sharing one down time, make a
        // plain tap that the list sees as a touch.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.settle();
    }

    private JsonObject newestPost() {
        List<JsonObject> all = host.server.store().list("posts");
        // Takes the last row as the newest, on the assumption that the posts table keeps insertion
        // order. It throws if the table is empty.
        return all.get(all.size() - 1);
    }

    @Test
    public void publishPostWithPhotosAndPlace() throws Exception {
        Gallery.show(photo("a.png"));
        // A fixed GPS fix becomes the last known location of an enabled provider, so the place
        // search has a position to start from.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(32.0418);
        here.setLongitude(118.7841);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) host.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The device has a camera app.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        // Registering this resolve info lets an image capture intent resolve, so the app finds a
        // camera.
        shadowOf(host.app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The post count is taken before anything is published, so that exactly one new post can
        // be checked for at the end.
        int before = host.server.store().list("posts").size();

        host.login();
        host.click(R.id.rb_nearby);
        host.click(R.id.iv_publish);
        NearbyPublishDynamicActy publish = waitScreen(NearbyPublishDynamicActy.class);
        host.run(500);
        // A place near here.
        host.click(R.id.ap_ll_weizhi);
        PoiKeywordSearchActivity places = waitScreen(PoiKeywordSearchActivity.class);
        RecyclerView list = (RecyclerView) places.findViewById(R.id.poi_recycler);
        // Row 1 of the places list is tapped. Its address becomes the post's place, shown on the
        // publish screen and stored as comtyAddressName.
        touch(list, row(list, 1));
        host.run(300);
        assertEquals("江苏省南京市秦淮区新街口", ((TextView) publish.findViewById(R.id.txt_middlesmall)).getText().toString());
        // A photo from the picker.
        RecyclerView photos = (RecyclerView) publish.findViewById(R.id.photo_recyclerview);
        tap(in(row(photos, 0), R.id.item_image));
        tap(popup().findViewById(R.id.item_popupwindows_Photo));
        PhotoSelectActivity picker = waitScreen(PhotoSelectActivity.class);
        ((GridView) picker.findViewById(R.id.gf_gv_photos)).performItemClick(null, 1, 0); // 0 is the camera tile
        // The picker's confirm sends the chosen photo back to the publish screen, which fills the
        // first slot.
        host.click(R.id.gf_tv_confirm);
        host.run(1500);
        // A photo from the camera.
        tap(in(row(photos, 1), R.id.item_image));
        tap(popup().findViewById(R.id.item_popupwindows_camera));
        // Waits until the camera intent has been recorded in host.external.
        host.waitFor("the camera", () -> !host.external.isEmpty());
        Intent shot = host.external.get(host.external.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The shot is put where the app expects it: the external Pictures folder, under the last
        // segment of the EXTRA_OUTPUT URI.
        Files.copy(photo("b.png").toPath(), new File(host.app().getExternalFilesDir("Pictures"), out.getLastPathSegment()).toPath());
        // RESULT_OK is delivered to the current screen as the camera's answer, and the app then
        // picks up the file.
        shadowOf(host.current()).receiveResult(shot, Activity.RESULT_OK, null);
        host.run(1500);
        assertEquals(3, photos.getAdapter().getItemCount()); // two photos and the add tile
        host.type(R.id.title, "新街口逛街");
        host.click(R.id.it_ibn_right);
        host.run(1500);
        assertFalse(host.current() instanceof NearbyPublishDynamicActy);
        assertEquals(before + 1, host.server.store().list("posts").size());
        JsonObject p = newestPost();
        assertEquals("新街口逛街", p.get("comtyContent").getAsString());
        assertEquals("江苏省南京市秦淮区新街口", p.get("comtyAddressName").getAsString());
        assertEquals(1, p.get("userId").getAsInt());
        assertEquals(2, p.getAsJsonArray("comtyImgList").size());
    }

    @Test
    public void publishVideo() throws Exception {
        File clip = new File(host.app().getFilesDir(), "clip.mp4");
        // The seed media with id 1003 is an MP4, written to a file and given to Gallery.show for
        // the video picker.
        Files.write(clip.toPath(), Base64.getDecoder().decode(stored("media", "mediaId", 1003).get("data").getAsString()));
        Gallery.show(clip);
        host.login();
        host.click(R.id.rb_nearby);
        host.click(R.id.iv_publish);
        waitScreen(NearbyPublishDynamicActy.class);
        host.click(R.id.apn_iv_shipin);
        ImageGridActivity videos = waitScreen(ImageGridActivity.class);
        ((GridView) videos.findViewById(R.id.avg_gv_videos)).performItemClick(null, 0, 0);
        host.run(1500);
        // Choosing the video uploads it at once, before the post is sent. The seed already holds
        // one video/mp4 row, so subtracting it leaves one.
        assertEquals(1, host.server.store().where("media", "type", "video/mp4").size() - 1); // the seed has one
        host.click(R.id.apn_iv_shipin); // the chosen video plays
        EaseShowVideoActivity player = waitScreen(EaseShowVideoActivity.class);
        // The player gets the local file through the localpath extra.
        assertEquals(clip.getPath(), player.getIntent().getStringExtra("localpath"));
        player.finish();
        host.settle();
        host.type(R.id.title, "一段视频");
        host.click(R.id.it_ibn_right);
        host.run(1500);
        JsonObject p = newestPost();
        assertEquals("一段视频", p.get("comtyContent").getAsString());
        assertEquals(1, p.get("isVideo").getAsInt());
    }

    @Test
    public void findPeople() {
        host.login();
        host.click(R.id.rb_nearby);
        host.click(R.id.iv_search);
        PeopleSearchActy search = waitScreen(PeopleSearchActy.class);
        host.run(1000);
        ListView lv = (ListView) search.findViewById(R.id.aps_ll_listview);
        // The first list holds every user but the one logged in, so users - 1 rows.
        assertEquals(host.server.store().list("users").size() - 1, lv.getAdapter().getCount()); // everyone but me
        host.type(R.id.aps_et_keyWord, "小红");
        host.click(R.id.aps_bn_searchButton);
        host.run(1000);
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("小红", ((TextView) in(row, R.id.lip_tv_username)).getText().toString());
        TextView follow = (TextView) in(row, R.id.lip_tv_guanzhu);
        assertEquals("已关注", follow.getText().toString());
        tap(follow);
        host.run(500);
        assertEquals("+关注", follow.getText().toString());
        // Unfollowing must leave no follow row from user 1 to user 2.
        assertEquals(0, host.server.store().where("follows", "followUserId", 2).stream().filter(f -> f.get("userId").getAsInt() == 1).count());
        // The advanced filter: men who are married.
        host.click(R.id.aps_tv_search);
        waitScreen(SearchMoreActy.class);
        host.click(R.id.as_rl_sex);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 男
        host.click(R.id.as_rl_emotion);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // 已婚
        // Settling lets both dialogs close and the chosen filter values reach the screen before
        // the search is sent.
        host.settle();
        host.click(R.id.as_bn_select);
        SearchResultActy result = waitScreen(SearchResultActy.class);
        host.run(1000);
        lv = (ListView) result.findViewById(R.id.asl_lv_listview);
        assertEquals(1, lv.getAdapter().getCount());
        row = lv.getAdapter().getView(0, null, lv);
        assertEquals("阿强", ((TextView) in(row, R.id.lip_tv_username)).getText().toString());
        assertEquals("已关注", ((TextView) in(row, R.id.lip_tv_guanzhu)).getText().toString());
    }

    @Test
    public void aGuestFindsPeople() {
        // The guest can search without logging in, and the results are the same as for a user.
        startAsGuest();
        host.click(R.id.rb_nearby);
        host.click(R.id.iv_search);
        PeopleSearchActy search = waitScreen(PeopleSearchActy.class);
        host.type(R.id.aps_et_keyWord, "小红");
        host.click(R.id.aps_bn_searchButton);
        host.run(1000);
        ListView lv = (ListView) search.findViewById(R.id.aps_ll_listview);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("小红", ((TextView) in(lv.getAdapter().getView(0, null, lv), R.id.lip_tv_username)).getText().toString());
    }

    private RecyclerView channelFeed() {
        host.click(R.id.rb_nearby);
        host.run(1500);
        return (RecyclerView) fragment(ChannelFragment.class).getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void watchVideoAndOpenWebLink() {
        host.login();
        RecyclerView feed = channelFeed();
        JCVideoPlayerStandard video = (JCVideoPlayerStandard) in(post(feed, 5), R.id.list_video);
        assertEquals(View.VISIBLE, video.getVisibility());
        // The video's URL must be given a duration of 3000 ms before start, so the shadow media
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        assertTrue(video.url.endsWith("/community/media/1003"));
        tap(video.startButton);
        AlertDialog mobile = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog may warn about playing over a mobile network. When it shows, its positive
        // button continues.
        if (mobile != null && mobile.isShowing()) tap(mobile.getButton(AlertDialog.BUTTON_POSITIVE)); // 继续播放
        host.run(1000);
        // Either state counts, because under the shadow player preparing may not have finished
        // yet.
        assertTrue(video.currentState == JCVideoPlayer.CURRENT_STATE_PREPARING || video.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        tap(video.fullscreenButton);
        // Full screen adds a player to the activity's decor view under FULLSCREEN_ID.
        View full = host.current().getWindow().getDecorView().findViewById(JCVideoPlayer.FULLSCREEN_ID);
        assertNotNull(full);
        assertEquals(JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN, ((JCVideoPlayer) full).currentScreen);
        JCVideoPlayer.backPress();
        host.settle();
        // All players are released, so no playback state carries over into the rest of the test.
        JCVideoPlayer.releaseAllVideos();
        // Full screen from the grid of 阿强's home page.
        tap(in(post(feed, 5), R.id.attention_heart_img));
        host.waitFor("a home page", () -> host.current() instanceof MyHomePageActivity);
        host.run(1000);
        ((TabLayout) host.view(R.id.toolbar_tab)).getTabAt(1).select();
        host.run(1000);
        RecyclerView grid = (RecyclerView) fragment(HomePageGridFragment.class).getView().findViewById(R.id.recyclerview);
        List<HomePageListBean.DataBean.ComtyListBean> works = ((HomePageGridAdapter) grid.getAdapter()).getData();
        int at = 0;
        while (works.get(at).getComtyId() != 5) at++;
        // The adapter's header rows come before the data rows, so their count is added to turn the
        // data index into a row position.
        tap(row(grid, at + ((HomePageGridAdapter) grid.getAdapter()).getHeaderLayoutCount()));
        JieVideoPlayer player = waitScreen(JieVideoPlayer.class);
        // The full-screen player must play the same URL as the feed's player.
        assertEquals(video.url, shadowOf((VideoView) player.findViewById(R.id.ampv_vv_video)).getVideoURIString());
        host.click(R.id.ampv_tv_finish);
        assertFalse(host.current() instanceof JieVideoPlayer);
        host.current().onBackPressed(); // leave the home page
        waitScreen(MainActy.class);
        // The link in a post (美食) goes to the browser.
        ((TabLayout) fragment(ChannelFragment.class).getView().findViewById(R.id.tab_layout)).getTabAt(2).select();
        host.run(2000);
        TextView text = (TextView) in(post(feed, 4), R.id.attention_content_tv);
        // The post text must carry exactly one URLSpan. Clicking it sends an ACTION_VIEW intent,
        // which is recorded in host.external.
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
        host.settle();
        Intent browse = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://www.example.com/cake", browse.getDataString());
    }

    @Test
    public void startLiveShowFromPublishPopup() {
        MainActy main = host.login();
        // Nothing in the present code shows the popup; it is shown here as its missing button would.
        PopupWindow popup = ReflectionHelpers.getField(main, "publishPopupWindow");
        popup.showAtLocation(main.getWindow().getDecorView(), android.view.Gravity.BOTTOM, 0, 0);
        tap(popup.getContentView().findViewById(R.id.img_live));
        assertFalse(popup.isShowing());
        waitScreen(PublishLiveActivity.class);
        host.type(R.id.publish_live_title, "周末直播");
        host.click(R.id.publish_live_start);
        // The live service answers that it is not available, and the screen shows that answer as a
        // toast.
        assertEquals("直播服务暂不可用", toast());
    }

    @Test
    public void liveShowFromTheEmptyLiveListUploadsItsCoverAndShowsTheServicesAnswer() throws Exception {
        // With no lives stored, the live list shows its empty state, which holds the live button.
        host.server.store().list("lives").clear();
        File cover = photo("cover.png");
        Gallery.show(cover);
        host.login();
        host.launch(new Intent(host.app(), LiveActy.class));
        host.waitFor("the empty list's live button", () -> host.current().findViewById(R.id.iv_live) != null);
        host.click(R.id.iv_live);
        waitScreen(PublishLiveActivity.class);
        host.type(R.id.publish_live_title, "周末直播");
        host.click(R.id.publish_live_cover);
        waitScreen(PhotoSelectActivity.class);
        ((GridView) host.view(R.id.gf_gv_photos)).performItemClick(null, 0, 0);
        host.settle();
        // Picking the cover uploads it. The wait ends when user 1 has one media row, and its
        // Base64 data must equal the file's bytes.
        host.waitFor("the uploaded cover", () -> count("media", "userId", 1) == 1);
        assertEquals(Base64.getEncoder().encodeToString(Files.readAllBytes(cover.toPath())), stored("media", "userId", 1).get("data").getAsString());
        host.current(PublishLiveActivity.class);
        host.click(R.id.publish_live_start);
        assertEquals("直播服务暂不可用", toast());
    }

    @Test
    public void emptyCommentAndEmptyPostSendNothing() {
        host.login();
        RecyclerView feed = channelFeed();
        int comments = host.server.store().list("comments").size();
        tap(post(feed, 2));
        WorkDetailActy2 detail = waitScreen(WorkDetailActy2.class);
        host.run(1000);
        EditText et = (EditText) detail.findViewById(R.id.wda_et_commentEdit);
        // Sending with an empty box stores nothing and shows the prompt to enter a comment.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        host.run(500);
        assertEquals("请输入评论内容", toast());
        // A reply prefix with nothing after the colon counts as empty too.
        et.setText("回复阿强:");
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        host.run(500);
        assertEquals("请输入评论内容", toast());
        // 阿强 has muted me: my comment is not taken.
        JsonObject mute = new JsonObject();
        mute.addProperty("userId", 3);
        mute.addProperty("bUserId", 1);
        // A commentBlacklist row with userId 3 and bUserId 1 mutes 小明 for 阿强. Sending then leaves
        // the comments table unchanged.
        host.server.store().insert("commentBlacklist", "id", mute);
        et.setText("加油");
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        host.run(500);
        assertEquals(comments, host.server.store().list("comments").size());
        host.click(R.id.it_ibn_left);
        int posts = host.server.store().list("posts").size();
        host.click(R.id.iv_publish);
        waitScreen(NearbyPublishDynamicActy.class);
        // Publishing with nothing entered keeps the screen open and adds no post.
        host.click(R.id.it_ibn_right);
        host.run(1000);
        assertTrue(host.current() instanceof NearbyPublishDynamicActy);
        assertEquals(posts, host.server.store().list("posts").size());
        // A post of text alone is sent.
        host.type(R.id.title, "只有文字");
        host.click(R.id.it_ibn_right);
        host.run(1000);
        assertEquals(posts + 1, host.server.store().list("posts").size());
    }

    /** Starts the app and backs out of the login screen, to look around first. */
    private void startAsGuest() {
        // skipGuider set to true lets the launch go straight to the login screen.
        host.app().getSharedPreferences("baseData", 0).edit().putString("skipGuider", "true").commit();
        host.launch();
        host.waitFor("the login screen", () -> host.current() instanceof LoginActy);
        // Backing out of login leaves the user on the main screen as a guest.
        host.click(R.id.al_ib_back);
        waitScreen(MainActy.class);
    }

    @Test
    public void guestIsSentToLogIn() {
        startAsGuest();
        RecyclerView feed = channelFeed();
        tap(post(feed, 2)); // open a post
        // For a guest, opening a post shows a dialog, and its ok button leads to login.
        tapIn(dialog(), R.id.ok);
        waitScreen(LoginActy.class);
        host.click(R.id.al_ib_back);
        waitScreen(MainActy.class);
        tap(in(post(feed, 2), R.id.tv_like));
        // Cancel leaves without liking, so post 2 keeps its single praise.
        tapIn(dialog(), R.id.cancel);
        assertEquals(1, count("praises", "comtyId", 2));
        host.click(R.id.rb_attention); // the follow feed
        tapIn(dialog(), R.id.ok);
        waitScreen(LoginActy.class);
    }
}
