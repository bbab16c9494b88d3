/*
 * Lazily created singleton that captures OS name, model, brand, OS version, SDK level and device
 * id once, through DeviceUtils, on the first request. Later calls reuse those values. Screen
 * density is the exception: it is queried again on every getDensity call.
 */
package unnamed;

import android.content.Context;

/** 设备信息单例 */
public class DeviceInfo {
    private static DeviceInfo sInstance;

    private String osName;
    private String deviceModel;
    private String deviceBrand;
    private String osVersion;
    private int sdkLevel;
    private String deviceId;

    private DeviceInfo(Context context) {
        this.osName = DeviceUtils.getOsName();
        this.deviceModel = DeviceUtils.getDeviceModel();
        this.deviceBrand = DeviceUtils.getDeviceBrand();
        this.osVersion = DeviceUtils.getOsVersion();
        this.sdkLevel = DeviceUtils.getSdkLevel();
        this.deviceId = DeviceUtils.getDeviceId(context);
    }

    /** 获取单例工厂方法 */
    public static DeviceInfo getInstance(Context context) {
        // Only the first call's context is used; contexts passed after the instance exists are
        // ignored.
        if (sInstance == null) {
            sInstance = new DeviceInfo(context);
        }
        return sInstance;
    }

    public int getSdkLevel() { return sdkLevel; }
    public String getDeviceBrand() { return deviceBrand; }
    public String getDeviceModel() { return deviceModel; }
    public String getOsName() { return osName; }
    public String getOsVersion() { return osVersion; }
    public float getDensity(Context context) { return DeviceUtils.getDensity(context); }
    public String getDeviceId() { return deviceId; }

    /**
     * Returns a fixed string that depends on no context or device state.
     */
    public static String getVersionName() { return "5.98"; }
}
