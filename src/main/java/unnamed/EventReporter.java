/*
 * Static reporting hooks for ad lifecycle events, one per event kind. Every method body is empty,
 * so calling any of them does nothing and needs no setup; all arguments, null included, are
 * ignored.
 */
package unnamed;

public final class EventReporter {

    /**
     * 广告填充
     */
    public static void reportFill(EventContext context, AdData adData) {

    }

    /**
     * 展示
     */
    public static void reportImpression(EventContext context, AdData adData) {

    }

    /**
     * 点击
     */
    public static void reportClick(EventContext context, AdData adData) {

    }

    /**
     * 加载
     */
    public static void reportLoad(EventContext context, AdData adData) {

    }

    /**
     * 加载失败
     */
    public static void reportFailure(EventContext context, AdData data, ErrorDetail detail) {

    }

    /**
     * 奖励
     */
    public static void reportReward(EventContext context, AdData adData, RewardEvent reward) {

    }

    public static void reportError(EventContext context, ErrorDetail detail) {

    }
}
