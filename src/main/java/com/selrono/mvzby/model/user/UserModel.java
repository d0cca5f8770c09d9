/*
 * Serializable user record carrying profile fields, the coin balance, the per-minute price, the
 * auth state, the session token and the IM signature. Most fields have plain getters and setters.
 * sex, starLevel, freeze and disableLogoutAd are read-only here. getImId and getPhone never return
 * null: a missing IM id falls back to the user id, and a missing phone becomes an empty string.
 */
package com.selrono.mvzby.model.user;

import java.io.Serializable;

/**
 * 用户 (sex 1 男 2 女; ratePrice 金币/分钟; auth 见 AuthStateEnum)
 */
public class UserModel implements Serializable {
    private long userId;
    private String imId;
    /**
     * Starts empty rather than null, and getPhone also maps a later null to empty, so callers can
     * call string methods on the result.
     */
    private String phone = "";
    private String nick;
    private String face;
    private int sex;
    private long birth;
    private int height;
    private int weight;
    private String bust;
    private int waistline;
    private int hipline;
    private long girlTypeList;
    private String girlTypeStr;
    private String likeTypeStr;
    private String purposeStr;
    private String hobbiesStr;
    /**
     * Coin balance, kept as a long like ratePrice.
     */
    private long aiCoin;
    /**
     * Coins per minute, per the class comment; ChangePriceTask sends this value to the server as
     * ratePrice.
     */
    private long ratePrice;
    /**
     * Auth state code; the class comment points to AuthStateEnum for its values, and nothing here
     * checks them.
     */
    private int auth;
    private double starLevel;
    private boolean freeze;
    private boolean disableLogoutAd;
    /**
     * AuthCheckTask and AutoLoginTask set this to true before saving the logged-in user through
     * UserDao.
     */
    private boolean isMe;
    private String token;
    /**
     * AutoLoginTask passes this signature to the IM login together with getImId.
     */
    private String sig;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getImId() {
        // Without an IM id, the numeric user id is used as text: userId 1024 gives "1024".
        return imId == null ? String.valueOf(userId) : imId;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getSex() {
        return sex;
    }

    public long getBirth() {
        return birth;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getBust() {
        return bust;
    }

    public void setBust(String bust) {
        this.bust = bust;
    }

    public int getWaistline() {
        return waistline;
    }

    public void setWaistline(int waistline) {
        this.waistline = waistline;
    }

    public int getHipline() {
        return hipline;
    }

    public void setHipline(int hipline) {
        this.hipline = hipline;
    }

    public long getGirlTypeList() {
        return girlTypeList;
    }

    public void setGirlTypeList(long girlTypeList) {
        this.girlTypeList = girlTypeList;
    }

    public String getGirlTypeStr() {
        return girlTypeStr;
    }

    public void setGirlTypeStr(String girlTypeStr) {
        this.girlTypeStr = girlTypeStr;
    }

    public String getLikeTypeStr() {
        return likeTypeStr;
    }

    public void setLikeTypeStr(String likeTypeStr) {
        this.likeTypeStr = likeTypeStr;
    }

    public String getPurposeStr() {
        return purposeStr;
    }

    public void setPurposeStr(String purposeStr) {
        this.purposeStr = purposeStr;
    }

    public String getHobbiesStr() {
        return hobbiesStr;
    }

    public void setHobbiesStr(String hobbiesStr) {
        this.hobbiesStr = hobbiesStr;
    }

    public long getAiCoin() {
        return aiCoin;
    }

    public void setAiCoin(long aiCoin) {
        this.aiCoin = aiCoin;
    }

    public long getRatePrice() {
        return ratePrice;
    }

    public void setRatePrice(long ratePrice) {
        this.ratePrice = ratePrice;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public double getStarLevel() {
        return starLevel;
    }

    public boolean isFreeze() {
        return freeze;
    }

    public boolean isDisableLogoutAd() {
        return disableLogoutAd;
    }

    public boolean isMe() {
        return isMe;
    }

    public void setIsMe(boolean isMe) {
        this.isMe = isMe;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }
}
