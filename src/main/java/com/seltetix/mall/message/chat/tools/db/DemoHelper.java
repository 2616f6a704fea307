package com.seltetix.mall.message.chat.tools.db;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.seltetix.base.SVApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * The IM helper: the signed-in user's chat contacts (nick and avatar of each IM user, kept by
 * DemoDBManager), the user's own profile, and sign-out.
 */
public class DemoHelper {
    private static DemoHelper instance;
    private final UserProfileManager userProManager = new UserProfileManager();
    /** Null until init has loaded the contacts. */
    private Map<String, EaseUser> contactList;
    private String username;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) instance = new DemoHelper();
        return instance;
    }

    public void init(Context context) {
        contactList = DemoDBManager.getInstance().getContactList();
    }

    public boolean isContactNull() {
        return contactList == null;
    }

    public void saveContact(EaseUser user) {
        DemoDBManager.getInstance().saveContact(user);
    }

    /** The contact of that IM user name, or null when the app has not met them. */
    public EaseUser getUserInfo(String username) {
        return DemoDBManager.getInstance().getContactList().get(username);
    }

    public void setCurrentUserName(String username) {
        this.username = username;
    }

    public UserProfileManager getUserProfileManager() {
        return userProManager;
    }

    /** Signs out of the IM; the contacts are forgotten once it succeeds. */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                contactList = null;
                username = null;
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onProgress(int progress, String status) {
                callback.onProgress(progress, status);
            }
        });
    }

    /** The signed-in user's own nick and avatar. */
    public class UserProfileManager {
        private String nick;
        private String avatar;

        public boolean updateCurrentUserNickName(String nickName) {
            boolean updated = EMClient.getInstance().updateCurrentUserNick(nickName);
            if (updated) nick = nickName;
            return updated;
        }

        public void setCurrentUserAvatar(String avatar) {
            this.avatar = avatar;
        }

        /** Takes the nick and avatar of the signed-in user from the contacts, where the login keeps them. */
        public void asyncGetCurrentUserInfo() {
            EaseUser me = getUserInfo(EMClient.getInstance().getCurrentUser());
            if (me != null) {
                nick = me.getNick();
                avatar = me.getAvatar();
            }
        }

        /** Keeps the new avatar picture in the app's files; returns its path, or null if it can't be written. */
        public String uploadUserAvatar(byte[] data) {
            File file = new File(SVApp.applicationContext.getFilesDir(), "user_avatar.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                return null;
            }
            avatar = file.getAbsolutePath();
            return avatar;
        }
    }
}
