package com.seltetix.base.EventBus;

/**
 * The filter chosen for the nearby people list: 1 everybody, 2 men only, 3 women only.
 */
public class NearbyPeopleEvent {

    public int type;

    public NearbyPeopleEvent(int type) {
        this.type = type;
    }
}
