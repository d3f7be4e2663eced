package vendor.adsdk.core.video;

/**
 * Stand-in for the vivo video SDK's ad listener.
 */
public interface AdListener {
    void onAdLoad(AdEvent event);

    void onRequestFrequency();

    void onVideoComplete();

    void onVideoClose();

    void onVideoStart();

    void onAdFailed(String msg);

    void onVideoError(String msg);

    void onNetError(String msg);

    void onVideoPlayTime(int videoPlayTime);

    void onRequestLimit();
}
