/*
 * Launches InterfaceActivity as Android does and checks the start-up chain. App runs as the
 * application and logs one non-empty device token under the tag "deviceToken:". The activity then
 * becomes UnityPlayer.currentActivity, puts the player as the first child of its content view, and
 * asks for external-storage write permission.
 */
package cn.qualatix.tanba.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchRunsAppThenShowsThePlayer() {
        InterfaceActivity activity = Robolectric.buildActivity(InterfaceActivity.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals(1, ShadowLog.getLogsForTag("deviceToken:").size());
        assertFalse(ShadowLog.getLogsForTag("deviceToken:").get(0).msg.isEmpty());
        assertSame(activity, UnityPlayer.currentActivity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // Only the first permission of the most recent request is checked.
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]
                .equals(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }
}
