package com.seltetix.base.item;

/**
 * A gift of the gift popup: its number (which picks name and picture) and its price in diamonds.
 */
public class PresentItem {

    private int id;
    private int money;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
