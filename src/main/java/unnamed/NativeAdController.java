/*
 * Controls a native ad kept in a NativeAdHolder. release unregisters the ad's view and destroys
 * the ad before the base cleanup. The ad counts as valid only while it is present and not
 * invalidated.
 */
package unnamed;

public class NativeAdController extends AdController<NativeAdHolder> {
	public NativeAdController(NativeAdHolder adHolder) {
		super(adHolder);
		this.presenter = new NativeAdPresenter();
	}

	@Override
	public void release(){
		if(ad != null && ad.nativeAd != null){
			ad.nativeAd.unregisterView();
			ad.nativeAd.destroy();
		}
		super.release();
	}

	@Override
	public boolean isAdValid(){
		return ad != null && ad.nativeAd != null && !ad.nativeAd.isAdInvalidated();
	}
}
