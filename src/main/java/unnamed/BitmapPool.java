package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * 位图池接口
 */
public interface BitmapPool {
    /**
     * 获取位图
     *
     * @param width  宽度
     * @param height 高度
     * @param config 位图配置
     * @return 位图
     */
    @NonNull
    Bitmap getBitmap(int width, int height, Bitmap.Config config);

    /**
     * 获取位图
     *
     * @param width  宽度
     * @param height 高度
     * @param config 位图配置
     * @return 位图
     */
    @NonNull
    Bitmap getDirtyBitmap(int width, int height, Bitmap.Config config);

    /**
     * 放入位图
     *
     * @param bitmap 位图
     */
    void putBitmap(Bitmap bitmap);

    /**
     * 清理内存
     *
     * @param level 清理级别
     */
    void trimMemory(int level);

    /**
     * 清空内存
     */
    void clearMemory();
}
