// Stand-in for the Tencent IM SDK (in-memory, no network).
package com.tencent;

public class TIMMessageOfflinePushSettings {
    private boolean enabled;
    private String descr;
    private byte[] ext;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public byte[] getExt() {
        return ext;
    }
}
