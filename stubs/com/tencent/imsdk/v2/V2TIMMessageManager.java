package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Stand-in for the Tencent IM SDK's V2TIMMessageManager (see README: stubs/ and shared IM.md): messages of the in-memory IM service.
 */
public class V2TIMMessageManager {
    static final V2TIMMessageManager instance = new V2TIMMessageManager();

    public V2TIMMessage createTextMessage(String text) {
        return null;
    }

    public V2TIMMessage createTextAtMessage(String text, List<String> atUserList) {
        return null;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return null;
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return null;
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        return null;
    }

    public V2TIMMessage createVideoMessage(String videoFilePath, String type, int duration, String snapshotPath) {
        return null;
    }

    public V2TIMMessage createFileMessage(String filePath, String fileName) {
        return null;
    }

    public V2TIMMessage createLocationMessage(String desc, double longitude, double latitude) {
        return null;
    }

    public V2TIMMessage createFaceMessage(int index, byte[] data) {
        return null;
    }

    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
        return null;
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
    }

    /** Hands the user the C2C messages that reached it while it was logged out. */
    void onLogin(String userID) {
    }
}
