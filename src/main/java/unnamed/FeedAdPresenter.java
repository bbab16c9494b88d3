/*
 * Drives a FeedAd through a FeedViewPresenter and destroys the ad before the base class releases
 * it.
 */
package unnamed;

public class FeedAdPresenter extends AdController<FeedAd> {

    public FeedAdPresenter(FeedAd adHolder) {
        super(adHolder);
        this.presenter = new FeedViewPresenter();
    }

    @Override
    public void release() {
        if(ad != null){
            ad.destroy();
        }
        super.release();
    }
}
