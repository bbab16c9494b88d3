/*
 * Puts the banner's ad view, centred at its wrapped size, into container after clearing it. When
 * container is null it uses fallbackContainer instead.
 */
package unnamed;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.support.ads.AdsStringUtil;

public class BannerPresenter
  extends BaseAdPresenter<AdBannerModel, View>
{
  @Override
  public void attachView()
  {
    Log.e(AdsStringUtil.value(""), AdsStringUtil.value("") + model.config.describe());
    if (container != null)
    {
      // Clearing first means repeated calls leave a single ad view in the container.
      container.removeAllViews();
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.gravity = Gravity.CENTER;
      container.addView(adView, layoutParams);
    }
    else
    {
      // Any exception while using fallbackContainer stays inside attachView.
      try
      {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        fallbackContainer.removeAllViews();
        fallbackContainer.addView(adView, layoutParams);
      }
      catch (Exception e) {}
    }
  }
}
