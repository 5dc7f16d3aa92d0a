package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent IM SDK's V2TIMGroupMemberOperationResult (see README: stubs/): the result of an invite or kick for one user.
 */
public class V2TIMGroupMemberOperationResult {
    String memberID;
    int result;

    public String getMemberID() {
        return memberID;
    }

    public int getResult() {
        return result;
    }
}
