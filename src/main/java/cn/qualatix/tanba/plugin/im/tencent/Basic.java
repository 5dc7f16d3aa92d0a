/*
 * Wraps the Tencent IM V2 SDK in static methods that take plain strings and JSON and report back
 * through a CallBack. Each method forwards to V2TIMManager or its message or conversation manager.
 * The SDK's listener or callback then turns each outcome into a status name plus a payload,
 * usually JSON built by TencentTool. init starts the SDK and login signs a user in for the
 * messaging and conversation calls. Two static maps keep the last message of each fetched history
 * page per user or group so later calls can continue from it, and one static field holds the
 * single message listener this class registers.
 */
package cn.qualatix.tanba.plugin.im.tencent;

import android.content.Context;

import cn.qualatix.tanba.plugin.unity.CallBack;
import cn.qualatix.tanba.plugin.utils.TencentTool;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Basic {
    /**
     * Maps a user ID to the last message of the latest non-empty C2C history page, used as the
     * anchor when refresh is true. This class only adds or overwrites entries and never removes
     * them.
     */
    public static Map<String, V2TIMMessage> lastC2CMessages = new HashMap<>();
    /**
     * Works like lastC2CMessages but is keyed by group ID for group history.
     */
    public static Map<String, V2TIMMessage> lastGroupMessages = new HashMap<>();
    /**
     * Holds the one message listener this class has registered, or null. It is kept so it can be
     * removed before a new one is added, or by removeMsgListener.
     */
    private static V2TIMAdvancedMsgListener advancedMsgListener;

    //region 初始化
    public static void init(int sdkAppID, int logLevel, final CallBack callBack, Context context) {
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(logLevel);
        // Connection events use capitalised names such as "Start", "Success" and "Fail", unlike
        // the lowercase names of the other methods. Only the failure and self-info events carry a
        // JSON payload, and the rest send an empty string.
        V2TIMManager.getInstance().initSDK(context, sdkAppID, config, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
                callBack.onStatusChange("Start", "");
            }

            @Override
            public void onConnectSuccess() {
                callBack.onStatusChange("Success", "");
            }

            @Override
            public void onConnectFailed(int code, String error) {
                callBack.onStatusChange("Fail", TencentTool.messageToJson(code, error).toString());
            }

            @Override
            public void onKickedOffline() {
                callBack.onStatusChange("KickedOff", "");
            }

            @Override
            public void onUserSigExpired() {
                callBack.onStatusChange("SigExpired", "");
            }

            @Override
            public void onSelfInfoUpdated(V2TIMUserFullInfo v2TIMUserFullInfo) {
                callBack.onStatusChange("InfoUpdated", TencentTool.userFullInfoToJson(v2TIMUserFullInfo).toString());
            }
        });
    }

    /**
     * Only keys present in options are copied, and absent fields stay unset on info. If a key has
     * the wrong type or the JSON is invalid, callBack gets "error" and nothing is sent.
     */
    public static void setSelfInfo(String options, final CallBack callBack) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        try {
            JSONObject jsonObject = new JSONObject(options);
            if (jsonObject.has("allowType")) {
                info.setAllowType(jsonObject.getInt("allowType"));
            }

            if (jsonObject.has("faceUrl")) {
                info.setFaceUrl(jsonObject.getString("faceUrl"));
            }
            if (jsonObject.has("gender")) {
                info.setGender(jsonObject.getInt("gender"));
            }
            if (jsonObject.has("nickName")) {
                // The JSON key is "nickName" with a capital N, even though the setter is
                // setNickname.
                info.setNickname(jsonObject.getString("nickName"));
            }
            if (jsonObject.has("role")) {
                info.setRole(jsonObject.getInt("role"));
            }
            if (jsonObject.has("selfSignature")) {
                info.setSelfSignature(jsonObject.getString("selfSignature"));
            }
            if (jsonObject.has("customInfo")) {
                info.setCustomInfo(TencentTool.jsonObjToCustomInfo(jsonObject.getJSONObject("customInfo")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Local parse errors use the same JSON shape as SDK errors, with TencentTool's
            // invalid-parameter code in place of an SDK code.
            callBack.onStatusChange("error", TencentTool.messageToJson(TencentTool.ERR_INVALID_PARAMETERS, e.getMessage()).toString());
            return;
        }
        // The update runs only after every present key has been read, so one bad key stops the
        // whole update rather than sending part of it.
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                callBack.onStatusChange("error", TencentTool.messageToJson(i, s).toString());
            }

            @Override
            public void onSuccess() {
                callBack.onStatusChange("success", "");
            }
        });
    }

    /**
     * userID and userSig go to the SDK unchanged, and an error comes back as the SDK code and text
     * in JSON.
     */
    public static void login(String userID, String userSig, final CallBack callBack) {
        V2TIMManager.getInstance().login(userID, userSig, new V2TIMCallback() {
            @Override
            public void onError(int code, String error) {
                callBack.onStatusChange("error", TencentTool.messageToJson(code, error).toString());
            }

            @Override
            public void onSuccess() {
                callBack.onStatusChange("success", "");
            }
        });
    }

    public static void logout(final CallBack callBack) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String error) {
                callBack.onStatusChange("error", TencentTool.messageToJson(code, error).toString());
            }

            @Override
            public void onSuccess() {
                callBack.onStatusChange("success", "");
            }
        });
    }

    /**
     * Takes no callback, and advancedMsgListener is not cleared here, so a later removeMsgListener
     * still tries to remove the old listener.
     */
    public static void unInit() {
        V2TIMManager.getInstance().unInitSDK();
    }

    /**
     * Returns the SDK's login status value unchanged.
     */
    public static int getLoginStatus() {
        return V2TIMManager.getInstance().getLoginStatus();
    }
    //endregion

    //region 消息监听器
    public static void addMsgListener(final CallBack callBack) {
        // Removing the previous listener first keeps at most one registered, so calling this twice
        // does not deliver each message twice.
        if (advancedMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
        }
        advancedMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage v2TIMMessage) {
                callBack.onStatusChange("newMessage", TencentTool.msgToJson(v2TIMMessage).toString());
            }

            // The receipt payload is the string receiptToJson returns, with no toString() call. A
            // revocation sends only the bare message ID.
            @Override
            public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> list) {
                callBack.onStatusChange("c2cReceipt", TencentTool.receiptToJson(list));
            }

            @Override
            public void onRecvMessageRevoked(String msgID) {
                callBack.onStatusChange("messageRevoked", msgID);
            }
        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
    }

    public static void removeMsgListener() {
        if (advancedMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
        }
        // The field is set to null even when nothing was registered, so the next addMsgListener
        // skips the removal step.
        advancedMsgListener = null;
    }
    //endregion

    //region 用户信息管理

    public static void getUsersInfo(String userIDListStr, final CallBack callBack) {
        List<String> userIDList = null;
        try {
            // userIDListStr must be a JSON array string of user IDs. On a parse error the SDK is
            // not called.
            userIDList = TencentTool.jsonArrayToList(new JSONArray(userIDListStr));
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onStatusChange("error", TencentTool.messageToJson(TencentTool.ERR_INVALID_PARAMETERS, e.getMessage()).toString());
            return;
        }
        V2TIMManager.getInstance().getUsersInfo(userIDList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                callBack.onStatusChange("success", TencentTool.userFullInfoListToJson(v2TIMUserFullInfos).toString());
            }

            @Override
            public void onError(int code, String error) {
                callBack.onStatusChange("error", TencentTool.messageToJson(code, error).toString());
            }
        });
    }
    //endregion

    //region 消息相关操作
    public static void sendMessage(String groupID, String receiver, String message, final CallBack callBack,
                                   int priority, boolean onlineUserOnly) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A parse failure above is only printed. jsonObject stays null and is still passed to
        // getMessage and to getPushInfo below.
        V2TIMMessage v2TIMMessage = TencentTool.getMessage(jsonObject);
        // When getMessage returns null, nothing is sent and callBack gets no call at all.
        if (v2TIMMessage != null) {
            // priority and onlineUserOnly are passed on unchanged, and push info is read from the
            // same JSON as the message body.
            V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, receiver, groupID, priority, onlineUserOnly, TencentTool.getPushInfo(jsonObject), new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onProgress(int i) {
                    // Progress goes out as a decimal string, so 45 becomes "45".
                    callBack.onStatusChange("progress", i + "");
                }

                @Override
                public void onError(int code, String error) {
                    callBack.onStatusChange("error", TencentTool.messageToJson(code, error).toString());
                }

                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    callBack.onStatusChange("success", TencentTool.msgToJson(v2TIMMessage).toString());
                }
            });
        }
    }

    /**
     * With refresh true, the query starts from the message stored for this user. With refresh
     * false it passes null, and a non-empty result then replaces the stored anchor. Example: count
     * 20 returns 20 messages, index 19 is stored, and the next refresh call asks for the page from
     * that message.
     */
    public static void getC2CHistoryMessageList(final String userID, int count, boolean refresh, final CallBack callBack) {
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(userID, count, refresh ? lastC2CMessages.get(userID) : null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                int size = v2TIMMessages.size();
                // An empty page keeps the old anchor, so another refresh call queries from the
                // same point again.
                if (size > 0) {
                    lastC2CMessages.put(userID, v2TIMMessages.get(size - 1));
                }
                callBack.onStatusChange("success", TencentTool.messageListToJson(v2TIMMessages).toString());
            }

            @Override
            public void onError(int code, String error) {
                callBack.onStatusChange("error", TencentTool.messageToJson(code, error).toString());
            }
        });
    }

    /**
     * Paging works the same way as C2C history, with anchors kept per group ID in
     * lastGroupMessages.
     */
    public static void getGroupHistoryMessageList(final String groupID, int count, boolean refresh, final CallBack callBack) {
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupID, count, refresh ? lastGroupMessages.get(groupID) : null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                int size = v2TIMMessages.size();
                if (size > 0) {
                    lastGroupMessages.put(groupID, v2TIMMessages.get(size - 1));
                }
                callBack.onStatusChange("success", TencentTool.messageListToJson(v2TIMMessages).toString());
            }

            @Override
            public void onError(int code, String error) {
                callBack.onStatusChange("error", TencentTool.messageToJson(code, error).toString());
            }
        });
    }
    //endregion

    //region 会话相关操作
    public static void setConversationListener(final CallBack callBack) {
        // All five events go to this one callBack. The three sync events send an empty payload,
        // and the two list events send the conversations as JSON.
        V2TIMManager.getConversationManager().setConversationListener(new V2TIMConversationListener() {
            @Override
            public void onSyncServerStart() {
                callBack.onStatusChange("syncStart", "");
            }

            @Override
            public void onSyncServerFinish() {
                callBack.onStatusChange("syncFinish", "");
            }

            @Override
            public void onSyncServerFailed() {
                callBack.onStatusChange("syncFailed", "");
            }

            @Override
            public void onNewConversation(List<V2TIMConversation> list) {
                callBack.onStatusChange("newConversation", TencentTool.conversationListToJson(list).toString());
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> list) {
                callBack.onStatusChange("conversationChanged", TencentTool.conversationListToJson(list).toString());
            }
        });
    }

    /**
     * nextSeq and count go straight to the SDK, and the whole result is serialised by
     * conversationResultToJsonStr as the success payload.
     */
    public static void getConversationList(int nextSeq, int count, final CallBack callBack) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, count, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                callBack.onStatusChange("success", TencentTool.conversationResultToJsonStr(v2TIMConversationResult));
            }

            @Override
            public void onError(int code, String error) {
                callBack.onStatusChange("error", TencentTool.messageToJson(code, error).toString());
            }
        });
    }

    /**
     * conversationID is passed unchanged. The payload is empty on success and holds the SDK code
     * and text as JSON on error.
     */
    public static void deleteConversation(String conversationID, final CallBack callBack) {
        V2TIMManager.getConversationManager().deleteConversation(conversationID, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callBack.onStatusChange("success", "");
            }

            @Override
            public void onError(int code, String error) {
                callBack.onStatusChange("error", TencentTool.messageToJson(code, error).toString());
            }
        });
    }
    //endregion
}
