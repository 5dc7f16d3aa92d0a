/*
 * Checks two helpers. startUpAppStore starts a package only when the package manager resolves a
 * launcher activity for it. Utils.HttpGet sends the given JSON headers and returns a body only for
 * a 2xx answer, and null otherwise.
 */
package cn.qualatix.tanba.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import cn.qualatix.tanba.plugin.utils.Utils;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final InterfaceActivity activity = Robolectric.buildActivity(InterfaceActivity.class).setup().get();

    @Test
    public void startUpAppStoreStartsAnInstalledPackageOnly() {
        Application app = activity.getApplication();
        // Drops the starts made while setting up the activity, so the null check below sees only
        // what startUpAppStore starts.
        shadowOf(app).clearNextStartedActivities();
        activity.startUpAppStore("com.example.missing");
        assertNull(shadowOf(app).getNextStartedActivity());

        ComponentName store = new ComponentName("com.example.store", "com.example.store.Main");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addActivityIfNotPresent(store);
        // Registers a MAIN/LAUNCHER filter so the package resolves a launch activity, which
        // startUpAppStore then starts by its component.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(store, launcher);
        activity.startUpAppStore("com.example.store");
        assertEquals(store, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void httpGetSendsTheHeadersAndAnswersA2xxBodyOnly() throws Exception {
        MockWebServer server = new MockWebServer();
        // Answers are served in queue order: the first request gets the 200 JSON body and the
        // second gets the 404.
        server.enqueue(new MockResponse().setBody("{\"coins\":3}"));
        server.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
        // Port 0 lets the system pick a free port, and server.url builds its URLs with that port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            JSONObject headers = new JSONObject().put("X-Token", "t1").put("X-Player", "p7");
            assertEquals("{\"coins\":3}", Utils.HttpGet(headers, server.url("/wallet").toString()));
            assertEquals("t1", server.takeRequest().getHeader("X-Token"));
            // The 404 answer yields null even though it carries a body.
            assertNull(Utils.HttpGet(new JSONObject(), server.url("/nothing").toString()));
            assertEquals("/nothing", server.takeRequest().getPath());
        } finally {
            server.shutdown();
        }
    }
}
