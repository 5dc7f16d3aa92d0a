package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent IM SDK's V2TIMGroupChangeInfo (see README: stubs/): one changed field of a group's profile.
 */
public class V2TIMGroupChangeInfo {
    int type;
    String value;
    String key;

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
