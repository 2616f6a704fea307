// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat.EMMessage): a text message with its sender,
// receiver and time. A received message starts unread; a sent one does not.
package com.hyphenate.chat;

public class EMMessage {
    public enum Type {
        TXT
    }

    public enum Direct {
        SEND, RECEIVE
    }

    private final Direct direct;
    private String from;
    private String to;
    private EMTextMessageBody body;
    private long msgTime = System.currentTimeMillis();
    private boolean unread;

    private EMMessage(Direct direct) {
        this.direct = direct;
        unread = direct == Direct.RECEIVE;
    }

    /** A text from the signed-in user to username. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage(Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = username;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    /** A message to the signed-in user; its sender and body are set next. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(Direct.RECEIVE);
        message.to = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void addBody(EMTextMessageBody body) {
        this.body = body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Direct direct() {
        return direct;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
