/*
 * Real ad: builds the SDK VideoAd at construction with the caller's listener wrapped in
 * ListenerWrapper. load starts loading it, and getAdView returns that VideoAd itself as the ad
 * view.
 */
package ad.vivo;

import android.app.Activity;

import vendor.adsdk.core.video.AdListener;
import vendor.adsdk.core.video.AdView;
import vendor.adsdk.core.video.VideoAd;

public final class VivoAdWrapper extends AbstractVivoAd {

	private VideoAd videoAd;

	public VivoAdWrapper(Activity context, VivoAd ad, AdListener adListener) {
		super(ad, adListener);
		videoAd = new VideoAd(context, ad, new ListenerWrapper(adListener));
	}

	@Override
	public final void load() {
		if (videoAd != null) {
			videoAd.loadAd();
		}
	}

	@Override
	protected final AdView getAdView() {
		return videoAd;
	}

}
