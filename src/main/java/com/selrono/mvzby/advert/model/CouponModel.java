/*
 * Coupon returned for a claimed link, and shown in MainActivity's coupon dialog.
 */
package com.selrono.mvzby.advert.model;

import java.io.Serializable;

/**
 * 优惠券
 */
public class CouponModel implements Serializable {
    private String desc;
    private String imageUrl;

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
