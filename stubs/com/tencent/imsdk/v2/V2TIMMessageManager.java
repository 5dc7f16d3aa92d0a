package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tencent IM SDK's V2TIMMessageManager (see README: stubs/): messages of the in-memory IM service.
 * Each user keeps its own copy of a message in its conversation (V2TIMConversationManager stores them).
 */
public class V2TIMMessageManager {
    static final V2TIMMessageManager instance = new V2TIMMessageManager();

    static final int STATUS_SENT = 2;
    static final int GROUP_TIPS_JOIN = 1;

    private final List<V2TIMAdvancedMsgListener> listeners = new ArrayList<>();
    /** C2C messages that wait for their receiver's next login, by receiver. */
    private final Map<String, List<V2TIMMessage>> pending = new HashMap<>();
    /** The last seq of each conversation, by group ID or by the pair of user IDs. */
    private final Map<String, Long> seqs = new HashMap<>();
    private long lastID;

    public V2TIMMessage createTextMessage(String text) {
        V2TIMTextElem elem = new V2TIMTextElem();
        elem.text = text;
        return message(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, elem);
    }

    public V2TIMMessage createTextAtMessage(String text, List<String> atUserList) {
        V2TIMMessage msg = createTextMessage(text);
        msg.getTextElem().atUserList = atUserList;
        return msg;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMCustomElem elem = new V2TIMCustomElem();
        elem.data = data;
        return message(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, elem);
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMImageElem elem = new V2TIMImageElem();
        elem.path = imagePath;
        return message(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, elem);
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        V2TIMSoundElem elem = new V2TIMSoundElem();
        elem.path = soundPath;
        elem.duration = duration;
        return message(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, elem);
    }

    public V2TIMMessage createVideoMessage(String videoFilePath, String type, int duration, String snapshotPath) {
        V2TIMVideoElem elem = new V2TIMVideoElem();
        elem.videoPath = videoFilePath;
        elem.videoType = type;
        elem.duration = duration;
        elem.snapshotPath = snapshotPath;
        return message(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO, elem);
    }

    public V2TIMMessage createFileMessage(String filePath, String fileName) {
        V2TIMFileElem elem = new V2TIMFileElem();
        elem.path = filePath;
        elem.fileName = fileName;
        return message(V2TIMMessage.V2TIM_ELEM_TYPE_FILE, elem);
    }

    public V2TIMMessage createLocationMessage(String desc, double longitude, double latitude) {
        V2TIMLocationElem elem = new V2TIMLocationElem();
        elem.desc = desc;
        elem.longitude = longitude;
        elem.latitude = latitude;
        return message(V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION, elem);
    }

    public V2TIMMessage createFaceMessage(int index, byte[] data) {
        V2TIMFaceElem elem = new V2TIMFaceElem();
        elem.index = index;
        elem.data = data;
        return message(V2TIMMessage.V2TIM_ELEM_TYPE_FACE, elem);
    }

    /**
     * Sends to the group when groupID is not empty, else to receiver. The sender, every other group
     * member and the receiver each keep a copy, unless the message is for online users only; the
     * receiver of a C2C message hears of it at its next login.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        V2TIMGroupManager groups = V2TIMManager.getGroupManager();
        String sender = manager.getLoginUser();
        boolean toGroup = !TextUtils.isEmpty(groupID);
        int code = manager.sessionCode();
        if (code == 0 && toGroup) {
            code = !groups.exists(groupID) ? V2TIMManager.ERR_GROUP_NOT_FOUND
                    : !groups.isMember(groupID, sender) ? V2TIMManager.ERR_NO_PERMISSION : 0;
        } else if (code == 0 && TextUtils.isEmpty(receiver)) {
            code = V2TIMManager.ERR_INVALID_PARAMETERS;
        }
        if (V2TIMManager.failed(code, callback)) {
            return null;
        }
        stamp(message, sender, toGroup ? null : receiver, toGroup ? groupID : null);
        message.priority = priority;
        if (!onlineUserOnly) {
            V2TIMConversationManager conversations = V2TIMManager.getConversationManager();
            conversations.add(sender, message);
            if (toGroup) {
                for (String member : groups.memberIDs(groupID)) {
                    if (!member.equals(sender)) {
                        conversations.add(member, received(message, null));
                    }
                }
            } else {
                V2TIMMessage copy = received(message, sender);
                conversations.add(receiver, copy);
                pending.computeIfAbsent(receiver, k -> new ArrayList<>()).add(copy);
            }
        }
        if (message.elemType >= V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE && message.elemType <= V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
            callback.onProgress(100);
        }
        callback.onSuccess(message);
        return message.msgID;
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("c2c_" + userID, count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("group_" + groupID, count, lastMsg, callback);
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    /** Hands the user the C2C messages that reached it while it was logged out. */
    void onLogin(String userID) {
        List<V2TIMMessage> waiting = pending.remove(userID);
        if (waiting != null) {
            for (V2TIMMessage msg : waiting) {
                for (V2TIMAdvancedMsgListener listener : new ArrayList<>(listeners)) {
                    listener.onRecvNewMessage(msg);
                }
            }
        }
    }

    /** The tips message of a user's joining a group: the last message of the conversation that joining makes. */
    V2TIMMessage joinTips(String userID, String groupID) {
        V2TIMGroupTipsElem tips = new V2TIMGroupTipsElem();
        tips.type = GROUP_TIPS_JOIN;
        tips.groupID = groupID;
        V2TIMMessage msg = message(V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS, tips);
        stamp(msg, userID, null, groupID);
        return msg;
    }

    /** Newest first, at most count, from just older than lastMsg (null: the newest). */
    private void history(String conversationID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        if (V2TIMManager.failed(manager.sessionCode(), callback)) {
            return;
        }
        List<V2TIMMessage> stored = V2TIMManager.getConversationManager().messages(manager.getLoginUser(), conversationID);
        List<V2TIMMessage> page = new ArrayList<>();
        for (int i = stored.size() - 1; i >= 0 && page.size() < count; i--) {
            if (lastMsg == null || stored.get(i).seq < lastMsg.seq) {
                page.add(stored.get(i));
            }
        }
        callback.onSuccess(page);
    }

    private static V2TIMMessage message(int elemType, V2TIMElem elem) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = elemType;
        msg.elem = elem;
        return msg;
    }

    /** Makes msg the sender's sent message to userID (C2C) or groupID, the next of its conversation. */
    private void stamp(V2TIMMessage msg, String sender, String userID, String groupID) {
        V2TIMUserFullInfo profile = V2TIMManager.getInstance().user(sender);
        msg.msgID = sender + "-" + ++lastID;
        msg.sender = sender;
        msg.nickName = profile.nickName;
        msg.faceUrl = profile.faceUrl;
        msg.userID = userID;
        msg.groupID = groupID;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.status = STATUS_SENT;
        msg.self = true;
        msg.read = true;
        String conversation = groupID != null ? "group_" + groupID
                : sender.compareTo(userID) < 0 ? sender + "\n" + userID : userID + "\n" + sender;
        msg.seq = seqs.merge(conversation, 1L, Long::sum);
    }

    /** The receiving side's copy of a sent message; peer is the C2C sender (null in a group). */
    private static V2TIMMessage received(V2TIMMessage sent, String peer) {
        V2TIMMessage msg = sent.copy();
        msg.userID = peer;
        msg.self = false;
        msg.read = false;
        return msg;
    }
}
