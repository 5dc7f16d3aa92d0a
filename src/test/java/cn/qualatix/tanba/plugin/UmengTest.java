/*
 * Checks InterfaceActivity's sign-in and share calls against the social SDK. auth answers a
 * CallBack with "success" and a JSON profile, or with "error". share parses a JSON description of
 * the content, sends it, and answers "success" or "error". Results are read from the Recorder and
 * from the SDK's "UMShare" log entries.
 */
package cn.qualatix.tanba.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UmengTest {
    /**
     * Holds the six keys that share reads; the missing-key test makes one of them absent by
     * renaming title to heading.
     */
    private static final String SHARE = "{\"shareText\":\"Come play\",\"shareImage\":\"https://example.com/a.png\","
            + "\"shareUrl\":\"https://example.com/game\",\"thumbnail\":\"https://example.com/t.png\","
            + "\"description\":\"A game\",\"title\":\"Play\"}";

    private final InterfaceActivity activity = Robolectric.buildActivity(InterfaceActivity.class).setup().get();
    private final Recorder recorder = new Recorder();

    @Test
    public void authAnswersTheSignedInAccountsProfile() throws Exception {
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", "wx-42");
        profile.put("name", "Lin");
        profile.put("profile_image_url", "https://example.com/lin.png");
        profile.put("gender", "female");
        profile.put("city", "Hangzhou");
        // The profile has five fields, but auth answers only four of them and leaves out city,
        // which the length check of 4 confirms.
        UMShareAPI.signIn(SHARE_MEDIA.WEIXIN, profile);

        activity.auth("wechat", recorder);

        assertEquals("success", recorder.lastType());
        JSONObject json = new JSONObject(recorder.lastMessage());
        assertEquals("wx-42", json.getString("uid"));
        assertEquals("Lin", json.getString("name"));
        assertEquals("https://example.com/lin.png", json.getString("profile_image_url"));
        assertEquals("female", json.getString("gender"));
        assertEquals(4, json.length());
    }

    @Test
    public void authWithoutAnAccountOrWithAnUnknownTypeIsAnError() {
        // Each call gets exactly one error: sina has no signed-in account here, and facebook is
        // not a known type.
        activity.auth("sina", recorder);
        activity.auth("facebook", recorder);
        assertEquals(List.of("error", "error"), recorder.types);
    }

    @Test
    public void shareSendsTheParsedContent() {
        activity.share("qzone", SHARE, recorder);

        assertEquals(List.of("success"), recorder.types);
        // The first UMShare entry describes the share: the platform, text and image come first,
        // then the web link's url, title, description and thumbnail.
        String shared = ShadowLog.getLogsForTag("UMShare").get(0).msg;
        assertTrue(shared, shared.startsWith("QZONE text=Come play image=https://example.com/a.png"));
        assertTrue(shared, shared.endsWith("web url=https://example.com/game title=Play description=A game thumbnail=https://example.com/t.png"));
    }

    @Test
    public void shareWithAMissingKeyIsAnErrorAndAnUnknownTargetCallsNothing() {
        activity.share("wechat", SHARE.replace("\"title\"", "\"heading\""), recorder);
        // The missing key gives one error and no share. The unknown target gives neither a
        // callback nor a share, so there is one error in total.
        activity.share("facebook", SHARE, recorder);
        assertEquals(List.of("error"), recorder.types);
        assertTrue(ShadowLog.getLogsForTag("UMShare").isEmpty());
    }
}
