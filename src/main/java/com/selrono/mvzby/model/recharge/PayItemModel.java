/*
 * Read-only serializable package record holding an item id, a price as a double and a coin amount
 * as a long, with getters and no setters.
 */
package com.selrono.mvzby.model.recharge;

import java.io.Serializable;

/**
 * 充值套餐: 价格(元)与金币
 */
public class PayItemModel implements Serializable {
    private int itemId;
    private double price;
    private long aiCoin;

    public int getItemId() {
        return itemId;
    }

    public double getPrice() {
        return price;
    }

    public long getAiCoin() {
        return aiCoin;
    }
}
