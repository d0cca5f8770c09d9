package com.selrono.mvzby.model;

import java.io.Serializable;

/**
 * 新版本
 */
public class VersionModel implements Serializable {
    private int versionCode;
    private String versionName;
    private String url;
    private String desc;

    public int getVersionCode() {
        return versionCode;
    }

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
