package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent IM SDK's V2TIMGroupInfoResult (see README: stubs/): the result of looking up one group.
 */
public class V2TIMGroupInfoResult {
    int resultCode;
    String resultMessage;
    V2TIMGroupInfo groupInfo;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public V2TIMGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
