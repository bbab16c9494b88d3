/*
 * Extends FissionController with calls that bind it to an Android Activity, adjust its display
 * state and end it.
 */
package unnamed;

import android.app.Activity;

public interface ActivityBridge extends FissionController {

    void setAutoPlay(boolean autoPlay);

    void setModel(FissionAnimationListener model);

    void setActivity(Activity activity);

    void setVisible(boolean visible);

    void setProgress(int mScrollX);

    void onDestroy();
}
