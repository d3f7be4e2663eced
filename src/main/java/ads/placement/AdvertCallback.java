/*
 * Placement-level callbacks, each given the placement type code and name, plus error text or
 * reward details where relevant.
 */
package ads.placement;

public interface AdvertCallback {
    public void onAdLoaded(int type, String name);
    public void onAdError(int type, String name,String msg);
    public void onAdRewarded(int type, String name, String rewardName, int rewardAmount);
    public void onAdFinished(int type, String name);
    public void onAdClicked(int type, String name);
    public void onAdShowed(int type, String name);
}
