package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent IM SDK's V2TIMGroupMemberFullInfo (see README: stubs/): a group member's full profile; a field that was never set stays null, so an update changes only the set ones.
 */
public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
    Map<String, byte[]> customInfo = new HashMap<>();
    int role;
    long muteUntil;
    long joinTime;
    /** The member's receive option of the group's messages, kept by the service. */
    int recvOpt;

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(Map<String, byte[]> customInfo) {
        this.customInfo = customInfo;
    }

    public int getRole() {
        return role;
    }

    public long getMuteUntil() {
        return muteUntil;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }
}
