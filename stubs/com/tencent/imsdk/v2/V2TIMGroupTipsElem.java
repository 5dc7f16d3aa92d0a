package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK's V2TIMGroupTipsElem (see README: stubs/): a group tips element.
 */
public class V2TIMGroupTipsElem extends V2TIMElem {
    int type;
    String groupID;
    int memberCount;
    List<V2TIMGroupChangeInfo> groupChangeInfoList = new ArrayList<>();
    List<V2TIMGroupMemberChangeInfo> memberChangeInfoList = new ArrayList<>();
    /**
     * The stub's join tips leave memberList empty and opMember null, whereas the real SDK lists
     * the joined members there.
     */
    List<V2TIMGroupMemberInfo> memberList = new ArrayList<>();
    V2TIMGroupMemberInfo opMember;

    public int getType() {
        return type;
    }

    public String getGroupID() {
        return groupID;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public List<V2TIMGroupChangeInfo> getGroupChangeInfoList() {
        return groupChangeInfoList;
    }

    public List<V2TIMGroupMemberChangeInfo> getMemberChangeInfoList() {
        return memberChangeInfoList;
    }

    public List<V2TIMGroupMemberInfo> getMemberList() {
        return memberList;
    }

    public V2TIMGroupMemberInfo getOpMember() {
        return opMember;
    }
}
