package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent IM SDK's V2TIMSoundElem (see README: stubs/): a sound element.
 */
public class V2TIMSoundElem extends V2TIMElem {
    String path;
    int dataSize;
    int duration;
    String uuid;

    public String getPath() {
        return path;
    }

    public int getDataSize() {
        return dataSize;
    }

    public int getDuration() {
        return duration;
    }

    public String getUUID() {
        return uuid;
    }
}
