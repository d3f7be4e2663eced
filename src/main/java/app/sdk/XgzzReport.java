/*
 * Sends a named analytics event with string attributes to the vendor the caller names. Only
 * "umeng" is handled, and only once XgzzManager has a stats app id; the event then gets a
 * timestamp attribute. Any other vendor is logged and the event dropped.
 */
package app.sdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class XgzzReport {

    public static void reportEvent(Context context, String eventName, Map<String, String> map, String vendor) {
        if(context==null){
            // A null context falls back to the application context that XgzzManager keeps.
            context = XgzzManager.getContext();
        }
        Date d = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault());
        String formattedDate = dateFormat.format(d);
        // vendor must not be null; a switch on a null String throws NullPointerException.
        switch(vendor){
            case "umeng":
                if(XgzzManager.getAppId() == null) {
                    XgzzUtils.log(3, "XGZZReport", "reportEvent umeng is not init");
                    return;
                }
                // Writes into the caller's map, which must be mutable; the value is the local date
                // and 24-hour time, joined by an underscore.
                map.put("time", formattedDate);
                MobclickAgent.onEvent(context, eventName, map);
                break;
            default:
                XgzzUtils.log(3, "XGZZReport", "reportEvent unknow vendor");
                break;
        }
    }
    /**
     * Puts the label into a new mutable map as its single "label" attribute, so reportEvent can
     * add the time to it.
     */
    public static void reportEventWithLabel(Context context, String eventName, String label, String vendor) {
        Map<String, String> map = new HashMap<>();
        map.put("label", label);
        reportEvent(context, eventName, map, vendor);
    }
}
