package com.seltetix.base.EventBus;

/**
 * The page now shown on the nearby screen: its posts (dynamic) or its people.
 */
public class NearbyEvent {

    public static final int dynamic = 0, people = 1;

    public int type;

    public NearbyEvent(int type) {
        this.type = type;
    }
}
