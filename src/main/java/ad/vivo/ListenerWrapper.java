/*
 * Forwards every AdListener callback to the wrapped listener, and does nothing when that listener
 * is null. Failures, video and network errors, and request-limit or frequency events are also
 * written to WrapLog under one tag. VivoAdWrapper passes an instance to VideoAd, so SDK callbacks
 * pass through here before they reach the caller.
 */
package ad.vivo;

import vendor.adsdk.core.video.AdEvent;
import vendor.adsdk.core.video.AdListener;
import vendor.adsdk.wrap.util.WrapLog;

final class ListenerWrapper implements AdListener {

	/**
	 * May be null; each callback checks it, so an event is dropped rather than raising an
	 * exception.
	 */
	private AdListener listener;

	ListenerWrapper(AdListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onAdLoad(AdEvent event) {
		if (listener != null) {
			listener.onAdLoad(event);
		}
	}

	@Override
	public final void onRequestFrequency() {
		// The log line is written before the null check, so the event is recorded even when no
		// listener is set.
		WrapLog.log("VivoVideoAdWrap", "request frequency!");
		if (listener != null) {
			listener.onRequestFrequency();
		}
	}

	@Override
	public final void onVideoComplete() {
		if (listener != null) {
			listener.onVideoComplete();
		}
	}

	@Override
	public final void onVideoClose() {
		if (listener != null) {
			listener.onVideoClose();
		}
	}

	@Override
	public final void onVideoStart() {
		if (listener != null) {
			listener.onVideoStart();
		}
	}

	@Override
	public final void onAdFailed(String msg) {
		WrapLog.log("VivoVideoAdWrap", "ad failed: " + msg);
		if (listener != null) {
			listener.onAdFailed(msg);
		}
	}

	@Override
	public final void onVideoError(String msg) {
		WrapLog.log("VivoVideoAdWrap", "video error: " + msg);
		if (listener != null) {
			listener.onVideoError(msg);
		}
	}

	@Override
	public final void onNetError(String msg) {
		WrapLog.log("VivoVideoAdWrap", "net error: " + msg);
		if (listener != null) {
			listener.onNetError(msg);
		}
	}

	@Override
	public final void onVideoPlayTime(int videoPlayTime) {
		if (listener != null) {
			listener.onVideoPlayTime(videoPlayTime);
		}
	}

	@Override
	public final void onRequestLimit() {
		WrapLog.log("VivoVideoAdWrap", "request limit!");
		if (listener != null) {
			listener.onRequestLimit();
		}
	}
}
