package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tencent IM SDK's V2TIMConversationManager (see README: stubs/): conversations of the in-memory IM service.
 * Each user has a conversation per peer ("c2c_<userID>") and per group ("group_<groupID>"), with its own copies of their messages.
 */
public class V2TIMConversationManager {
    static final V2TIMConversationManager instance = new V2TIMConversationManager();

    static final int C2C = 1;
    static final int GROUP = 2;
    static final int AT_ME = 1;

    /** Each user's conversations by ID, in the order of their last messages: the newest last. */
    private final Map<String, Map<String, V2TIMConversation>> conversations = new HashMap<>();
    /** The stored messages of each conversation, oldest first. */
    private final Map<V2TIMConversation, List<V2TIMMessage>> messages = new HashMap<>();
    private V2TIMConversationListener listener;

    public void setConversationListener(V2TIMConversationListener listener) {
        this.listener = listener;
    }

    /** The page of the logged-in user's conversations (newest last message first) that starts at position nextSeq. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        if (V2TIMManager.failed(manager.sessionCode(), callback)) {
            return;
        }
        List<V2TIMConversation> all = new ArrayList<>(of(manager.getLoginUser()).values());
        Collections.reverse(all);
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(all.size(), from + count);
        V2TIMConversationResult result = new V2TIMConversationResult();
        for (V2TIMConversation conversation : all.subList(from, to)) {
            result.conversationList.add(view(manager.getLoginUser(), conversation));
        }
        result.nextSeq = to;
        result.finished = to == all.size();
        callback.onSuccess(result);
    }

    /** Removes the logged-in user's conversation and its messages. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        if (V2TIMManager.failed(manager.sessionCode(), callback)) {
            return;
        }
        V2TIMConversation conversation = of(manager.getLoginUser()).remove(conversationID);
        if (conversation == null) {
            callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "no such conversation: " + conversationID);
            return;
        }
        messages.remove(conversation);
        callback.onSuccess();
    }

    /** Tells the conversation listener of the sync that a login starts. */
    void onLogin(String userID) {
        if (listener != null) {
            listener.onSyncServerStart();
            listener.onSyncServerFinish();
        }
    }

    /** Makes the user's conversation of a group that it joined, if it has none. */
    void onJoinGroup(String userID, String groupID) {
        if (!of(userID).containsKey("group_" + groupID)) {
            update(userID, V2TIMManager.getMessageManager().joinTips(userID, groupID), false);
        }
    }

    /** Stores the user's copy of a message in its conversation, which it makes if need be. */
    void add(String userID, V2TIMMessage msg) {
        update(userID, msg, true);
    }

    /** The stored messages of the user's conversation, oldest first; empty for one it does not have. */
    List<V2TIMMessage> messages(String userID, String conversationID) {
        V2TIMConversation conversation = of(userID).get(conversationID);
        return conversation == null ? new ArrayList<V2TIMMessage>() : messages.get(conversation);
    }

    private Map<String, V2TIMConversation> of(String userID) {
        return conversations.computeIfAbsent(userID, k -> new LinkedHashMap<>());
    }

    /** Makes msg the last message of the user's conversation of it, and tells the listener when the user is logged in. */
    private void update(String userID, V2TIMMessage msg, boolean store) {
        Map<String, V2TIMConversation> mine = of(userID);
        String id = msg.groupID != null ? "group_" + msg.groupID : "c2c_" + msg.userID;
        V2TIMConversation conversation = mine.remove(id);
        boolean made = conversation == null;
        if (made) {
            conversation = new V2TIMConversation();
            conversation.conversationID = id;
            conversation.type = msg.groupID != null ? GROUP : C2C;
            conversation.userID = msg.userID;
            conversation.groupID = msg.groupID;
            messages.put(conversation, new ArrayList<V2TIMMessage>());
        }
        mine.put(id, conversation);
        conversation.lastMessage = msg;
        if (store) {
            messages.get(conversation).add(msg);
        }
        if (!msg.self) {
            conversation.unreadCount++;
        }
        if (listener != null && userID.equals(V2TIMManager.getInstance().getLoginUser())) {
            List<V2TIMConversation> changed = Collections.singletonList(view(userID, conversation));
            if (made) {
                listener.onNewConversation(changed);
            } else {
                listener.onConversationChanged(changed);
            }
        }
    }

    /** Fills in what the conversation shows from the peer's profile or the group, as they are now. */
    private V2TIMConversation view(String userID, V2TIMConversation conversation) {
        if (conversation.type == C2C) {
            V2TIMUserFullInfo peer = V2TIMManager.getInstance().user(conversation.userID);
            conversation.showName = peer != null && peer.nickName != null ? peer.nickName : conversation.userID;
            conversation.faceUrl = peer != null ? peer.faceUrl : null;
            return conversation;
        }
        V2TIMGroupManager groups = V2TIMManager.getGroupManager();
        V2TIMGroupInfo group = groups.groupInfo(conversation.groupID);
        conversation.showName = group != null && group.groupName != null ? group.groupName : conversation.groupID;
        conversation.faceUrl = group != null ? group.faceUrl : null;
        conversation.groupType = group != null ? group.groupType : null;
        conversation.recvOpt = groups.recvOpt(conversation.groupID, userID);
        conversation.groupAtInfoList = new ArrayList<>();
        for (V2TIMMessage msg : messages.get(conversation)) {
            V2TIMTextElem text = msg.getTextElem();
            if (text != null && text.atUserList.contains(userID)) {
                V2TIMGroupAtInfo at = new V2TIMGroupAtInfo();
                at.seq = msg.seq;
                at.atType = AT_ME;
                conversation.groupAtInfoList.add(at);
            }
        }
        return conversation;
    }
}
