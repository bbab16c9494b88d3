/*
 * Loads one native ad through the SDK's MBNativeHandler and reports the outcome through the base
 * loader's callbacks. loadAd builds the request properties from the ad manager's placement id and
 * this loader's unit id, attaches a listener, then starts the load. The listener turns the first
 * returned campaign into a ListItemHolder passed to onLoaded, and forwards impressions, clicks and
 * errors. An exception during setup is reported as a load failure instead of propagating.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.support.ads.AdsStringUtil;

import java.util.List;
import java.util.Map;

public class NativeAdLoader extends BaseAdLoader {

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void reload() {
        // Restricted to the library group; the base class does the reload itself.
        performReload();
    }

    @Override
    protected void loadAd() {
        try {
            Map<String, Object> properties = MBNativeHandler.getNativeProperties(getAdManager().getPlacementId(adSlot), unitId);
            properties.put(AdsStringUtil.decode(""), 1);
            // Worked out once before the load and captured by the listener, so the holder it
            // builds records it.
            final boolean isDirect = adSlot.getType() == AdsStringUtil.decode("");
            final MBNativeHandler nativeHandler = new MBNativeHandler(properties, getContext());
            nativeHandler.setAdListener(new NativeListener.NativeAdListener() {

                @Override
                public void onAdFramesLoaded(List<Frame> list) {
                }

                @Override
                public void onLoggingImpression(int i) {
                    onImpression();
                }

                @Override
                public void onAdClick(Campaign campaign) {
                    onClicked();
                }

                @Override
                public void onAdLoadError(String message) {
                    onLoadFailed(AdsStringUtil.decode("") + message);
                }

                @Override
                public void onAdLoaded(List<Campaign> list, int i) {
                    // Only the first campaign is used; a null or empty list is reported as a
                    // failure.
                    if (list != null && list.size() > 0) {
                        Campaign campaign = list.get(0);
                        // The holder keeps the handler, the campaign and a reference back to this
                        // loader.
                        Releasable mbAdHolder = new Releasable(nativeHandler);
                        mbAdHolder.loader = NativeAdLoader.this;
                        mbAdHolder.campaign = campaign;
                        mbAdHolder.direct = isDirect;
                        // Unit id and slot are copied onto the controller so whoever receives it
                        // from onLoaded knows where it came from.
                        AdController<Releasable> listItemHolder = new ListItemHolder(mbAdHolder);
                        listItemHolder.setUnitId(unitId);
                        listItemHolder.setAdSlot(adSlot);
                        onLoaded(listItemHolder);
                    } else {
                        onLoadFailed(AdsStringUtil.decode(""));
                    }
                }
            });
            // The listener is attached first so the results of this load reach it.
            nativeHandler.load();
        } catch (Exception e) {
            // A setup failure, such as an exception from the properties lookup, is reported like a
            // listener error, with the exception message appended.
            onLoadFailed(AdsStringUtil.decode("") + e.getMessage());
        }
    }


}
