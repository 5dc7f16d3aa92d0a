package com.umeng.message;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for Umeng push (see README: stubs/): the real one needs Umeng's push servers. It
 * registers at once with a device token of its own making.
 */
public class PushAgent {
    private static PushAgent instance;
    private String deviceToken;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(deviceToken);
    }

    public void onAppStart() {
        Log.i("PushAgent", "app started");
    }
}
