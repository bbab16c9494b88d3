/*
 * Banner presenter that only forwards its AdContext to BaseAdViewHolder and adds no behavior of
 * its own.
 */
package unnamed;

public class BannerAdPresenter extends BaseAdViewHolder {

	public BannerAdPresenter(AdContext adContext) {
		super(adContext);
	}
}
