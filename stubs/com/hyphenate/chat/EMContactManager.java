// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat.EMContactManager). There is no contact
// server here: the contacts are the peers the signed-in user has conversations with.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    public List<String> getAllContactsFromServer() {
        return new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().keySet());
    }
}
