/*
 * Server configuration: display switches, price tiers, and the logout and profile-recommendation
 * advert lists that match those AdvertUtil holds.
 */
package com.selrono.mvzby.model;

import com.selrono.mvzby.advert.model.AdvertDo;
import java.io.Serializable;
import java.util.List;

/**
 * 服务器配置
 */
public class ConfigModel implements Serializable {
    private boolean show;
    private boolean showMan;
    private List<StarCoinModel> starCoin;
    private List<AdvertDo> logoutAd;
    private List<AdvertDo> filterListAd;

    public boolean isShow() {
        return show;
    }

    public boolean isShowMan() {
        return showMan;
    }

    public List<StarCoinModel> getStarCoin() {
        return starCoin;
    }

    public List<AdvertDo> getLogoutAd() {
        return logoutAd;
    }

    public List<AdvertDo> getFilterListAd() {
        return filterListAd;
    }
}
