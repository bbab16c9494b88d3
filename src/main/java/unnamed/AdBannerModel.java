/*
 * Wraps one AdConfig in a public field that is set when built and can be reassigned.
 */
package unnamed;

// 横幅数据
public class AdBannerModel {
    public AdConfig config;

    public AdBannerModel(AdConfig config) {
        this.config = config;
    }
}
