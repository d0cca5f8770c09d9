/*
 * Describes an available update by version name, a URL and description text.
 */
package com.selrono.mvzby.model;

import java.io.Serializable;

/**
 * 新版本
 */
public class VersionModel implements Serializable {
    private String versionName;
    private String url;
    private String desc;

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }
}
