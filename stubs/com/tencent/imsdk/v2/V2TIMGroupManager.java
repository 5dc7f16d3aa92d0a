package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tencent IM SDK's V2TIMGroupManager (see README: stubs/ and shared IM.md): groups of the in-memory IM service.
 */
public class V2TIMGroupManager {
    static final V2TIMGroupManager instance = new V2TIMGroupManager();

    void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    void joinGroup(String groupID, String message, V2TIMCallback callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    void quitGroup(String groupID, V2TIMCallback callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    void dismissGroup(String groupID, V2TIMCallback callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    void setGroupListener(V2TIMGroupListener listener) {
    }

    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, V2TIMValueCallback<String> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void setReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void initGroupAttributes(String groupID, HashMap<String, String> attributes, V2TIMCallback callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void setGroupAttributes(String groupID, HashMap<String, String> attributes, V2TIMCallback callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void deleteGroupAttributes(String groupID, List<String> keys, V2TIMCallback callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void getGroupAttributes(String groupID, List<String> keys, V2TIMValueCallback<Map<String, String>> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void getGroupOnlineMemberCount(String groupID, V2TIMValueCallback<Integer> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void getGroupMembersInfo(String groupID, List<String> memberList, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void setGroupMemberInfo(String groupID, V2TIMGroupMemberFullInfo info, V2TIMCallback callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void inviteUserToGroup(String groupID, List<String> userList, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void kickGroupMember(String groupID, List<String> memberList, String reason, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void setGroupMemberRole(String groupID, String userID, int role, V2TIMCallback callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void transferGroupOwner(String groupID, String userID, V2TIMCallback callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void getGroupApplicationList(V2TIMValueCallback<V2TIMGroupApplicationResult> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void acceptGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void refuseGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void setGroupApplicationRead(V2TIMCallback callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    /** Whether the group exists. */
    boolean exists(String groupID) {
        return false;
    }

    /** Whether the user is a member of the group. */
    boolean isMember(String groupID, String userID) {
        return false;
    }

    /** The IDs of the group's members; empty for an unknown group. */
    List<String> memberIDs(String groupID) {
        return new ArrayList<>();
    }

    /** The group's info (name, type, ...), or null for an unknown group. */
    V2TIMGroupInfo groupInfo(String groupID) {
        return null;
    }

    /** The member's receive option in the group. */
    int recvOpt(String groupID, String userID) {
        return 0;
    }
}
