// Stand-in for the Tencent IM SDK (in-memory, no network).
package com.tencent;

public class TIMUser {
    private String accountType, identifier;

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * Drops the value here; the SDK's TIMUser stores it.
     */
    public void setAppIdAt3rd(String appIdAt3rd) {
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
