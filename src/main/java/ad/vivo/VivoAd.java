/*
 * Ad placement description built from a position id through the nested Builder; VivoAd declares no
 * fields of its own, so its state is whatever BaseAd holds.
 */
package ad.vivo;

import vendor.adsdk.wrap.BaseAd;

public class VivoAd extends BaseAd {

  public VivoAd(Builder builder) {
    super(builder);
  }

  public static class Builder extends BaseAdBuilder {

    public Builder(String posId) {
      super(posId);
    }

    public VivoAd build() {
      return new VivoAd(this);
    }
  }
}
