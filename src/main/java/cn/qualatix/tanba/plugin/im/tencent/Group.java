/*
 * Connects a CallBack-based caller to the Tencent IM V2TIM group API. Most public static methods
 * decode their JSON string arguments into SDK types, make one V2TIMManager call, and report the
 * result through callBack.onStatusChange. Each report is a status string ("success", "error",
 * "NotFound" or an event name) plus a string payload, usually JSON. The only shared state is the
 * static application cache. getGroupApplicationList fills it; acceptGroupApplication and
 * refuseGroupApplication look entries up by a groupID-fromUser-addTime key and drop them on
 * success, so the list must be fetched before either is called. setGroupListener installs one
 * listener that turns every group event into a named status with a JSON or plain groupID payload.
 */
package cn.qualatix.tanba.plugin.im.tencent;

import cn.qualatix.tanba.plugin.unity.CallBack;
import cn.qualatix.tanba.plugin.utils.TencentTool;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.imsdk.v2.V2TIMGroupApplicationResult;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from the application cache: every member is static, so callers use the methods
 * directly, and the cache is shared by all callers in the process.
 */
public class Group {

    /**
     * Holds the SDK application objects last seen by getGroupApplicationList, keyed as groupID +
     * "-" + fromUser + "-" + addTime. For example, group "g1", user "u2" and add time 1700 give
     * "g1-u2-1700". Accept and refuse need the SDK object itself, and this cache is the only place
     * the class gets it from. Entries leave only when an accept or refuse succeeds.
     */
    private static Map<String, V2TIMGroupApplication> cacheGroupApplicationList = new HashMap<>();

    /**
     * Marks the pending group applications as read on the server. Success sends an empty payload.
     * Errors send the JSON from TencentTool.messageToJson built from the SDK error code and
     * description, which is the same error shape every method here uses.
     */
    public static void setGroupApplicationRead(final CallBack callBack) {
        V2TIMManager.getGroupManager().setGroupApplicationRead(new V2TIMCallback() {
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
     * Rejects one application. applicationJson only has to carry the groupID, fromUser and addTime
     * fields of an entry returned by getGroupApplicationList; the other fields are ignored.
     */
    public static void refuseGroupApplication(String applicationJson, String reason, final CallBack callBack) {
        V2TIMGroupApplication application = null;
        String _key = null;
        try {
            JSONObject json = new JSONObject(applicationJson);
            _key = json.getString("groupID") + "-" + json.getString("fromUser") + "-" + json.getString("addTime");
            if (cacheGroupApplicationList.containsKey(_key)) {
                application = cacheGroupApplicationList.get(_key);
            }
        } catch (JSONException e) {
            // A parse failure is only printed. It is not reported here; the null application below
            // turns it into "NotFound".
            e.printStackTrace();
        }
        if (application != null) {
            // Copied into a final local so the anonymous callback can capture it, because Java
            // does not allow capturing _key, which is assigned more than once.
            final String key = _key;
            V2TIMManager.getGroupManager().refuseGroupApplication(application, reason, new V2TIMCallback() {
                @Override
                public void onError(int i, String s) {
                    callBack.onStatusChange("error", TencentTool.messageToJson(i, s).toString());
                }

                @Override
                public void onSuccess() {
                    // The entry is removed only after the server confirms. After an error it stays
                    // cached, so the same JSON can be sent again.
                    cacheGroupApplicationList.remove(key);
                    callBack.onStatusChange("success", "");
                }
            });
        } else {
            // Reached when the JSON is malformed, a key field is missing, or the application was
            // never cached because getGroupApplicationList has not returned it since the process
            // started. No server call is made.
            callBack.onStatusChange("NotFound", "No cached Application Found");
        }
    }

    /**
     * Approves one application. It follows the same cache lookup, success-only removal and
     * "NotFound" path as refuseGroupApplication, with the reason passed to the SDK unchanged.
     */
    public static void acceptGroupApplication(String applicationJson, String reason, final CallBack callBack) {
        V2TIMGroupApplication application = null;
        String _key = null;
        try {
            JSONObject json = new JSONObject(applicationJson);
            _key = json.getString("groupID") + "-" + json.getString("fromUser") + "-" + json.getString("addTime");
            if (cacheGroupApplicationList.containsKey(_key)) {
                application = cacheGroupApplicationList.get(_key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (application != null) {
            final String key = _key;
            V2TIMManager.getGroupManager().acceptGroupApplication(application, reason, new V2TIMCallback() {
                @Override
                public void onError(int i, String s) {
                    callBack.onStatusChange("error", TencentTool.messageToJson(i, s).toString());
                }

                @Override
                public void onSuccess() {
                    cacheGroupApplicationList.remove(key);
                    callBack.onStatusChange("success", "");
                }
            });
        } else {
            // Same as in refuse: no SDK call, and nothing in the cache changes.
            callBack.onStatusChange("NotFound", "No cached Application Found");
        }
    }

    /**
     * Fetches the application list and returns {"unreadCount": n, "groupApplicationList": [...]}.
     * Each entry is also stored in the cache so that accept and refuse can use it.
     */
    public static void getGroupApplicationList(final CallBack callBack) {
        V2TIMManager.getGroupManager().getGroupApplicationList(new V2TIMValueCallback<V2TIMGroupApplicationResult>() {
            @Override
            public void onError(int i, String s) {
                callBack.onStatusChange("error", TencentTool.messageToJson(i, s).toString());
            }

            @Override
            public void onSuccess(V2TIMGroupApplicationResult v2TIMGroupApplicationResult) {
                JSONObject jsonResult = new JSONObject();
                try {
                    jsonResult.put("unreadCount", v2TIMGroupApplicationResult.getUnreadCount());
                    List<V2TIMGroupApplication> applicationList = v2TIMGroupApplicationResult.getGroupApplicationList();
                    JSONArray array = new JSONArray();
                    // The cache is added to here but never cleared. Applications from earlier
                    // fetches stay cached even if this fetch no longer returns them, and a repeat
                    // of the same key overwrites the older object.
                    for (V2TIMGroupApplication application : applicationList) {
                        JSONObject applicationJson = new JSONObject();
                        applicationJson.put("addTime", application.getAddTime());
                        applicationJson.put("fromUser", application.getFromUser());
                        applicationJson.put("fromUserFaceUrl", application.getFromUserFaceUrl());
                        applicationJson.put("fromUserNickName", application.getFromUserNickName());
                        applicationJson.put("groupID", application.getGroupID());
                        // The JSON key is handleMsg, although the value comes from getHandledMsg;
                        // callers read it under handleMsg.
                        applicationJson.put("handleMsg", application.getHandledMsg());
                        applicationJson.put("handleResult", application.getHandleResult());
                        applicationJson.put("handleStatus", application.getHandleStatus());
                        applicationJson.put("requestMsg", application.getRequestMsg());
                        applicationJson.put("toUser", application.getToUser());
                        applicationJson.put("type", application.getType());
                        array.put(applicationJson);
                        // The key uses the SDK getters, while accept and refuse rebuild it from
                        // the JSON fields above. Those three JSON fields have to turn back into
                        // the same strings for the lookup to hit.
                        cacheGroupApplicationList.put(application.getGroupID() + "-" + application.getFromUser() + "-" + application.getAddTime(), application);
                    }
                    jsonResult.put("groupApplicationList", array);
                } catch (JSONException e) {
                    // A put failure is only printed. "success" is still sent below with whatever
                    // JSON had been built up to that point.
                    e.printStackTrace();
                }
                callBack.onStatusChange("success", jsonResult.toString());
            }
        });
    }

    /**
     * Hands group ownership to userID. Both IDs go to the SDK as given, and the result is success
     * with an empty payload or the standard error JSON.
     */
    public static void transferGroupOwner(String groupID, String userID, final CallBack callBack) {
        V2TIMManager.getGroupManager().transferGroupOwner(groupID, userID, new V2TIMCallback() {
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
     * role is passed to the SDK as a raw int with no range check here, so the caller must use the
     * SDK's role values.
     */
    public static void setGroupMemberRole(String groupID, String userID, int role, final CallBack callBack) {
        V2TIMManager.getGroupManager().setGroupMemberRole(groupID, userID, role, new V2TIMCallback() {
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
     * time is passed straight through to the SDK with no validation or unit conversion.
     */
    public static void muteGroupMember(String groupID, String userID, int time, final CallBack callBack) {
        V2TIMManager.getGroupManager().muteGroupMember(groupID, userID, time, new V2TIMCallback() {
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
     * Updates one member's profile in groupID. Only the fields present in infoJsonStr (userID,
     * nameCard, customInfo) are set on a fresh V2TIMGroupMemberFullInfo; the other fields are left
     * unset.
     */
    public static void setGroupMemberInfo(String groupID, String infoJsonStr, final CallBack callBack) {
        V2TIMGroupMemberFullInfo memberInfo = new V2TIMGroupMemberFullInfo();
        JSONObject json = new JSONObject();
        try {
            // A null string leaves json as an empty object, so the SDK receives a member info with
            // no fields set.
            if (infoJsonStr != null) {
                json = new JSONObject(infoJsonStr);
            }
            if (json.has("userID"))
                memberInfo.setUserID(json.getString("userID"));
            if (json.has("nameCard"))
                memberInfo.setNameCard(json.getString("nameCard"));
            // Every customInfo value is read as a string and stored as its UTF-8 bytes. For
            // example, {"level":"3"} becomes key "level" with the single byte of "3".
            if (json.has("customInfo")) {
                JSONObject customJson = json.getJSONObject("customInfo");
                Map<String, byte[]> customInfo = new HashMap<>();
                Iterator<String> keys = customJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    customInfo.put(key, customJson.getString(key).getBytes("UTF-8"));
                }
                memberInfo.setCustomInfo(customInfo);
            }
        } catch (JSONException | UnsupportedEncodingException e) {
            // If parsing fails partway, the fields already set remain, and the SDK call below
            // still goes ahead with that partial info.
            e.printStackTrace();
        }
        V2TIMManager.getGroupManager().setGroupMemberInfo(groupID, memberInfo, new V2TIMCallback() {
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
     * userJsonStr must be a JSON array of user IDs. It is converted by
     * TencentTool.jsonArrayToList.
     */
    public static void getGroupMembersInfo(String groupID, String userJsonStr, final CallBack callBack) {
        List<String> userList = null;
        try {
            JSONArray array = new JSONArray(userJsonStr);
            userList = TencentTool.jsonArrayToList(array);
        } catch (JSONException e) {
            // If parsing fails, userList stays null and the SDK call still proceeds with it.
            e.printStackTrace();
        }
        V2TIMManager.getGroupManager().getGroupMembersInfo(groupID, userList, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onError(int i, String s) {
                callBack.onStatusChange("error", TencentTool.messageToJson(i, s).toString());
            }

            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                // The success payload is the member list as converted by
                // TencentTool.groupMemberFullInfoToJson.
                callBack.onStatusChange("success", TencentTool.groupMemberFullInfoToJson(v2TIMGroupMemberFullInfos).toString());
            }
        });
    }

    /**
     * Pages through the members of a group. filter and nextSeq go to the SDK unchanged. The
     * returned nextSeq is the value the caller passes in the next call to get the following page.
     */
    public static void getGroupMemberList(String groupID, int filter, int nextSeq, final CallBack callBack) {
        V2TIMManager.getGroupManager().getGroupMemberList(groupID, filter, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onError(int i, String s) {
                callBack.onStatusChange("error", TencentTool.messageToJson(i, s).toString());
            }

            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                JSONObject json = new JSONObject();
                try {
                    json.put("nextSeq", v2TIMGroupMemberInfoResult.getNextSeq());
                    json.put("memberInfoList", TencentTool.groupMemberFullInfoToJson(v2TIMGroupMemberInfoResult.getMemberInfoList()));
                    // The callback is inside the try, so it is only sent if both puts succeed.
                    callBack.onStatusChange("success", json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Asks the SDK for the number of members currently online in groupID.
     */
    public static void getGroupOnlineMemberCount(String groupID, final CallBack callBack) {
        V2TIMManager.getGroupManager().getGroupOnlineMemberCount(groupID, new V2TIMValueCallback<Integer>() {
            @Override
            public void onError(int i, String s) {
                callBack.onStatusChange("error", TencentTool.messageToJson(i, s).toString());
            }

            @Override
            public void onSuccess(Integer integer) {
                // The count is sent as plain decimal text rather than JSON, so 12 becomes "12".
                callBack.onStatusChange("success", integer+"");
            }
        });
    }

    /**
     * keysJsonStr must be a JSON array of attribute names. The payload is the returned
     * name-to-value map converted by TencentTool.mapToJson.
     */
    public static void getGroupAttributes(String groupID, String keysJsonStr, final CallBack callBack) {
        List<String> keys = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(keysJsonStr);
            for (int i = 0; i < array.length(); i++) { keys.add(array.getString(i)); }
        } catch (JSONException e) {
            // After a parse error, keys holds the names read before the failure, which is an empty
            // list if the string was not an array at all, and the SDK is still called.
            e.printStackTrace();
        }
        V2TIMManager.getGroupManager().getGroupAttributes(groupID, keys, new V2TIMValueCallback<Map<String, String>>() {
            @Override
            public void onError(int i, String s) {
                callBack.onStatusChange("error", TencentTool.messageToJson(i, s).toString());
            }

            @Override
            public void onSuccess(Map<String, String> attributes) {
                callBack.onStatusChange("success", TencentTool.mapToJson(attributes).toString());
            }
        });
    }

    /**
     * Deletes the named attributes. It parses names the same way as getGroupAttributes, including
     * the partial list on error.
     */
    public static void deleteGroupAttributes(String groupID, String keysJsonStr, final CallBack callBack) {
        List<String> keys = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(keysJsonStr);
            for (int i = 0; i < array.length(); i++) { keys.add(array.getString(i)); }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        V2TIMManager.getGroupManager().deleteGroupAttributes(groupID, keys, new V2TIMCallback() {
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
     * attributesJsonStr must be a JSON object. Each value is read with getString and the map is
     * sent to the SDK's setGroupAttributes.
     */
    public static void setGroupAttributes(String groupID, String attributesJsonStr, final CallBack callBack) {
        HashMap<String, String> attribute = new HashMap<>();
        try {
            JSONObject attributes =new JSONObject(attributesJsonStr);
            Iterator<String> keys = attributes.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = attributes.getString(key);
                // JSONObject keys are unique, so each attribute name goes into the map once.
                attribute.put(key, value);
            }

        } catch (JSONException e) {
            // On a parse error the map keeps the pairs read so far, and the SDK call below still
            // runs with them.
            e.printStackTrace();
        }

        V2TIMManager.getGroupManager().setGroupAttributes(groupID, attribute, new V2TIMCallback() {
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
     * Parses attributesJsonStr exactly like setGroupAttributes, but sends the map to the SDK's
     * initGroupAttributes instead.
     */
    public static void initGroupAttributes(String groupID, String attributesJsonStr, final CallBack callBack) {
        HashMap<String, String> attribute = new HashMap<>();
        try {
            JSONObject attributes =new JSONObject(attributesJsonStr);
            Iterator<String> keys = attributes.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = attributes.getString(key);
                attribute.put(key, value);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        V2TIMManager.getGroupManager().initGroupAttributes(groupID, attribute, new V2TIMCallback() {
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
     * Converts the whole group info object with TencentTool.jsonObjToGroupInfo. The group being
     * changed comes from inside that JSON, since there is no separate ID argument.
     */
    public static void setGroupInfo(String groupInfoJsonStr, final CallBack callBack) {
        V2TIMGroupInfo groupInfo = null;
        try {
            JSONObject groupInfoJson = new JSONObject(groupInfoJsonStr);
            groupInfo = TencentTool.jsonObjToGroupInfo(groupInfoJson);
        } catch (JSONException e) {
            // If parsing fails, groupInfo stays null and is still passed to the SDK.
            e.printStackTrace();
        }
        V2TIMManager.getGroupManager().setGroupInfo(groupInfo, new V2TIMCallback() {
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
     * jsonStr is a JSON array of the user IDs to remove, and reason is passed through as given.
     * The success payload has one result per member, built by groupMemberOperationResultsToJson.
     */
    public static void kickGroupMember(String groupID, String jsonStr, String reason, final CallBack callBack) {
        List<String> users = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonStr);
            for (int i=0; i<array.length(); i++) {
                users.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        V2TIMManager.getGroupManager().kickGroupMember(groupID, users, reason, new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
            @Override
            public void onError(int i, String s) {
                callBack.onStatusChange("error", TencentTool.messageToJson(i, s).toString());
            }

            @Override
            public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
                callBack.onStatusChange("success", TencentTool.groupMemberOperationResultsToJson(v2TIMGroupMemberOperationResults).toString());
            }
        });
    }

    /**
     * Invites the user IDs listed in the JSON array userJsonStr. The success payload has the
     * per-member results, converted as in kickGroupMember.
     */
    public static void inviteUserToGroup(String groupID, String userJsonStr, final CallBack callBack) {
        List<String> userList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(userJsonStr);
            for (int i = 0; i < array.length(); i++) {
                userList.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        V2TIMManager.getGroupManager().inviteUserToGroup(groupID, userList, new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
            @Override
            public void onError(int i, String s) {
                callBack.onStatusChange("error", TencentTool.messageToJson(i, s).toString());
            }

            @Override
            public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
                callBack.onStatusChange("success", TencentTool.groupMemberOperationResultsToJson(v2TIMGroupMemberOperationResults).toString());
            }
        });
    }

    /**
     * opt is passed to the SDK as a raw int that selects how messages from groupID are received.
     * No value check is done here.
     */
    public static void setReceiveMessageOpt(String groupID, final int opt, final CallBack callBack) {
        V2TIMManager.getGroupManager().setReceiveMessageOpt(groupID, opt, new V2TIMCallback() {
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
     * Registers a group listener on the V2TIMManager instance. Every SDK group event is sent to
     * callBack as its own status name and never as "success" or "error", so the caller tells
     * events apart by that name.
     */
    public static void setGroupListener(final CallBack callBack) {
        V2TIMManager.getInstance().setGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberInfoList) {
                // This payload is only the member list, with no groupID, unlike the other member
                // events.
                callBack.onStatusChange("memberEnter", TencentTool.memberListToJson(memberInfoList).toString());
            }

            @Override
            public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
                // Payload: {"groupID", "member"}, with the member converted by memberInfoToJson.
                JSONObject json = new JSONObject();
                try {
                    json.put("groupID", groupID);
                    json.put("member", TencentTool.memberInfoToJson(member));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBack.onStatusChange("memberLeave", json.toString());
            }

            @Override
            public void onMemberInvited(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                // Payload: groupID, the inviting opUser and the invited memberList.
                JSONObject json = new JSONObject();
                try {
                    json.put("groupID", groupID);
                    json.put("opUser", TencentTool.memberInfoToJson(opUser));
                    json.put("memberList", TencentTool.memberListToJson(memberList));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBack.onStatusChange("memberInvited", json.toString());
            }

            @Override
            public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                // Same shape as memberInvited: groupID, the opUser who removed them and the
                // removed memberList.
                JSONObject json = new JSONObject();
                try {
                    json.put("groupID", groupID);
                    json.put("opUser", TencentTool.memberInfoToJson(opUser));
                    json.put("memberList", TencentTool.memberListToJson(memberList));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBack.onStatusChange("memberKicked", json.toString());
            }

            @Override
            public void onMemberInfoChanged(String groupID, List<V2TIMGroupMemberChangeInfo> list) {
                // Payload: groupID and the changes under "groupMemberChangeInfoList".
                JSONObject json = new JSONObject();
                try {
                    json.put("groupID", groupID);
                    json.put("groupMemberChangeInfoList", TencentTool.groupMemberChangeInfoListToJson(list));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBack.onStatusChange("memberInfoChanged", json.toString());
            }

            @Override
            public void onGroupCreated(String groupID) {
                // The payload is the bare groupID string, not JSON. quitFromGroup works the same
                // way.
                callBack.onStatusChange("groupCreated", groupID);
            }

            @Override
            public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
                // Payload: groupID and the opUser who dismissed the group.
                JSONObject json = new JSONObject();
                try {
                    json.put("groupID", groupID);
                    json.put("opUser", TencentTool.memberInfoToJson(opUser));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBack.onStatusChange("groupDismissed", json.toString());
            }

            @Override
            public void onGroupRecycled(String groupID, V2TIMGroupMemberInfo opUser) {
                // Same shape as groupDismissed, but sent under the status "groupRecycled".
                JSONObject json = new JSONObject();
                try {
                    json.put("groupID", groupID);
                    json.put("opUser", TencentTool.memberInfoToJson(opUser));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBack.onStatusChange("groupRecycled", json.toString());
            }

            @Override
            public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {
                // The change list is converted by getGroupChangeInfoJsonObj and stored under
                // "groupChangeInfos".
                JSONObject json = new JSONObject();
                try {
                    json.put("groupID", groupID);
                    json.put("groupChangeInfos", TencentTool.getGroupChangeInfoJsonObj(changeInfos));
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                callBack.onStatusChange("groupInfoChanged", json.toString());
            }

            @Override
            public void onReceiveJoinApplication(String groupID, V2TIMGroupMemberInfo member, String opReason) {
                // The applicant is converted with getOpMemberJsonObj, not memberInfoToJson, so its
                // JSON shape may differ from the member events above.
                JSONObject json = new JSONObject();
                try {
                    json.put("groupID", groupID);
                    json.put("member", TencentTool.getOpMemberJsonObj(member));
                    json.put("opReason", opReason);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBack.onStatusChange("receiveJoinApplication", json.toString());
            }

            @Override
            public void onApplicationProcessed(String groupID, V2TIMGroupMemberInfo opUser, boolean isAgreeJoin, String opReason) {
                // Payload: groupID, the deciding opUser, whether the request was approved, and the
                // reason.
                JSONObject json = new JSONObject();
                try {
                    json.put("groupID", groupID);
                    json.put("opUser", TencentTool.getOpMemberJsonObj(opUser));
                    json.put("isAgreeJoin", isAgreeJoin);
                    json.put("opReason", opReason);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBack.onStatusChange("applicationProcessed", json.toString());
            }

            @Override
            public void onGrantAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                JSONObject json = new JSONObject();
                try {
                    json.put("groupID", groupID);
                    json.put("opUser", TencentTool.getOpMemberJsonObj(opUser));
                    json.put("memberList", TencentTool.memberListToJson(memberList));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBack.onStatusChange("grantAdministrator", json.toString());
            }

            @Override
            public void onRevokeAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                JSONObject json = new JSONObject();
                try {
                    json.put("groupID", groupID);
                    json.put("opUser", TencentTool.getOpMemberJsonObj(opUser));
                    json.put("memberList", TencentTool.memberListToJson(memberList));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBack.onStatusChange("revokeAdministrator", json.toString());
            }

            @Override
            public void onQuitFromGroup(String groupID) {
                // The payload is the bare groupID string, as with groupCreated.
                callBack.onStatusChange("quitFromGroup", groupID);
            }

            @Override
            public void onReceiveRESTCustomData(String groupID, byte[] customData) {
                JSONObject json = new JSONObject();
                try {
                    json.put("groupID", groupID);
                    // The raw bytes are decoded as UTF-8 text before they are put into the JSON.
                    json.put("customData", new String(customData, "UTF-8"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The event is sent even if encoding or JSON building failed, and in that case the
                // payload may lack customData.
                callBack.onStatusChange("receiveCustomData", json.toString());
            }

            @Override
            public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
                JSONObject json = new JSONObject();
                try {
                    json.put("groupID", groupID);
                    // The attribute map is stored under "customData", the same key the REST custom
                    // data event uses, so callers must tell the two apart by status name.
                    json.put("customData", TencentTool.mapToJson(groupAttributeMap));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBack.onStatusChange("groupAttributeChanged", json.toString());
            }
        });
    }

    /**
     * jsonStr is a JSON array of group IDs. A parse error leaves the IDs read so far, and the SDK
     * is still called.
     */
    public static void getGroupsInfo(String jsonStr, final CallBack callBack) {
        List<String> groupIDList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonStr);
            for (int i=0; i < array.length(); i++) {
                groupIDList.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        V2TIMManager.getGroupManager().getGroupsInfo(groupIDList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onError(int i, String s) {
                callBack.onStatusChange("error", TencentTool.messageToJson(i, s).toString());
            }

            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                // The payload is one entry per requested group, built by
                // groupInfoResultListToJson.
                callBack.onStatusChange("success", TencentTool.groupInfoResultListToJson(v2TIMGroupInfoResults).toString());
            }
        });
    }

    /**
     * Returns the groups the logged-in user has joined, converted by groupInfoListToJson.
     */
    public static void getJoinedGroupList(final CallBack callBack) {
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onError(int i, String s) {
                callBack.onStatusChange("error", TencentTool.messageToJson(i, s).toString());
            }

            @Override
            public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                callBack.onStatusChange("success", TencentTool.groupInfoListToJson(v2TIMGroupInfos).toString());
            }
        });
    }

    /**
     * Dismisses the group through V2TIMManager.getInstance(), not the group manager. The result is
     * success with an empty payload or the standard error.
     */
    public static void dismissGroup(String groupID, final CallBack callBack) {
        V2TIMManager.getInstance().dismissGroup(groupID, new V2TIMCallback() {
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
     * Leaves groupID through V2TIMManager.getInstance(). The result is reported the same way as
     * dismissGroup.
     */
    public static void quitGroup(String groupID, final CallBack callBack) {
        V2TIMManager.getInstance().quitGroup(groupID, new V2TIMCallback() {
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
     * Requests to join groupId. message is passed to the SDK unchanged.
     */
    public static void joinGroup(String groupId, String message, final CallBack callBack) {
        V2TIMManager.getInstance().joinGroup(groupId, message, new V2TIMCallback() {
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
     * Creates a group from a full group info object and an initial member list. The SDK's new
     * group ID comes back as {"groupID": id}.
     */
    public static void createGroup(String groupJson, String usersJson, final CallBack callBack) {
        try {
            // Both JSON arguments are parsed before createGroup runs. If either fails, no group is
            // created and callBack gets "error".
            V2TIMGroupInfo groupInfo = TencentTool.jsonObjToGroupInfo(new JSONObject(groupJson));
            V2TIMManager.getGroupManager().createGroup(groupInfo, TencentTool.jsonObjToMemberInfos(new JSONArray(usersJson)), new V2TIMValueCallback<String>() {
                @Override
                public void onError(int i, String s) {
                    callBack.onStatusChange("error", TencentTool.messageToJson(i, s).toString());
                }

                @Override
                public void onSuccess(String s) {
                    // The ID is put into the JSON by string concatenation. For example, "g1" gives
                    // {"groupID":"g1"}.
                    callBack.onStatusChange("success", "{\"groupID\":\""+s+"\"}");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // Parse errors are reported with ERR_INVALID_PARAMETERS and the exception message, in
            // the same error shape as SDK failures.
            callBack.onStatusChange("error", TencentTool.messageToJson(TencentTool.ERR_INVALID_PARAMETERS, e.getMessage()).toString());
        }
    }

    /**
     * Simpler overload that only needs type, ID and name. It goes through
     * V2TIMManager.getInstance() and returns the created ID in the same {"groupID": ...} form.
     */
    public static void createGroup(String groupType, final String groupID, String groupName, final CallBack callBack) {
        V2TIMManager.getInstance().createGroup(groupType, groupID, groupName, new V2TIMValueCallback<String>() {
            @Override
            public void onError(int i, String s) {
                callBack.onStatusChange("error", TencentTool.messageToJson(i, s).toString());
            }

            @Override
            public void onSuccess(String s) {
                callBack.onStatusChange("success", "{\"groupID\":\""+s+"\"}");
            }
        });
    }
}
