package com.seltetix.base.item;

/**
 * One amount of diamonds offered for a reward, and whether it is the chosen one.
 */
public class VirtualItem {

    private int value;
    private boolean isselect;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
