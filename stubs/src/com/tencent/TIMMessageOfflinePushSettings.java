// Stand-in for the Tencent IM SDK (in-memory, no network).
package com.tencent;

public class TIMMessageOfflinePushSettings {
    private byte[] ext;

    public void setEnabled(boolean enabled) {
    }

    public void setDescr(String descr) {
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public byte[] getExt() {
        return ext;
    }
}
