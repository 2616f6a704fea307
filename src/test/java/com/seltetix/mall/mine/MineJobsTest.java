/*
 * Robolectric tests that walk the screens of the "me" tab with clicks and typing. After each step
 * they check views, toasts, dialogs, the intents handed to other apps (host.external) and the
 * records in the fake server's store. setUp grants the needed permissions and installs Rows as the
 * provider for both the media and contacts authorities. It then writes a 640x480 JPEG and
 * registers it as an image row, which gives the photo picker exactly one photo to choose. Most
 * tests start with openMine, which logs in as user 1 and opens the tab. popupRow and clickInDialog
 * act on whatever popup or dialog opened last, so each must follow the click that opens it.
 */
package com.seltetix.mall.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.seltetix.base.SVApp;
import com.seltetix.base.galleryfinal.PhotoSelectActivity;
import com.seltetix.base.place.wheel.WheelView;
import com.seltetix.base.service.VersionUpdateService;
import com.seltetix.mall.AppHost;
import com.seltetix.mall.LogoActy;
import com.seltetix.mall.MainActy;
import com.seltetix.mall.R;
import com.seltetix.mall.my.AuthenticationActy;
import com.seltetix.mall.my.ContactsListActy;
import com.seltetix.mall.my.GuardRankingListActy;
import com.seltetix.mall.my.MyHomePageActivity;
import com.seltetix.mall.my.login.LoginActy;
import com.seltetix.mall.my.login.ModifyBaseInfoActy;
import com.seltetix.mall.my.login.MoreModiyInfoActy;
import com.seltetix.mall.my.login.UserInfoActy;
import com.seltetix.mall.my.setting.AboutUsActy;
import com.seltetix.mall.my.setting.AgreementActy;
import com.seltetix.mall.my.setting.SettingActy;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The jobs of the "me" tab, each from the login, and the checks those screens make. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * A new host is built before each test and stopped in tearDown.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Permissions are granted up front so screens go ahead without a runtime prompt.
        // callCustomerServiceOnceThePhonePermissionIsGranted denies CALL_PHONE again to test the
        // prompt path.
        shadowOf(host.app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The same provider class answers both authorities, so images and contacts come from rows
        // the tests insert themselves.
        Robolectric.setupContentProvider(Rows.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(Rows.class, ContactsContract.AUTHORITY);
        File photo = new File(host.app().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real JPEG file (quality 90) is written, so the picker and upload have an actual
            // file behind the image row.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues row = new ContentValues();
        // The DATA column holds the file path, and pickPhoto waits for the grid to show exactly
        // this one photo.
        row.put(MediaStore.Images.Media.DATA, photo.getPath());
        host.app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void homepagesWithTabsVisitorsAndGuards() {
        openMine();
        host.click(R.id.ams_rl_works);
        waitHome("小明");
        // Tabs 0 and 1 list 3 items each and tab 2 lists 2, per the seeded data for user 1.
        assertEquals(3, rows(0));  // posts 8, 7, 3
        assertEquals(3, rows(1));
        assertEquals(2, rows(2));  // liked posts 5 and 1
        host.click(R.id.guard_layout);
        ListView guards = (ListView) host.view(R.id.agl_lv_listview);
        host.waitFor("the guards", () -> guards.getAdapter().getCount() == 2);
        // The guard list is finished directly; settle then brings the homepage back so the visitor
        // row can be clicked.
        host.current(GuardRankingListActy.class).finish();
        host.settle();
        host.click(R.id.rl_visitor);
        RecyclerView visitors = (RecyclerView) host.view(R.id.visitor_recycler);
        host.waitFor("the visitors", () -> visitors.getChildCount() == 2);
        visitors.getChildAt(0).performClick();  // 阿强, the latest visitor
        host.settle();
        waitHome("阿强");
        // Opening the visitor's homepage records exactly one visit against user 3.
        assertEquals(1, host.server.store().where("visits", "userId", 3).size());
    }

    @Test
    public void changeCoverPhoto() throws Exception {
        openMine();
        host.click(R.id.ams_rl_works);
        waitHome("小明");
        host.click(R.id.headimg);
        // The first option of the cover dialog leads on to the photo picker.
        clickInDialog(R.id.dst_tv_msg1);
        pickPhoto();
        waitToast("更换封面图片成功");
        String img = me().getAsJsonArray("photoList").get(0).getAsJsonObject().get("img").getAsString();
        // The stored URL keeps a {base} placeholder. It is swapped for the live server address so
        // the file can actually be fetched.
        assertTrue(img, img.startsWith("{base}/community/media/"));
        java.net.HttpURLConnection served = (java.net.HttpURLConnection) new java.net.URL(img.replace("{base}", host.server.baseUrl())).openConnection();
        assertFalse(served.getContentType().startsWith("application/json"));  // the picture, not a failure
    }

    @Test
    public void blockAndMuteFromTheirHomepage() {
        openMine();
        host.click(R.id.ams_rl_works);
        waitHome("小明");
        host.click(R.id.rl_visitor);
        RecyclerView visitors = (RecyclerView) host.view(R.id.visitor_recycler);
        host.waitFor("the visitors", () -> visitors.getChildCount() == 2);
        visitors.getChildAt(0).performClick();
        host.settle();
        waitHome("阿强");
        // Each call opens the menu, checks the row label, clicks it, and waits until user 1 has
        // the given number of rows in the table. Block and mute each go 0→1→0, and the label flips
        // between the two texts.
        menu(R.id.dst_tv_msg1, "拉黑", "blacklist", 1, "取消拉黑");
        menu(R.id.dst_tv_msg1, "取消拉黑", "blacklist", 0, "拉黑");
        menu(R.id.dst_tv_msg2, "禁言", "commentBlacklist", 1, "取消禁言");
        menu(R.id.dst_tv_msg2, "取消禁言", "commentBlacklist", 0, "禁言");
    }

    @Test
    public void changeAvatarAndNickname() {
        openMine();
        host.click(R.id.ams_iv_head);
        host.current(UserInfoActy.class);
        host.click(R.id.aui_rl_head);
        // The first popup row leads to the photo picker.
        popupRow(R.id.item_popupwindows_Photo).performClick();
        host.settle();
        pickPhoto();
        waitToast("更新头像成功~");
        assertTrue(me().get("headPic").getAsString().startsWith("{base}/community/media/"));
        host.click(R.id.aui_rl_name);
        host.current(ModifyBaseInfoActy.class);
        host.type(R.id.amn_et_name, "小明同学");
        host.click(R.id.it_btn_right);
        host.waitFor("the profile", () -> host.current() instanceof UserInfoActy);
        assertEquals("小明同学", text(R.id.aui_tv_name));
        assertEquals("小明同学", me().get("userNickname").getAsString());
        // The nickname is also pushed to the IM client. Its private currentUserNick field is read
        // by reflection and polled until it matches.
        host.waitFor("the IM nick", () -> "小明同学".equals(ReflectionHelpers.getField(EMClient.getInstance(), "currentUserNick")));
    }

    @Test
    public void aRefusedNicknameIsNotShownAfterGoingBack() {
        openMine();
        host.click(R.id.ams_iv_head);
        host.click(R.id.aui_rl_name);
        host.current(ModifyBaseInfoActy.class);
        host.type(R.id.amn_et_name, "ab123456789012345"); // the app counts 2 letters, the server 17 characters
        host.click(R.id.it_btn_right);
        waitToast("昵称限2-16个字符");
        host.view(R.id.it_ibn_left).performClick();
        // Right after going back, the profile must still show the old name from before the refused
        // edit, and the server record must be unchanged.
        host.run(0); // one step: back on the profile, before its reload from the server answers
        host.current(UserInfoActy.class);
        assertEquals("小明", text(R.id.aui_tv_name));
        assertEquals("小明", me().get("userNickname").getAsString());
    }

    @Test
    public void editProfileDetails() {
        openProfileDetails();
        host.click(R.id.ami_rl_sex);
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is 女, which the server stores as userSex 3 (see the check below).
        shadowOf(sex).clickOnItem(1);  // 女
        host.settle();
        host.click(R.id.ami_rl_birth);
        AlertDialog birth = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) birth.findViewById(R.id.aui_datepicker)).updateDate(1996, 2, 3);
        birth.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
        editRow(R.id.ami_rl_sign, "天天向上");
        editRow(R.id.ami_rl_shenfen, "设计师");
        host.click(R.id.ami_rl_earth);
        Dialog region = ShadowDialog.getLatestDialog();
        ((WheelView) region.findViewById(R.id.dis_wheel)).setCurrentItem(1);
        region.findViewById(R.id.ensure).performClick();
        host.settle();
        assertEquals("北京市西城区", text(R.id.ami_tv_earth));
        // Nothing reaches the server until the right title button is pressed; the toast confirms
        // the single save.
        host.click(R.id.it_btn_right);
        waitToast("保存成功");
        JsonObject me = me();
        assertEquals(3, me.get("userSex").getAsInt());
        assertEquals("1996-03-03", me.get("userBirthday").getAsString());
        assertEquals("天天向上", me.get("userSign").getAsString());
        assertEquals("设计师", me.get("userIdentity").getAsString());
        assertEquals("北京市西城区", me.get("userAddress").getAsString());
        assertEquals("女", text(R.id.ami_tv_sex));
    }

    @Test
    public void profileEditsLeftUnsavedChangeNothing() {
        openProfileDetails();
        host.click(R.id.ami_rl_sex);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);  // 女
        host.settle();
        host.click(R.id.it_ibn_left);
        // Cancelling the leave dialog discards the edit. The locally held user keeps sex 2, the
        // seeded value, rather than the chosen 女.
        clickInDialog(R.id.cancel);
        assertEquals(2, SVApp.getInstance().getUserItem().getUserSex());
    }

    @Test
    public void verifyIdentity() {
        openMine();
        host.click(R.id.ams_rl_renzhen);
        host.current(AuthenticationActy.class);
        fillVerification();
        // Each of the three ID photo slots opens a popup and the picker, and gets the one photo.
        for (int slot : new int[]{R.id.aatt_tv_first, R.id.aatt_tv_second, R.id.aatt_tv_three}) {
            host.click(slot);
                popupRow(R.id.item_popupwindows_Photo).performClick();
            host.settle();
            pickPhoto();
        }
        host.click(R.id.aatt_tv_sumbit);
        waitToast("提交认证成功，请耐心等待审核通过~");
        // A successful submit closes the screen and stores a pending request (status 0) for user
        // 1.
        assertFalse(host.current() instanceof AuthenticationActy);
        JsonObject auth = host.server.store().find("auths", "userId", 1);
        assertEquals("摄影师", auth.get("authInfo").getAsString());
        assertEquals(0, auth.get("status").getAsInt());
        // While that request is pending, opening verification again only shows a toast.
        host.click(R.id.ams_rl_renzhen);
        assertEquals("您最近提交的认证消息正在审核中，请稍候查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteFriendsFromContacts() {
        // The contacts go into Rows under the phone content URI; only the second number has no
        // account in the seeded data.
        contact(1, "小红", "13800000002");
        contact(2, "张三", "13900000009");
        openMine();
        host.click(R.id.ams_rl_invitefriends);
        host.current(ContactsListActy.class);
        ListView list = (ListView) host.view(R.id.ac_cl_listvew);
        host.waitFor("the contacts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        host.settle();
        // Inviting a contact without an account hands an SMS intent to another app. Inviting one
        // with an account (row 0) opens their homepage instead.
        list.getChildAt(1).findViewById(R.id.ic_tv_ask).performClick();  // 张三 (zhangsan), no account
        host.settle();
        Intent sms = sent(Intent.ACTION_SENDTO);
        // The SMS goes to an smsto: URI for that number, and its body holds a download invitation.
        assertEquals("smsto:13900000009", sms.getData().toString());
        assertTrue(sms.getStringExtra("sms_body").contains("下载"));
        list.getChildAt(0).findViewById(R.id.ic_tv_ask).performClick();  // 小红 has an account
        host.settle();
        waitHome("小红");
        // Opening the invited user's homepage records one visit against user 2.
        assertEquals(1, host.server.store().where("visits", "userId", 2).size());
    }

    @Test
    public void changeSkinAndClearCache() throws Exception {
        openMine();
        host.click(R.id.ams_iv_setting);
        host.current(SettingActy.class);
        host.click(R.id.ast_rl_skin);
        // The first popup row picks the violet skin, which is stored under the key VIOLET with the
        // value VIOLET.
        popupRow(R.id.item_popupwindows_Photo).performClick();  // 经典熏衣紫
        host.settle();
        assertEquals("经典熏衣紫", text(R.id.ast_tv_skinselect));
        assertEquals("VIOLET", host.app().getSharedPreferences("baseData", 0).getString("VIOLET", ""));
        File junk = new File(host.app().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // A 4096-byte file in the cache directory gives the clear action something to delete.
            out.write(new byte[4096]);
        }
        host.click(R.id.ast_rl_clearcache);
        assertFalse(junk.exists());
        // After clearing, the file is gone and the size label reads "0k".
        assertEquals("0k", text(R.id.ast_tv_clearcache));
        assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkDownloadAndInstallUpdate() {
        openMine();
        host.click(R.id.ams_iv_setting);
        host.click(R.id.ast_rl_update);
        // The update offer is a support-library AlertDialog. The wait checks that type, as other
        // dialogs on this screen are framework dialogs.
        host.waitFor("the update offer", () -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog offer = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本1.1  是否下载更新", ((TextView) offer.findViewById(R.id.alertTitle)).getText().toString());
        // Finding a newer release also sets the newVersion flag in the baseData preferences.
        assertTrue(host.app().getSharedPreferences("baseData", 0).getBoolean("newVersion", false));
        // Item 0 of the offer list is the update-now choice.
        offer.getListView().performItemClick(null, 0, 0);  // 现在更新
        host.settle();
        // When no further dialog appeared, the offer is still the latest one and the download
        // confirmation step is skipped.
        if (ShadowDialog.getLatestDialog() != offer) {  // not on Wi-Fi: 继续下载
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            host.settle();
        }
        // The started service is only recorded, not run. The test takes the recorded intent and
        // runs VersionUpdateService itself with start id 1.
        Intent start = shadowOf(host.app()).getNextStartedService();
        assertEquals(VersionUpdateService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(VersionUpdateService.class, start).create().startCommand(0, 1);
        // Once downloaded, the installer is opened through a content URI from the app's
        // FileProvider, with the APK MIME type and a file name built from version 1.1.
        host.waitFor("the installer", () -> sent(Intent.ACTION_VIEW) != null);
        Intent install = sent(Intent.ACTION_VIEW);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.seltetix.mall.fileProvider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("app-release-1.1.apk"));
    }

    @Test
    public void aThreePartServerVersionFailsTheCheckAndOpensNearby() {
        // Setting the seeded release to a three-part version makes the update check fail with a
        // toast.
        host.server.store().find("releases", "appId", 1).addProperty("appVersion", "1.2.1");
        openMine();
        host.click(R.id.ams_iv_setting);
        host.click(R.id.ast_rl_update);
        waitToast("检查更新失败");
        host.current(SettingActy.class);
        // After the failure, the settings screen can still be left and the nearby tab opened on
        // the main screen.
        host.click(R.id.it_ibn_left);
        host.click(R.id.rb_nearby);
        host.current(MainActy.class);
    }

    @Test
    public void callCustomerService() {
        openMine();
        host.click(R.id.ams_iv_setting);
        host.click(R.id.ast_rl_contact);
        clickInDialog(R.id.ok);
        // The ok button in the confirm dialog dials the service number with ACTION_DIAL.
        assertEquals("tel:4000000000", sent(Intent.ACTION_DIAL).getData().toString());
    }

    @Test
    public void callCustomerServiceOnceThePhonePermissionIsGranted() {
        shadowOf(host.app()).denyPermissions(Manifest.permission.CALL_PHONE);
        openMine();
        host.click(R.id.ams_iv_setting);
        host.click(R.id.ast_rl_contact);
        shadowOf(host.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission result is delivered directly with request code 1005, as if the user had
        // allowed the prompt. The confirm dialog then follows.
        host.current(SettingActy.class).onRequestPermissionsResult(1005, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        clickInDialog(R.id.ok);
        assertEquals("tel:4000000000", sent(Intent.ACTION_DIAL).getData().toString());
    }

    @Test
    public void aboutCopyrightRatingAndGuide() {
        openMine();
        host.click(R.id.ams_iv_setting);
        host.click(R.id.ast_rl_about);
        host.current(AboutUsActy.class);
        assertEquals("最新版本号:1.1", text(R.id.aas_iv_versions));
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.seltetix.mall"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.market";
        store.activityInfo.name = "Store";
        // A resolver entry for the market intent lets the rating row find a store to hand the
        // intent to.
        shadowOf(host.app().getPackageManager()).addResolveInfoForIntent(market, store);
        host.click(R.id.rl_score);
        assertEquals("market://details?id=com.seltetix.mall", sent(Intent.ACTION_VIEW).getData().toString());
        host.click(R.id.rl_welcome);
        host.current(LogoActy.class);
        ViewPager guide = (ViewPager) host.view(R.id.vp_guider);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // The guide jumps to its last page (index 3). A leftward swipe from x 600 to 300 past that
        // page returns to the about screen.
        guide.setCurrentItem(3, false);
        host.settle();
        long t = SystemClock.uptimeMillis();
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0));
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 300, 0));
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 300, 0));
        host.settle();
        host.current(AboutUsActy.class);
        host.click(R.id.rl_versionstate);
        AgreementActy agreement = host.current(AgreementActy.class);
        // The agreement WebView is a private field, read by reflection to get the URL it last
        // loaded.
        WebView page = ReflectionHelpers.getField(agreement, "agreementWEB");
        assertEquals("file:///android_asset/guide.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void emptyNicknameAndIncompleteVerificationSendNothing() {
        openMine();
        host.click(R.id.ams_iv_head);
        host.click(R.id.aui_rl_name);
        host.type(R.id.amn_et_name, "");
        host.click(R.id.it_btn_right);
        // An empty nickname only shows a toast: the edit screen stays and the server keeps the old
        // name.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        host.current(ModifyBaseInfoActy.class);
        assertEquals("小明", me().get("userNickname").getAsString());
        // Finishing the edit screen and then the profile returns to the "me" tab without any back
        // handling.
        host.current().finish();
        host.settle();
        host.current(UserInfoActy.class).finish();
        host.settle();
        host.click(R.id.ams_rl_renzhen);
        host.current(AuthenticationActy.class);
        // An empty submit and then a submit with text but no photos are each refused with their
        // own toast. The server ends up with no verification requests at all.
        host.click(R.id.aatt_tv_sumbit);
        assertEquals("请输入相应的认证信息", ShadowToast.getTextOfLatestToast());
        fillVerification();
        host.click(R.id.aatt_tv_sumbit);
        assertEquals("请上传相应的身份证明照片信息~", ShadowToast.getTextOfLatestToast());
        host.current(AuthenticationActy.class);
        assertTrue(host.server.store().list("auths").isEmpty());
    }

    @Test
    public void guestIsAskedToLogIn() {
        host.app().getSharedPreferences("baseData", 0).edit().putString("skipGuider", "true").commit();
        host.launch();
        host.waitFor("the login screen", () -> host.current() instanceof LoginActy);
        host.click(R.id.al_ib_back);  // look around without an account
        host.current(MainActy.class);
        host.click(R.id.rb_mine);
        // Each of these four rows keeps a guest on the main screen and shows the login prompt. The
        // ok on the last prompt opens the login screen.
        for (int row : new int[]{R.id.ams_rl_works, R.id.ams_rl_renzhen, R.id.ams_rl_invitefriends, R.id.ams_iv_setting}) {
            host.click(row);
            assertEquals(MainActy.class, host.current().getClass());
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_msg);
            assertEquals("您还没有登录，是否立即登录？", message.getText().toString());
        }
        clickInDialog(R.id.ok);
        host.current(LoginActy.class);
    }

    // ---------- helpers ----------

    private void openMine() {
        host.login();
        host.click(R.id.rb_mine);
    }

    private void openProfileDetails() {
        openMine();
        host.click(R.id.ams_iv_head);
        host.click(R.id.aui_rl_more);
        // The details screen counts as ready only once the seeded signature is shown, meaning the
        // server data has arrived.
        host.waitFor("the details", () -> host.current() instanceof MoreModiyInfoActy && text(R.id.ami_tv_sign).equals("今天也要开心"));
    }

    /** The last intent for another app with this action, or null. */
    private Intent sent(String action) {
        // The list is scanned from the end, so the latest matching intent wins; with no match the
        // result is null.
        for (int i = host.external.size() - 1; i >= 0; i--) if (action.equals(host.external.get(i).getAction())) return host.external.get(i);
        return null;
    }

    private String text(int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private JsonObject me() {
        // User 1 is the account host.login signs in with in these tests.
        return host.server.store().find("users", "userId", 1);
    }

    private void waitHome(String name) {
        // Both conditions must hold at once, so a homepage still showing the previous user does
        // not count.
        host.waitFor(name + "'s homepage", () -> host.current() instanceof MyHomePageActivity && text(R.id.tv_name).equals(name));
    }

    private void waitToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text does not end
        // the wait.
        host.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Rows in the homepage tab at position (the fragment tag FragmentPagerAdapter gives it). */
    private int rows(int position) {
        ((ViewPager) host.view(R.id.view_pager)).setCurrentItem(position, false);
        host.settle();
        RecyclerView list = ((FragmentActivity) host.current()).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView().findViewById(R.id.recyclerview);
        host.waitFor("tab " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list.getAdapter().getItemCount();
    }

    /** The homepage menu's block/mute popup row. */
    private TextView menuRow(int id) {
        // The block/mute popup is opened from the homepage's options menu each time, so a fresh
        // popup is read on every call.
        shadowOf(host.current()).clickMenuItem(R.id.action_settings);
        return (TextView) popupRow(id);
    }

    /** Picks the menu row showing label; waits until the server holds count of our rows in table and the row reads then. */
    private void menu(int row, String label, String table, int count, String then) {
        TextView choice = menuRow(row);
        assertEquals(label, choice.getText().toString());
        choice.performClick();
        // The server count and the refreshed label are checked together. Passing the label alone
        // would not be enough, because the server might not have changed yet.
        host.waitFor(then, () -> host.server.store().where(table, "userId", 1).size() == count && menuRow(row).getText().toString().equals(then));
    }

    private View popupRow(int id) {
        // The latest popup window is the one the previous click opened.
        return shadowOf(host.app()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private void clickInDialog(int id) {
        // The latest dialog is clicked and the host settles so the click's effects are in place
        // before the next check.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        host.settle();
    }

    private void contact(int id, String name, String phone) {
        ContentValues row = new ContentValues();
        // Each contact gets an explicit _id column in its row.
        row.put("_id", id);
        row.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
        host.app().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, row);
    }

    private void pickPhoto() {
        host.waitFor("the picker", () -> host.current() instanceof PhotoSelectActivity);
        GridView grid = (GridView) host.view(R.id.gf_gv_photos);
        // The picker grid must show exactly the one image registered in setUp before item 0 is
        // clicked.
        host.waitFor("the photo", () -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        host.settle();
    }

    private void editRow(int row, String value) {
        host.click(row);
        host.current(ModifyBaseInfoActy.class);
        host.type(R.id.amn_et_name, value);
        host.click(R.id.it_btn_right);
        // Saving a single field returns to the details screen, where the remaining edits continue.
        host.current(MoreModiyInfoActy.class);
    }

    private void fillVerification() {
        host.type(R.id.aatt_tv_name, "王小明");
        host.type(R.id.aatt_tv_zhiye, "摄影师");
        // These three fields are the text the submit checks for first; photos are checked after
        // them.
        host.type(R.id.aatt_tv_number, "320102199505010011");
    }

    /** Stands in for the device's media and contacts providers: keeps the rows put in, answers queries with them. */
    public static class Rows extends ContentProvider {
        /**
         * Rows are kept in insert order, and each query answers with all of them.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // With no projection, the columns come from the first stored row's keys, so that case
            // needs at least one row or get(0) throws IndexOutOfBoundsException.
            String[] columns = projection != null ? projection : rows.get(0).keySet().toArray(new String[0]);
            MatrixCursor cursor = new MatrixCursor(columns);
            for (ContentValues v : rows) {
                Object[] row = new Object[columns.length];
                // The uri, selection, arguments and sort order are ignored. A column a row lacks
                // comes back as null in that row.
                for (int i = 0; i < columns.length; i++) row[i] = v.get(columns[i]);
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The given uri is returned unchanged rather than a per-row uri.
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
