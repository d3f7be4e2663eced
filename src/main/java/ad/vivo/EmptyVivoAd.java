/*
 * Fallback ad for when configuration rules out a real one. It logs the position id and stores an
 * error message and code, then reports them as a failure when load is called; it never yields a
 * view.
 */
package ad.vivo;

import vendor.adsdk.core.video.AdListener;
import vendor.adsdk.core.video.AdView;
import vendor.adsdk.wrap.model.AdErrorInfo;
import vendor.adsdk.wrap.util.AdLog;

public final class EmptyVivoAd extends AbstractVivoAd {

	private AdErrorInfo errorInfo;

	public EmptyVivoAd(VivoAd ad, AdListener listener, String errorStr, int errorCode) {
		super(ad, listener);
		AdLog.log("EmptyVideoAd", "vivoPosID:" + ad.getPositionId());
		errorInfo = new AdErrorInfo(errorStr, errorCode);
	}

	@Override
	public final void load() {
		if (listener != null) {
			// The code comes first in the message: code 3 with "this pos is frozen or not
			// available" reaches the listener as "3 : this pos is frozen or not available".
			listener.onAdFailed(errorInfo.getErrorCode() + " : " + errorInfo.getErrorMsg());
		}
	}

	@Override
	protected final AdView getAdView() {
		return null;
	}
}
