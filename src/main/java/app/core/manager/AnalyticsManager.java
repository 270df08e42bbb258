package app.core.manager;

import android.util.Log;

/**
 * Records screen views in the app's log; no analytics service is reached.
 */
public class AnalyticsManager {
    public static final String TAG = "Analytics";

    public void trackScreen(String screenName) {
        Log.i(TAG, "screen " + screenName);
    }
}
