package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tencent IM SDK's V2TIMFriendInfo (see README: stubs/): a friend of the logged-in user; a field that was never set stays null, so an update changes only the set ones.
 */
public class V2TIMFriendInfo {
    String userID;
    String friendRemark;
    Map<String, byte[]> friendCustomInfo = new HashMap<>();
    List<String> friendGroups = new ArrayList<>();
    V2TIMUserFullInfo userProfile;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public Map<String, byte[]> getFriendCustomInfo() {
        return friendCustomInfo;
    }

    public void setFriendCustomInfo(Map<String, byte[]> friendCustomInfo) {
        this.friendCustomInfo = friendCustomInfo;
    }

    public List<String> getFriendGroups() {
        return friendGroups;
    }

    public V2TIMUserFullInfo getUserProfile() {
        return userProfile;
    }
}
