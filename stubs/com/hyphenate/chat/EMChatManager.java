// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat.EMChatManager): the one-to-one
// conversations, one per peer, kept in memory.
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    /** Conversations are kept in memory, so they are always loaded. */
    public void loadAllConversations() {
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /** The conversation with a peer; null when there is none and createIfNotExists is false. */
    public synchronized EMConversation getConversation(String username, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    /** Sending succeeds at once: the message joins its conversation. */
    public void sendMessage(EMMessage message) {
        saveMessage(message);
    }

    /** Adds a message, sent or received, to the conversation with its peer. */
    public synchronized void saveMessage(EMMessage message) {
        String peer = message.direct() == EMMessage.Direct.SEND ? message.getTo() : message.getFrom();
        getConversation(peer, EMConversation.EMConversationType.Chat, true).appendMessage(message);
    }

    /** Unread messages over all conversations. */
    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        return conversations.remove(username) != null;
    }

    synchronized void clear() {
        conversations.clear();
    }
}
