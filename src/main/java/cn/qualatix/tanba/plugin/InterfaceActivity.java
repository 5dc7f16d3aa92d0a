/*
 * Runs the Unity player and gives it public methods for native features: image picking and photos,
 * app store launch, payment, social login and sharing, and the whole instant-messaging API. Nearly
 * every method hands its arguments and callback straight to a static helper in Basic, Group,
 * Friend, Umeng or Utils, and results come back through CallBack. Picking images is the one round
 * trip kept here. imagePicker or takePhoto saves the callback and starts ImagePickerActivity, and
 * onActivityResult later hands the returned path to that callback. onCreate asks for runtime
 * permissions and then sets up the Umeng helper.
 */
package cn.qualatix.tanba.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import cn.qualatix.tanba.plugin.im.Umeng;
import cn.qualatix.tanba.plugin.im.tencent.Basic;
import cn.qualatix.tanba.plugin.im.tencent.Friend;
import cn.qualatix.tanba.plugin.im.tencent.Group;
import cn.qualatix.tanba.plugin.unity.CallBack;
import cn.qualatix.tanba.plugin.unity.UnityPlayerActivity;
import cn.qualatix.tanba.plugin.utils.ImagePickerActivity;
import cn.qualatix.tanba.plugin.utils.Utils;

import com.umeng.socialize.UMShareAPI;

public class InterfaceActivity extends UnityPlayerActivity {
    /**
     * Both image modes use this one request code, so onActivityResult can tell their results apart
     * from results that belong to the share SDK.
     */
    private static final int REQUEST_IMAGE_PATH = 10087;

    /**
     * Holds only the latest caller's callback. If a second pick starts before the first returns,
     * the first result goes to the second caller. Static, so that a result still reaches it when
     * Android recreates this activity while the picker is open.
     */
    private static CallBack pathCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestPermissions exists only from API 23. Below that, Android grants the manifest
        // permissions at install time, so nothing is asked. The dialog is asynchronous, and
        // request code 123 is never checked again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_APN_SETTINGS}, 123);
        }
        // This runs at once, before the user has answered the permission dialog, so Umeng setup
        // never waits for the grants.
        Umeng.umengInit(this);
    }


    /**
     * The results only go to super. No branch depends on them, so a denied permission shows up
     * only when a later feature fails.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, the picker's included, goes to the share SDK first, so that auth and share
        // flows started through Umeng from this activity can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick produces no callback at all, so the caller waiting on
        // pathCallBack hears nothing. After the process was reclaimed there is no caller left.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE_PATH && pathCallBack != null) {
            // The picker returns its file path under the extra "path", and the same word is the
            // first argument of onStatusChange, which lets the caller tell this event apart.
            String path = data.getStringExtra("path");
            pathCallBack.onStatusChange("path", path);
        }
    }

    /**
     * The callback has to be saved before the launch, because the result arrives in
     * onActivityResult and not here. The "type" extra tells ImagePickerActivity to open the
     * gallery picker.
     */
    public void imagePicker(CallBack callBack) {
        pathCallBack = callBack;
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("type", "imagePicker");
        startActivityForResult(intent, REQUEST_IMAGE_PATH);
    }

    /**
     * Same flow as imagePicker, except that the "type" extra asks ImagePickerActivity to use the
     * camera. Its result comes back with the same request code and callback.
     */
    public void takePhoto(CallBack callBack) {
        pathCallBack = callBack;
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("type", "takePhoto");
        startActivityForResult(intent, REQUEST_IMAGE_PATH);
    }

    /**
     * The package manager and application context come from this activity, so the caller only
     * supplies the store id.
     */
    public void startUpAppStore(String id) {
        Utils.StartUpAppStore(id, this.getPackageManager(), this.getApplicationContext());
    }

    /**
     * The activity itself goes to Umeng because auth may start other activities whose results come
     * back through onActivityResult above.
     */
    public void auth(String type, CallBack callBack) {
        Umeng.umengAuth(this, type, callBack);
    }

    public void share(String type, String shareInfo, CallBack callBack) {
        Umeng.umengShare(this, type, shareInfo, callBack);
    }

    /**
     * No callback is taken, so this class gives the caller no way to learn how a payment ended.
     */
    public void Pay(String type, String payInfo) {
        Utils.Pay(type, payInfo);
    }

    /**
     * Basic gets the application context, not the activity, so the IM setup does not depend on
     * this activity's lifetime.
     */
    public void imInit(int sdkAppId, int logLevel, CallBack callBack) {
        Basic.init(sdkAppId, logLevel, callBack, getApplicationContext());
    }

    public void imLogin(final String identifier, String userSig, final CallBack callBack) {
        Basic.login(identifier, userSig, callBack);
    }

    public void imLogout(final CallBack callBack) {
        Basic.logout(callBack);
    }

    /**
     * Takes no callback, so the caller gets no sign of when uninit has finished.
     */
    public void imUnInit() {
        Basic.unInit();
    }

    /**
     * The status code from Basic comes back unchanged and synchronously, the only IM call here
     * that returns a value.
     */
    public int imGetLoginStatus() {
        return Basic.getLoginStatus();
    }

    /**
     * The callback receives incoming messages until imRemoveMsgListener is called. That method
     * takes no argument, so it cannot pick out one listener.
     */
    public void imAddMsgListener(final CallBack callBack) {
        Basic.addMsgListener(callBack);
    }

    public void imRemoveMsgListener() {
        Basic.removeMsgListener();
    }

    /**
     * groupID is "" for a one-to-one message. The callback moves ahead of priority and
     * isOnlineMessage in the Basic call.
     */
    public void imSendMessage(String groupID, String receiver, String content, final int priority, boolean isOnlineMessage, final CallBack callBack) {
        Basic.sendMessage(groupID, receiver, content, callBack, priority, isOnlineMessage);
    }

    public void imGetGroupHistoryMessageList(String groupId, int count, boolean isForward, final CallBack callBack) {
        Basic.getGroupHistoryMessageList(groupId, count, isForward, callBack);
    }

    public void imGetC2CHistoryMessageList(String uid, int count, boolean isForward, final CallBack callBack) {
        Basic.getC2CHistoryMessageList(uid, count, isForward, callBack);
    }

    /**
     * Basic.getConversationList takes offset first and count second, the reverse of this method's
     * parameters, so the two are swapped when passed on.
     */
    public void imGetConversationList(int count, int offset, CallBack callBack) {
        Basic.getConversationList(offset, count, callBack);
    }

    public void imSetConversationListener(CallBack callBack) {
        Basic.setConversationListener(callBack);
    }

    public void imDeleteConversation(String conversationID, CallBack callBack) {
        Basic.deleteConversation(conversationID, callBack);
    }

    /**
     * Creates a group from group-info JSON and a JSON array of its first members; the
     * four-argument version below takes the type, ID and name as they are.
     */
    public void imCreateGroup(String groupJson, String usersJson, CallBack callBack) {
        Group.createGroup(groupJson, usersJson, callBack);
    }

    public void imCreateGroup(String groupType, String groupId, String groupName, CallBack callBack) {
        Group.createGroup(groupType, groupId, groupName, callBack);
    }

    /**
     * Group events reach the given callback. This class keeps no copy of it.
     */
    public void imSetGroupListener(CallBack callBack) {
        Group.setGroupListener(callBack);
    }

    public void imDismissGroup(final String groupId, final CallBack callBack) {
        Group.dismissGroup(groupId, callBack);
    }

    public void imGetJoinedGroupList(CallBack callBack) {
        Group.getJoinedGroupList(callBack);
    }

    public void imGetGroupsInfo(String groupId, CallBack callBack) {
        Group.getGroupsInfo(groupId, callBack);
    }

    public void imSetReceiveMessageOpt(String groupId, int opt, CallBack callBack) {
        Group.setReceiveMessageOpt(groupId, opt, callBack);
    }

    public void imJoinGroup(String groupId, String reason, CallBack callBack) {
        Group.joinGroup(groupId, reason, callBack);
    }

    public void imQuitGroup(String groupId, CallBack callBack) {
        Group.quitGroup(groupId, callBack);
    }

    /**
     * userArray is a single string that Group decodes; this method does no parsing.
     */
    public void imInviteUserToGroup(String groupId, String userArray, CallBack callBack) {
        Group.inviteUserToGroup(groupId, userArray, callBack);
    }

    /**
     * kickMemberList is also one encoded string, passed on as it is together with the reason.
     */
    public void imKickGroupMember(String groupId, String kickMemberList, String reason, CallBack callBack) {
        Group.kickGroupMember(groupId, kickMemberList, reason, callBack);
    }

    public void imSetGroupInfo(String information, CallBack callBack) {
        Group.setGroupInfo(information, callBack);
    }

    public void imInitGroupAttributes(String groupID, String attrData, CallBack callBack) {
        Group.initGroupAttributes(groupID, attrData, callBack);
    }

    public void imSetGroupAttributes(String groupID, String attrData, CallBack callBack) {
        Group.setGroupAttributes(groupID, attrData, callBack);
    }

    public void imDeleteGroupAttributes(String groupID, String attrNames, CallBack callBack) {
        Group.deleteGroupAttributes(groupID, attrNames, callBack);
    }

    public void imGetGroupAttributes(String groupID, String attrNames, CallBack callBack) {
        Group.getGroupAttributes(groupID, attrNames, callBack);
    }

    public void imGetGroupOnlineMemberCount(String groupID, CallBack callBack) {
        Group.getGroupOnlineMemberCount(groupID, callBack);
    }

    /**
     * filter and nextSeq go to Group unchanged. No paging position is kept here, so the caller
     * must carry nextSeq from one page to the next.
     */
    public void imGetGroupMemberList(String groupID, int filter, int nextSeq, CallBack callBack) {
        Group.getGroupMemberList(groupID, filter, nextSeq, callBack);
    }

    public void imGetGroupMembersInfo(String groupID, String members, CallBack callBack) {
        Group.getGroupMembersInfo(groupID, members, callBack);
    }

    public void imSetGroupMemberInfo(String groupID, String information, CallBack callBack) {
        Group.setGroupMemberInfo(groupID, information, callBack);
    }

    /**
     * second is forwarded unchanged as the mute length.
     */
    public void imMuteGroupMember(String groupID, String userID, int second, CallBack callBack) {
        Group.muteGroupMember(groupID, userID, second, callBack);
    }

    public void imSetGroupMemberRole(String groupID, String userID, int role, CallBack callBack) {
        Group.setGroupMemberRole(groupID, userID, role, callBack);
    }

    public void imTransferGroupOwner(String groupID, String userID, CallBack callBack) {
        Group.transferGroupOwner(groupID, userID, callBack);
    }

    public void imGetGroupApplicationList(CallBack callBack) {
        Group.getGroupApplicationList(callBack);
    }

    public void imAcceptGroupApplication(String applicationJson, String reason, CallBack callBack) {
        Group.acceptGroupApplication(applicationJson, reason, callBack);
    }

    public void imRefuseGroupApplication(String applicationJson, String reason, CallBack callBack) {
        Group.refuseGroupApplication(applicationJson, reason, callBack);
    }

    public void imSetGroupApplicationRead(CallBack callBack) {
        Group.setGroupApplicationRead(callBack);
    }

    /**
     * User profile lookup and editing go through Basic, not Friend, even though their names sit
     * beside the friend methods.
     */
    public void imGetUsersInfo(String usersInfo, CallBack callBack) {
        Basic.getUsersInfo(usersInfo, callBack);
    }

    public void imSetSelfInfo(final String information, final CallBack callBack) {
        Basic.setSelfInfo(information, callBack);
    }

    public void imDeleteFriendsFromFriendGroup(String groupName, String peerList, CallBack callBack) {
        Friend.deleteFriendsFromFriendGroup(groupName, peerList, callBack);
    }

    public void imAddFriendsToFriendGroup(final String groupName, final String peerList, CallBack callBack) {
        Friend.addFriendsToFriendGroup(groupName, peerList, callBack);
    }

    public void imRenameFriendGroup(final String oldName, final String newName, CallBack callBack) {
        Friend.renameFriendGroup(oldName, newName, callBack);
    }

    public void imDeleteFriendGroup(final String deleteList, CallBack callBack) {
        Friend.deleteFriendGroup(deleteList, callBack);
    }

    /**
     * nameList is one string handed to Friend, which does any splitting.
     */
    public void imGetFriendGroups(final String nameList, final CallBack callBack) {
        Friend.getFriendGroups(nameList, callBack);
    }

    public void imCreateFriendGroup(final String name, String peerList, CallBack callBack) {
        Friend.createFriendGroup(name, peerList, callBack);
    }


    public void imGetBlackList(CallBack callBack) {
        Friend.getBlackList(callBack);
    }

    /**
     * The name is spelled "BackList" here and in Friend, so both names must stay matched.
     */
    public void imDeleteFromBackList(String users, CallBack callBack) {
        Friend.deleteFromBackList(users, callBack);
    }

    /**
     * This one method has no "im" prefix, so a caller that looks up methods by name must use
     * addToBlackList exactly.
     */
    public void addToBlackList(String users, CallBack callBack) {
        Friend.addToBlackList(users, callBack);
    }

    public void imSetFriendApplicationRead(CallBack callBack) {
        Friend.setFriendApplicationRead(callBack);
    }

    public void imDeleteFriendApplication(String userID, CallBack callBack) {
        Friend.deleteFriendApplication(userID, callBack);
    }

    public void imRefuseFriendApplication(String userID, CallBack callBack) {
        Friend.refuseFriendApplication(userID, callBack);
    }

    /**
     * acceptType is passed through as an int.
     */
    public void imAcceptFriendApplication(String userID, int acceptType, CallBack callBack) {
        Friend.acceptFriendApplication(userID, acceptType, callBack);
    }


    public void imGetFriendApplicationList(CallBack callBack) {
        Friend.getFriendApplicationList(callBack);
    }


    /**
     * checkType goes to Friend as a plain int; this class does not check its range.
     */
    public void imCheckFriend(String users, final int checkType, CallBack callBack) {
        Friend.checkFriend(users, checkType, callBack);
    }

    /**
     * deleteType goes to Friend as a plain int, also unchecked here.
     */
    public void imDeleteFromFriendList(final String users, final int deleteType, CallBack callBack) {
        Friend.deleteFromFriendList(users, deleteType, callBack);
    }

    public void imAddFriend(String users, CallBack callBack) {
        Friend.addFriend(users, callBack);
    }

    public void imSetFriendInfo(final String information, CallBack callBack) {
        Friend.setFriendInfo(information, callBack);
    }

    public void imGetFriendsInfo(final String userIds, CallBack callBack) {
        Friend.getFriendsInfo(userIds, callBack);
    }

    public void imGetFriendList(final CallBack callBack) {
        Friend.getFriendList(callBack);
    }


    /**
     * Friend-related events are delivered to this callback. The other IM listeners are registered
     * through the Basic and Group helpers instead.
     */
    public void imSetFriendListener(final CallBack callBack) {
        Friend.setFriendListener(callBack);
    }
}
