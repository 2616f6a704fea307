package com.seltetix.base.EventBus;

/**
 * Number of unread messages, for the message tab.
 */
public class MessageEvent {

    private int totalCount;

    public MessageEvent(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
