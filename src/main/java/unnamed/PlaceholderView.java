package unnamed;

// 还没有视图的原生广告占位
public class PlaceholderView {
}
