package com.seltetix.base.EventBus;

/**
 * Number of new posts of followed users, for the badge of the follow tab.
 */
public class AttentMessEvent {

    public int number;

    public AttentMessEvent(int number) {
        this.number = number;
    }
}
