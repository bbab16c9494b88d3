/*
 * A plain FrameLayout subclass built from a context, adding no state or behaviour.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }
}
