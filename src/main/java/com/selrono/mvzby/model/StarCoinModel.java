/*
 * Price tier with no setters, created from StarCoinEnum defaults and shown by
 * GiftsPriceListViewAdapter.
 */
package com.selrono.mvzby.model;

import java.io.Serializable;

/**
 * 价格档位: 达到的星级与金币/分钟
 */
public class StarCoinModel implements Serializable {
    private int starLevel;
    private long aiCoin;

    public StarCoinModel(int starLevel, long aiCoin) {
        this.starLevel = starLevel;
        this.aiCoin = aiCoin;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public long getAiCoin() {
        return aiCoin;
    }
}
