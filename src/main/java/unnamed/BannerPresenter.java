package unnamed;

import android.util.Log;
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
      container.removeAllViews();
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
      layoutParams.gravity = 17;
      container.addView(adView, layoutParams);
    }
    else
    {
      try
      {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        fallbackContainer.removeAllViews();
        fallbackContainer.addView(adView, layoutParams);
      }
      catch (Exception e) {}
    }
  }
}
