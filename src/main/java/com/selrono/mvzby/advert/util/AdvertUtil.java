/*
 * Process-wide singleton holding two advert lists. Readers get null until the matching setter has
 * run.
 */
package com.selrono.mvzby.advert.util;

import com.selrono.mvzby.advert.model.AdvertDo;

import java.util.List;

/**
 * 服务器配置中的广告 (ConfigTask 填入)
 */
public class AdvertUtil {
    private static final AdvertUtil instance = new AdvertUtil();
    private List<AdvertDo> logoutAD;
    private List<AdvertDo> filterListAD;

    public static AdvertUtil getInstance() {
        return instance;
    }

    /** 退出时的广告 */
    public List<AdvertDo> getLogoutAD() {
        return logoutAD;
    }

    /**
     * Keeps the caller's list reference as given; later changes to that list are visible here.
     */
    public void setLogoutAD(List<AdvertDo> logoutAD) {
        this.logoutAD = logoutAD;
    }

    /** 资料页推荐广告 */
    public List<AdvertDo> getFilterListAD() {
        return filterListAD;
    }

    public void setFilterListAD(List<AdvertDo> filterListAD) {
        this.filterListAD = filterListAD;
    }
}
