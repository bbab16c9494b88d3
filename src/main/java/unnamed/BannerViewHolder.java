/*
 * Pairs a banner's loader with its view; both are fixed at construction and read directly by the
 * banner ad class.
 */
package unnamed;

import com.applovin.adview.AppLovinAdView;

// AppLovin 横幅视图
public class BannerViewHolder {
    final BannerAdLoader loader;
    final AppLovinAdView banner;

    public BannerViewHolder(BannerAdLoader loader, AppLovinAdView banner) {
        this.loader = loader;
        this.banner = banner;
    }
}
