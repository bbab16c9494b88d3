package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.Resource;

/**
 * 图片加载监听器接口，处理图片加载成功和失败的事件。
 */
public interface ImageLoadListener {

    /**
     * 图片加载成功回调
     *
     * @param resource Glide 资源对象
     * @param dataSource 数据来源
     */
    void onResourceReady(Resource<?> resource, DataSource dataSource);

    /**
     * 图片加载失败回调
     *
     * @param e Glide 异常对象
     */
    void onLoadFailed(GlideException e);
}
