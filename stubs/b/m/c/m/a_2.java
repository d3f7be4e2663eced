package b.m.c.m;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the vivo ad SDK's manager: init records the app id.
 */
public class a_2 {
    private static final a_2 instance = new a_2();
    private String appId;

    public static a_2 c() {
        return instance;
    }

    public void a(Application application, String appId) {
        this.appId = appId;
        Log.i("VivoAdManager", "init app id " + appId);
    }
}
