// Stand-in for the Adjust SDK's Adjust (com.adjust.sdk:adjust-android), which no registry serves.
// Nothing is sent anywhere: events are only logged.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static void trackEvent(AdjustEvent event) {
        Log.d("Adjust", "trackEvent " + event.eventToken + " " + event.callbackParameters);
    }
}
