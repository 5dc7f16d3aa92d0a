/*
 * Wraps the Tencent IM friendship manager in static methods that take plain strings and report
 * back through one CallBack. Each method turns its string arguments (JSON arrays of IDs or names,
 * JSON objects, or single IDs) into SDK values with TencentTool, calls the SDK, and forwards the
 * outcome as onStatusChange(status, payload). A success sends "success" with the result serialized
 * by the matching TencentTool converter, or an empty string when the SDK returns no value. An SDK
 * error sends "error" with its code and message wrapped by messageToJson. setFriendListener pushes
 * unsolicited friendship events through the same interface, using event names as the status.
 */
package cn.qualatix.tanba.plugin.im.tencent;

import cn.qualatix.tanba.plugin.unity.CallBack;
import cn.qualatix.tanba.plugin.utils.TencentTool;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendGroup;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds no fields, so calls share no state in this class; any shared state lives in the SDK or in
 * TencentTool's stored applications.
 */
public class Friend {
    /**
     * userIds must be JSON array text such as ["u1","u2"]. Plain text like u1 makes new JSONArray
     * throw before the SDK is called, so the caller gets a single "error" reply and no SDK request
     * is sent.
     */
    public static void deleteFriendsFromFriendGroup(String groupName, String userIds, CallBack callBack){
        try {
            // The outcome is not returned from this method. It reaches callBack later through the
            // anonymous V2TIMValueCallback, once for either onError or onSuccess.
            V2TIMManager.getFriendshipManager().deleteFriendsFromFriendGroup(groupName, TencentTool.jsonArrayToList(new JSONArray(userIds)), new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                @Override
                public void onError(int i, String s) {
                    // i is the SDK's error code and s its message; messageToJson packs both so
                    // every error reply in this class has the same shape.
                    callBack.onStatusChange("error",TencentTool.messageToJson(i,s).toString());
                }

                @Override
                public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                    // The whole result list is serialized as one JSON payload, one entry for each
                    // operation result the SDK returned.
                    callBack.onStatusChange("success", TencentTool.friendOperationResultListToJson(v2TIMFriendOperationResults).toString());

                }
            });
        } catch (JSONException e) {
            // Unparsable input is reported as "error" with the invalid-parameters code.
            e.printStackTrace();
            callBack.onStatusChange("error",TencentTool.messageToJson(TencentTool.ERR_INVALID_PARAMETERS,e.getMessage()).toString());
        }
    }
    /**
     * Same parse, call and reply pattern as deleteFriendsFromFriendGroup, but the listed IDs are
     * added to groupName instead of removed.
     */
    public static void addFriendsToFriendGroup(String groupName, String userIds, CallBack callBack){
        try {
            V2TIMManager.getFriendshipManager().addFriendsToFriendGroup(groupName, TencentTool.jsonArrayToList(new JSONArray(userIds)), new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                @Override
                public void onError(int i, String s) {
                    // SDK failure after a successful parse; the input was valid JSON, so this path
                    // carries the SDK's own code rather than ERR_INVALID_PARAMETERS.
                    callBack.onStatusChange("error",TencentTool.messageToJson(i,s).toString());
                }

                @Override
                public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                    callBack.onStatusChange("success", TencentTool.friendOperationResultListToJson(v2TIMFriendOperationResults).toString());

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // Same parse-failure reply as deleteFriendsFromFriendGroup: ERR_INVALID_PARAMETERS
            // plus the JSONException message.
            callBack.onStatusChange("error",TencentTool.messageToJson(TencentTool.ERR_INVALID_PARAMETERS,e.getMessage()).toString());
        }
    }
    /**
     * Both names are passed as plain strings with no JSON parsing, so there is no catch block and
     * no ERR_INVALID_PARAMETERS path here.
     */
    public static void renameFriendGroup(String oldName, String newName, CallBack callBack){
        V2TIMManager.getFriendshipManager().renameFriendGroup(oldName, newName, new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                callBack.onStatusChange("error",TencentTool.messageToJson(i,s).toString());
            }

            @Override
            public void onSuccess() {
                // The SDK returns no value on success, so the payload is an empty string rather
                // than JSON.
                callBack.onStatusChange("success","");
            }
        });
    }
    /**
     * groupNames is a JSON array of group names. Deleting a single group still needs an array,
     * e.g. ["family"].
     */
    public static void deleteFriendGroup(String groupNames, CallBack callBack){
        try {
            V2TIMManager.getFriendshipManager().deleteFriendGroup(TencentTool.jsonArrayToList(new JSONArray(groupNames)), new V2TIMCallback() {
                @Override
                public void onError(int i, String s) {
                    callBack.onStatusChange("error",TencentTool.messageToJson(i,s).toString());
                }

                @Override
                public void onSuccess() {
                    callBack.onStatusChange("success","");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onStatusChange("error",TencentTool.messageToJson(TencentTool.ERR_INVALID_PARAMETERS,e.getMessage()).toString());
        }
    }
    /**
     * groupNames is parsed the same way as in deleteFriendGroup; the parsed list is the filter
     * handed to the SDK.
     */
    public static void getFriendGroups(String groupNames,CallBack callBack){
        try {
            V2TIMManager.getFriendshipManager().getFriendGroups(TencentTool.jsonArrayToList(new JSONArray(groupNames)), new V2TIMValueCallback<List<V2TIMFriendGroup>>() {
                @Override
                public void onError(int i, String s) {
                    callBack.onStatusChange("error",TencentTool.messageToJson(i,s).toString());
                }

                @Override
                public void onSuccess(List<V2TIMFriendGroup> v2TIMFriendGroups) {
                    // Each returned group is serialized by friendGroupListToJson into one JSON
                    // array payload.
                    callBack.onStatusChange("success", TencentTool.friendGroupListToJson(v2TIMFriendGroups).toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onStatusChange("error",TencentTool.messageToJson(TencentTool.ERR_INVALID_PARAMETERS,e.getMessage()).toString());
        }
    }
    /**
     * users is a JSON array of user IDs that go into the new group at creation; the reply lists
     * one operation result per entry the SDK returns.
     */
    public static void createFriendGroup(String groupName,String users,CallBack callBack){
        try {
            V2TIMManager.getFriendshipManager().createFriendGroup(groupName, TencentTool.jsonArrayToList(new JSONArray(users)), new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                @Override
                public void onError(int i, String s) {
                    callBack.onStatusChange("error",TencentTool.messageToJson(i,s).toString());
                }

                @Override
                public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                    callBack.onStatusChange("success", TencentTool.friendOperationResultListToJson(v2TIMFriendOperationResults).toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onStatusChange("error",TencentTool.messageToJson(TencentTool.ERR_INVALID_PARAMETERS,e.getMessage()).toString());
        }
    }
    /**
     * Takes no input, so the only failure path is the SDK's onError.
     */
    public static void getBlackList(CallBack callBack){
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onError(int i, String s) {
                callBack.onStatusChange("error",TencentTool.messageToJson(i,s).toString());
            }

            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                // Uses the same friendInfoListToJson converter as getFriendList, so blacklist and
                // friend list replies share one shape.
                callBack.onStatusChange("success", TencentTool.friendInfoListToJson(v2TIMFriendInfos).toString());
            }
        });
    }
    /**
     * Removes the IDs in the userIds JSON array from the blacklist. Parsing and reply handling
     * match addToBlackList.
     */
    public static void deleteFromBackList(String userIds, CallBack callBack){
        try {
            V2TIMManager.getFriendshipManager().deleteFromBlackList(TencentTool.jsonArrayToList(new JSONArray(userIds)), new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                @Override
                public void onError(int i, String s) {
                    callBack.onStatusChange("error",TencentTool.messageToJson(i,s).toString());
                }

                @Override
                public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                    callBack.onStatusChange("success", TencentTool.friendOperationResultListToJson(v2TIMFriendOperationResults).toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onStatusChange("error",TencentTool.messageToJson(TencentTool.ERR_INVALID_PARAMETERS,e.getMessage()).toString());
        }
    }
    /**
     * userIds must be JSON array text; parse failure gives an ERR_INVALID_PARAMETERS "error" with
     * no SDK call.
     */
    public static void addToBlackList(String userIds, CallBack callBack){
        try {
            V2TIMManager.getFriendshipManager().addToBlackList(TencentTool.jsonArrayToList(new JSONArray(userIds)), new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                @Override
                public void onError(int i, String s) {
                    callBack.onStatusChange("error",TencentTool.messageToJson(i,s).toString());
                }

                @Override
                public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                    callBack.onStatusChange("success", TencentTool.friendOperationResultListToJson(v2TIMFriendOperationResults).toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onStatusChange("error",TencentTool.messageToJson(TencentTool.ERR_INVALID_PARAMETERS,e.getMessage()).toString());
        }
    }
    /**
     * Marks pending friend applications as read on the SDK side; takes no arguments and has no
     * parse path.
     */
    public static void setFriendApplicationRead(CallBack callBack){
        V2TIMManager.getFriendshipManager().setFriendApplicationRead(new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                callBack.onStatusChange("error",TencentTool.messageToJson(i,s).toString());
            }

            @Override
            public void onSuccess() {
                // Read applications are still pending, so they stay loadable for accept, refuse or
                // delete.
                callBack.onStatusChange("success","");
            }
        });
    }
    public static void deleteFriendApplication(String userID, CallBack callBack){
        // userID is the key of an application stored earlier through TencentTool. The SDK takes
        // the application object, not an ID, so it has to be loaded first.
        V2TIMFriendApplication application = TencentTool.loadFriendApplication(userID);
        // When nothing is stored under userID, the method returns without calling callBack at
        // all.
        if(application != null){
            // Unlike refuse and accept, deletion returns no operation result, so success sends an
            // empty payload.
            V2TIMManager.getFriendshipManager().deleteFriendApplication(application, new V2TIMCallback() {
                @Override
                public void onError(int i, String s) {
                    callBack.onStatusChange("error",TencentTool.messageToJson(i,s).toString());
                }

                @Override
                public void onSuccess() {
                    callBack.onStatusChange("success","");
                }
            });
        }
    }
    public static void refuseFriendApplication(String userID, CallBack callBack){
        // Same lookup rule as deleteFriendApplication: an unknown userID means no SDK call and no
        // callback.
        V2TIMFriendApplication application = TencentTool.loadFriendApplication(userID);
        if(application != null){
            // The reply is one result object for one application, serialized with
            // friendOperationResultToJson rather than the list converter.
            V2TIMManager.getFriendshipManager().refuseFriendApplication(application, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
                @Override
                public void onError(int i, String s) {
                    callBack.onStatusChange("error",TencentTool.messageToJson(i,s).toString());
                }

                @Override
                public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                    callBack.onStatusChange("success",TencentTool.friendOperationResultToJson(v2TIMFriendOperationResult).toString());
                }
            });
        }
    }
    public static void acceptFriendApplication(String userID, int acceptType, CallBack callBack){
        // Like deleteFriendApplication and refuseFriendApplication, a null lookup skips the SDK
        // call, so callBack never hears back for an unknown userID.
        V2TIMFriendApplication application = TencentTool.loadFriendApplication(userID);
        if(application != null){
            // acceptType is handed to the SDK unchanged, with no range check on this side.
            V2TIMManager.getFriendshipManager().acceptFriendApplication(application, acceptType, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
                @Override
                public void onError(int i, String s) {
                    callBack.onStatusChange("error",TencentTool.messageToJson(i,s).toString());
                }

                @Override
                public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                    // Success carries a single operation result, serialized the same way as in
                    // refuseFriendApplication.
                    callBack.onStatusChange("success",TencentTool.friendOperationResultToJson(v2TIMFriendOperationResult).toString());
                }
            });
        }
    }
    /**
     * Takes no input; the SDK's result object is serialized whole by friendApplicationResultToJson
     * into the success payload.
     */
    public static void getFriendApplicationList(CallBack callBack){
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onError(int i, String s) {
                callBack.onStatusChange("error",TencentTool.messageToJson(i,s).toString());
            }

            @Override
            public void onSuccess(V2TIMFriendApplicationResult v2TIMFriendApplicationResult) {
                callBack.onStatusChange("success",TencentTool.friendApplicationResultToJson(v2TIMFriendApplicationResult).toString());
            }
        });
    }
    public static void checkFriend(String userId, int type, CallBack callBack){
        // type is passed through unchanged, as acceptType is in acceptFriendApplication. userId is
        // a single plain ID, not a JSON array.
        V2TIMManager.getFriendshipManager().checkFriend(userId, type, new V2TIMValueCallback<V2TIMFriendCheckResult>() {
            @Override
            public void onError(int i, String s) {
                callBack.onStatusChange("error",TencentTool.messageToJson(i,s).toString());
            }

            @Override
            public void onSuccess(V2TIMFriendCheckResult v2TIMFriendCheckResult) {
                // The SDK returns one check result for the single userId, serialized by
                // friendCheckResultToJson.
                callBack.onStatusChange("success",TencentTool.friendCheckResultToJson(v2TIMFriendCheckResult).toString());
            }
        });
    }
    /**
     * userIds is a JSON array of IDs to remove, while type goes to the SDK unchanged. A parse
     * failure replies "error" before any SDK call.
     */
    public static void deleteFromFriendList(String userIds, int type, CallBack callBack){
        try {
            V2TIMManager.getFriendshipManager().deleteFromFriendList( TencentTool.jsonArrayToList(new JSONArray(userIds)), type, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                @Override
                public void onError(int i, String s) {
                    callBack.onStatusChange("error",TencentTool.messageToJson(i,s).toString());
                }

                @Override
                public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                    // Results are serialized as one list payload, in the same shape as the other
                    // list-returning operations.
                    callBack.onStatusChange("success", TencentTool.friendOperationResultListToJson(v2TIMFriendOperationResults).toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onStatusChange("error",TencentTool.messageToJson(TencentTool.ERR_INVALID_PARAMETERS,e.getMessage()).toString());
        }
    }
    /**
     * friend is JSON text turned into an add-application object by JsonToFriendAddApplication.
     * There is no catch block here, so an unchecked exception from that conversion goes to the
     * caller instead of becoming an "error" reply.
     */
    public static void addFriend(String friend, CallBack callBack){
        V2TIMManager.getFriendshipManager().addFriend(TencentTool.JsonToFriendAddApplication(friend), new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onError(int i, String s) {
                callBack.onStatusChange("error",TencentTool.messageToJson(i,s).toString());
            }

            @Override
            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                // Returns a single operation result for the one add request.
                callBack.onStatusChange("success", TencentTool.friendOperationResultToJson(v2TIMFriendOperationResult).toString());
            }
        });
    }
    /**
     * friendInfoJson is converted by JsonToFriendInfo before the SDK call. As in addFriend, a
     * conversion failure does not reach callBack from this method.
     */
    public static void setFriendInfo(String friendInfoJson, CallBack callBack){
        V2TIMManager.getFriendshipManager().setFriendInfo(TencentTool.JsonToFriendInfo(friendInfoJson), new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                callBack.onStatusChange("error",TencentTool.messageToJson(i,s).toString());
            }

            @Override
            public void onSuccess() {
                // The update returns no value, so success sends an empty payload.
                callBack.onStatusChange("success","");
            }
        });
    }
    /**
     * userIds is a JSON array of the friends to look up; parse failures reply with
     * ERR_INVALID_PARAMETERS.
     */
    public static void getFriendsInfo(String userIds, CallBack callBack){
        try {
            V2TIMManager.getFriendshipManager().getFriendsInfo(TencentTool.jsonArrayToList(new JSONArray(userIds)), new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
                @Override
                public void onError(int i, String s) {
                    callBack.onStatusChange("error",TencentTool.messageToJson(i,s).toString());
                }

                @Override
                public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                    // Each info result is serialized by friendInfoResultListToJson; this converter
                    // differs from the friendInfoListToJson used by getFriendList.
                    callBack.onStatusChange("success", TencentTool.friendInfoResultListToJson(v2TIMFriendInfoResults).toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onStatusChange("error",TencentTool.messageToJson(TencentTool.ERR_INVALID_PARAMETERS,e.getMessage()).toString());
        }
    }
    /**
     * Takes no input; the whole list is sent as one JSON payload on success.
     */
    public static void getFriendList(CallBack callBack){
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onError(int i, String s) {
                callBack.onStatusChange("error",TencentTool.messageToJson(i,s).toString());
            }

            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                callBack.onStatusChange("success", TencentTool.friendInfoListToJson(v2TIMFriendInfos).toString());
            }
        });
    }
    /**
     * Registers a new anonymous listener each time it is called. Unlike the request methods,
     * status values here are event names, not "success" or "error", and several events may arrive
     * over time through the same callBack.
     */
    public static void setFriendListener(CallBack callBack){
        V2TIMManager.getFriendshipManager().setFriendListener(new V2TIMFriendshipListener(){
            @Override
            public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) {
                // Additions carry full application objects, while deletions send only user IDs.
                callBack.onStatusChange("FriendApplicationListAdded",TencentTool.friendApplicationListToJson(applicationList).toString());
            }

            @Override
            public void onFriendApplicationListDeleted(List<String> userIDList) {
                // Deletion events send only the removed user IDs, serialized by listToJson.
                callBack.onStatusChange("FriendApplicationListDeleted",TencentTool.listToJson(userIDList).toString());
            }

            @Override
            public void onFriendApplicationListRead() {
                // The status string for this event is "FriendListRead", not a name matching the
                // method, and the payload is empty. Receivers must match this exact text.
                callBack.onStatusChange("FriendListRead","");
            }

            @Override
            public void onFriendListAdded(List<V2TIMFriendInfo> users) {
                // New friends arrive as full info objects in the same format as getFriendList.
                callBack.onStatusChange("FriendListAdded",TencentTool.friendInfoListToJson(users).toString());
            }

            @Override
            public void onFriendListDeleted(List<String> userIDList) {
                // Removed friends are reported as IDs only, so receivers cannot get their info
                // from this event.
                callBack.onStatusChange("FriendListDeleted",TencentTool.listToJson(userIDList).toString());
            }

            @Override
            public void onBlackListAdd(List<V2TIMFriendInfo> infoList) {
                // Blacklist additions carry full info objects, in the same shape as the
                // getBlackList reply.
                callBack.onStatusChange("BlackListAdd",TencentTool.friendInfoListToJson(infoList).toString());
            }

            @Override
            public void onBlackListDeleted(List<String> userIDList) {
                // Blacklist removals send only the IDs, like the other deletion events.
                callBack.onStatusChange("BlackListDeleted",TencentTool.listToJson(userIDList).toString());
            }

            @Override
            public void onFriendInfoChanged(List<V2TIMFriendInfo> infoList) {
                // Changed friends arrive as full info objects, so a receiver can replace its
                // stored entries with these.
                callBack.onStatusChange("FriendInfoChanged",TencentTool.friendInfoListToJson(infoList).toString());
            }
        });
    }
}
