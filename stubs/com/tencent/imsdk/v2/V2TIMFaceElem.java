package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent IM SDK's V2TIMFaceElem (see README: stubs/): a face (emoji) element.
 */
public class V2TIMFaceElem extends V2TIMElem {
    int index;
    byte[] data;

    public int getIndex() {
        return index;
    }

    public byte[] getData() {
        return data;
    }
}
