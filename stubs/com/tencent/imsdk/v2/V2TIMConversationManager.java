package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent IM SDK's V2TIMConversationManager (see README: stubs/ and shared IM.md): conversations of the in-memory IM service.
 */
public class V2TIMConversationManager {
    static final V2TIMConversationManager instance = new V2TIMConversationManager();

    public void setConversationListener(V2TIMConversationListener listener) {
    }

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        callback.onError(-1, "not done by the IM stand-in yet");
    }

    /** Tells the conversation listener of the sync that a login starts. */
    void onLogin(String userID) {
    }

    /** Makes the user's conversation of a group that it joined, if it has none. */
    void onJoinGroup(String userID, String groupID) {
    }
}
