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
      FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-2, -2);
      localLayoutParams.gravity = 17;
      container.addView(adView, localLayoutParams);
    }
    else
    {
      try
      {
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        localLayoutParams.gravity = 17;
        fallbackContainer.removeAllViews();
        fallbackContainer.addView(adView, localLayoutParams);
      }
      catch (Exception e) {}
    }
  }
}
