package unnamed;

import java.util.Map;

/**
 * 数据存储接口
 */
public interface DataHolder {
  /**
   * 获取数据容器
   *
   * @return 数据容器
   */
  Map<String, Object> getData();
}
