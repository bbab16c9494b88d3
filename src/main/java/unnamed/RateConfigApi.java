package unnamed;

/**
 * 频率控制配置合约
 */
public interface RateConfigApi {
    /** 获取阈值 */
    int getThreshold();

    /** 获取超时毫秒数 */
    long getTimeoutMillis();

    /** 如果值为 0 则用默认值填充 */
    void applyDefaults(RateDefaults defaults);

    /** 清除标志 */
    void clearFlag();

    /** 重新加载本地配置 */
    void loadConfig();

    /** 获取倍率 */
    int getMultiplier();

    /** 返回标志状态 */
    boolean isEnabled();
}
