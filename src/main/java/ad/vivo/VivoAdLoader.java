/*
 * Chooses the ad implementation once, at construction, from the ad manager's configuration. It
 * builds a real VivoAdWrapper only when the app config and the placement for the ad's position id
 * both exist and neither is frozen. Otherwise it builds an EmptyVivoAd that carries an error code.
 * load and getAd delegate to that choice, and destroy drops it.
 */
package ad.vivo;

import android.app.Activity;

import vendor.adsdk.core.video.AdListener;
import vendor.adsdk.core.video.AdView;
import vendor.adsdk.wrap.config.AdConstants;
import vendor.adsdk.wrap.manager.AdManager;
import vendor.adsdk.wrap.model.AdConfig;
import vendor.adsdk.wrap.util.AdLog;

public class VivoAdLoader {

	private AbstractVivoAd adImpl;

	public VivoAdLoader(Activity context, VivoAd ad, AdListener listener) {
		// The chosen implementations call ad.getPositionId() and hand the listener on, so null
		// arguments are rejected here.
		if (context == null || listener == null || ad == null) {
			throw new NullPointerException("param not null");
		}
		AdConfig adConfig = AdManager.getInstance().getAdConfig();
		// Error codes across the branches: 1 when the config or the placement is missing, 2 when
		// the whole config is frozen, 3 when only the placement is frozen. The suffixes 1 to 4 on
		// the log messages tell the four fallback branches apart.
		if (adConfig != null && adConfig.status != AdConstants.Status.FROZEN) {
			AdConfig.AdConfigItem item = adConfig.placements.get(ad.getPositionId());
			if (item != null && item.status != AdConstants.Status.FROZEN) {
				adImpl = new VivoAdWrapper(context, ad, listener);
			} else if (item != null) {
				AdLog.error("VivoVideoAd", "广告位配置无广告:1");
				adImpl = new EmptyVivoAd(ad, listener, "this pos is frozen or not available", 3);
			} else {
				AdLog.error("VivoVideoAd", "广告位配置无广告:2");
				adImpl = new EmptyVivoAd(ad, listener, "appid or position id is null", 1);
			}
		} else if (adConfig != null) {
			AdLog.error("VivoVideoAd", "广告位配置无广告:3");
			adImpl = new EmptyVivoAd(ad, listener, "init not finish or app is frozen", 2);
		} else {
			AdLog.error("VivoVideoAd", "广告位配置无广告:4");
			adImpl = new EmptyVivoAd(ad, listener, "appid or position id is null", 1);
		}
	}

	/**
	 * Null when the empty fallback was chosen, and after destroy().
	 */
	public AdView getAd() {
		return adImpl != null ? adImpl.getAdView() : null;
	}

	public void load() {
		if (adImpl != null) {
			adImpl.load();
		}
	}

	/**
	 * Releases the ad without starting a load.
	 */
	public void destroy() {
		// Afterwards load does nothing and getAd returns null, because both check adImpl.
		adImpl = null;
	}
}
