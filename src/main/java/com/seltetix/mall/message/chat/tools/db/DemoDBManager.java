package com.seltetix.mall.message.chat.tools.db;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat contact store of the signed-in user: the nick and avatar of each IM user the app has
 * met. It is kept for the current run; closeDB is called before a sign-in and starts the next
 * user's store empty.
 */
public class DemoDBManager {
    private static final DemoDBManager instance = new DemoDBManager();
    private final Map<String, EaseUser> contacts = new HashMap<>();

    public static DemoDBManager getInstance() {
        return instance;
    }

    public synchronized void saveContact(EaseUser user) {
        contacts.put(user.getUsername(), user);
    }

    /** The live map of contacts by user name. */
    public synchronized Map<String, EaseUser> getContactList() {
        return contacts;
    }

    public synchronized void closeDB() {
        contacts.clear();
    }
}
