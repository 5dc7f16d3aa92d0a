/*
 * Exercises the friend, application, blacklist and friend-group calls of InterfaceActivity under
 * Robolectric. Users take turns logging in on one activity, so what one user sets is then checked
 * from another user's session. Each call reports through a Recorder whose last type is "success"
 * or "error" and whose last message is JSON, and obj and arr assert success before parsing it. A
 * user is made known by logging in once and setting allowType. The tests expect adds to finish at
 * once under 0, to become pending applications under 1, and to be refused under 2.
 */
package cn.qualatix.tanba.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Friends, friend applications, blacklist and friend groups, users logging in in turn. */
@RunWith(RobolectricTestRunner.class)
public class ImFriendsTest {
    private InterfaceActivity activity;

    @Before
    public void start() {
        // A new activity is built before each test, and init gets a throwaway Recorder because its
        // callbacks are not checked here.
        activity = Robolectric.buildActivity(InterfaceActivity.class).setup().get();
        activity.imInit(1400000000, 0, new Recorder());
    }

    private void as(String user) {
        Recorder r = new Recorder();
        // The fixed signature "sig" is enough for these logins, and the assertion stops the test
        // at once if a switch fails.
        activity.imLogin(user, "sig", r);
        assertEquals("success", r.lastType());
    }

    /** Logs each user in once (so it exists) with this allow type. */
    private void users(int allowType, String... ids) {
        // Each user sets its own allowType while logged in, so the last ID listed is still logged
        // in afterwards; tests list the acting user last.
        for (String id : ids) {
            as(id);
            activity.imSetSelfInfo("{\"allowType\":" + allowType + "}", new Recorder());
        }
    }

    private static JSONObject obj(Recorder r) throws Exception {
        // The message is the assertion text, so a failing call prints its error JSON.
        assertEquals(r.lastMessage(), "success", r.lastType());
        return new JSONObject(r.lastMessage());
    }

    private static JSONArray arr(Recorder r) throws Exception {
        assertEquals(r.lastMessage(), "success", r.lastType());
        return new JSONArray(r.lastMessage());
    }

    /**
     * Returns the add's resultCode. The tests read 1 as added at once, 3 as pending, 2 as no such
     * user, and 0 as refused or blocked.
     */
    private int add(String target) throws Exception {
        Recorder r = new Recorder();
        activity.imAddFriend("{\"userId\":\"" + target + "\",\"addWording\":\"hi\"}", r);
        return obj(r).getInt("resultCode");
    }

    /**
     * Check type 2 is used throughout. Tests read 3 as friends both ways, 2 as a one-sided link,
     * and 0 as no link.
     */
    private int relation(String user) throws Exception {
        Recorder r = new Recorder();
        activity.imCheckFriend(user, 2, r);
        return obj(r).getInt("resultType");
    }

    @Test
    public void friendsAddedAtOnceOrPendingWithInfoCheckDeleteAndEvents() throws Exception {
        users(0, "frA_open");
        users(1, "frA_confirm");
        users(0, "frA_me");
        Recorder events = new Recorder();
        activity.imSetFriendListener(events);

        // frA_open accepts anyone, so the add completes and raises FriendListAdded. frA_confirm
        // needs approval, so the add returns 3 and raises an application event whose first entry
        // has type 2.
        assertEquals(1, add("frA_open"));
        assertEquals("FriendListAdded", events.lastType());
        assertEquals(3, add("frA_confirm"));
        assertEquals("FriendApplicationListAdded", events.lastType());
        assertEquals(2, new JSONArray(events.lastMessage()).getJSONObject(0).getInt("type"));

        // One Recorder serves several calls in a row, because arr and obj only read its latest
        // message.
        Recorder r = new Recorder();
        activity.imGetFriendList(r);
        assertEquals(1, arr(r).length());
        assertEquals("frA_open", arr(r).getJSONObject(0).getString("userId"));

        activity.imSetFriendInfo("{\"userId\":\"frA_open\",\"friendRemark\":\"Oz\",\"customInfo\":{\"k\":\"v\"}}", r);
        assertEquals("success", r.lastType());
        assertEquals("FriendInfoChanged", events.lastType());
        // Results come back in request order. frA_confirm is still pending, so its relation is 0.
        activity.imGetFriendsInfo("[\"frA_open\",\"frA_confirm\"]", r);
        JSONObject open = arr(r).getJSONObject(0);
        assertEquals(3, open.getInt("relation"));
        assertEquals("Oz", open.getJSONObject("friendInfo").getString("friendRemark"));
        assertEquals("v", open.getJSONObject("friendInfo").getJSONObject("friendCustomInfo").getString("k"));
        assertEquals(0, arr(r).getJSONObject(1).getInt("relation"));

        activity.imCheckFriend("frA_open", 1, r);
        assertEquals(1, obj(r).getInt("resultType"));
        // A type-1 delete still leaves relation 2, so some link survives. Deleting again with type
        // 2 brings it to 0.
        activity.imDeleteFromFriendList("[\"frA_open\"]", 1, r);
        assertEquals(1, arr(r).getJSONObject(0).getInt("resultCode"));
        assertEquals("FriendListDeleted", events.lastType());
        assertEquals(2, relation("frA_open"));
        activity.imDeleteFromFriendList("[\"frA_open\"]", 2, r);
        assertEquals(0, relation("frA_open"));
    }

    @Test
    public void addingNeedsAnExistingOpenUserAndSettingNeedsAFriendAndALogin() throws Exception {
        users(2, "frB_closed");
        users(0, "frB_me");
        // frB_nobody never logged in, so the add gives 2. frB_closed has allowType 2, so its add
        // gives 0 and no relation is made.
        assertEquals(2, add("frB_nobody"));
        assertEquals(0, add("frB_closed"));
        assertEquals(0, relation("frB_closed"));
        Recorder r = new Recorder();
        activity.imSetFriendInfo("{\"userId\":\"frB_closed\",\"friendRemark\":\"x\"}", r);
        assertEquals("error", r.lastType());
        // After logout, friend calls fail with code 6014.
        activity.imLogout(new Recorder());
        activity.imGetFriendList(r);
        assertEquals(6014, new JSONObject(r.lastMessage()).getInt("code"));
    }

    @Test
    public void applicationsListedAcceptedRefusedDeletedAndRead() throws Exception {
        users(1, "frC_boss");
        String[] applicants = {"frC_agree", "frC_both", "frC_refused", "frC_deleted"};
        users(0, applicants);
        // Each applicant logs in and applies to frC_boss. Because the boss needs approval, every
        // add gives 3.
        for (String applicant : applicants) {
            as(applicant);
            assertEquals(3, add("frC_boss"));
        }
        as("frC_boss");
        Recorder events = new Recorder();
        activity.imSetFriendListener(events);
        Recorder r = new Recorder();
        activity.imGetFriendApplicationList(r);
        // The four applications are unread. The first has type 1 and carries the "hi" wording that
        // add sends.
        assertEquals(4, obj(r).getInt("unreadCount"));
        JSONObject first = obj(r).getJSONArray("friendApplicationList").getJSONObject(0);
        assertEquals(1, first.getInt("type"));
        assertEquals("hi", first.getString("addWording"));
        // Marking applications read raises FriendListRead. Later listings show unreadCount 0, and
        // the accepted application is gone, leaving 3.
        activity.imSetFriendApplicationRead(r);
        assertEquals("FriendListRead", events.lastType());
        activity.imAcceptFriendApplication("frC_agree", 0, r);
        assertEquals(1, obj(r).getInt("resultCode"));
        assertEquals(2, relation("frC_agree"));
        activity.imGetFriendApplicationList(r);
        assertEquals(0, obj(r).getInt("unreadCount"));
        assertEquals(3, obj(r).getJSONArray("friendApplicationList").length());

        // Accepting with type 1 makes the friendship both ways (3). With type 0, as for frC_agree
        // above, only relation 2 results.
        activity.imAcceptFriendApplication("frC_both", 1, r);
        assertEquals(3, relation("frC_both"));
        activity.imRefuseFriendApplication("frC_refused", r);
        assertEquals(1, obj(r).getInt("resultCode"));
        // Deleting an application raises FriendApplicationListDeleted and leaves no relation.
        // After this, the list is empty.
        activity.imDeleteFriendApplication("frC_deleted", r);
        assertEquals("success", r.lastType());
        assertEquals("FriendApplicationListDeleted", events.lastType());
        assertEquals(0, relation("frC_deleted"));
        activity.imGetFriendApplicationList(r);
        assertEquals(0, obj(r).getJSONArray("friendApplicationList").length());

        Recorder none = new Recorder();
        // Accepting an application that was never made fires no callback at all, so the Recorder
        // stays empty.
        activity.imAcceptFriendApplication("frC_never", 1, none);
        assertTrue(none.types.isEmpty());
        // The refused applicant keeps no application in its own list and has no link to the boss.
        as("frC_refused");
        activity.imGetFriendApplicationList(r);
        assertEquals(0, obj(r).getJSONArray("friendApplicationList").length());
        assertEquals(0, relation("frC_boss"));
    }

    @Test
    public void blacklistEndsFriendshipAndKeepsTheUserFromAdding() throws Exception {
        users(0, "frD_me", "frD_pest");
        // frD_pest is logged in last, so it adds frD_me, who allows anyone, and the add succeeds
        // with 1.
        assertEquals(1, add("frD_me"));
        as("frD_me");
        Recorder r = new Recorder();
        // Blacklisting ends the friendship (relation 0) and makes the pest's add fail with 0.
        // Removing it from the blacklist lets the add succeed with 1 again.
        activity.addToBlackList("[\"frD_pest\"]", r);
        assertEquals(1, arr(r).getJSONObject(0).getInt("resultCode"));
        activity.imGetBlackList(r);
        assertEquals("frD_pest", arr(r).getJSONObject(0).getString("userId"));
        assertEquals(0, relation("frD_pest"));

        as("frD_pest");
        assertEquals(0, add("frD_me"));
        as("frD_me");
        activity.imDeleteFromBackList("[\"frD_pest\"]", r);
        assertEquals(1, arr(r).getJSONObject(0).getInt("resultCode"));
        activity.imGetBlackList(r);
        assertEquals(0, arr(r).length());
        as("frD_pest");
        assertEquals(1, add("frD_me"));
    }

    @Test
    public void friendGroupsHoldOnlyFriendsAndAreRenamedAndDeleted() throws Exception {
        users(0, "frE_x", "frE_y", "frE_stranger", "frE_me");
        add("frE_x");
        add("frE_y");
        Recorder r = new Recorder();
        // Per-user results follow the request order: the friend frE_x is added (1) and the
        // stranger is rejected (2). Reusing the name "best" fails.
        activity.imCreateFriendGroup("best", "[\"frE_x\",\"frE_stranger\"]", r);
        assertEquals(1, arr(r).getJSONObject(0).getInt("resultCode"));
        assertEquals(2, arr(r).getJSONObject(1).getInt("resultCode"));
        activity.imCreateFriendGroup("best", "[]", r);
        assertEquals("error", r.lastType());

        activity.imAddFriendsToFriendGroup("best", "[\"frE_y\"]", r);
        assertEquals(1, arr(r).getJSONObject(0).getInt("resultCode"));
        activity.imRenameFriendGroup("best", "top", r);
        assertEquals("success", r.lastType());
        // After the rename, the group lists its friends in the order they were added, so frE_y
        // comes second.
        activity.imGetFriendGroups("[\"top\"]", r);
        JSONObject top = arr(r).getJSONObject(0);
        assertEquals(2, top.getInt("friendCount"));
        assertEquals("frE_y", top.getJSONArray("friendIdList").getString(1));

        activity.imDeleteFriendsFromFriendGroup("top", "[\"frE_x\"]", r);
        assertEquals(1, arr(r).getJSONObject(0).getInt("resultCode"));
        // Removing frE_x from the group empties its friendGroups, while frE_y's still shows "top".
        activity.imGetFriendsInfo("[\"frE_x\",\"frE_y\"]", r);
        assertEquals(0, arr(r).getJSONObject(0).getJSONObject("friendInfo").getJSONArray("friendGroups").length());
        assertEquals("top", arr(r).getJSONObject(1).getJSONObject("friendInfo").getJSONArray("friendGroups").getString(0));

        activity.imDeleteFriendGroup("[\"top\"]", r);
        assertEquals("success", r.lastType());
        activity.imGetFriendGroups("[]", r);
        assertEquals(0, arr(r).length());
        // Groups belong to the user who made them, so frE_x sees none of frE_me's.
        as("frE_x");
        activity.imGetFriendGroups("[]", r);
        assertEquals(0, arr(r).length());
    }
}
