/*
 * An abstract base that keeps the ad context it is given; subclasses override onTick, which does
 * nothing here.
 */
package unnamed;

// 跟着一个广告 id 的视图，onTick 由定时器调
public abstract class BaseAdViewHolder {
    protected final AdContext adContext;

    public BaseAdViewHolder(AdContext adContext) {
        this.adContext = adContext;
    }

    public void onTick() {
    }
}
