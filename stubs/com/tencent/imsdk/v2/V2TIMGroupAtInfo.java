package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent IM SDK's V2TIMGroupAtInfo (see README: stubs/): one @ of the logged-in user in a group conversation.
 */
public class V2TIMGroupAtInfo {
    long seq;
    int atType;

    public long getSeq() {
        return seq;
    }

    public int getAtType() {
        return atType;
    }
}
