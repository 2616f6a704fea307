package com.seltetix.base.EventBus;

/**
 * A shop event: from names the screen that sent it, type what happened, value a number that goes
 * with it (e.g. the count of goods in the cart, or a goods id).
 */
public class WelfareEvent {

    public int from;
    public int type;
    public int value;

    public WelfareEvent(int from, int type) {
        this.from = from;
        this.type = type;
    }

    public WelfareEvent(int from, int type, int value) {
        this.from = from;
        this.type = type;
        this.value = value;
    }
}
