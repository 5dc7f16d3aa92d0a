package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent IM SDK's V2TIMMessageReceipt (see README: stubs/): a C2C read receipt.
 */
public class V2TIMMessageReceipt {
    String userID;
    long timestamp;

    public String getUserID() {
        return userID;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
