package vendor.adsdk.wrap;

import android.content.Context;

/**
 * Stand-in for the vivo video SDK's base of its ad components.
 */
public abstract class AdComponent {
    protected final Context context;

    protected AdComponent(Context context) {
        this.context = context;
    }
}
