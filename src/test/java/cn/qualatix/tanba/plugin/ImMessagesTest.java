/*
 * Tests the IM session, profile, message, history and conversation calls of InterfaceActivity
 * under Robolectric. The Recorder sdk receives the init callbacks and later SDK-wide events such
 * as InfoUpdated. Other calls get their own Recorder, whose types and messages lists hold each
 * callback's kind and JSON payload. Message JSON is written with single quotes, and q turns them
 * into double quotes. Switching the login between users lets one test send as one user and then
 * read as another.
 */
package cn.qualatix.tanba.plugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** IM session, profiles, messages, history and conversations, as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class ImMessagesTest {
    /** One message of each type that the game sends, and the elemType each comes back with. */
    private static final String[] MESSAGES = {
            "{'type':'text','data':{'text':'hi'}}",
            "{'type':'textAt','data':{'text':'@r','userList':['core_r']}}",
            "{'type':'custom','data':{'byte':'raw'}}",
            "{'type':'location','data':{'desc':'here','longitude':1.5,'latitude':2.5}}",
            "{'type':'face','data':{'index':4,'byte':'smile'}}",
            "{'type':'image','data':{'path':'/a.png'}}",
            "{'type':'sound','data':{'path':'/s.aac','duration':3}}",
            "{'type':'video','data':{'path':'/v.mp4','type':'mp4','duration':5,'snapshotPath':'/v.jpg'}}",
            "{'type':'file','data':{'path':'/f.pdf','fileName':'f.pdf'}}"};
    /**
     * Indexed in parallel with MESSAGES. textAt comes back with elemType "text".
     */
    private static final String[] ELEM_TYPES = {"text", "text", "custom", "location", "face", "image", "sound", "video", "file"};

    private InterfaceActivity activity;
    /**
     * Keeps recording across the whole test, so it also collects events raised after init.
     */
    private final Recorder sdk = new Recorder();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(InterfaceActivity.class).setup().get();
        activity.imInit(1400000000, 0, sdk);
    }

    @Test
    public void sessionStartsLogsInAndEnds() throws Exception {
        // Init has reported Start and then Success before any test runs.
        assertEquals(Arrays.asList("Start", "Success"), sdk.types);
        Recorder r = new Recorder();
        // An empty signature fails with 6017. The tests read login status 1 as logged in and 3 as
        // logged out, and a second logout fails with 6014.
        activity.imLogin("core_a", "", r);
        assertError(r, 6017);
        login("core_a");
        assertEquals(1, activity.imGetLoginStatus());
        activity.imLogout(r);
        assertEquals("success", r.lastType());
        assertEquals(3, activity.imGetLoginStatus());
        activity.imLogout(r);
        assertError(r, 6014);
        login("core_a");
        // After imUnInit, the status reads logged out and a login fails with 6013.
        activity.imUnInit();
        assertEquals(3, activity.imGetLoginStatus());
        activity.imLogin("core_a", "sig", r);
        assertError(r, 6013);
    }

    @Test
    public void selfInfoIsKeptAnnouncedAndRead() throws Exception {
        login("core_p");
        Recorder r = new Recorder();
        activity.imSetSelfInfo(q("{'nickName':'Pia','gender':2}"), r);
        // Two partial updates merge, so InfoUpdated carries the earlier nickName together with the
        // new faceUrl.
        activity.imSetSelfInfo(q("{'faceUrl':'http://f/p.png'}"), r);
        assertEquals(Arrays.asList("success", "success"), r.types);
        assertEquals("InfoUpdated", sdk.lastType());
        JSONObject updated = new JSONObject(sdk.lastMessage());
        assertEquals("Pia", updated.getString("nickName"));
        assertEquals("http://f/p.png", updated.getString("faceUrl"));
        // The unknown user is left out, so only one profile comes back.
        activity.imGetUsersInfo(q("['core_p','core_nobody']"), r);
        JSONArray users = new JSONArray(r.lastMessage());
        assertEquals(1, users.length());
        assertEquals("Pia", users.getJSONObject(0).getString("nickName"));
        assertEquals(2, users.getJSONObject(0).getInt("gender"));
    }

    @Test
    public void everyTypeIsSentAndReachesTheOfflineReceiverAtLogin() throws Exception {
        login("core_s");
        activity.imSetSelfInfo(q("{'nickName':'Sam'}"), new Recorder());
        Recorder inbox = new Recorder();
        activity.imAddMsgListener(inbox);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < MESSAGES.length; i++) {
            Recorder r = new Recorder();
            activity.imSendMessage("", "core_r", q(MESSAGES[i]), 1, false, r);
            // The first five types finish with "success" alone, while image, sound, video and file
            // first report progress "100". Every result shows the sender, its nickname, the
            // receiver, status 2, priority 1 and isSelf true.
            assertEquals(i < 5 ? Collections.singletonList("success") : Arrays.asList("progress", "success"), r.types);
            if (i >= 5) {
                assertEquals("100", r.messages.get(0));
            }
            JSONObject msg = new JSONObject(r.lastMessage());
            assertEquals(ELEM_TYPES[i], msg.getString("elemType"));
            assertEquals("core_s Sam core_r 2 1 true", msg.getString("sender") + " " + msg.getString("nickName") + " "
                    + msg.getString("userID") + " " + msg.getInt("status") + " " + msg.getInt("priority") + " " + msg.getBoolean("isSelf"));
            // Set.add returns false on a repeat, so this asserts that every msgID is new.
            assertTrue(ids.add(msg.getString("msgID")));
        }
        // Elements chained through "next" come back nested the same way under data.
        JSONObject chained = send("", "core_r", "{'type':'text','data':{'text':'look'},'push':{'title':'New','desc':'look'},"
                + "'next':{'type':'image','data':{'path':'/b.png'},'next':{'type':'file','data':{'path':'/g.txt','fileName':'g.txt'}}}}", false);
        JSONObject next = chained.getJSONObject("data").getJSONObject("next");
        assertEquals("/b.png", next.getString("path"));
        assertEquals("g.txt", next.getJSONObject("next").getString("fileName"));
        send("", "core_r", "{'type':'image','data':{'path':'/c.png'},'next':{'type':'text','data':{'text':'caption'}}}", false);
        // The receiver is not logged in, so nothing reaches the inbox yet.
        assertTrue(inbox.types.isEmpty());

        login("core_r");
        // Logging in as core_r delivers all nine messages plus the two chained ones. The first
        // shows the sender as userID and isSelf false.
        assertEquals(Collections.nCopies(MESSAGES.length + 2, "newMessage"), inbox.types);
        JSONObject first = new JSONObject(inbox.messages.get(0));
        assertEquals("core_s hi false", first.getString("userID") + " " + first.getJSONObject("data").getString("text") + " " + first.getBoolean("isSelf"));
        // After the listener is removed, a later message no longer reaches the inbox, so its count
        // stays unchanged.
        activity.imRemoveMsgListener();
        login("core_s");
        send("", "core_r", MESSAGES[0], false);
        login("core_r");
        assertEquals(MESSAGES.length + 2, inbox.types.size());
    }

    @Test
    public void sendingNeedsASessionAReceiverAndAGroup() throws Exception {
        Recorder r = new Recorder();
        login("core_e");
        // An empty receiver and group fails with 6017, an unknown group with 10010, and a send
        // while logged out with 6014.
        activity.imSendMessage("", "", q(MESSAGES[0]), 1, false, r);
        assertError(r, 6017);
        activity.imSendMessage("core_nogroup", "core_r", q(MESSAGES[0]), 1, false, r);
        assertError(r, 10010);
        activity.imLogout(r);
        activity.imSendMessage("", "core_r", q(MESSAGES[0]), 1, false, r);
        assertError(r, 6014);
    }

    @Test
    public void c2cHistoryPagesFromTheStoredAnchor() throws Exception {
        // core_h2 logs in once so that it exists, then core_h1 sends to it.
        login("core_h2");
        login("core_h1");
        for (int i = 0; i < 5; i++) {
            send("", "core_h2", "{'type':'text','data':{'text':'m" + i + "'}}", false);
        }
        // The online-only message goes to an offline receiver and never appears in the history
        // below.
        send("", "core_h2", "{'type':'text','data':{'text':'online only'}}", true);
        // next=false starts from the newest message, and next=true continues from where the
        // previous page stopped. After m0 the pages stay empty, and next=false starts over from
        // m4.
        assertEquals(Arrays.asList("m4", "m3"), texts(history(false, "core_h2", 2, false)));
        assertEquals(Arrays.asList("m2", "m1"), texts(history(false, "core_h2", 2, true)));
        assertEquals(Collections.singletonList("m0"), texts(history(false, "core_h2", 2, true)));
        assertEquals(0, history(false, "core_h2", 2, true).length());
        assertEquals(0, history(false, "core_h2", 2, true).length());
        assertEquals(Arrays.asList("m4", "m3"), texts(history(false, "core_h2", 2, false)));

        login("core_h2");
        // The receiver sees the same five messages, newest first, with isSelf false.
        JSONArray received = history(false, "core_h1", 10, false);
        assertEquals(Arrays.asList("m4", "m3", "m2", "m1", "m0"), texts(received));
        assertFalse(received.getJSONObject(0).getBoolean("isSelf"));
    }

    @Test
    public void groupHistoryPagesAndOnlyMembersSend() throws Exception {
        login("core_g2");
        login("core_g1");
        Recorder r = new Recorder();
        // The three-string form takes type, ID and name, and the creator is a member who can send.
        activity.imCreateGroup("Meeting", "core_grp", "Core group", r);
        assertEquals("success", r.lastType());
        for (int i = 0; i < 3; i++) {
            send("core_grp", "", "{'type':'text','data':{'text':'m" + i + "'}}", false);
        }
        login("core_g2");
        // core_g2 is not a member yet, so sending fails with 10007. After joining, its first
        // conversation ends with a group_tips message.
        activity.imSendMessage("core_grp", "", q(MESSAGES[0]), 1, false, r);
        assertError(r, 10007);
        activity.imJoinGroup("core_grp", "let me in", r);
        assertEquals("success", r.lastType());
        JSONObject joined = conversations(10, 0).getJSONArray("conversationList").getJSONObject(0);
        assertEquals("group_core_grp group_tips", joined.getString("conversationID") + " " + joined.getJSONObject("lastMessage").getString("elemType"));
        send("core_grp", "", "{'type':'textAt','data':{'text':'@g1','userList':['core_g1']}}", false);

        login("core_g1");
        // Group history pages newest first like C2C history: the textAt message, then m2, m1 and
        // m0, then an empty page.
        assertEquals(Arrays.asList("@g1", "m2"), texts(history(true, "core_grp", 2, false)));
        assertEquals(Arrays.asList("m1", "m0"), texts(history(true, "core_grp", 2, true)));
        assertEquals(0, history(true, "core_grp", 2, true).length());
        JSONObject group = conversations(10, 0).getJSONArray("conversationList").getJSONObject(0);
        // For core_g1, showName is the group name, and one unread message from core_g2 carries one
        // @ entry.
        assertEquals("Core group Meeting 1 core_g2", group.getString("showName") + " " + group.getString("groupType") + " "
                + group.getInt("unreadCount") + " " + group.getJSONObject("lastMessage").getString("sender"));
        assertEquals(1, group.getJSONArray("groupAtInfoList").length());
    }

    @Test
    public void conversationsAreListedNewestFirstPagedAndDeleted() throws Exception {
        Recorder events = new Recorder();
        activity.imSetConversationListener(events);
        login("core_c2");
        activity.imSetSelfInfo(q("{'nickName':'Cid'}"), new Recorder());
        login("core_c1");
        // Each login raises syncStart and then syncFinish to the listener.
        assertEquals(Arrays.asList("syncStart", "syncFinish", "syncStart", "syncFinish"), events.types);
        events.types.clear();
        for (String to : new String[]{"core_c2", "core_c3", "core_c4", "core_c2"}) {
            send("", to, "{'type':'text','data':{'text':'to " + to + "'}}", false);
        }
        // Three new peers each open a conversation, and the second message to core_c2 changes the
        // existing one instead.
        assertEquals(Arrays.asList("newConversation", "newConversation", "newConversation", "conversationChanged"), events.types);

        JSONObject page = conversations(2, 0);
        JSONArray list = page.getJSONArray("conversationList");
        assertEquals(2, list.length());
        // The list is newest first, so core_c2, written to last, comes first. Its showName is its
        // nickname "Cid", while core_c4 has none and shows its ID.
        assertEquals("Cid to core_c2", list.getJSONObject(0).getString("showName") + " "
                + list.getJSONObject(0).getJSONObject("lastMessage").getJSONObject("data").getString("text"));
        assertEquals("core_c4", list.getJSONObject(1).getString("showName"));
        assertEquals("2 false", page.getLong("nextSeq") + " " + page.getBoolean("isFinished"));
        page = conversations(2, 2);
        assertEquals("c2c_core_c3", page.getJSONArray("conversationList").getJSONObject(0).getString("conversationID"));
        // The second page, from offset 2, holds the single remaining conversation. It returns
        // nextSeq 3 and marks the list finished.
        assertEquals("3 true 1", page.getLong("nextSeq") + " " + page.getBoolean("isFinished") + " " + page.getJSONArray("conversationList").length());

        Recorder r = new Recorder();
        activity.imDeleteConversation("c2c_core_c3", r);
        assertEquals("success", r.lastType());
        // Deleting the same conversation again fails with 6017, and its C2C history is gone as
        // well.
        activity.imDeleteConversation("c2c_core_c3", r);
        assertError(r, 6017);
        assertEquals(2, conversations(10, 0).getJSONArray("conversationList").length());
        assertEquals(0, history(false, "core_c3", 10, false).length());

        login("core_c2");
        JSONObject theirs = conversations(10, 0).getJSONArray("conversationList").getJSONObject(0);
        // core_c2 sees one conversation with core_c1, shown by its ID, with both messages unread.
        assertEquals("c2c_core_c1 core_c1 2", theirs.getString("conversationID") + " " + theirs.getString("showName") + " " + theirs.getInt("unreadCount"));
    }

    private static String q(String json) {
        return json.replace('\'', '"');
    }

    /**
     * A separate Recorder per login keeps login callbacks out of the test's own Recorders. The
     * messages list is the failure text.
     */
    private void login(String userID) {
        Recorder r = new Recorder();
        activity.imLogin(userID, "sig-" + userID, r);
        assertEquals(r.messages.toString(), "success", r.lastType());
    }

    private static void assertError(Recorder r, int code) throws JSONException {
        assertEquals("error", r.lastType());
        assertEquals(code, new JSONObject(r.lastMessage()).getInt("code"));
    }

    private JSONObject send(String groupID, String receiver, String json, boolean onlineOnly) throws JSONException {
        Recorder r = new Recorder();
        // Sends always use priority 1, and the result is returned parsed once success is asserted.
        activity.imSendMessage(groupID, receiver, q(json), 1, onlineOnly, r);
        assertEquals(r.messages.toString(), "success", r.lastType());
        return new JSONObject(r.lastMessage());
    }

    private JSONArray history(boolean group, String id, int count, boolean next) throws JSONException {
        Recorder r = new Recorder();
        if (group) {
            activity.imGetGroupHistoryMessageList(id, count, next, r);
        } else {
            activity.imGetC2CHistoryMessageList(id, count, next, r);
        }
        assertEquals("success", r.lastType());
        return new JSONArray(r.lastMessage());
    }

    private JSONObject conversations(int count, int offset) throws JSONException {
        Recorder r = new Recorder();
        activity.imGetConversationList(count, offset, r);
        assertEquals("success", r.lastType());
        return new JSONObject(r.lastMessage());
    }

    /**
     * Reads data.text from each message, so it suits text messages only.
     */
    private static List<String> texts(JSONArray messages) throws JSONException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < messages.length(); i++) {
            texts.add(messages.getJSONObject(i).getJSONObject("data").getString("text"));
        }
        return texts;
    }
}
