/*
 * Drives the group calls of InterfaceActivity under Robolectric, using users whose IDs carry the P
 * prefix. Before each test, a, b, c and owner log in in that order, so owner is the session user
 * when a test starts, and events is registered for group events. Every call shares the Recorder r.
 * ok and error check its last type and return the message or the error code, and event checks the
 * latest group event. create builds the group JSON and member list from "user" or "user:role"
 * strings. The tests read role 200 as member, 300 as admin and 400 as owner.
 */
package cn.qualatix.tanba.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Groups, their members, attributes and join applications, called as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class ImGroupsTest {
    private static final String P = "imgrp_";
    /**
     * Shared by every call, so the helpers only ever read the latest call's result.
     */
    private final Recorder r = new Recorder();
    private final Recorder events = new Recorder();
    private InterfaceActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(InterfaceActivity.class).setup().get();
        activity.imInit(1400000001, 0, new Recorder());
        // Logging in once makes each user known; owner, logged in last, stays the session user.
        for (String user : new String[] {"a", "b", "c", "owner"}) {
            as(user);
        }
        activity.imSetGroupListener(events);
    }

    @Test
    public void createJoinQuitAndDismiss() throws Exception {
        // addOpt 2 lets users join directly, and a joins as admin. The creation event carries the
        // group ID.
        String club = create("club", 2, "a:300");
        assertEquals(club, event("groupCreated"));
        // The three-string form takes type, ID and name. Reusing club's ID fails with 10021, while
        // an empty ID gets a non-empty ID generated.
        activity.imCreateGroup("Work", club, "Again", r);
        assertEquals(10021, error());
        activity.imCreateGroup("Work", "", "Made", r);
        String made = new JSONObject(ok()).getString("groupID");
        assertFalse(made.isEmpty());
        // A member list that isn't JSON fails with 6017.
        activity.imCreateGroup("{\"groupName\":\"Name\"}", "not a list", r);
        assertEquals(6017, error());

        as("b");
        activity.imJoinGroup(club, "hello", r);
        ok();
        assertEquals(P + "b", new JSONArray(event("memberEnter")).getJSONObject(0).getString("userID"));
        activity.imGetJoinedGroupList(r);
        // b joins as a plain member (200), and the count of 3 is owner, a and b.
        JSONObject joined = find(new JSONArray(ok()), "groupID", club);
        assertEquals(200, joined.getInt("role"));
        assertEquals(3, joined.getInt("memberCount"));
        // A plain member can't dismiss the group (10007), but it can quit, which removes the group
        // from its joined list.
        activity.imDismissGroup(club, r);
        assertEquals(10007, error());
        activity.imQuitGroup(club, r);
        ok();
        assertEquals(club, event("quitFromGroup"));
        activity.imGetJoinedGroupList(r);
        assertNull(find(new JSONArray(ok()), "groupID", club));

        as("owner");
        // The owner can't quit its own group but can dismiss it.
        activity.imQuitGroup(club, r);
        error();
        activity.imDismissGroup(club, r);
        ok();
        event("groupDismissed");
        activity.imGetGroupsInfo(new JSONArray().put(club).put(made).toString(), r);
        JSONArray infos = new JSONArray(ok());
        // A dismissed group still returns its info, with resultCode 10010, next to the other
        // group's result 0. The results follow the request order.
        assertEquals(10010, infos.getJSONObject(0).getInt("resultCode"));
        assertEquals(club, infos.getJSONObject(0).getJSONObject("groupInfo").getString("groupID"));
        assertEquals(0, infos.getJSONObject(1).getInt("resultCode"));
        assertEquals("Made", infos.getJSONObject(1).getJSONObject("groupInfo").getString("groupName"));
        assertEquals(P + "owner", infos.getJSONObject(1).getJSONObject("groupInfo").getString("owner"));
    }

    @Test
    public void groupInfoAndReceiveOption() throws Exception {
        String g = create("info", 2, "a");
        String change = new JSONObject().put("groupID", g).put("groupType", "Public").put("groupName", "Renamed")
                .put("introduction", "About").toString();
        activity.imSetGroupInfo(change, r);
        ok();
        // The change JSON carries four keys, but the event counts two changes.
        assertEquals(2, new JSONObject(event("groupInfoChanged")).getJSONArray("groupChangeInfos").length());
        // The receive option is per user: owner set 2, while a still reads 0.
        activity.imSetReceiveMessageOpt(g, 2, r);
        ok();
        JSONObject info = info(g).getJSONObject("groupInfo");
        assertEquals("Renamed", info.getString("groupName"));
        assertEquals("About", info.getString("introduction"));
        assertEquals(2, info.getInt("recvOpt"));

        as("a");
        assertEquals(0, info(g).getJSONObject("groupInfo").getInt("recvOpt"));
        // a, a plain member, can't change info (10007). Text that isn't JSON fails with 6017, and
        // an unknown group ID fails with 10010.
        activity.imSetGroupInfo(change, r);
        assertEquals(10007, error());
        activity.imSetGroupInfo("not json", r);
        assertEquals(6017, error());
        activity.imSetGroupInfo(change.replace(g, P + "none"), r);
        assertEquals(10010, error());
    }

    @Test
    public void membersInviteKickMuteRoleAndTransfer() throws Exception {
        as("c");
        // c's nickname is set in c's own session and later shows up in the member info that owner
        // reads.
        activity.imSetSelfInfo("{\"nickName\":\"Cat\"}", r);
        ok();
        as("owner");
        String g = create("team", 2, "a");
        activity.imInviteUserToGroup(g, ids("c", "a", "nobody"), r);
        // Results follow the invite order: c joins (1), a is already a member (0), and nobody is
        // unknown (2).
        assertResults(new JSONArray(ok()), 1, 0, 2);
        assertEquals(P + "c", new JSONObject(event("memberInvited")).getJSONArray("memberList").getJSONObject(0).getString("userID"));
        activity.imSetGroupMemberInfo(g, new JSONObject().put("userID", P + "c").put("nameCard", "Cee")
                .put("customInfo", new JSONObject().put("level", "3")).toString(), r);
        ok();
        // Muting for 60 seconds reports muteTime 60 in the event and a positive muteUntil on the
        // member.
        activity.imMuteGroupMember(g, P + "c", 60, r);
        ok();
        assertEquals(60, new JSONObject(event("memberInfoChanged")).getJSONArray("groupMemberChangeInfoList")
                .getJSONObject(0).getInt("muteTime"));
        JSONObject c = member(g, "c");
        assertEquals("Cat", c.getString("nickName"));
        assertEquals("Cee", c.getString("nameCard"));
        assertEquals("3", c.getJSONObject("customInfo").getString("level"));
        assertTrue(c.getLong("muteUntil") > 0);

        activity.imSetGroupMemberRole(g, P + "a", 300, r);
        ok();
        event("grantAdministrator");
        assertEquals(300, member(g, "a").getInt("role"));
        // Kicking reports 1 for c and 2 for the unknown user.
        activity.imKickGroupMember(g, ids("c", "nobody"), "bye", r);
        assertResults(new JSONArray(ok()), 1, 2);
        event("memberKicked");
        activity.imGetGroupOnlineMemberCount(g, r);
        // The online count comes back as the string "1", not a number.
        assertEquals("1", ok());
        activity.imTransferGroupOwner(g, P + "a", r);
        ok();

        as("a");
        // After the transfer, a is owner with role 400 and the old owner is a member with 200. Two
        // members remain once c has been kicked.
        JSONObject info = info(g).getJSONObject("groupInfo");
        assertEquals(P + "a", info.getString("owner"));
        assertEquals(400, info.getInt("role"));
        assertEquals(2, info.getInt("memberCount"));
        assertEquals(200, member(g, "owner").getInt("role"));
    }

    @Test
    public void managingCallsOfAPlainMemberAreErrors() throws Exception {
        // b is a plain member. Every managing call aimed at c fails with 10007, including setting
        // c's member info. Member info without a userID applies to b itself and succeeds.
        String g = create("rules", 2, "a:300", "b", "c");
        as("b");
        activity.imKickGroupMember(g, ids("c"), "", r);
        assertEquals(10007, error());
        activity.imMuteGroupMember(g, P + "c", 60, r);
        assertEquals(10007, error());
        activity.imSetGroupMemberRole(g, P + "c", 300, r);
        assertEquals(10007, error());
        activity.imTransferGroupOwner(g, P + "c", r);
        assertEquals(10007, error());
        activity.imSetGroupMemberInfo(g, "{\"userID\":\"" + P + "c\",\"nameCard\":\"x\"}", r);
        assertEquals(10007, error());
        activity.imSetGroupMemberInfo(g, "{\"nameCard\":\"Bee\"}", r);
        ok();
        assertEquals("Bee", member(g, "b").getString("nameCard"));

        as("a");
        // An admin can't change roles either. It can kick a plain member (1) but not the owner
        // (0).
        activity.imSetGroupMemberRole(g, P + "b", 300, r);
        assertEquals(10007, error());
        activity.imKickGroupMember(g, ids("owner", "b"), "", r);
        assertResults(new JSONArray(ok()), 0, 1);
    }

    @Test
    public void memberListIsPagedByNextSeqAndFiltered() throws Exception {
        String[] members = new String[11];
        // Eleven users m0 to m10 are made, with m0 as admin, so the group has 12 members including
        // owner.
        for (int i = 0; i < members.length; i++) {
            as("m" + i);
            members[i] = "m" + i + (i == 0 ? ":300" : "");
        }
        as("owner");
        String g = create("big", 2, members);
        JSONObject first = page(g, 0, 0);
        // Pages hold at most 10. The first page's nextSeq of 10 is passed back to get the rest,
        // and 0 marks the end.
        assertEquals(10, first.getInt("nextSeq"));
        JSONObject second = page(g, 0, 10);
        assertEquals(0, second.getInt("nextSeq"));
        Set<String> seen = new HashSet<>();
        for (JSONObject p : new JSONObject[] {first, second}) {
            JSONArray list = p.getJSONArray("memberInfoList");
            for (int i = 0; i < list.length(); i++) {
                seen.add(list.getJSONObject(i).getString("userID"));
            }
        }
        // Twelve distinct IDs over both pages means no member was repeated or skipped.
        assertEquals(12, seen.size());
        // Filter 1 starts with owner, and filter 2 starts with the admin m0. Filter 4 yields ten
        // members on one page with nextSeq 0, and filter 6 from seq 10 yields one.
        assertEquals(P + "owner", page(g, 1, 0).getJSONArray("memberInfoList").getJSONObject(0).getString("userID"));
        assertEquals(P + "m0", page(g, 2, 0).getJSONArray("memberInfoList").getJSONObject(0).getString("userID"));
        assertEquals(10, page(g, 4, 0).getJSONArray("memberInfoList").length());
        assertEquals(0, page(g, 4, 0).getInt("nextSeq"));
        assertEquals(1, page(g, 6, 10).getJSONArray("memberInfoList").length());
    }

    @Test
    public void attributesInitSetDeleteGet() throws Exception {
        String g = create("attrs", 2, "a");
        activity.imInitGroupAttributes(g, "{\"x\":\"1\",\"y\":\"2\"}", r);
        ok();
        // Set overwrites y and adds z, leaving three keys, and an empty key list reads all of
        // them.
        activity.imSetGroupAttributes(g, "{\"y\":\"3\",\"z\":\"4\"}", r);
        ok();
        assertEquals("3", new JSONObject(event("groupAttributeChanged")).getJSONObject("customData").getString("y"));
        JSONObject all = attributes(g, "[]");
        assertEquals(3, all.length());
        assertEquals("1", all.getString("x"));
        assertEquals("4", all.getString("z"));
        activity.imDeleteGroupAttributes(g, "[\"x\"]", r);
        ok();
        // Deleting x leaves only y, so asking for x and y returns y alone.
        assertEquals("{\"y\":\"3\"}", attributes(g, "[\"x\",\"y\"]").toString());
        // Init replaces every attribute, so only w is left; deleting with an empty list then
        // clears them all.
        activity.imInitGroupAttributes(g, "{\"w\":\"5\"}", r);
        ok();
        assertEquals("{\"w\":\"5\"}", attributes(g, "[]").toString());
        activity.imDeleteGroupAttributes(g, "[]", r);
        ok();
        assertEquals(0, attributes(g, "[]").length());

        as("b");
        // b is not a member of this group, so reading its attributes fails with 10007.
        activity.imGetGroupAttributes(g, "[]", r);
        assertEquals(10007, error());
    }

    @Test
    public void joinApplicationsAreListedAcceptedAndRefused() throws Exception {
        // addOpt 0 refuses joins with 10007. Under addOpt 1 a join succeeds as an application but
        // does not make a member yet.
        String closed = create("closed", 0);
        String g = create("apply", 1);
        as("a");
        activity.imJoinGroup(closed, "", r);
        assertEquals(10007, error());
        activity.imJoinGroup(g, "let me in", r);
        ok();
        as("b");
        activity.imJoinGroup(g, "me too", r);
        ok();
        activity.imGetGroupMembersInfo(g, ids("a", "b"), r);
        assertEquals(0, new JSONArray(ok()).length());

        as("owner");
        JSONObject list = applications();
        // Both applications are unread, and find picks each out by its fromUser.
        assertEquals(2, list.getInt("unreadCount"));
        JSONObject fromA = find(list.getJSONArray("groupApplicationList"), "fromUser", P + "a");
        JSONObject fromB = find(list.getJSONArray("groupApplicationList"), "fromUser", P + "b");
        assertEquals("let me in", fromA.getString("requestMsg"));
        activity.imSetGroupApplicationRead(r);
        ok();
        assertEquals(0, applications().getInt("unreadCount"));
        // Accept and refuse take the application object exactly as listed, serialized back to
        // JSON.
        activity.imAcceptGroupApplication(fromA.toString(), "welcome", r);
        ok();
        activity.imRefuseGroupApplication(fromB.toString(), "no", r);
        ok();
        activity.imGetGroupMembersInfo(g, ids("a", "b"), r);
        JSONArray joined = new JSONArray(ok());
        assertEquals(1, joined.length());
        assertEquals(P + "a", joined.getJSONObject(0).getString("userID"));
        // Accepting a handled application again reports the type "NotFound" rather than "error",
        // and accepting the refused one fails.
        activity.imAcceptGroupApplication(fromA.toString(), "", r);
        assertEquals("NotFound", r.lastType());
        applications();
        activity.imAcceptGroupApplication(fromB.toString(), "", r);
        error();
    }

    private void as(String user) {
        activity.imLogin(P + user, "sig", r);
        ok();
    }

    private String ok() {
        // The message is the assertion text, so a failing call prints its error JSON.
        assertEquals(r.lastMessage(), "success", r.lastType());
        return r.lastMessage();
    }

    private int error() throws Exception {
        assertEquals("error", r.lastType());
        // Returns the error's numeric code field.
        return new JSONObject(r.lastMessage()).getInt("code");
    }

    private String event(String type) {
        assertEquals(type, events.lastType());
        return events.lastMessage();
    }

    /** Creates the group P + id with the add option and the members ("user" or "user:role"), as the logged-in user. */
    private String create(String id, int addOpt, String... members) throws Exception {
        JSONArray list = new JSONArray();
        for (String m : members) {
            String[] parts = m.split(":");
            list.put(new JSONObject().put("userID", P + parts[0]).put("role", parts.length > 1 ? Integer.parseInt(parts[1]) : 200));
        }
        JSONObject info = new JSONObject().put("groupName", "Name").put("groupType", "Public").put("groupID", P + id).put("groupAddOpt", addOpt);
        activity.imCreateGroup(info.toString(), list.toString(), r);
        assertEquals(P + id, new JSONObject(ok()).getString("groupID"));
        return P + id;
    }

    private static String ids(String... users) {
        JSONArray array = new JSONArray();
        for (String user : users) {
            array.put(P + user);
        }
        return array.toString();
    }

    private static JSONObject find(JSONArray array, String key, String value) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            if (value.equals(array.getJSONObject(i).optString(key))) {
                return array.getJSONObject(i);
            }
        }
        // Returning null when nothing matches lets callers assert that an item is gone.
        return null;
    }

    private JSONObject info(String groupID) throws Exception {
        activity.imGetGroupsInfo(new JSONArray().put(groupID).toString(), r);
        return new JSONArray(ok()).getJSONObject(0);
    }

    /**
     * Returns the first entry, which is the single user asked for.
     */
    private JSONObject member(String groupID, String user) throws Exception {
        activity.imGetGroupMembersInfo(groupID, ids(user), r);
        return new JSONArray(ok()).getJSONObject(0);
    }

    private JSONObject page(String groupID, int filter, int nextSeq) throws Exception {
        activity.imGetGroupMemberList(groupID, filter, nextSeq, r);
        return new JSONObject(ok());
    }

    private JSONObject attributes(String groupID, String keys) throws Exception {
        activity.imGetGroupAttributes(groupID, keys, r);
        return new JSONObject(ok());
    }

    private JSONObject applications() throws Exception {
        activity.imGetGroupApplicationList(r);
        return new JSONObject(ok());
    }

    /**
     * Checks that the result count matches and that each entry's "result" field has the expected
     * value, in order.
     */
    private static void assertResults(JSONArray results, int... expected) throws Exception {
        assertEquals(expected.length, results.length());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], results.getJSONObject(i).getInt("result"));
        }
    }
}
