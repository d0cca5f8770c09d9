/*
 * Advert data with an id used in exposure reports, an image loaded into views, and a link opened
 * on tap.
 */
package com.selrono.mvzby.advert.model;

import java.io.Serializable;

/**
 * 广告
 */
public class AdvertDo implements Serializable {
    private long id;
    private String image;
    private String link;

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
