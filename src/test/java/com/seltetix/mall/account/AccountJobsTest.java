/*
 * Tests the account flows end to end: the app runs under Robolectric through AppHost against a
 * local API server, and each test types into fields and clicks buttons, then checks the server's
 * store, the chat client's current user, the app's saved user, and the toasts or dialogs. setUp
 * registers this object on the default EventBus so that onLoginEvent records the live service's
 * sign-in and sign-out results. The private helpers at the end open the login or settings screen,
 * fill password forms, log out and close screens, and the tests share them.
 */
package com.seltetix.mall.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.seltetix.base.EventBus.LoginEvent;
import com.seltetix.base.SVApp;
import com.seltetix.mall.AppHost;
import com.seltetix.mall.MainActy;
import com.seltetix.mall.R;
import com.seltetix.mall.my.login.LoginActy;
import com.seltetix.mall.my.login.ModifyBaseInfoActy;
import com.seltetix.mall.my.login.ModifyPassActy;
import com.seltetix.mall.my.login.ModifyPhoneActy;
import com.seltetix.mall.my.login.RegisterActy;
import com.seltetix.mall.my.setting.SettingActy;
import com.tencent.qcloud.suixinbo.LiveServiceStandIn;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private AppHost host;
    /** The live stand-in's sign-in and sign-out results, as the app hears of them. */
    private final List<Integer> liveEvents = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Registering before any screen starts lets liveEvents catch the login events posted
        // during host.login().
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus outlives the test, so this subscriber is removed before the host
        // shuts the app down.
        EventBus.getDefault().unregister(this);
        host.stop();
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        // Only the event's type code is kept, such as LoginEvent.LoginSucc, which the tests look
        // up with contains.
        liveEvents.add(event.type);
    }

    @Test
    public void registerFromLoginLogsInWithTheNewAccount() {
        loginScreen();
        host.click(R.id.al_bn_register);
        host.current(RegisterActy.class);
        host.type(R.id.ar_et_phonenumber, "13900000009");
        host.click(R.id.ar_bn_message);
        // The code is read from the server's store, and waitFor gives the app's request time to
        // reach the server first.
        host.waitFor("the SMS code", () -> host.server.store().lastSmsCode("13900000009") != null);
        host.type(R.id.ar_et_message, host.server.store().lastSmsCode("13900000009"));
        host.type(R.id.ar_et_niname, "新朋友");
        host.type(R.id.ar_et_nipass, "pass99");
        host.click(R.id.ar_bn_register);
        host.waitFor("the main screen", () -> host.current() instanceof MainActy);
        // Server-side checks: the new user row holds the typed nickname and password and is logged
        // in, and its id is the chat client's current user.
        JsonObject u = host.server.store().find("users", "userPhone", "13900000009");
        assertEquals("新朋友", u.get("userNickname").getAsString());
        assertEquals("pass99", u.get("password").getAsString());
        assertTrue(host.server.store().isLoggedIn(u.get("userId").getAsInt()));
        assertEquals(u.get("userId").getAsString(), EMClient.getInstance().getCurrentUser());
        assertEquals("13900000009", SVApp.getInstance().getUserItem().getUserPhone());
    }

    @Test
    public void loginSignsInEverywhereAndIsKeptForTheNextStart() {
        host.login();
        assertTrue(host.server.store().isLoggedIn(1));
        assertEquals("1", EMClient.getInstance().getCurrentUser());
        assertTrue(liveEvents.contains(LoginEvent.LoginSucc));
        host.waitFor("nearby_updateUser", () -> host.server.store().find("users", "userId", 1).has("userLocation"));
        // Both waits cover calls the app makes on its own after login; the test goes on only once
        // their effects show on the server and in the preferences.
        host.waitFor("community_list2", () -> host.app().getSharedPreferences("baseData", 0).contains("9"));
        assertTrue(host.app().getSharedPreferences("baseData", 0).contains("userItem"));
        finishAll();
        // the app's process starts again: nothing in memory, the login comes back from where it was stored
        ReflectionHelpers.setField(host.app(), "userItem", null);
        ((SVApp) host.app()).onCreate();
        host.launch();
        host.waitFor("the main screen", () -> host.current() instanceof MainActy);
        // User 1's phone shows that the stored login was read back, since userItem was cleared
        // before onCreate.
        assertEquals("13800000001", SVApp.getInstance().getUserItem().getUserPhone());
    }

    @Test
    public void qqWeChatAndWeiboIconsLogIn() {
        int[] icons = {R.id.qq_login, R.id.wx_login, R.id.wb_login};
        // keys and ids run parallel to icons: the i-th icon must log in the user whose keys[i]
        // field equals ids[i].
        String[] keys = {"qqOpenId", "wcOpenId", "wbUId"};
        String[] ids = {"stand_in_qq_user", "stand_in_weixin_user", "stand_in_sina_user"};
        loginScreen();
        for (int i = 0; i < icons.length; i++) {
            host.click(icons[i]);
            // Each round starts on the login screen, which logOutAndOpenLogin restores at the end
            // of the loop.
            host.waitFor("the main screen", () -> host.current() instanceof MainActy);
            JsonObject u = host.server.store().find("users", keys[i], ids[i]);
            assertTrue(host.server.store().isLoggedIn(u.get("userId").getAsInt()));
            assertEquals(u.get("userId").getAsInt(), SVApp.getInstance().getUserItem().getUserId());
            logOutAndOpenLogin();
        }
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
        loginScreen();
        host.click(R.id.al_bn_find);
        host.current(ModifyPassActy.class);
        // The reset needs only the phone and an SMS code, not the old password; it uses user 2's
        // phone.
        fillNewPassword("13800000002", "newpass7");
        host.click(R.id.amp_bn_modifypass);
        host.waitFor("the login screen", () -> host.current() instanceof LoginActy);
        // The login screen comes back with the phone already filled in from the reset form.
        assertEquals("13800000002", text(R.id.al_et_phonenumber));
        assertEquals("newpass7", host.server.store().find("users", "userId", 2).get("password").getAsString());
        host.type(R.id.al_et_password, "abc123");
        host.click(R.id.al_bn_login);
        // A password other than the new one is refused with the app's toast and leaves nobody
        // logged in.
        host.waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SVApp.getInstance().getUserItem());
        host.type(R.id.al_et_password, "newpass7");
        host.click(R.id.al_bn_login);
        host.waitFor("the main screen", () -> host.current() instanceof MainActy);
        assertEquals(2, SVApp.getInstance().getUserItem().getUserId());
    }

    @Test
    public void passwordIsChangedFromSettings() {
        openSettings();
        host.click(R.id.ast_rl_modifypass);
        host.current(ModifyPassActy.class);
        fillNewPassword("13800000001", "654321a");
        host.click(R.id.amp_bn_modifypass);
        // A change made from settings returns to the settings screen rather than to login.
        host.waitFor("the settings", () -> host.current() instanceof SettingActy);
        assertEquals("654321a", host.server.store().find("users", "userId", 1).get("password").getAsString());
    }

    @Test
    public void backArrowBrowsesAsGuestAndMeOffersLoginAndRegister() {
        loginScreen();
        // The back arrow on login leads to the main screen as a guest, with no saved user.
        host.click(R.id.al_ib_back);
        host.waitFor("the main screen", () -> host.current() instanceof MainActy);
        assertNull(SVApp.getInstance().getUserItem());
        host.click(R.id.rb_mine);
        assertEquals(View.VISIBLE, host.view(R.id.ams_tv_login).getVisibility());
        host.click(R.id.ams_tv_register);
        host.current(RegisterActy.class);
        // Back from register returns to the me tab, where the login link must also work.
        host.click(R.id.ar_ib_back);
        host.click(R.id.ams_tv_login);
        host.current(LoginActy.class);
    }

    @Test
    public void boundPhoneIsChangedAndTheNewNumberLogsIn() {
        openSettings();
        host.click(R.id.ast_rl_changenumber);
        host.current(ModifyBaseInfoActy.class);
        // The change-number screen first takes the current password, here user 1's seed password.
        host.type(R.id.amn_et_name, "123456");
        host.click(R.id.it_btn_right);
        host.waitFor("the phone screen", () -> host.current() instanceof ModifyPhoneActy);
        host.type(R.id.acp_et_phonenumber, "13900000011");
        host.click(R.id.acp_bn_message);
        host.waitFor("the SMS code", () -> host.server.store().lastSmsCode("13900000011") != null);
        host.type(R.id.acp_et_message, host.server.store().lastSmsCode("13900000011"));
        host.click(R.id.acp_bn_modifypass);
        // Waits only for the phone screen to close, without naming the next one, before checking
        // the stored phone.
        host.waitFor("the phone screen to close", () -> !(host.current() instanceof ModifyPhoneActy));
        assertEquals("13900000011", host.server.store().find("users", "userId", 1).get("userPhone").getAsString());
        host.click(R.id.it_ibn_left);
        // After the edit screen is left with its left button, the settings screen shows the new
        // number.
        assertEquals("13900000011", text(R.id.ast_tv_phonenumber));
        logOutAndOpenLogin();
        host.type(R.id.al_et_phonenumber, "13900000011");
        host.type(R.id.al_et_password, "123456");
        host.click(R.id.al_bn_login);
        host.waitFor("the main screen", () -> host.current() instanceof MainActy);
        // The new phone with the unchanged password must log in the same user, id 1.
        assertEquals(1, SVApp.getInstance().getUserItem().getUserId());
    }

    @Test
    public void accountUsedElsewhereSignsOutClosesScreensAndAsksToLogInAgain() {
        openSettings();
        SettingActy settings = host.current(SettingActy.class);
        // Makes the live service report this account as signed in on another device; one settle is
        // enough for the app to react.
        LiveServiceStandIn.signInElsewhere();
        host.settle();
        // Settings is destroyed and login is on top, the dialog shows the app's own text, and the
        // chat client has no current user.
        assertTrue(settings.isDestroyed());
        host.current(LoginActy.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您的帐号已在其他设备登录，请重新登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(EMClient.getInstance().getCurrentUser());
        host.click(R.id.al_ib_back);
        host.waitFor("the main screen", () -> host.current() instanceof MainActy);
        assertNull(SVApp.getInstance().getUserItem());
        host.click(R.id.rb_mine);
        assertEquals(View.VISIBLE, host.view(R.id.ams_tv_login).getVisibility());
        assertEquals(View.VISIBLE, host.view(R.id.ams_tv_register).getVisibility());
        // After every screen is closed, a fresh launch must go to login, which shows the forced
        // sign-out also dropped the stored login.
        finishAll();
        host.launch();
        host.waitFor("the login screen", () -> host.current() instanceof LoginActy);
    }

    @Test
    public void logoutSignsOutAndTheNextStartAsksToLogIn() {
        openSettings();
        exitInSettings();
        assertNull(SVApp.getInstance().getUserItem());
        // Logout clears the user from memory and preferences, signs out of chat and the live
        // service, and its last broadcast is action.logout.
        assertFalse(host.app().getSharedPreferences("baseData", 0).contains("userItem"));
        assertNull(EMClient.getInstance().getCurrentUser());
        assertTrue(liveEvents.contains(LoginEvent.LogoutSucc));
        List<Intent> sent = shadowOf(host.app()).getBroadcastIntents();
        assertEquals("action.logout", sent.get(sent.size() - 1).getAction());
        finishAll();
        host.launch();
        host.waitFor("the login screen", () -> host.current() instanceof LoginActy);
    }

    @Test
    public void loginChecksShowTheAppsMessageAndLogNobodyIn() {
        loginScreen();
        // Each case checks the app's own toast and that the user stays on LoginActy without
        // logging in: empty phone, empty password, a seven-digit phone and a wrong password.
        assertLoginRefused("", "123456", "请输入登录名");
        assertLoginRefused("13800000001", "", "请输入密码");
        assertLoginRefused("1380000", "123456", "手机号码格式不正确");
        assertLoginRefused("13800000001", "wrong1", "密码错误");
        // None of the four attempts left user 1 logged in on the server.
        assertFalse(host.server.store().isLoggedIn(1));
    }

    @Test
    public void registerChecksShowTheAppsMessageAndStoreNothing() {
        loginScreen();
        host.click(R.id.al_bn_register);
        // The user count is taken before any attempt, so the end can show that no refused
        // registration added a row.
        int users = host.server.store().list("users").size();
        // assertToastAfter reads the toast right after the click, so these phone checks must give
        // their toast at once.
        assertToastAfter(R.id.ar_bn_message, "请输入手机号码");
        host.type(R.id.ar_et_phonenumber, "2390000");
        assertToastAfter(R.id.ar_bn_message, "请输入正确的手机号码格式");
        host.type(R.id.ar_et_phonenumber, "13900000009");
        host.click(R.id.ar_bn_message);
        host.waitFor("the SMS code", () -> host.server.store().lastSmsCode("13900000009") != null);
        host.type(R.id.ar_et_niname, "新朋友");
        // Picks a code that cannot match the one the server sent: 111111 if the sent code is
        // 000000, otherwise 000000.
        host.type(R.id.ar_et_message, "000000".equals(host.server.store().lastSmsCode("13900000009")) ? "111111" : "000000");
        // The missing-password toast is read at once, like the phone checks above.
        assertToastAfter(R.id.ar_bn_register, "请输入密码");
        host.type(R.id.ar_et_nipass, "pass99");
        host.click(R.id.ar_bn_register);
        // This refusal is waited for instead, and afterwards the user must still be on
        // RegisterActy with no user saved.
        host.waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        host.current(RegisterActy.class);
        assertEquals(users, host.server.store().list("users").size());
        assertNull(SVApp.getInstance().getUserItem());
    }

    @Test
    public void passwordAndPhoneChecksRefuseWrongCodesAndPasswords() {
        openSettings();
        host.click(R.id.ast_rl_modifypass);
        fillNewPassword("13800000001", "654321a");
        // Overwrites the correct code with a wrong one; the app shows its generic failure toast,
        // and the stored password stays 123456.
        host.type(R.id.amp_et_message, "x");
        host.click(R.id.amp_bn_modifypass);
        host.waitFor("the refusal", () -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", host.server.store().find("users", "userId", 1).get("password").getAsString());
        // Closing ModifyPassActy goes back to settings for the second check.
        host.current().finish();
        host.settle();
        host.click(R.id.ast_rl_changenumber);
        // A wrong current password keeps the user on ModifyBaseInfoActy, and the stored phone
        // stays unchanged.
        host.type(R.id.amn_et_name, "wrong1");
        host.click(R.id.it_btn_right);
        host.waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        host.current(ModifyBaseInfoActy.class);
        assertEquals("13800000001", host.server.store().find("users", "userId", 1).get("userPhone").getAsString());
    }

    private void loginScreen() {
        // Marks the guide as seen, so the launch goes through the logo and the advert to login
        // instead of the guide pages.
        host.app().getSharedPreferences("baseData", 0).edit().putString("skipGuider", "true").commit();
        host.launch();
        host.waitFor("the login screen", () -> host.current() instanceof LoginActy);
    }

    private void openSettings() {
        // Logs in as user 1, then opens settings through the settings icon on the me tab.
        host.login();
        host.click(R.id.rb_mine);
        host.click(R.id.ams_iv_setting);
        host.current(SettingActy.class);
    }

    /** Asks for an SMS code for the phone on ModifyPassActy and fills in the code and the new password. */
    private void fillNewPassword(String phone, String password) {
        host.type(R.id.amp_et_phonenumber, phone);
        host.click(R.id.amp_bn_message);
        host.waitFor("the SMS code", () -> host.server.store().lastSmsCode(phone) != null);
        host.type(R.id.amp_et_message, host.server.store().lastSmsCode(phone));
        host.type(R.id.amp_et_setpass, password);
        // The same password goes into both fields, so the form's two password entries agree.
        host.type(R.id.amp_et_password, password);
    }

    private void exitInSettings() {
        host.click(R.id.ast_bn_exit);
        // Confirms in the dialog that the exit button opened, by clicking its ok button in the
        // latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        host.settle();
    }

    /** Logs out in the settings and opens the login screen from "me", as the user would. */
    private void logOutAndOpenLogin() {
        // Skips the tab and the icon when settings is already on top.
        if (!(host.current() instanceof SettingActy)) {
            host.click(R.id.rb_mine);
            host.click(R.id.ams_iv_setting);
        }
        exitInSettings();
        host.click(R.id.ams_tv_login);
        host.current(LoginActy.class);
    }

    private void assertLoginRefused(String phone, String password, String message) {
        host.type(R.id.al_et_phonenumber, phone);
        host.type(R.id.al_et_password, password);
        host.click(R.id.al_bn_login);
        // Waits rather than asserting at once, since the refusal may follow a server reply.
        host.waitFor(message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
        host.current(LoginActy.class);
        assertNull(SVApp.getInstance().getUserItem());
    }

    private void assertToastAfter(int button, String message) {
        host.click(button);
        // Reads the toast right after the click's settle, so it suits only checks whose toast
        // appears at once.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private String text(int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    /** Closes every open screen after a look at the top one, as when the user leaves the app. */
    private void finishAll() {
        // Runs two seconds first so late responses land before closing; each finish is settled so
        // the screen below becomes current.
        host.run(2000);
        while (host.current() != null) {
            host.current().finish();
            host.settle();
        }
    }
}
