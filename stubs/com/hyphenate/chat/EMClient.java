// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat.EMClient). The IM server can't be had here:
// sign-in and sign-out answer success at once, and the chats live in memory (EMChatManager), so
// sending and listing messages works within one run of the app.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private String currentUser;
    private String currentUserNick;

    public static EMClient getInstance() {
        return instance;
    }

    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        callback.onSuccess();
    }

    /** Signs out and forgets the signed-in user's chats. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        currentUserNick = null;
        chatManager.clear();
        callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean updateCurrentUserNick(String nick) {
        currentUserNick = nick;
        return true;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }
}
