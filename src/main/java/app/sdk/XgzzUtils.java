/*
 * Static helpers used by the SDK code: string and int values in the private "xgzz_config"
 * preferences file, UTF-8 asset reading, Android ID lookup, a run counter and logging by level.
 * getAppRunCount and getAndroidId use the context stored by setContext, which XgzzManager.init
 * calls. The other helpers take a context argument.
 */
package app.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class XgzzUtils {
    private static Context appContext;
    private static int runCount = -1;

    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * Returns null for a name that is not set, which XgzzManager treats as no cached value.
     */
    public static String getPrefString(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences("xgzz_config", Context.MODE_PRIVATE);
        if (prefs != null) {
            return prefs.getString(name, null);
        }
        return null;
    }

    /**
     * Each line gets a trailing "\n", so an asset holding "a\r\nb" returns "a\nb\n". A missing
     * asset or a read failure returns null, which XgzzManager uses to move on to the next file
     * name.
     */
    public static String readAssetText(Context context, String assetFile) {
        AssetManager assetManager = context.getResources().getAssets();
        try {
            InputStream is = assetManager.open(assetFile);
            InputStreamReader ir = new InputStreamReader(is, StandardCharsets.UTF_8);
            BufferedReader br = new BufferedReader(ir);
            String line;
            StringBuilder text = new StringBuilder();
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append("\n");
            }
            br.close();
            ir.close();
            is.close();
            return text.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void removePref(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences("xgzz_config", Context.MODE_PRIVATE);
        if (prefs != null) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            prefs.edit().remove(name).apply();
        }
    }

    /**
     * Reads "app_run_count" from the separate "Prefs" file, not "xgzz_config", and defaults to 0.
     */
    public static int getAppRunCount() {
        if (runCount >= 0) {
            return runCount;
        }
        SharedPreferences prefs = appContext.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        return prefs.getInt("app_run_count", 0);
    }

    public static String getAndroidId() {
        // Needs setContext first; XgzzManager sends the result as the device id in its config
        // request.
        return Settings.System.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Only null or zero length counts as blank, so "  " is not blank.
     */
    public static boolean isBlank(String s) {
        return s == null || s.isEmpty();
    }

    // Levels: 2 = warn, 3 = error, 5 = info, anything else = debug.
    public static int log(int priority, String tag, String message) {
        switch (priority) {
        case 2:
            return Log.w(tag, message);
        case 3:
            return Log.e(tag, message);
        case 5:
            return Log.i(tag, message);
        default:
            return Log.d(tag, message);
        }
    }

    public static void putPrefString(Context context, String name, String value) {
        SharedPreferences prefs = context.getSharedPreferences("xgzz_config", Context.MODE_PRIVATE);
        if (prefs != null) {
            prefs.edit().putString(name, value).apply();
        }
    }

    /**
     * Returns -1 when the name is unset, so a stored -1 looks the same as an absent value.
     */
    public static int getPrefInt(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences("xgzz_config", Context.MODE_PRIVATE);
        if (prefs != null) {
            return prefs.getInt(name, -1);
        }
        return -1;
    }

    public static void putPrefInt(Context context, String name, int value) {
        SharedPreferences prefs = context.getSharedPreferences("xgzz_config", Context.MODE_PRIVATE);
        if (prefs != null) {
            prefs.edit().putInt(name, value).apply();
        }
    }
}
