/*
 * Pay methods, each carrying a numeric tag, 1 or 2.
 */
package com.selrono.mvzby.enums;

/**
 * 支付方式
 */
public enum PayWay {
    ALI_PAY(1), WX_PAY(2);

    private final int tag;

    PayWay(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
