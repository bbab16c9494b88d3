/*
 * A mutable flag object that the banner ad sets on show and clears on dispose.
 */
package unnamed;

// 横幅的显示状态
public class BannerState {
    public boolean visible;
}
