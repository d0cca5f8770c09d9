// Stand-in for the Tencent IM SDK (in-memory, no network).
package com.tencent;

public class TIMFaceElem extends TIMElem {
    private byte[] data;

    public TIMFaceElem() {
        super(TIMElemType.Face);
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setIndex(int index) {
    }
}
