package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Stand-in for the Tencent IM SDK's V2TIMFriendshipManager (see README: stubs/ and shared IM.md): friends of the in-memory IM service.
 */
public class V2TIMFriendshipManager {
    static final V2TIMFriendshipManager instance = new V2TIMFriendshipManager();

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void deleteFromFriendList(List<String> userIDList, int deleteType, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void checkFriend(String userID, int checkType, V2TIMValueCallback<V2TIMFriendCheckResult> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void acceptFriendApplication(V2TIMFriendApplication application, int acceptType, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void refuseFriendApplication(V2TIMFriendApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void deleteFriendApplication(V2TIMFriendApplication application, V2TIMCallback callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void setFriendApplicationRead(V2TIMCallback callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void createFriendGroup(String groupName, List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void getFriendGroups(List<String> groupNameList, V2TIMValueCallback<List<V2TIMFriendGroup>> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void deleteFriendGroup(List<String> groupNameList, V2TIMCallback callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void renameFriendGroup(String oldName, String newName, V2TIMCallback callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void addFriendsToFriendGroup(String groupName, List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void deleteFriendsFromFriendGroup(String groupName, List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void setFriendListener(V2TIMFriendshipListener listener) {
    }
}
