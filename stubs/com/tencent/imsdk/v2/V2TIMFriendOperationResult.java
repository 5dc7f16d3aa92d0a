package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent IM SDK's V2TIMFriendOperationResult (see README: stubs/): the result of a friend operation for one user.
 */
public class V2TIMFriendOperationResult {
    String userID;
    int resultCode;
    String resultInfo;

    public String getUserID() {
        return userID;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
