/*
 * A feed ad; destroy is the one call every implementation must offer.
 */
package unnamed;

// 信息流广告
public interface FeedAd {
    void destroy();
}
