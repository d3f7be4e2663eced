/*
 * Events a single controller raises to its owner, passing itself as sender; AdvertBaseController's
 * hooks invoke each one.
 */
package ads.placement;

public interface AdvertControllerListener {
    public void onLoaded(AdvertBaseController sender);
    public void onError(AdvertBaseController sender,String msg);
    public void onRewarded(AdvertBaseController sender, String rewardName, int rewardAmount);
    public void onClosed(AdvertBaseController sender);
    public void onClicked(AdvertBaseController sender);
    public void onShowed(AdvertBaseController sender);
}
