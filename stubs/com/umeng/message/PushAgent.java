package com.umeng.message;

import android.content.Context;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import standin.StandIn;

/**
 * Stand-in for the push SDK: registration answers, on the main looper, a device token derived from
 * the app's package name.
 */
public class PushAgent {
    private final Context context;
    private String resourcePackageName;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context.getApplicationContext());
    }

    public void register(final IUmengRegisterCallback callback) {
        byte[] app = context.getPackageName().getBytes(StandardCharsets.UTF_8);
        final String token = UUID.nameUUIDFromBytes(app).toString().replace("-", "");
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    /** Sets the package whose resources the notifications use. */
    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    /** Resumes the push service after the host's start. */
    public void onAppStart() {
        Log.i("PushAgent", "resume " + context.getPackageName() + " resources " + resourcePackageName);
    }
}
