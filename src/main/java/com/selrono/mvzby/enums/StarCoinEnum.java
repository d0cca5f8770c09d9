/*
 * Default price tiers, from 40 coins per minute at one star up to 200 at five stars.
 */
package com.selrono.mvzby.enums;

import com.selrono.mvzby.model.StarCoinModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认价格档位: 需要的星级与金币/分钟
 */
public enum StarCoinEnum {
    LEVEL1(1, 40), LEVEL2(2, 60), LEVEL3(3, 100), LEVEL4(4, 150), LEVEL5(5, 200);

    private final int starLevel;
    private final long aiCoin;

    StarCoinEnum(int starLevel, long aiCoin) {
        this.starLevel = starLevel;
        this.aiCoin = aiCoin;
    }

    /**
     * Builds a new list on every call, in declaration order, so callers can modify it without
     * affecting later calls.
     */
    public static List<StarCoinModel> getStarLevelList() {
        List<StarCoinModel> list = new ArrayList<>();
        for (StarCoinEnum e : values()) {
            list.add(new StarCoinModel(e.starLevel, e.aiCoin));
        }
        return list;
    }
}
