/*
 * Converts between the IM SDK's Java objects and org.json values for messages, conversations,
 * groups, users and friends, in both directions. Outbound, msgToJson writes a message's header
 * fields and hands chained elements to getNextJsonObject, which picks the parse method for each
 * element, and each parse method recurses on its own successor. Inbound, getMessage builds a
 * message from a {"type","data","next"} object and recurses through getNextElem to append
 * successors. Nearly every method catches JSONException, prints it and returns what it had built
 * so far. The friend-application cache is the one shared state: friendApplicationListToJson fills
 * it, and loadFriendApplication finds nothing until that has run.
 */
package cn.qualatix.tanba.plugin.utils;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMFaceElem;
import com.tencent.imsdk.v2.V2TIMFileElem;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendGroup;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMGroupTipsElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMLocationElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMVideoElem;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TencentTool {
    /**
     * Names written as "elemType" by msgToJson. A type missing here makes get return null, and
     * org.json's put removes a key given null, so "elemType" is then left out. These outbound
     * names differ from the types getMessage accepts: it also takes "textAt", and has no case for
     * "none" or "group_tips".
     */
    public static Map<Integer, String> msgTypes = new HashMap<Integer, String>() {{
        put(V2TIMMessage.V2TIM_ELEM_TYPE_NONE, "none");
        put(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, "text");
        put(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, "custom");
        put(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, "image");
        put(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, "sound");
        put(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO, "video");
        put(V2TIMMessage.V2TIM_ELEM_TYPE_FILE, "file");
        put(V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION, "location");
        put(V2TIMMessage.V2TIM_ELEM_TYPE_FACE, "face");
        put(V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS, "group_tips");
    }};

    /**
     * Keyed by user ID and filled as a side effect of friendApplicationListToJson, so a later call
     * can turn a user ID that came over JSON back into the SDK object. A second application from
     * the same user replaces the first. Entries leave only through loadFriendApplication.
     */
    private static Map<String, V2TIMFriendApplication> cachedFriendApplications = new HashMap<>();

    /**
     * json转List
     *
     * @param jsonArray jsonArray
     * @return List
     */
    public static List<String> jsonArrayToList(JSONArray jsonArray) {
        // Collects each element as a string in array order; an element that makes getString throw
        // ends the loop, and the returned list holds only the elements read before it.
        List<String> list = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Copies strings into a new array in list order; friendInfoToJson and friendGroupToJson use it
     * for group names and friend ID lists.
     */
    public static JSONArray listToJson(List<String> list) {
        JSONArray jsonArray = new JSONArray();
        for (String s : list) {
            jsonArray.put(s);
        }
        return jsonArray;
    }

    /**
     * The code sent with "error" when a JSON argument does not parse, as the SDK's own code for
     * invalid parameters.
     */
    public static final int ERR_INVALID_PARAMETERS = 6017;

    /**
     * Builds {"code": code, "message": message}; a null message leaves the "message" key out,
     * since org.json's put removes a key when given null.
     */
    public static JSONObject messageToJson(int code, String message) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Per-user result object with "userID", "code" and "message"; the two-argument overload below
     * builds the same shape without "message".
     */
    public static JSONObject userMessageToJson(String userID, int code, String message) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userID", userID);
            jsonObject.put("code", code);
            jsonObject.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Same shape as the overload above minus "message", for results that carry only a code.
     */
    public static JSONObject userMessageToJson(String userID, int code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userID", userID);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Copies every entry as a string member; an entry whose value is null is left out, because put
     * with null removes the key.
     */
    public static JSONObject mapToJson(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : map.keySet()) {
                jsonObject.put(key, map.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Writes the header fields and, for text messages only, the first element under "data";
     * elements linked behind that text element appear nested under "data.next". Other element
     * types get no "data" here, so their parse methods are reached only through such a chain. A
     * JSONException stops the puts after it, and the object returned holds only the fields set
     * before the failure.
     */
    public static JSONObject msgToJson(V2TIMMessage msg) {
        JSONObject json = new JSONObject();
        try {
            // getElemType reports the first element's type; a message starting with a text element
            // gets "elemType": "text".
            json.put("elemType", msgTypes.get(msg.getElemType()));
            json.put("msgID", msg.getMsgID());
            json.put("timestamp", msg.getTimestamp());
            json.put("sender", msg.getSender());
            json.put("nickName", msg.getNickName());
            json.put("friendRemark", msg.getFriendRemark());
            json.put("faceUrl", msg.getFaceUrl());
            json.put("nameCard", msg.getNameCard());
            json.put("groupID", msg.getGroupID());
            json.put("userID", msg.getUserID());
            json.put("status", msg.getStatus());
            json.put("localCustomData", msg.getLocalCustomData());
            json.put("localCustomInt", msg.getLocalCustomInt());
            json.put("isSelf", msg.isSelf());
            json.put("isRead", msg.isRead());
            json.put("isPeerRead", msg.isPeerRead());
            json.put("priority", msg.getPriority());
            json.put("seq", msg.getSeq());

            if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                V2TIMTextElem elem = msg.getTextElem();
                json.put("data", parseTextData(elem));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Writes the text and, if another element follows, that element's JSON under "next". Every
     * parse method does the same, so a text, image, text chain becomes {"text":…,
     * "next":{"path":…, "next":{"text":…}}}, and the nesting depth equals the chain length.
     */
    private static JSONObject parseTextData(V2TIMTextElem elem) {
        JSONObject json = new JSONObject();
        try {
            json.put("text", elem.getText());
            V2TIMElem nextElem = elem.getNextElem();
            if (nextElem != null) json.put("next", getNextJsonObject(nextElem));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static JSONObject parseCustomData(V2TIMCustomElem elem) {
        JSONObject data = new JSONObject();
        try {
            // The payload bytes are decoded as UTF-8, and byte sequences that are not valid UTF-8
            // become replacement characters. getMessage encodes the string back to UTF-8, so only
            // valid UTF-8 payloads survive a round trip unchanged. UTF-8 is a charset every Java
            // platform must support, so the UnsupportedEncodingException branch does not occur in
            // practice.
            data.put("byte", new String(elem.getData(), "UTF-8"));
            V2TIMElem nextElem = elem.getNextElem();
            if (nextElem != null) data.put("next", getNextJsonObject(nextElem));
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    private static JSONObject parseImageData(V2TIMImageElem elem) {
        JSONObject data = new JSONObject();
        try {
            data.put("path", elem.getPath());
            List<V2TIMImageElem.V2TIMImage> imageList = elem.getImageList();
            // A null or empty list leaves "imageList" out entirely rather than writing an empty
            // array.
            if (imageList != null && imageList.size() > 0) {
                data.put("imageList", getImageListJsonObj(imageList));
            }
            V2TIMElem nextElem = elem.getNextElem();
            if (nextElem != null) data.put("next", getNextJsonObject(nextElem));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * One object per image entry, in the SDK's list order; "type" is the SDK's integer image type,
     * passed through unchanged.
     */
    private static JSONArray getImageListJsonObj(List<V2TIMImageElem.V2TIMImage> imageList) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < imageList.size(); i++) {
                JSONObject json = new JSONObject();
                V2TIMImageElem.V2TIMImage v2TIMImage = imageList.get(i);
                json.put("height", v2TIMImage.getHeight());
                json.put("width", v2TIMImage.getWidth());
                json.put("type", v2TIMImage.getType());
                json.put("url", v2TIMImage.getUrl());
                json.put("uuid", v2TIMImage.getUUID());
                jsonArray.put(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Copies the local path, size, duration and UUID as the getters return them; nothing here
     * reads or checks the file.
     */
    private static JSONObject parseSoundData(V2TIMSoundElem elem) {
        JSONObject data = new JSONObject();
        try {
            data.put("path", elem.getPath());
            data.put("dataSize", elem.getDataSize());
            data.put("duration", elem.getDuration());
            data.put("uuid", elem.getUUID());
            V2TIMElem nextElem = elem.getNextElem();
            if (nextElem != null) data.put("next", getNextJsonObject(nextElem));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Video and snapshot fields are flattened into one object, the snapshot ones under a
     * "snapshot" prefix. "path" comes from getVideoPath, and getMessage reads the same "path" and
     * "snapshotPath" keys when it builds a video message.
     */
    private static JSONObject parseVideoData(V2TIMVideoElem elem) {
        JSONObject data = new JSONObject();
        try {
            data.put("path", elem.getVideoPath());
            data.put("duration", elem.getDuration());
            data.put("videoSize", elem.getVideoSize());
            data.put("videoUuid", elem.getVideoUUID());
            data.put("snapshotPath", elem.getSnapshotPath());
            data.put("snapshotSize", elem.getSnapshotSize());
            data.put("snapshotWidth", elem.getSnapshotWidth());
            data.put("snapshotHeight", elem.getSnapshotHeight());
            data.put("snapshotUuid", elem.getSnapshotUUID());
            V2TIMElem nextElem = elem.getNextElem();
            if (nextElem != null) data.put("next", getNextJsonObject(nextElem));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * "path" and "fileName" are the keys getMessage reads for its "file" case, so this output's
     * path and name can be sent back to create a file message.
     */
    private static JSONObject parseFileData(V2TIMFileElem elem) {
        JSONObject data = new JSONObject();
        try {
            data.put("path", elem.getPath());
            data.put("fileName", elem.getFileName());
            data.put("fileSize", elem.getFileSize());
            data.put("uuid", elem.getUUID());
            V2TIMElem nextElem = elem.getNextElem();
            if (nextElem != null) data.put("next", getNextJsonObject(nextElem));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Coordinates are written as doubles; getMessage reads them back and passes desc, longitude,
     * latitude in that order to createLocationMessage.
     */
    private static JSONObject parseLocationData(V2TIMLocationElem elem) {
        JSONObject data = new JSONObject();
        try {
            data.put("latitude", elem.getLatitude());
            data.put("longitude", elem.getLongitude());
            data.put("desc", elem.getDesc());
            V2TIMElem nextElem = elem.getNextElem();
            if (nextElem != null) data.put("next", getNextJsonObject(nextElem));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * The face index goes in as an int, and the data bytes are decoded as UTF-8 under "byte", the
     * same key and decoding as for custom elements, so getMessage's "face" case can reverse both.
     */
    private static JSONObject parseFaceData(V2TIMFaceElem elem) {
        JSONObject data = new JSONObject();
        try {
            data.put("index", elem.getIndex());
            data.put("byte", new String(elem.getData(), "UTF-8"));
            V2TIMElem nextElem = elem.getNextElem();
            if (nextElem != null) data.put("next", getNextJsonObject(nextElem));
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Each of the four optional parts below is written only when the SDK supplies it, so readers
     * of this object must treat all of those keys as possibly missing.
     */
    private static JSONObject parseGroupTipsData(V2TIMGroupTipsElem elem) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", elem.getType());
            data.put("groupID", elem.getGroupID());
            data.put("memberCount", elem.getMemberCount());

            // Unlike the two member lists below, this list is written whenever it is non-null, so
            // an empty change list appears as "groupChangeInfoList": [] while an empty member list
            // is omitted.
            List<V2TIMGroupChangeInfo> groupChangeInfoList = elem.getGroupChangeInfoList();
            if (groupChangeInfoList != null) {
                data.put("groupChangeInfoList", getGroupChangeInfoJsonObj(groupChangeInfoList));
            }

            List<V2TIMGroupMemberChangeInfo> memberChangeInfoList = elem.getMemberChangeInfoList();
            if (memberChangeInfoList != null && memberChangeInfoList.size() > 0) {
                data.put("groupMemberChangeInfoList", getGroupMemberChangeInfoJsonObj(memberChangeInfoList));
            }

            List<V2TIMGroupMemberInfo> memberList = elem.getMemberList();
            if (memberList != null && memberList.size() > 0) {
                data.put("memberList", getTipsElemJsonObj(memberList));
            }

            // The operator is written with the same five display fields that getTipsElemJsonObj
            // writes for each listed member.
            V2TIMGroupMemberInfo opMember = elem.getOpMember();
            if (opMember != null) {
                data.put("opMember", getOpMemberJsonObj(opMember));
            }

            V2TIMElem nextElem = elem.getNextElem();
            if (nextElem != null) data.put("next", getNextJsonObject(nextElem));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Each change info becomes {"key","type","value"} in list order; an exception ends the loop
     * and returns the entries built before it.
     */
    public static JSONArray getGroupChangeInfoJsonObj(List<V2TIMGroupChangeInfo> groupChangeInfoList) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < groupChangeInfoList.size(); i++) {
                JSONObject json = new JSONObject();
                V2TIMGroupChangeInfo v2TIMGroupChangeInfo = groupChangeInfoList.get(i);
                json.put("key", v2TIMGroupChangeInfo.getKey());
                json.put("type", v2TIMGroupChangeInfo.getType());
                json.put("value", v2TIMGroupChangeInfo.getValue());
                jsonArray.put(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Writes muteTime and userID per member in list order, the same fields
     * groupMemberChangeInfoListToJson writes for other callers.
     */
    private static JSONArray getGroupMemberChangeInfoJsonObj(List<V2TIMGroupMemberChangeInfo> groupMemberChangeInfoList) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < groupMemberChangeInfoList.size(); i++) {
                JSONObject json = new JSONObject();
                V2TIMGroupMemberChangeInfo v2TIMGroupMemberChangeInfo = groupMemberChangeInfoList.get(i);
                json.put("muteTime", v2TIMGroupMemberChangeInfo.getMuteTime());
                json.put("userID", v2TIMGroupMemberChangeInfo.getUserID());
                jsonArray.put(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Five display fields of one member; unlike memberInfoToJson, a failed put here returns the
     * partly filled object rather than null.
     */
    public static JSONObject getOpMemberJsonObj(V2TIMGroupMemberInfo opMember) {
        JSONObject json = new JSONObject();
        try {
            json.put("faceUrl", opMember.getFaceUrl());
            json.put("friendRemark", opMember.getFriendRemark());
            json.put("nameCard", opMember.getNameCard());
            json.put("nickName", opMember.getNickName());
            json.put("userID", opMember.getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Same fields as getOpMemberJsonObj, repeated for each member in list order.
     */
    private static JSONArray getTipsElemJsonObj(List<V2TIMGroupMemberInfo> memberList) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < memberList.size(); i++) {
                JSONObject json = new JSONObject();
                V2TIMGroupMemberInfo memberInfo = memberList.get(i);
                json.put("faceUrl", memberInfo.getFaceUrl());
                json.put("friendRemark", memberInfo.getFriendRemark());
                json.put("nameCard", memberInfo.getNameCard());
                json.put("nickName", memberInfo.getNickName());
                json.put("userID", memberInfo.getUserID());
                jsonArray.put(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Chooses the parse method by the element's runtime class. An element of any other class
     * returns null; callers pass that to put("next", …), which then leaves "next" out, so the
     * chain ends there without an error. Each parse method calls back here for its own successor,
     * making this the recursive step of outbound conversion.
     */
    private static JSONObject getNextJsonObject(V2TIMElem nextElem) {
        if (nextElem instanceof V2TIMTextElem)
            return parseTextData((V2TIMTextElem) nextElem);
        else if (nextElem instanceof V2TIMCustomElem)
            return parseCustomData((V2TIMCustomElem) nextElem);
        else if (nextElem instanceof V2TIMImageElem)
            return parseImageData((V2TIMImageElem) nextElem);
        else if (nextElem instanceof V2TIMSoundElem)
            return parseSoundData((V2TIMSoundElem) nextElem);
        else if (nextElem instanceof V2TIMVideoElem)
            return parseVideoData((V2TIMVideoElem) nextElem);
        else if (nextElem instanceof V2TIMFileElem)
            return parseFileData((V2TIMFileElem) nextElem);
        else if (nextElem instanceof V2TIMLocationElem)
            return parseLocationData((V2TIMLocationElem) nextElem);
        else if (nextElem instanceof V2TIMFaceElem)
            return parseFaceData((V2TIMFaceElem) nextElem);
        else if (nextElem instanceof V2TIMGroupTipsElem)
            return parseGroupTipsData((V2TIMGroupTipsElem) nextElem);
        else return null;
    }

    /**
     * Builds a separate message from the JSON and returns its first element. Because getMessage
     * itself handles a nested "next", a JSON chain of any depth comes back as elements already
     * linked to one another.
     */
    public static V2TIMElem getNextElem(JSONObject nextElem) {
        V2TIMMessage msg = getMessage(nextElem);
        return getV2TIMElem(msg);
    }

    /**
     * Returns the message's element matching its reported type; a type outside these cases leaves
     * the result null.
     */
    private static V2TIMElem getV2TIMElem(V2TIMMessage msg) {
        V2TIMElem elem = null;
        switch (msg.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                elem = msg.getTextElem();
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                elem = msg.getCustomElem();
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                elem = msg.getImageElem();
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                elem = msg.getSoundElem();
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                elem = msg.getVideoElem();
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                elem = msg.getFileElem();
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION:
                elem = msg.getLocationElem();
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                elem = msg.getFaceElem();
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS:
                elem = msg.getGroupTipsElem();
                break;
        }
        return elem;
    }

    /**
     * Creates a message from {"type": …, "data": {…}, "next": {…}}. Example:
     * {"type":"text","data":{"text":"hi"},"next":{"type":"image","data":{"path":"/a.png"}}}
     * creates a text message, builds an image message from "next", and appends that image element
     * to the text element. A missing "type", "data" or required data key makes a getter throw; the
     * catch then returns null, or the message already built if the throw came while reading
     * "next".
     */
    public static V2TIMMessage getMessage(JSONObject messageJson) {
        V2TIMMessage message = null;
        try {
            // The message manager is fetched from V2TIMManager on each call; the calls below only
            // create message objects, and nothing in this method sends them.
            V2TIMMessageManager messageManager = V2TIMManager.getMessageManager();
            JSONObject data = messageJson.getJSONObject("data");
            String type = messageJson.getString("type");
            // An unrecognised type matches no case and leaves message null.
            switch (type) {
                case "image":
                    message = messageManager.createImageMessage(data.getString("path"));
                    break;
                case "custom":
                    message = messageManager.createCustomMessage(data.getString("byte").getBytes
                            (Charset.forName("UTF-8")));
                    break;
                case "file":
                    message = messageManager.createFileMessage(data.getString("path"),
                            data.getString("fileName"));
                    break;
                case "face":
                    message = messageManager.createFaceMessage(data.getInt("index"),
                            data.getString("byte").getBytes(Charset.forName("UTF-8")));
                    break;
                case "location":
                    message = messageManager.createLocationMessage(data.getString("desc"),
                            data.getDouble("longitude"), data.getDouble("latitude"));
                    break;
                case "sound":
                    message = messageManager.createSoundMessage(data.getString("path"),
                            data.getInt("duration"));
                    break;
                // "textAt" exists only on this inbound side; userList goes through
                // jsonArrayToList, which keeps the IDs read before any entry that fails.
                case "textAt":
                    message = messageManager.createTextAtMessage(data.getString("text"),
                            jsonArrayToList(data.getJSONArray("userList")));
                    break;
                case "text":
                    message = messageManager.createTextMessage(data.getString("text"));
                    break;
                case "video":
                    // Inside "data", "type" is the video type string passed to createVideoMessage,
                    // not the message type read above.
                    message = messageManager.createVideoMessage(data.getString("path"),
                            data.getString("type"), data.getInt("duration"),
                            data.getString("snapshotPath"));
                    break;
            }
            // Only the first element of the new message gets the appended successor; that
            // successor was built by getMessage too, so its own "next" was attached before this
            // append.
            if (messageJson.has("next")) {
                V2TIMElem elem = getV2TIMElem(message);
                elem.appendElem(getNextElem(messageJson.getJSONObject("next")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Reads the optional "push" object into offline push settings, copying each key that is
     * present with a typed getter. Returns null when "push" is absent, and also when any present
     * key has the wrong type, because the exception is ignored and the partly filled object is
     * dropped.
     */
    public static V2TIMOfflinePushInfo getPushInfo(JSONObject messageJson) {
        try {
            if (messageJson.has("push")) {
                JSONObject pushJson = messageJson.getJSONObject("push");
                V2TIMOfflinePushInfo pushInfo = new V2TIMOfflinePushInfo();
                if (pushJson.has("title")) pushInfo.setTitle(pushJson.getString("title"));
                if (pushJson.has("desc")) pushInfo.setDesc(pushJson.getString("desc"));
                if (pushJson.has("iosSound")) pushInfo.setIOSSound(pushJson.getString("iosSound"));
                if (pushJson.has("ignoreIosBadge")) pushInfo.setIgnoreIOSBadge(pushJson.getBoolean(
                        "ignoreIosBadge"));
                if (pushJson.has("androidOPPOChannelID"))
                    pushInfo.setAndroidOPPOChannelID(pushJson.getString("androidOPPOChannelID"));
                if (pushJson.has("ext"))
                    pushInfo.setExt(pushJson.getString("ext").getBytes(Charset.forName("UTF-8")));
                return pushInfo;
            }
        } catch (JSONException ignored) {
        }
        return null;
    }

    /**
     * Returns a serialised string rather than a JSONArray, with one {"timestamp","userID"} object
     * per receipt in list order.
     */
    public static String receiptToJson(List<V2TIMMessageReceipt> v2TIMMessageReceipts) {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < v2TIMMessageReceipts.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("timestamp", v2TIMMessageReceipts.get(i).getTimestamp());
                jsonObject.put("userID", v2TIMMessageReceipts.get(i).getUserID());
                array.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * Each entry goes through msgToJson, so only text messages carry "data".
     */
    public static JSONArray messageListToJson(List<V2TIMMessage> messageList) {
        JSONArray array = new JSONArray();
        for (V2TIMMessage message : messageList) {
            array.put(msgToJson(message));
        }
        return array;
    }

    /**
     * Returns a string that puts the paging fields isFinished and nextSeq beside the converted
     * list.
     */
    public static String conversationResultToJsonStr(V2TIMConversationResult result) {
        JSONObject json = new JSONObject();
        try {
            json.put("isFinished", result.isFinished());
            json.put("nextSeq", result.getNextSeq());
            json.put("conversationList", conversationListToJson(result.getConversationList()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static JSONArray conversationListToJson(List<V2TIMConversation> conversationList) {
        JSONArray array = new JSONArray();
        // A null list yields an empty array rather than an exception.
        if (conversationList == null) return array;
        try {
            for (int i = 0; i < conversationList.size(); i++) {
                JSONObject json = new JSONObject();
                V2TIMConversation conversation = conversationList.get(i);
                json.put("showName", conversation.getShowName());
                json.put("conversationID", conversation.getConversationID());
                json.put("draftText", conversation.getDraftText());
                json.put("draftTimestamp", conversation.getDraftTimestamp());
                json.put("faceUrl", conversation.getFaceUrl());

                // Mention records are reduced to seq and atType, and every conversation gets a
                // "groupAtInfoList" array, empty when it has no records.
                List<V2TIMGroupAtInfo> groupAtInfoList = conversation.getGroupAtInfoList();
                JSONArray groupAtInfoListJson = new JSONArray();
                for (int j = 0; j < groupAtInfoList.size(); j++) {
                    JSONObject groupAtInfoJson = new JSONObject();
                    groupAtInfoJson.put("seq", groupAtInfoList.get(j).getSeq());
                    groupAtInfoJson.put("atType", groupAtInfoList.get(j).getAtType());
                    groupAtInfoListJson.put(groupAtInfoJson);
                }
                json.put("groupAtInfoList", groupAtInfoListJson);
                json.put("groupID", conversation.getGroupID());
                json.put("groupType", conversation.getGroupType());
                // The last message goes through msgToJson, so its "data" appears only when it is a
                // text message.
                json.put("lastMessage", msgToJson(conversation.getLastMessage()));
                json.put("recvOpt", conversation.getRecvOpt());
                json.put("type", conversation.getType());
                json.put("unreadCount", conversation.getUnreadCount());
                json.put("userID", conversation.getUserID());

                // A conversation is added only after all of its fields are set; a JSONException in
                // a later one ends the loop but keeps those already added.
                array.put(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    public static JSONArray groupInfoListToJson(List<V2TIMGroupInfo> groupInfoList) {
        JSONArray array = new JSONArray();

        for (V2TIMGroupInfo info : groupInfoList) {
            array.put(groupInfoToJson(info));
        }

        return array;
    }

    /**
     * Copies each group field, with custom info values decoded as UTF-8 strings. The second catch
     * is there because customInfoToJson declares UnsupportedEncodingException; either exception
     * stops the puts that follow, and the partly filled object is still returned.
     */
    public static JSONObject groupInfoToJson(V2TIMGroupInfo v2TIMGroupInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("createTime", v2TIMGroupInfo.getCreateTime());
            json.put("customInfo", customInfoToJson(v2TIMGroupInfo.getCustomInfo()));
            json.put("faceUrl", v2TIMGroupInfo.getFaceUrl());
            json.put("groupAddOpt", v2TIMGroupInfo.getGroupAddOpt());
            json.put("groupID", v2TIMGroupInfo.getGroupID());
            json.put("groupName", v2TIMGroupInfo.getGroupName());
            json.put("groupType", v2TIMGroupInfo.getGroupType());
            json.put("introduction", v2TIMGroupInfo.getIntroduction());
            json.put("joinTime", v2TIMGroupInfo.getJoinTime());
            json.put("lastInfoTime", v2TIMGroupInfo.getLastInfoTime());
            json.put("lastMessageTime", v2TIMGroupInfo.getLastMessageTime());
            json.put("memberCount", v2TIMGroupInfo.getMemberCount());
            json.put("notification", v2TIMGroupInfo.getNotification());
            json.put("onlineCount", v2TIMGroupInfo.getOnlineCount());
            json.put("owner", v2TIMGroupInfo.getOwner());
            json.put("recvOpt", v2TIMGroupInfo.getRecvOpt());
            json.put("role", v2TIMGroupInfo.getRole());

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Decodes each value as UTF-8 text under its own key. Unlike most helpers here it lets both
     * exceptions propagate, so each caller's catch decides what to keep. jsonObjToCustomInfo
     * performs the reverse conversion.
     */
    public static JSONObject customInfoToJson(Map<String, byte[]> customInfo) throws JSONException,
            UnsupportedEncodingException {
        JSONObject jsonObject = new JSONObject();
        for (String s : customInfo.keySet()) {
            jsonObject.put(s, new String(customInfo.get(s), "UTF-8"));
        }
        return jsonObject;
    }

    /**
     * Each entry pairs the result code and message with the group info converted by
     * groupInfoToJson.
     */
    public static JSONArray groupInfoResultListToJson(List<V2TIMGroupInfoResult> groupResultList) {
        JSONArray array = new JSONArray();

        try {
            for (V2TIMGroupInfoResult result : groupResultList) {
                JSONObject resultJson = new JSONObject();
                resultJson.put("resultCode", result.getResultCode());
                resultJson.put("resultMessage", result.getResultMessage());
                resultJson.put("groupInfo", groupInfoToJson(result.getGroupInfo()));
                array.put(resultJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * groupName and groupType are read first and are required: if "groupName" is missing, the
     * exception is caught and an info object with nothing set is returned; if only "groupType" is
     * missing, just the name is set. The remaining keys are optional and copied only when present,
     * but one present with the wrong type stops the copies after it.
     */
    public static V2TIMGroupInfo jsonObjToGroupInfo(JSONObject groupInfoJson) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        try {
            info.setGroupName(groupInfoJson.getString("groupName"));
            info.setGroupType(groupInfoJson.getString("groupType"));

            if (groupInfoJson.has("introduction"))
                info.setIntroduction(groupInfoJson.getString("introduction"));
            if (groupInfoJson.has("allMuted"))
                info.setAllMuted(groupInfoJson.getBoolean("allMuted"));
            if (groupInfoJson.has("customInfo"))
                info.setCustomInfo(jsonObjToCustomInfo(groupInfoJson.getJSONObject("customInfo")));
            if (groupInfoJson.has("faceUrl"))
                info.setFaceUrl(groupInfoJson.getString("faceUrl"));
            if (groupInfoJson.has("groupAddOpt"))
                info.setGroupAddOpt(groupInfoJson.getInt("groupAddOpt"));
            if (groupInfoJson.has("groupID"))
                info.setGroupID(groupInfoJson.getString("groupID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Encodes each JSON value as UTF-8 bytes under its key, reversing customInfoToJson. Values are
     * read with getString; a value that fails ends the loop, and the returned map keeps the keys
     * read before it.
     */
    public static HashMap<String, byte[]> jsonObjToCustomInfo(JSONObject customInfo) {
        HashMap<String, byte[]> info = new HashMap<>();
        try {
            Iterator<String> iterator = customInfo.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                info.put(key, customInfo.getString(key).getBytes("UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Turns [{"userID": "a", "role": n}, …] into member infos in array order. "role" is optional
     * and "userID" is required; an entry without "userID" ends the loop, and only the members
     * before it are returned.
     */
    public static List<V2TIMCreateGroupMemberInfo> jsonObjToMemberInfos(JSONArray arr) {
        List<V2TIMCreateGroupMemberInfo> result = new ArrayList<>();

        try {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject member = arr.getJSONObject(i);
                V2TIMCreateGroupMemberInfo info = new V2TIMCreateGroupMemberInfo();
                if (member.has("role"))
                    info.setRole(member.getInt("role"));
                info.setUserID(member.getString("userID"));
                result.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each member goes through memberInfoToJson, which returns null when a put fails.
     */
    public static JSONArray memberListToJson(List<V2TIMGroupMemberInfo> memberList) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < memberList.size(); i++) {
            result.put(memberInfoToJson(memberList.get(i)));
        }

        return result;
    }

    /**
     * Returns null instead of a partial object when a put fails, unlike getOpMemberJsonObj, which
     * writes the same five fields.
     */
    public static JSONObject memberInfoToJson(V2TIMGroupMemberInfo memberInfo) {
        try {
            JSONObject res = new JSONObject();
            res.put("faceUrl", memberInfo.getFaceUrl());
            res.put("userID", memberInfo.getUserID());
            res.put("nickName", memberInfo.getNickName());
            res.put("nameCard", memberInfo.getNameCard());
            res.put("friendRemark", memberInfo.getFriendRemark());
            return res;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same {"userID","muteTime"} entries that the private getGroupMemberChangeInfoJsonObj writes
     * for group tips, offered publicly for other callers.
     */
    public static JSONArray groupMemberChangeInfoListToJson(List<V2TIMGroupMemberChangeInfo> changeInfos) {
        JSONArray result = new JSONArray();

        try {
            for (V2TIMGroupMemberChangeInfo changeInfo : changeInfos) {
                JSONObject res = new JSONObject();
                res.put("userID", changeInfo.getUserID());
                res.put("muteTime", changeInfo.getMuteTime());
                result.put(res);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The key is "memberId" although the getter is getMemberID, so readers of this array must use
     * that spelling.
     */
    public static JSONArray groupMemberOperationResultsToJson(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
        JSONArray result = new JSONArray();

        try {
            for (V2TIMGroupMemberOperationResult resultMember : v2TIMGroupMemberOperationResults) {
                JSONObject res = new JSONObject();
                res.put("memberId", resultMember.getMemberID());
                res.put("result", resultMember.getResult());
                result.put(res);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Custom info is decoded as UTF-8 for each member; an exception from any member ends the loop,
     * keeping the members converted before it.
     */
    public static JSONArray groupMemberFullInfoToJson(List<V2TIMGroupMemberFullInfo> groupMemberList) {
        JSONArray result = new JSONArray();

        try {
            for (V2TIMGroupMemberFullInfo member : groupMemberList) {
                JSONObject memberJson = new JSONObject();
                memberJson.put("nickName", member.getNickName());
                memberJson.put("customInfo", customInfoToJson(member.getCustomInfo()));
                memberJson.put("joinTime", member.getJoinTime());
                memberJson.put("muteUntil", member.getMuteUntil());
                memberJson.put("role", member.getRole());
                memberJson.put("userID", member.getUserID());
                memberJson.put("faceUrl", member.getFaceUrl());
                memberJson.put("friendRemark", member.getFriendRemark());
                memberJson.put("nameCard", member.getNameCard());
                result.put(memberJson);
            }
        } catch (JSONException |
                UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONArray userFullInfoListToJson(List<V2TIMUserFullInfo> userInfoResult) {
        JSONArray result = new JSONArray();

        for (V2TIMUserFullInfo info : userInfoResult) {
            result.put(userFullInfoToJson(info));
        }

        return result;
    }

    /**
     * An exception stops the puts after it, and the partly filled object is still returned;
     * friendInfoToJson nests this output under "userProfile".
     */
    public static JSONObject userFullInfoToJson(V2TIMUserFullInfo info) {
        JSONObject result = new JSONObject();

        try {
            result.put("allowType", info.getAllowType());
            result.put("customInfo", customInfoToJson(info.getCustomInfo()));
            result.put("faceUrl", info.getFaceUrl());
            result.put("gender", info.getGender());
            result.put("nickName", info.getNickName());
            result.put("role", info.getRole());
            result.put("selfSignature", info.getSelfSignature());
            result.put("userID", info.getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Friend helpers write "userId" with a lower-case d, while the message and group helpers write
     * "userID"; the getter is getNickname but the key is "nickName".
     */
    public static JSONObject friendApplicationToJson(V2TIMFriendApplication friendApplication) {
        JSONObject json = new JSONObject();
        try {
            json.put("addSource", friendApplication.getAddSource());
            json.put("addTime", friendApplication.getAddTime());
            json.put("addWording", friendApplication.getAddWording());
            json.put("faceUrl", friendApplication.getFaceUrl());
            json.put("nickName", friendApplication.getNickname());
            json.put("type", friendApplication.getType());
            json.put("userId", friendApplication.getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Each application is cached by user ID before its JSON is added, so loadFriendApplication can
     * later return the SDK object for an ID the caller got from this array. If one list holds two
     * applications from the same user, the later one keeps the cache slot.
     */
    public static JSONArray friendApplicationListToJson(List<V2TIMFriendApplication> friendApplications) {
        JSONArray jsonArray = new JSONArray();
        for (V2TIMFriendApplication friendApplication : friendApplications) {
            cachedFriendApplications.put(friendApplication.getUserID(), friendApplication);
            jsonArray.put(friendApplicationToJson(friendApplication));
        }
        return jsonArray;
    }

    public static JSONArray friendInfoListToJson(List<V2TIMFriendInfo> friendInfos) {
        JSONArray jsonArray = new JSONArray();
        for (V2TIMFriendInfo friendInfo : friendInfos) {
            jsonArray.put(friendInfoToJson(friendInfo));
        }
        return jsonArray;
    }

    /**
     * Nests the friend's groups as a string array and the full profile through userFullInfoToJson;
     * friend custom info is decoded as UTF-8.
     */
    private static JSONObject friendInfoToJson(V2TIMFriendInfo friendInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("friendCustomInfo", customInfoToJson(friendInfo.getFriendCustomInfo()));
            json.put("friendGroups", listToJson(friendInfo.getFriendGroups()));
            json.put("friendRemark", friendInfo.getFriendRemark());
            json.put("userId", friendInfo.getUserID());
            json.put("userProfile", userFullInfoToJson(friendInfo.getUserProfile()));
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONArray friendInfoResultListToJson(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
        JSONArray jsonArray = new JSONArray();
        for (V2TIMFriendInfoResult v2TIMFriendInfoResult : v2TIMFriendInfoResults) {
            jsonArray.put(friendInfoResultToJson(v2TIMFriendInfoResult));
        }
        return jsonArray;
    }

    /**
     * relation and resultCode are the SDK's integer codes, passed through unchanged beside the
     * converted friend info.
     */
    private static JSONObject friendInfoResultToJson(V2TIMFriendInfoResult v2TIMFriendInfoResult) {
        JSONObject json = new JSONObject();
        try {
            json.put("friendInfo", friendInfoToJson(v2TIMFriendInfoResult.getFriendInfo()));
            json.put("relation", v2TIMFriendInfoResult.getRelation());
            json.put("resultCode", v2TIMFriendInfoResult.getResultCode());
            json.put("resultInfo", v2TIMFriendInfoResult.getResultInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * Takes a JSON string, not an object; a string that does not parse yields an info object with
     * nothing set. "customInfo" fills the friend custom info, and only keys that are present are
     * applied.
     */
    public static V2TIMFriendInfo JsonToFriendInfo(String friendInfo) {
        V2TIMFriendInfo info = new V2TIMFriendInfo();
        try {
            JSONObject object = new JSONObject(friendInfo);
            if (object.has("customInfo"))
                info.setFriendCustomInfo(jsonObjToCustomInfo(object.getJSONObject("customInfo")));
            if (object.has("friendRemark"))
                info.setFriendRemark(object.getString("friendRemark"));
            if (object.has("userId"))
                info.setUserID(object.getString("userId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * "userId" is required by the constructor: if it is missing or the string does not parse, the
     * method returns null. The other keys are optional; one present with the wrong type stops the
     * setters after it, but the application built so far is still returned.
     */
    public static V2TIMFriendAddApplication JsonToFriendAddApplication(String friendAddApplication) {
        V2TIMFriendAddApplication addApplication = null;
        try {
            JSONObject object = new JSONObject(friendAddApplication);
            addApplication = new V2TIMFriendAddApplication(object.getString("userId"));
            if (object.has("addSource"))
                addApplication.setAddSource(object.getString("addSource"));
            if (object.has("addType"))
                addApplication.setAddType(object.getInt("addType"));
            if (object.has("addWording"))
                addApplication.setAddWording(object.getString("addWording"));
            if (object.has("friendGroup"))
                addApplication.setFriendGroup(object.getString("friendGroup"));
            if (object.has("friendRemark"))
                addApplication.setFriendRemark(object.getString("friendRemark"));
            if (object.has("userId"))
                addApplication.setUserID(object.getString("userId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return addApplication;
    }

    /**
     * Uses the same "userId" spelling as the other friend helpers.
     */
    public static JSONObject friendOperationResultToJson(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resultCode", v2TIMFriendOperationResult.getResultCode());
            jsonObject.put("resultInfo", v2TIMFriendOperationResult.getResultInfo());
            jsonObject.put("userId", v2TIMFriendOperationResult.getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject friendCheckResultToJson(V2TIMFriendCheckResult v2TIMFriendCheckResult) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", v2TIMFriendCheckResult.getResultCode());
            json.put("resultInfo", v2TIMFriendCheckResult.getResultInfo());
            json.put("resultType", v2TIMFriendCheckResult.getResultType());
            json.put("userId", v2TIMFriendCheckResult.getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * Goes through friendApplicationListToJson, so converting a result also refreshes the cache
     * with every listed application.
     */
    public static JSONObject friendApplicationResultToJson(V2TIMFriendApplicationResult v2TIMFriendApplicationResult) {
        JSONObject json = new JSONObject();
        try {
            json.put("friendApplicationList", friendApplicationListToJson(v2TIMFriendApplicationResult.getFriendApplicationList()));
            json.put("unreadCount", v2TIMFriendApplicationResult.getUnreadCount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns the application cached under this user ID and removes it, so each cached entry can
     * be loaded once. Returns null if the ID was never listed or was already loaded. Listing
     * applications again refills it.
     */
    public static V2TIMFriendApplication loadFriendApplication(String friendApplicationId) {
        V2TIMFriendApplication application = cachedFriendApplications.get(friendApplicationId);
        if (application != null) cachedFriendApplications.remove(friendApplicationId);
        return application;
    }


    public static JSONArray friendOperationResultListToJson(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
        JSONArray jsonArray = new JSONArray();
        for (V2TIMFriendOperationResult v2TIMFriendOperationResult : v2TIMFriendOperationResults) {
            jsonArray.put(friendOperationResultToJson(v2TIMFriendOperationResult));
        }
        return jsonArray;
    }

    public static JSONArray friendGroupListToJson(List<V2TIMFriendGroup> v2TIMFriendGroups) {
        JSONArray jsonArray = new JSONArray();
        for (V2TIMFriendGroup group : v2TIMFriendGroups) {
            jsonArray.put(friendGroupToJson(group));
        }
        return jsonArray;
    }

    /**
     * friendCount comes from the SDK getter, not from the length of the ID list, so both are
     * passed through as the SDK reports them.
     */
    private static JSONObject friendGroupToJson(V2TIMFriendGroup group) {
        JSONObject json = new JSONObject();
        try {
            json.put("friendCount", group.getFriendCount());
            json.put("friendIdList", listToJson(group.getFriendIDList()));
            json.put("name", group.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
