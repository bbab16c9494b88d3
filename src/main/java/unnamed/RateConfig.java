/*
 * Holds rate-control settings: a timeout in milliseconds, a threshold and a multiplier, read
 * through getLong, getIntValue and getInt, plus a flag. The constructor calls loadConfig, so the
 * fields are filled as soon as an instance exists. applyDefaults only writes stored values, so
 * loadConfig must run again before the getters reflect them.
 */
package unnamed;

import android.content.Context;

import com.landetro.fission.StringDecoder;

import java.util.concurrent.atomic.AtomicBoolean;

public class RateConfig extends SettingsStore implements RateConfigApi {
    /**
     * Set by loadConfig only when no timeout is stored and the device is not qualified; only
     * clearFlag sets it back to false.
     */
    private AtomicBoolean enabledFlag = new AtomicBoolean(false);
    long timeoutMillis;
    int multiplier;
    int threshold;

    public RateConfig(Context context) {
        super(context);
        loadConfig();
    }

    /** 获取阈值 */
    @Override
    public int getThreshold() {
        return this.threshold;
    }

    /** 获取超时毫秒数 */
    @Override
    public long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    /** 如果值为 0 则用默认值填充 */
    @Override
    public void applyDefaults(RateDefaults dv) {
        // Each value is replaced only when it reads 0, so a nonzero stored value is never
        // overwritten.
        if (getLong() == 0L) {
            saveLong(dv.getDefaultTimeoutMillis());
        }
        if (getIntValue() == 0) {
            saveIntValue(dv.getDefaultThreshold());
        }
        if (getInt() == 0) {
            saveInt(dv.getDefaultMultiplier());
        }
    }

    /** 清除标志 */
    @Override
    public void clearFlag() {
        this.enabledFlag.set(false);
    }

    /** 重新加载本地配置 */
    @Override
    public void loadConfig() {
        // 超时时间
        timeoutMillis = getLong();
        if (timeoutMillis == 0L) {
            // On a qualified device, 50 ms is both used and persisted, so later loads skip this
            // branch.
            if (DeviceCheck.isQualified(context)) {
                timeoutMillis = 50L;
                saveLong(50L);
            } else {
                // Otherwise 150 ms is used but not saved, so every load repeats this branch and
                // sets the flag again.
                timeoutMillis = 150L;
                enabledFlag.set(true);
            }
        }
        // 阈值
        threshold = getIntValue();
        // A zero threshold falls back to 90 in memory only; the stored value stays 0.
        if (threshold == 0f) {
            threshold = 90;
        }
        // 倍数
        multiplier = getInt();
        // Same rule for the multiplier: zero becomes 1 without being saved.
        if (multiplier == 0f) {
            multiplier = 1;
        }
        // 日志
        Logger.log(
                StringDecoder.decode(""),
                StringDecoder.decode("")+DeviceCheck.isQualified(context)
                        +StringDecoder.decode("")+timeoutMillis
                        +StringDecoder.decode("")+multiplier
                        +StringDecoder.decode("")+threshold
                        +StringDecoder.decode("")+enabledFlag.get()
        );
    }

    @Override
    public int getMultiplier() {
        return this.multiplier;
    }

    @Override
    public boolean isEnabled() {
        return this.enabledFlag.get();
    }
}
