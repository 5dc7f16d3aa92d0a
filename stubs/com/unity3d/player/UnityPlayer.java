package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player (see README: stubs/). The engine is not rebuilt: this is
 * a plain view of one solid colour where the game would draw, and messages to the game are only
 * logged under the tag "Unity".
 */
public class UnityPlayer extends FrameLayout {
    /** The activity that shows the player, as the game's Java bridge sees it. */
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        setBackgroundColor(Color.rgb(34, 139, 34));
    }

    /** Hands message to the method of the game object; here it is logged. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
