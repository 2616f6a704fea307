package com.seltetix.base.EventBus;

/**
 * Count behind the red dot of the follow tab; 0 hides the dot.
 */
public class RedEvent {

    private int count;

    public RedEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
