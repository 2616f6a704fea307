// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat.EMTextMessageBody): the text of a message.
package com.hyphenate.chat;

public class EMTextMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
