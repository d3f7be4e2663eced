/*
 * Base for the ad implementations VivoAdLoader chooses between; it keeps the caller's listener and
 * requires a load step and an ad-view accessor.
 */
package ad.vivo;

import vendor.adsdk.core.video.AdListener;
import vendor.adsdk.core.video.AdView;
import vendor.adsdk.wrap.AdComponent;

public abstract class AbstractVivoAd extends AdComponent {

	protected AdListener listener;

	public AbstractVivoAd(VivoAd ad, AdListener listener) {
		super(null);
		ad.getPositionId();
		this.listener = listener;
	}

	protected abstract void load();

	protected abstract AdView getAdView();
}
