/*
 * BaseAdPresenter fixed to a FeedAd shown in an Android View.
 */
package unnamed;

import android.view.View;

public class FeedViewPresenter extends BaseAdPresenter<FeedAd, View> {
}
