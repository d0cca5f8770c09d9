/*
 * Carousel entry with an image and the link it points to.
 */
package com.selrono.mvzby.model.main;

import java.io.Serializable;

/**
 * 轮播图
 */
public class BannerModel implements Serializable {
    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
