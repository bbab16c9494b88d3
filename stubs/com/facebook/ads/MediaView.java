// Stand-in for Facebook Audience Network's com.facebook.ads.MediaView: an empty view reporting a 16:9 media size.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fixed here; the SDK reports the loaded media's own size.
     */
    public int getMediaWidth() {
        return 1280;
    }

    public int getMediaHeight() {
        return 720;
    }
}
