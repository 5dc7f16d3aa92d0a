package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng's sign-in (see README: stubs/): a sign-in service is not rebuilt. A platform
 * answers the profile of the account signed in to it, and only a test's own call to signIn signs
 * one in.
 */
public class UMShareAPI {
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private final Map<SHARE_MEDIA, Map<String, String>> accounts = new HashMap<>();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Signs an account with this profile in to the platform; null signs it out. */
    public static void signIn(SHARE_MEDIA platform, Map<String, String> profile) {
        get(null).accounts.put(platform, profile);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> profile = platform == null ? null : accounts.get(platform);
        if (platform == null) {
            listener.onError(null, ACTION_GET_PROFILE, new Throwable("no platform"));
        } else if (profile == null) {
            listener.onError(platform, ACTION_GET_PROFILE, new Throwable(platform + " not signed in"));
        } else {
            listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(profile));
        }
    }

    /** No platform screen was opened, so no result is awaited. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
