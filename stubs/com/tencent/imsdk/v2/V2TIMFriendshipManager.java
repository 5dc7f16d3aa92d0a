/*
 * Keeps each user's friendship data in memory and runs the friend calls against it. Each public
 * call except setFriendListener first checks the session through V2TIMManager. It then reads or
 * changes the logged-in user's book and, where a relation has two sides, the other user's book as
 * well. A call that passes that check answers its callback before it returns, unlike the Tencent
 * SDK, whose callbacks arrive later after the server replies.
 */
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Tencent IM SDK's V2TIMFriendshipManager (see README: stubs/): friends of the in-memory IM service.
 * Each user has a book (friends, applications, blacklist, friend groups) that outlives logout.
 * Per-user outcomes are result codes: 0 failed, 1 done, 2 invalid, 3 pending; the listener hears
 * only the changes to the logged-in user's book.
 */
public class V2TIMFriendshipManager {
    static final V2TIMFriendshipManager instance = new V2TIMFriendshipManager();

    /**
     * The Tencent SDK's per-user result codes use 0 for success and server error codes for
     * failures, such as the one for an addition that waits for confirmation. This stub instead
     * uses its own scale, in which 1 means success.
     */
    static final int RESULT_FAILED = 0;
    static final int RESULT_DONE = 1;
    static final int RESULT_INVALID = 2;
    static final int RESULT_PENDING = 3;

    static final int ALLOW_ANY = 0;
    static final int ALLOW_CONFIRM = 1;
    static final int APPLICATION_COME_IN = 1;
    static final int APPLICATION_SEND_OUT = 2;
    static final int ACCEPT_AGREE = 0;
    static final int ACCEPT_AGREE_AND_ADD = 1;
    static final int ONE_WAY = 1;
    static final int BOTH_WAYS = 2;

    /** One user's friendship data. */
    private static class Book {
        final Map<String, V2TIMFriendInfo> friends = new LinkedHashMap<>();
        final Map<String, V2TIMFriendApplication> applications = new LinkedHashMap<>();
        /** What this user asked for in the applications it sent (remark, friend group), by target. */
        final Map<String, V2TIMFriendAddApplication> requests = new HashMap<>();
        final Set<String> unread = new HashSet<>();
        final Set<String> blackList = new LinkedHashSet<>();
        final Map<String, Set<String>> groups = new LinkedHashMap<>();
    }

    private final Map<String, Book> books = new HashMap<>();
    private V2TIMFriendshipListener listener;

    private Book book(String userID) {
        Book book = books.get(userID);
        if (book == null) {
            book = new Book();
            books.put(userID, book);
        }
        return book;
    }

    private static String me() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    private static boolean session(V2TIMCallback callback) {
        return V2TIMManager.failed(V2TIMManager.getInstance().sessionCode(), callback);
    }

    private static boolean session(V2TIMValueCallback<?> callback) {
        return V2TIMManager.failed(V2TIMManager.getInstance().sessionCode(), callback);
    }

    private static void badParameter(V2TIMCallback callback, String desc) {
        callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, desc);
    }

    private static void badParameter(V2TIMValueCallback<?> callback, String desc) {
        callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, desc);
    }

    private static V2TIMFriendOperationResult result(String userID, int code, String info) {
        V2TIMFriendOperationResult result = new V2TIMFriendOperationResult();
        result.userID = userID;
        result.resultCode = code;
        result.resultInfo = info;
        return result;
    }

    private static V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo profile = V2TIMManager.getInstance().user(userID);
        if (profile == null) {
            profile = new V2TIMUserFullInfo();
            profile.userID = userID;
        }
        return profile;
    }

    /** What owner sees of userID: its remark and custom info if a friend, its friend groups and profile. */
    private V2TIMFriendInfo view(String owner, String userID) {
        Book book = book(owner);
        V2TIMFriendInfo info = new V2TIMFriendInfo();
        info.userID = userID;
        V2TIMFriendInfo friend = book.friends.get(userID);
        if (friend != null) {
            info.friendRemark = friend.friendRemark;
            info.friendCustomInfo = new HashMap<>(friend.friendCustomInfo);
        }
        for (Map.Entry<String, Set<String>> group : book.groups.entrySet()) {
            if (group.getValue().contains(userID)) {
                info.friendGroups.add(group.getKey());
            }
        }
        info.userProfile = profile(userID);
        return info;
    }

    private List<V2TIMFriendInfo> views(String owner, Iterable<String> userIDs) {
        List<V2TIMFriendInfo> list = new ArrayList<>();
        for (String userID : userIDs) {
            list.add(view(owner, userID));
        }
        return list;
    }

    private boolean isFriend(String owner, String userID) {
        return book(owner).friends.containsKey(userID);
    }

    /** Puts userID in owner's list, with the remark and friend group that owner asked for, if any. */
    private void befriend(String owner, String userID, V2TIMFriendAddApplication request) {
        Book book = book(owner);
        if (!book.friends.containsKey(userID)) {
            V2TIMFriendInfo friend = new V2TIMFriendInfo();
            friend.userID = userID;
            book.friends.put(userID, friend);
        }
        if (request != null && request.friendRemark != null) {
            book.friends.get(userID).friendRemark = request.friendRemark;
        }
        if (request != null && !TextUtils.isEmpty(request.friendGroup)) {
            if (!book.groups.containsKey(request.friendGroup)) {
                book.groups.put(request.friendGroup, new LinkedHashSet<String>());
            }
            book.groups.get(request.friendGroup).add(userID);
        }
    }

    /** Takes userID out of owner's list and friend groups; tells whether it was there. */
    private boolean unfriend(String owner, String userID) {
        Book book = book(owner);
        for (Set<String> members : book.groups.values()) {
            members.remove(userID);
        }
        return book.friends.remove(userID) != null;
    }

    /** Removes the application between owner and userID from owner's book; tells whether there was one. */
    private boolean dropApplication(String owner, String userID) {
        Book book = book(owner);
        book.unread.remove(userID);
        book.requests.remove(userID);
        return book.applications.remove(userID) != null;
    }

    private V2TIMFriendApplication application(String owner, String userID, V2TIMFriendAddApplication request, int type) {
        V2TIMUserFullInfo other = profile(userID);
        V2TIMFriendApplication application = new V2TIMFriendApplication();
        application.userID = userID;
        application.nickname = other.nickName;
        application.faceUrl = other.faceUrl;
        application.addTime = System.currentTimeMillis() / 1000;
        application.addSource = request.addSource;
        application.addWording = request.addWording;
        application.type = type;
        book(owner).applications.put(userID, application);
        return application;
    }

    private static <T> List<T> one(T item) {
        List<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        if (session(callback)) return;
        callback.onSuccess(views(me(), book(me()).friends.keySet()));
    }

    /** A result per ID: the relation, and what this user sees of it (resultCode 2 for an unknown user). */
    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        if (session(callback)) return;
        if (userIDList == null) {
            badParameter(callback, "userIDList is null");
            return;
        }
        List<V2TIMFriendInfoResult> results = new ArrayList<>();
        for (String userID : userIDList) {
            V2TIMFriendInfoResult result = new V2TIMFriendInfoResult();
            boolean exists = V2TIMManager.getInstance().user(userID) != null;
            result.resultCode = exists ? RESULT_DONE : RESULT_INVALID;
            result.resultInfo = exists ? "OK" : "no such user: " + userID;
            result.relation = relation(userID, BOTH_WAYS);
            result.friendInfo = view(me(), userID);
            results.add(result);
        }
        callback.onSuccess(results);
    }

    /** Changes the remark and the custom info keys that info sets, of a friend. */
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        if (session(callback)) return;
        if (info == null || TextUtils.isEmpty(info.userID)) {
            badParameter(callback, "no friend user ID");
            return;
        }
        V2TIMFriendInfo friend = book(me()).friends.get(info.userID);
        if (friend == null) {
            badParameter(callback, "not a friend: " + info.userID);
            return;
        }
        if (info.friendRemark != null) friend.friendRemark = info.friendRemark;
        if (info.friendCustomInfo != null) friend.friendCustomInfo.putAll(info.friendCustomInfo);
        callback.onSuccess();
        if (listener != null) listener.onFriendInfoChanged(views(me(), one(info.userID)));
    }

    /**
     * The target's allow type decides: anyone, friends both ways at once (1); confirm, an
     * application on both sides (3); nobody, refused (0). An unknown target or oneself is invalid (2).
     */
    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        if (session(callback)) return;
        if (application == null || TextUtils.isEmpty(application.userID)) {
            badParameter(callback, "no user ID to add");
            return;
        }
        String me = me();
        String target = application.userID;
        V2TIMUserFullInfo profile = V2TIMManager.getInstance().user(target);
        if (profile == null) {
            callback.onSuccess(result(target, RESULT_INVALID, "no such user: " + target));
        } else if (target.equals(me)) {
            callback.onSuccess(result(target, RESULT_INVALID, "cannot add oneself"));
        } else if (isFriend(me, target)) {
            callback.onSuccess(result(target, RESULT_FAILED, "already a friend: " + target));
        } else if (book(target).blackList.contains(me)) {
            callback.onSuccess(result(target, RESULT_FAILED, "in the blacklist of " + target));
        } else if (profile.getAllowType() == ALLOW_ANY) {
            befriend(me, target, application);
            befriend(target, me, null);
            callback.onSuccess(result(target, RESULT_DONE, "OK"));
            if (listener != null) listener.onFriendListAdded(views(me, one(target)));
        } else if (profile.getAllowType() == ALLOW_CONFIRM) {
            V2TIMFriendApplication sent = application(me, target, application, APPLICATION_SEND_OUT);
            book(me).requests.put(target, application);
            application(target, me, application, APPLICATION_COME_IN);
            book(target).unread.add(me);
            callback.onSuccess(result(target, RESULT_PENDING, "waiting for " + target + " to confirm"));
            if (listener != null) listener.onFriendApplicationListAdded(one(sent));
        } else {
            callback.onSuccess(result(target, RESULT_FAILED, target + " lets nobody add them"));
        }
    }

    /** Removes each ID from this user's list (one way) or from both lists (both ways). */
    public void deleteFromFriendList(List<String> userIDList, int deleteType, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        if (session(callback)) return;
        if (userIDList == null || (deleteType != ONE_WAY && deleteType != BOTH_WAYS)) {
            badParameter(callback, "needs a user ID list and delete type 1 or 2");
            return;
        }
        String me = me();
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        List<String> deleted = new ArrayList<>();
        for (String userID : userIDList) {
            boolean mine = unfriend(me, userID);
            boolean theirs = deleteType == BOTH_WAYS && unfriend(userID, me);
            if (mine) deleted.add(userID);
            results.add(mine || theirs ? result(userID, RESULT_DONE, "OK") : result(userID, RESULT_INVALID, "not a friend: " + userID));
        }
        callback.onSuccess(results);
        if (listener != null && !deleted.isEmpty()) listener.onFriendListDeleted(deleted);
    }

    /** 0 none, 1 in my list, 2 in theirs, 3 both; one way looks at my list only. */
    private int relation(String userID, int checkType) {
        int relation = isFriend(me(), userID) ? 1 : 0;
        if (checkType == BOTH_WAYS && isFriend(userID, me())) relation += 2;
        return relation;
    }

    public void checkFriend(String userID, int checkType, V2TIMValueCallback<V2TIMFriendCheckResult> callback) {
        if (session(callback)) return;
        if (TextUtils.isEmpty(userID) || (checkType != ONE_WAY && checkType != BOTH_WAYS)) {
            badParameter(callback, "needs a user ID and check type 1 or 2");
            return;
        }
        V2TIMFriendCheckResult result = new V2TIMFriendCheckResult();
        result.userID = userID;
        boolean exists = V2TIMManager.getInstance().user(userID) != null;
        result.resultCode = exists ? RESULT_DONE : RESULT_INVALID;
        result.resultInfo = exists ? "OK" : "no such user: " + userID;
        result.resultType = relation(userID, checkType);
        callback.onSuccess(result);
    }

    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> callback) {
        if (session(callback)) return;
        Book book = book(me());
        V2TIMFriendApplicationResult result = new V2TIMFriendApplicationResult();
        result.unreadCount = book.unread.size();
        result.friendApplicationList.addAll(book.applications.values());
        callback.onSuccess(result);
    }

    /** The application that came in from application's user, still in this user's book, or null. */
    private V2TIMFriendApplication cameIn(V2TIMFriendApplication application) {
        if (application == null) return null;
        V2TIMFriendApplication stored = book(me()).applications.get(application.userID);
        return stored != null && stored.type == APPLICATION_COME_IN ? stored : null;
    }

    /** Agree: the applicant gets this user as friend; agree and add: both ways. The application goes on both sides. */
    public void acceptFriendApplication(V2TIMFriendApplication application, int acceptType, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        if (session(callback)) return;
        V2TIMFriendApplication stored = cameIn(application);
        if (stored == null || (acceptType != ACCEPT_AGREE && acceptType != ACCEPT_AGREE_AND_ADD)) {
            badParameter(callback, "no such friend application, or accept type not 0 or 1");
            return;
        }
        String me = me();
        String applicant = stored.userID;
        befriend(applicant, me, book(applicant).requests.get(me));
        dropApplication(applicant, me);
        dropApplication(me, applicant);
        if (acceptType == ACCEPT_AGREE_AND_ADD) befriend(me, applicant, null);
        callback.onSuccess(result(applicant, RESULT_DONE, "OK"));
        if (listener != null) {
            listener.onFriendApplicationListDeleted(one(applicant));
            if (acceptType == ACCEPT_AGREE_AND_ADD) listener.onFriendListAdded(views(me, one(applicant)));
        }
    }

    public void refuseFriendApplication(V2TIMFriendApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        if (session(callback)) return;
        V2TIMFriendApplication stored = cameIn(application);
        if (stored == null) {
            badParameter(callback, "no such friend application");
            return;
        }
        dropApplication(stored.userID, me());
        dropApplication(me(), stored.userID);
        callback.onSuccess(result(stored.userID, RESULT_DONE, "OK"));
        if (listener != null) listener.onFriendApplicationListDeleted(one(stored.userID));
    }

    /** Removes an application, come in or sent out, from this user's book only. */
    public void deleteFriendApplication(V2TIMFriendApplication application, V2TIMCallback callback) {
        if (session(callback)) return;
        if (application == null || !dropApplication(me(), application.userID)) {
            badParameter(callback, "no such friend application");
            return;
        }
        callback.onSuccess();
        if (listener != null) listener.onFriendApplicationListDeleted(one(application.userID));
    }

    public void setFriendApplicationRead(V2TIMCallback callback) {
        if (session(callback)) return;
        book(me()).unread.clear();
        callback.onSuccess();
        if (listener != null) listener.onFriendApplicationListRead();
    }

    /** Blacklists each existing user and ends the friendship both ways. */
    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        if (session(callback)) return;
        if (userIDList == null) {
            badParameter(callback, "userIDList is null");
            return;
        }
        String me = me();
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        List<String> added = new ArrayList<>();
        List<String> unfriended = new ArrayList<>();
        for (String userID : userIDList) {
            if (V2TIMManager.getInstance().user(userID) == null || userID.equals(me)) {
                results.add(result(userID, RESULT_INVALID, "no such user, or oneself: " + userID));
                continue;
            }
            if (unfriend(me, userID)) unfriended.add(userID);
            unfriend(userID, me);
            if (book(me).blackList.add(userID)) added.add(userID);
            results.add(result(userID, RESULT_DONE, "OK"));
        }
        callback.onSuccess(results);
        if (listener != null && !unfriended.isEmpty()) listener.onFriendListDeleted(unfriended);
        if (listener != null && !added.isEmpty()) listener.onBlackListAdd(views(me, added));
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        if (session(callback)) return;
        if (userIDList == null) {
            badParameter(callback, "userIDList is null");
            return;
        }
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        List<String> deleted = new ArrayList<>();
        for (String userID : userIDList) {
            boolean removed = book(me()).blackList.remove(userID);
            if (removed) deleted.add(userID);
            results.add(removed ? result(userID, RESULT_DONE, "OK") : result(userID, RESULT_INVALID, "not in the blacklist: " + userID));
        }
        callback.onSuccess(results);
        if (listener != null && !deleted.isEmpty()) listener.onBlackListDeleted(deleted);
    }

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        if (session(callback)) return;
        callback.onSuccess(views(me(), book(me()).blackList));
    }

    /** Adds the friends among the IDs to the group: a result per ID. */
    private List<V2TIMFriendOperationResult> addMembers(Set<String> members, List<String> userIDList) {
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        for (String userID : userIDList) {
            if (isFriend(me(), userID)) {
                members.add(userID);
                results.add(result(userID, RESULT_DONE, "OK"));
            } else {
                results.add(result(userID, RESULT_INVALID, "not a friend: " + userID));
            }
        }
        return results;
    }

    public void createFriendGroup(String groupName, List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        if (session(callback)) return;
        Map<String, Set<String>> groups = book(me()).groups;
        if (TextUtils.isEmpty(groupName) || groups.containsKey(groupName)) {
            badParameter(callback, "friend group name empty or in use: " + groupName);
            return;
        }
        Set<String> members = new LinkedHashSet<>();
        groups.put(groupName, members);
        callback.onSuccess(addMembers(members, userIDList == null ? new ArrayList<String>() : userIDList));
    }

    /** The named groups that exist; an empty list: all. */
    public void getFriendGroups(List<String> groupNameList, V2TIMValueCallback<List<V2TIMFriendGroup>> callback) {
        if (session(callback)) return;
        Map<String, Set<String>> groups = book(me()).groups;
        List<V2TIMFriendGroup> list = new ArrayList<>();
        for (Map.Entry<String, Set<String>> entry : groups.entrySet()) {
            if (groupNameList == null || groupNameList.isEmpty() || groupNameList.contains(entry.getKey())) {
                V2TIMFriendGroup group = new V2TIMFriendGroup();
                group.name = entry.getKey();
                group.friendIDList.addAll(entry.getValue());
                group.friendCount = group.friendIDList.size();
                list.add(group);
            }
        }
        callback.onSuccess(list);
    }

    public void deleteFriendGroup(List<String> groupNameList, V2TIMCallback callback) {
        if (session(callback)) return;
        Map<String, Set<String>> groups = book(me()).groups;
        if (groupNameList == null || !groups.keySet().containsAll(groupNameList)) {
            badParameter(callback, "no such friend group in " + groupNameList);
            return;
        }
        groups.keySet().removeAll(groupNameList);
        callback.onSuccess();
    }

    public void renameFriendGroup(String oldName, String newName, V2TIMCallback callback) {
        if (session(callback)) return;
        Map<String, Set<String>> groups = book(me()).groups;
        if (!groups.containsKey(oldName)) {
            badParameter(callback, "no such friend group: " + oldName);
        } else if (TextUtils.isEmpty(newName) || groups.containsKey(newName)) {
            badParameter(callback, "friend group name empty or in use: " + newName);
        } else {
            groups.put(newName, groups.remove(oldName));
            callback.onSuccess();
        }
    }

    public void addFriendsToFriendGroup(String groupName, List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        if (session(callback)) return;
        Set<String> members = book(me()).groups.get(groupName);
        if (members == null || userIDList == null) {
            badParameter(callback, "no such friend group: " + groupName);
            return;
        }
        callback.onSuccess(addMembers(members, userIDList));
    }

    public void deleteFriendsFromFriendGroup(String groupName, List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        if (session(callback)) return;
        Set<String> members = book(me()).groups.get(groupName);
        if (members == null || userIDList == null) {
            badParameter(callback, "no such friend group: " + groupName);
            return;
        }
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        for (String userID : userIDList) {
            results.add(members.remove(userID) ? result(userID, RESULT_DONE, "OK") : result(userID, RESULT_INVALID, "not in " + groupName + ": " + userID));
        }
        callback.onSuccess(results);
    }

    public void setFriendListener(V2TIMFriendshipListener listener) {
        this.listener = listener;
    }
}
