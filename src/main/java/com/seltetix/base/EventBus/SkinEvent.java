package com.seltetix.base.EventBus;

/**
 * The colour theme was changed; type names the new one.
 */
public class SkinEvent {

    public int type;

    public SkinEvent(int type) {
        this.type = type;
    }
}
