/*
 * Keeps every group, member, attribute and join application in maps and lists inside one process,
 * instead of on the IM server that the Tencent IM SDK calls. Each method answers its callback
 * synchronously, on the caller's thread and before returning, where the SDK answers later. A
 * listener event follows that callback within the same call, and only the one listener in this
 * process hears it. Methods run their session, group and role checks before any change.
 */
package com.tencent.imsdk.v2;

import static com.tencent.imsdk.v2.V2TIMManager.ERR_GROUP_ID_IN_USE;
import static com.tencent.imsdk.v2.V2TIMManager.ERR_GROUP_NOT_FOUND;
import static com.tencent.imsdk.v2.V2TIMManager.ERR_INVALID_PARAMETERS;
import static com.tencent.imsdk.v2.V2TIMManager.ERR_NO_PERMISSION;
import static com.tencent.imsdk.v2.V2TIMManager.failed;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Tencent IM SDK's V2TIMGroupManager (see README: stubs/): groups of the in-memory IM service.
 * A group keeps its profile, its members in joining order and its attributes; applications to join wait for
 * its owner or an admin. The group listener hears the events that the logged-in user's calls cause in its groups.
 */
public class V2TIMGroupManager {
    static final V2TIMGroupManager instance = new V2TIMGroupManager();

    static final int MEMBER = 200, ADMIN = 300, OWNER = 400;
    static final int ADD_FORBID = 0, ADD_APPROVAL = 1, ADD_ANYONE = 2;
    /** Results of invite and kick for one user. */
    static final int FAILED = 0, DONE = 1, INVALID = 2;
    /** Types of V2TIMGroupChangeInfo. */
    static final int CHANGE_NAME = 1, CHANGE_INTRODUCTION = 2, CHANGE_FACE_URL = 4, CHANGE_OWNER = 5,
            CHANGE_CUSTOM = 6, CHANGE_ADD_OPT = 7, CHANGE_ALL_MUTED = 8;
    /** Members per page of getGroupMemberList. */
    static final int PAGE = 10;

    private static class Group {
        final V2TIMGroupInfo info = new V2TIMGroupInfo();
        final Map<String, V2TIMGroupMemberFullInfo> members = new LinkedHashMap<>();
        final Map<String, String> attributes = new HashMap<>();
    }

    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final List<V2TIMGroupApplication> applications = new ArrayList<>();
    /** The applications that each user marked read. */
    private final Map<String, Set<V2TIMGroupApplication>> read = new HashMap<>();
    private V2TIMGroupListener listener = new V2TIMGroupListener() {
    };
    private int madeIDs;

    /**
     * In the SDK, this short createGroup belongs to V2TIMManager, as do joinGroup, quitGroup,
     * dismissGroup and setGroupListener. Here they are package-private methods of this manager.
     */
    void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.groupType = groupType;
        info.groupID = groupID;
        info.groupName = groupName;
        createGroup(info, new ArrayList<V2TIMCreateGroupMemberInfo>(), callback);
    }

    /** Answers success (the application is filed) for a group that needs approval; the user joins when it is accepted. */
    void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (failed(code(groupID, 0), callback)) {
            return;
        }
        Group g = groups.get(groupID);
        String me = me();
        if (g.members.containsKey(me)) {
            callback.onError(ERR_INVALID_PARAMETERS, "already a member of the group");
        } else if (g.info.groupAddOpt == ADD_FORBID) {
            callback.onError(ERR_NO_PERMISSION, "the group lets no one join");
        } else if (g.info.groupAddOpt == ADD_APPROVAL) {
            V2TIMUserFullInfo user = V2TIMManager.getInstance().user(me);
            V2TIMGroupApplication a = new V2TIMGroupApplication();
            a.groupID = groupID;
            a.fromUser = me;
            a.fromUserNickName = user.nickName;
            a.fromUserFaceUrl = user.faceUrl;
            a.toUser = g.info.owner;
            a.addTime = now();
            a.requestMsg = message;
            applications.add(a);
            callback.onSuccess();
        } else {
            V2TIMGroupMemberFullInfo member = add(g, me, MEMBER);
            callback.onSuccess();
            listener.onMemberEnter(groupID, Collections.<V2TIMGroupMemberInfo>singletonList(member));
        }
    }

    void quitGroup(String groupID, V2TIMCallback callback) {
        if (failed(code(groupID, MEMBER), callback)) {
            return;
        }
        Group g = groups.get(groupID);
        if (role(g, me()) == OWNER) {
            callback.onError(ERR_NO_PERMISSION, "the owner cannot quit the group");
            return;
        }
        V2TIMGroupMemberFullInfo member = shown(g.members.remove(me()));
        callback.onSuccess();
        listener.onMemberLeave(groupID, member);
        listener.onQuitFromGroup(groupID);
    }

    void dismissGroup(String groupID, V2TIMCallback callback) {
        if (failed(code(groupID, OWNER), callback)) {
            return;
        }
        Group g = groups.remove(groupID);
        applications.removeIf(a -> a.groupID.equals(groupID));
        callback.onSuccess();
        listener.onGroupDismissed(groupID, opUser(g));
    }

    void setGroupListener(V2TIMGroupListener listener) {
        this.listener = listener;
    }

    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, V2TIMValueCallback<String> callback) {
        if (failed(session(), callback)) {
            return;
        }
        for (V2TIMCreateGroupMemberInfo m : memberList) {
            if (V2TIMManager.getInstance().user(m.userID) == null) {
                callback.onError(ERR_INVALID_PARAMETERS, "no such user: " + m.userID);
                return;
            }
        }
        String id = info.groupID;
        if (TextUtils.isEmpty(id)) {
            // The SDK's server makes IDs that begin with @TGS#; the stub counts instead. If a
            // caller already chose @group1, the first unnamed group skips it and gets @group2.
            do {
                id = "@group" + ++madeIDs;
            } while (groups.containsKey(id));
        } else if (groups.containsKey(id)) {
            failed(ERR_GROUP_ID_IN_USE, callback);
            return;
        }
        Group g = new Group();
        V2TIMGroupInfo i = g.info;
        i.groupID = id;
        i.groupType = info.groupType;
        i.groupName = info.groupName;
        i.notification = info.notification;
        i.introduction = info.introduction;
        i.faceUrl = info.faceUrl;
        i.allMuted = info.allMuted;
        i.groupAddOpt = info.groupAddOpt != null ? info.groupAddOpt : ADD_ANYONE;
        i.customInfo = new HashMap<>(info.customInfo);
        i.owner = me();
        i.createTime = i.lastInfoTime = now();
        groups.put(id, g);
        add(g, me(), OWNER);
        for (V2TIMCreateGroupMemberInfo m : memberList) {
            if (!m.userID.equals(me())) {
                add(g, m.userID, m.role == ADMIN ? ADMIN : MEMBER);
            }
        }
        callback.onSuccess(id);
        listener.onGroupCreated(id);
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        if (failed(session(), callback)) {
            return;
        }
        List<V2TIMGroupInfo> result = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.containsKey(me())) {
                result.add(view(g));
            }
        }
        callback.onSuccess(result);
    }

    /** An unknown group's result holds an info with only its ID, and a non-zero resultCode. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        if (failed(session(), callback)) {
            return;
        }
        List<V2TIMGroupInfoResult> result = new ArrayList<>();
        for (String id : groupIDList) {
            V2TIMGroupInfoResult r = new V2TIMGroupInfoResult();
            Group g = groups.get(id);
            if (g != null) {
                r.groupInfo = view(g);
            } else {
                r.resultCode = ERR_GROUP_NOT_FOUND;
                r.resultMessage = V2TIMManager.describe(ERR_GROUP_NOT_FOUND);
                r.groupInfo = new V2TIMGroupInfo();
                r.groupInfo.groupID = id;
            }
            result.add(r);
        }
        callback.onSuccess(result);
    }

    /** Changes the fields of info that were set and differ, and reports each change. */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        if (failed(session(), callback) || failed(info == null ? ERR_INVALID_PARAMETERS : code(info.groupID, ADMIN), callback)) {
            return;
        }
        V2TIMGroupInfo i = groups.get(info.groupID).info;
        List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
        if (changed(changes, CHANGE_NAME, null, i.groupName, info.groupName)) {
            i.groupName = info.groupName;
        }
        if (changed(changes, CHANGE_INTRODUCTION, null, i.introduction, info.introduction)) {
            i.introduction = info.introduction;
        }
        if (changed(changes, CHANGE_FACE_URL, null, i.faceUrl, info.faceUrl)) {
            i.faceUrl = info.faceUrl;
        }
        if (changed(changes, CHANGE_ADD_OPT, null, i.groupAddOpt, info.groupAddOpt)) {
            i.groupAddOpt = info.groupAddOpt;
        }
        if (changed(changes, CHANGE_ALL_MUTED, null, i.allMuted, info.allMuted)) {
            i.allMuted = info.allMuted;
        }
        for (Map.Entry<String, byte[]> e : info.customInfo.entrySet()) {
            byte[] old = i.customInfo.get(e.getKey());
            if (changed(changes, CHANGE_CUSTOM, e.getKey(), old == null ? null : text(old), text(e.getValue()))) {
                i.customInfo.put(e.getKey(), e.getValue());
            }
        }
        if (!changes.isEmpty()) {
            i.lastInfoTime = now();
        }
        callback.onSuccess();
        if (!changes.isEmpty()) {
            listener.onGroupInfoChanged(info.groupID, changes);
        }
    }

    public void setReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        if (failed(code(groupID, MEMBER), callback)) {
            return;
        }
        groups.get(groupID).members.get(me()).recvOpt = opt;
        callback.onSuccess();
    }

    public void initGroupAttributes(String groupID, HashMap<String, String> attributes, V2TIMCallback callback) {
        changeAttributes(groupID, true, attributes, Collections.<String>emptyList(), callback);
    }

    public void setGroupAttributes(String groupID, HashMap<String, String> attributes, V2TIMCallback callback) {
        changeAttributes(groupID, false, attributes, Collections.<String>emptyList(), callback);
    }

    /** An empty list of keys deletes all. */
    public void deleteGroupAttributes(String groupID, List<String> keys, V2TIMCallback callback) {
        changeAttributes(groupID, keys.isEmpty(), Collections.<String, String>emptyMap(), keys, callback);
    }

    /** An empty list of keys answers all. */
    public void getGroupAttributes(String groupID, List<String> keys, V2TIMValueCallback<Map<String, String>> callback) {
        if (failed(code(groupID, MEMBER), callback)) {
            return;
        }
        Map<String, String> result = new HashMap<>(groups.get(groupID).attributes);
        if (!keys.isEmpty()) {
            result.keySet().retainAll(keys);
        }
        callback.onSuccess(result);
    }

    /** Counts the members that are logged in: one user is at a time. */
    public void getGroupOnlineMemberCount(String groupID, V2TIMValueCallback<Integer> callback) {
        if (failed(code(groupID, 0), callback)) {
            return;
        }
        callback.onSuccess(online(groups.get(groupID)));
    }

    /** Filter 0 all, else the sum of 1 owner, 2 admin, 4 common member; nextSeq is where the page starts, and the next page's start or 0 at the end. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        if (failed(code(groupID, 0), callback)) {
            return;
        }
        List<V2TIMGroupMemberFullInfo> chosen = new ArrayList<>();
        for (V2TIMGroupMemberFullInfo m : groups.get(groupID).members.values()) {
            if (filter == 0 || (filter & (m.role == OWNER ? 1 : m.role == ADMIN ? 2 : 4)) != 0) {
                chosen.add(m);
            }
        }
        V2TIMGroupMemberInfoResult result = new V2TIMGroupMemberInfoResult();
        // Here nextSeq is a position in the filtered list, not a server cursor. For example, with
        // 23 members and filter 0, calls with nextSeq 0, 10 and 20 return 10, 10 and 3 members,
        // with nextSeq 10, 20 and 0. A join or kick between calls shifts those positions.
        int end = (int) Math.min(chosen.size(), nextSeq + PAGE);
        for (int i = (int) nextSeq; i < end; i++) {
            result.memberInfoList.add(shown(chosen.get(i)));
        }
        result.nextSeq = end < chosen.size() ? end : 0;
        callback.onSuccess(result);
    }

    /** Answers those of the IDs that are members. */
    public void getGroupMembersInfo(String groupID, List<String> memberList, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        if (failed(code(groupID, 0), callback) || failed(memberList == null ? ERR_INVALID_PARAMETERS : 0, callback)) {
            return;
        }
        List<V2TIMGroupMemberFullInfo> result = new ArrayList<>();
        for (String id : memberList) {
            V2TIMGroupMemberFullInfo m = groups.get(groupID).members.get(id);
            if (m != null) {
                result.add(shown(m));
            }
        }
        callback.onSuccess(result);
    }

    /** Sets the nameCard and customInfo of the member info.userID (unset: the logged-in user); another member's only for one who outranks it. */
    public void setGroupMemberInfo(String groupID, V2TIMGroupMemberFullInfo info, V2TIMCallback callback) {
        if (failed(code(groupID, MEMBER), callback)) {
            return;
        }
        String id = info.userID != null ? info.userID : me();
        if (failed(id.equals(me()) ? 0 : outranks(groups.get(groupID), id), callback)) {
            return;
        }
        V2TIMGroupMemberFullInfo m = groups.get(groupID).members.get(id);
        if (info.nameCard != null) {
            m.nameCard = info.nameCard;
        }
        m.customInfo.putAll(info.customInfo);
        callback.onSuccess();
    }

    /** Mutes the member for the seconds (0: unmutes). */
    public void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback callback) {
        if (failed(code(groupID, ADMIN), callback) || failed(outranks(groups.get(groupID), userID), callback)) {
            return;
        }
        groups.get(groupID).members.get(userID).muteUntil = seconds > 0 ? now() + seconds : 0;
        V2TIMGroupMemberChangeInfo change = new V2TIMGroupMemberChangeInfo();
        change.userID = userID;
        change.muteTime = seconds;
        callback.onSuccess();
        listener.onMemberInfoChanged(groupID, Collections.singletonList(change));
    }

    /** Any member invites; a user that does not exist is invalid, one that is a member already failed. */
    public void inviteUserToGroup(String groupID, List<String> userList, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        if (failed(code(groupID, MEMBER), callback)) {
            return;
        }
        Group g = groups.get(groupID);
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        List<V2TIMGroupMemberInfo> invited = new ArrayList<>();
        for (String id : userList) {
            // The stub ignores group type and member limits. So every result is FAILED, DONE or
            // INVALID, and none is pending or over the limit, as the SDK's results can be.
            int result = V2TIMManager.getInstance().user(id) == null ? INVALID : g.members.containsKey(id) ? FAILED : DONE;
            if (result == DONE) {
                invited.add(add(g, id, MEMBER));
            }
            results.add(result(id, result));
        }
        callback.onSuccess(results);
        if (!invited.isEmpty()) {
            listener.onMemberInvited(groupID, opUser(g), invited);
        }
    }

    /** An owner or admin kicks the members it outranks; one that is not a member is invalid. */
    public void kickGroupMember(String groupID, List<String> memberList, String reason, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        if (failed(code(groupID, ADMIN), callback)) {
            return;
        }
        Group g = groups.get(groupID);
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        List<V2TIMGroupMemberInfo> kicked = new ArrayList<>();
        for (String id : memberList) {
            int code = outranks(g, id);
            if (code == 0) {
                kicked.add(shown(g.members.remove(id)));
            }
            results.add(result(id, code == 0 ? DONE : code == ERR_INVALID_PARAMETERS ? INVALID : FAILED));
        }
        callback.onSuccess(results);
        if (!kicked.isEmpty()) {
            listener.onMemberKicked(groupID, opUser(g), kicked);
        }
    }

    /** The owner makes another member an admin (300) or a common member (200). */
    public void setGroupMemberRole(String groupID, String userID, int role, V2TIMCallback callback) {
        if (failed(code(groupID, OWNER), callback) || failed(outranks(groups.get(groupID), userID), callback)
                || failed(role == ADMIN || role == MEMBER ? 0 : ERR_INVALID_PARAMETERS, callback)) {
            return;
        }
        Group g = groups.get(groupID);
        V2TIMGroupMemberFullInfo m = g.members.get(userID);
        m.role = role;
        callback.onSuccess();
        List<V2TIMGroupMemberInfo> changed = Collections.<V2TIMGroupMemberInfo>singletonList(shown(m));
        if (role == ADMIN) {
            listener.onGrantAdministrator(groupID, opUser(g), changed);
        } else {
            listener.onRevokeAdministrator(groupID, opUser(g), changed);
        }
    }

    /** The owner makes another member the owner and becomes a common member. */
    public void transferGroupOwner(String groupID, String userID, V2TIMCallback callback) {
        if (failed(code(groupID, OWNER), callback) || failed(outranks(groups.get(groupID), userID), callback)) {
            return;
        }
        Group g = groups.get(groupID);
        g.members.get(me()).role = MEMBER;
        g.members.get(userID).role = OWNER;
        List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
        changed(changes, CHANGE_OWNER, null, g.info.owner, userID);
        g.info.owner = userID;
        g.info.lastInfoTime = now();
        callback.onSuccess();
        listener.onGroupInfoChanged(groupID, changes);
    }

    /** The applications to the groups that the logged-in user owns or administers; unread: those not handled nor marked read. */
    public void getGroupApplicationList(V2TIMValueCallback<V2TIMGroupApplicationResult> callback) {
        if (failed(session(), callback)) {
            return;
        }
        V2TIMGroupApplicationResult result = new V2TIMGroupApplicationResult();
        Set<V2TIMGroupApplication> seen = read.getOrDefault(me(), Collections.<V2TIMGroupApplication>emptySet());
        for (V2TIMGroupApplication a : applications) {
            if (role(groups.get(a.groupID), me()) >= ADMIN) {
                result.groupApplicationList.add(a);
                if (a.handleStatus == 0 && !seen.contains(a)) {
                    result.unreadCount++;
                }
            }
        }
        callback.onSuccess(result);
    }

    public void acceptGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        handle(application, reason, true, callback);
    }

    public void refuseGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        handle(application, reason, false, callback);
    }

    public void setGroupApplicationRead(V2TIMCallback callback) {
        if (failed(session(), callback)) {
            return;
        }
        read.computeIfAbsent(me(), user -> new HashSet<>()).addAll(applications);
        callback.onSuccess();
    }

    /** Whether the group exists. */
    boolean exists(String groupID) {
        return groups.containsKey(groupID);
    }

    /** Whether the user is a member of the group. */
    boolean isMember(String groupID, String userID) {
        return exists(groupID) && groups.get(groupID).members.containsKey(userID);
    }

    /** The IDs of the group's members; empty for an unknown group. */
    List<String> memberIDs(String groupID) {
        return exists(groupID) ? new ArrayList<>(groups.get(groupID).members.keySet()) : new ArrayList<String>();
    }

    /** The group's info (name, type, ...), or null for an unknown group. */
    V2TIMGroupInfo groupInfo(String groupID) {
        return exists(groupID) ? view(groups.get(groupID)) : null;
    }

    /** The member's receive option in the group. */
    int recvOpt(String groupID, String userID) {
        return isMember(groupID, userID) ? groups.get(groupID).members.get(userID).recvOpt : 0;
    }

    /** Accepts (the applicant joins) or refuses an application that the logged-in user may handle, once. */
    private void handle(V2TIMGroupApplication a, String reason, boolean accept, V2TIMCallback callback) {
        if (failed(session(), callback)
                || failed(a == null || !applications.contains(a) ? ERR_INVALID_PARAMETERS : code(a.groupID, ADMIN), callback)) {
            return;
        }
        if (a.handleStatus != 0) {
            callback.onError(ERR_INVALID_PARAMETERS, "the application was handled already");
            return;
        }
        a.handleStatus = 1;
        a.handleResult = accept ? 1 : 0;
        a.handledMsg = reason;
        Group g = groups.get(a.groupID);
        V2TIMGroupMemberFullInfo member = accept && !g.members.containsKey(a.fromUser) ? add(g, a.fromUser, MEMBER) : null;
        callback.onSuccess();
        if (member != null) {
            listener.onMemberEnter(a.groupID, Collections.<V2TIMGroupMemberInfo>singletonList(member));
        }
    }

    private void changeAttributes(String groupID, boolean clear, Map<String, String> put, List<String> remove, V2TIMCallback callback) {
        if (failed(code(groupID, MEMBER), callback)) {
            return;
        }
        Map<String, String> attributes = groups.get(groupID).attributes;
        if (clear) {
            attributes.clear();
        }
        attributes.putAll(put);
        attributes.keySet().removeAll(remove);
        callback.onSuccess();
        listener.onGroupAttributeChanged(groupID, new HashMap<>(attributes));
    }

    /** Makes the user a member with the role, and gives it the group's conversation. */
    private V2TIMGroupMemberFullInfo add(Group g, String userID, int role) {
        V2TIMGroupMemberFullInfo m = new V2TIMGroupMemberFullInfo();
        m.userID = userID;
        m.role = role;
        m.joinTime = now();
        g.members.put(userID, m);
        V2TIMManager.getConversationManager().onJoinGroup(userID, g.info.groupID);
        return shown(m);
    }

    /** 0 when a user is logged in, the group exists and the user's role in it is at least role (0: any, member or not); else the error code. */
    private int code(String groupID, int role) {
        int session = session();
        return session != 0 ? session : !groups.containsKey(groupID) ? ERR_GROUP_NOT_FOUND
                : role(groups.get(groupID), me()) < role ? ERR_NO_PERMISSION : 0;
    }

    /** 0 when userID is a member of the group with a lower role than the logged-in user's; else the error code. */
    private int outranks(Group g, String userID) {
        V2TIMGroupMemberFullInfo m = g.members.get(userID);
        return m == null ? ERR_INVALID_PARAMETERS : role(g, me()) > m.role ? 0 : ERR_NO_PERMISSION;
    }

    /** The user's role in the group, 0 for one that is not a member. */
    private static int role(Group g, String userID) {
        V2TIMGroupMemberFullInfo m = g.members.get(userID);
        return m == null ? 0 : m.role;
    }

    /** A copy of the group's profile with the logged-in user's role, receive option and join time. */
    private V2TIMGroupInfo view(Group g) {
        V2TIMGroupInfo i = g.info, v = new V2TIMGroupInfo();
        v.groupID = i.groupID;
        v.groupType = i.groupType;
        v.groupName = i.groupName;
        v.notification = i.notification;
        v.introduction = i.introduction;
        v.faceUrl = i.faceUrl;
        v.allMuted = i.allMuted;
        v.owner = i.owner;
        v.createTime = i.createTime;
        v.groupAddOpt = i.groupAddOpt;
        v.customInfo = new HashMap<>(i.customInfo);
        v.lastInfoTime = i.lastInfoTime;
        v.memberCount = g.members.size();
        v.onlineCount = online(g);
        V2TIMGroupMemberFullInfo m = g.members.get(me());
        if (m != null) {
            v.role = m.role;
            v.recvOpt = m.recvOpt;
            v.joinTime = m.joinTime;
        }
        return v;
    }

    private int online(Group g) {
        return g.members.containsKey(me()) ? 1 : 0;
    }

    /** The member with its user's current nickName and faceUrl. */
    private static V2TIMGroupMemberFullInfo shown(V2TIMGroupMemberFullInfo m) {
        V2TIMUserFullInfo user = V2TIMManager.getInstance().user(m.userID);
        m.nickName = user.nickName;
        m.faceUrl = user.faceUrl;
        return m;
    }

    private V2TIMGroupMemberInfo opUser(Group g) {
        return shown(g.members.get(me()));
    }

    /** Whether value is set and differs from old; if so, adds the change to changes. */
    private static boolean changed(List<V2TIMGroupChangeInfo> changes, int type, String key, Object old, Object value) {
        if (value == null || value.equals(old)) {
            return false;
        }
        V2TIMGroupChangeInfo change = new V2TIMGroupChangeInfo();
        change.type = type;
        change.key = key;
        change.value = String.valueOf(value);
        changes.add(change);
        return true;
    }

    private static V2TIMGroupMemberOperationResult result(String userID, int result) {
        V2TIMGroupMemberOperationResult r = new V2TIMGroupMemberOperationResult();
        r.memberID = userID;
        r.result = result;
        return r;
    }

    private static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static String me() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    private static int session() {
        return V2TIMManager.getInstance().sessionCode();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
