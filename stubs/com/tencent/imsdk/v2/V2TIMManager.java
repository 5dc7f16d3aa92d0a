/*
 * Holds one logged-in user's session over a process-wide table of users and forwards the group
 * calls to the group manager; unlike the real SDK it contacts no server, so initSDK ignores
 * context, sdkAppID and config and always returns true.
 */
package com.tencent.imsdk.v2;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for the Tencent IM SDK's V2TIMManager (see README: stubs/): the
 * session and the users of an in-memory IM service that lives in this process. The service's data
 * outlives logout and unInitSDK; one user is logged in at a time. Callbacks run before a call
 * returns.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NO_PERMISSION = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_GROUP_ID_IN_USE = 10021;

    private static final V2TIMManager instance = new V2TIMManager();

    /** The service's users by ID; a user exists from its first login. */
    private final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    private boolean initialized;
    private V2TIMSDKListener sdkListener;
    private String loginUser;

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.instance;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.instance;
    }

    public static V2TIMGroupManager getGroupManager() {
        return V2TIMGroupManager.instance;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return V2TIMFriendshipManager.instance;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        initialized = true;
        sdkListener = listener;
        listener.onConnecting();
        listener.onConnectSuccess();
        return true;
    }

    public void unInitSDK() {
        loginUser = null;
        sdkListener = null;
        initialized = false;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            callback.onError(ERR_SDK_NOT_INITIALIZED, describe(ERR_SDK_NOT_INITIALIZED));
            return;
        }
        // Any non-empty userSig is accepted here, whereas the real SDK has the server verify the
        // signature before login succeeds.
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            callback.onError(ERR_INVALID_PARAMETERS, describe(ERR_INVALID_PARAMETERS));
            return;
        }
        if (!users.containsKey(userID)) {
            V2TIMUserFullInfo info = new V2TIMUserFullInfo();
            info.userID = userID;
            users.put(userID, info);
        }
        loginUser = userID;
        callback.onSuccess();
        getConversationManager().onLogin(userID);
        getMessageManager().onLogin(userID);
    }

    public void logout(V2TIMCallback callback) {
        if (failed(sessionCode(), callback)) {
            return;
        }
        loginUser = null;
        callback.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    /** Copies the fields of info that were set onto the logged-in user's profile. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (failed(sessionCode(), callback)) {
            return;
        }
        V2TIMUserFullInfo self = users.get(loginUser);
        if (info.nickName != null) self.nickName = info.nickName;
        if (info.faceUrl != null) self.faceUrl = info.faceUrl;
        if (info.selfSignature != null) self.selfSignature = info.selfSignature;
        if (info.gender != null) self.gender = info.gender;
        if (info.role != null) self.role = info.role;
        if (info.allowType != null) self.allowType = info.allowType;
        self.customInfo.putAll(info.customInfo);
        callback.onSuccess();
        sdkListener.onSelfInfoUpdated(self);
    }

    /** Answers the profiles of the IDs that exist. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (failed(sessionCode(), callback)) {
            return;
        }
        if (userIDList == null) {
            callback.onError(ERR_INVALID_PARAMETERS, describe(ERR_INVALID_PARAMETERS));
            return;
        }
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        for (String userID : userIDList) {
            if (users.containsKey(userID)) {
                result.add(users.get(userID));
            }
        }
        callback.onSuccess(result);
    }

    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        getGroupManager().createGroup(groupType, groupID, groupName, callback);
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        getGroupManager().joinGroup(groupID, message, callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        getGroupManager().quitGroup(groupID, callback);
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        getGroupManager().dismissGroup(groupID, callback);
    }

    public void setGroupListener(V2TIMGroupListener listener) {
        getGroupManager().setGroupListener(listener);
    }

    /** The profile of a user of the service, or null for an ID that never logged in. */
    V2TIMUserFullInfo user(String userID) {
        return users.get(userID);
    }

    /** 0 while a user is logged in, else the code that a call needing one answers. */
    int sessionCode() {
        return !initialized ? ERR_SDK_NOT_INITIALIZED : loginUser == null ? ERR_SDK_NOT_LOGGED_IN : 0;
    }

    static String describe(int code) {
        switch (code) {
            case ERR_SDK_NOT_INITIALIZED:
                return "sdk not initialized";
            case ERR_SDK_NOT_LOGGED_IN:
                return "not logged in";
            case ERR_INVALID_PARAMETERS:
                return "invalid parameters";
            case ERR_NO_PERMISSION:
                return "no permission";
            case ERR_GROUP_NOT_FOUND:
                return "group not found";
            case ERR_GROUP_ID_IN_USE:
                return "group id in use";
            default:
                return "error " + code;
        }
    }

    /** Answers the callback's onError when code is not 0, and tells whether it did. */
    static boolean failed(int code, V2TIMCallback callback) {
        if (code != 0) {
            callback.onError(code, describe(code));
        }
        return code != 0;
    }

    static boolean failed(int code, V2TIMValueCallback<?> callback) {
        if (code != 0) {
            callback.onError(code, describe(code));
        }
        return code != 0;
    }
}
