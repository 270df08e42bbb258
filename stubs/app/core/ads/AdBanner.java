package app.core.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for an ad network's banner: no ad service is reached, so it never has an ad to show
 * and stays hidden. It only records the last call that it took.
 */
public class AdBanner extends View {
    public String placement;
    public String state = "created";

    public AdBanner(Context context, String placement) {
        super(context);
        this.placement = placement;
        setVisibility(GONE);
    }

    public void loadAd() {
        state = "requested";
    }

    public void start() {
        state = "started";
    }

    public void stop() {
        state = "stopped";
    }

    public void pause() {
        state = "paused";
    }

    public void destroy() {
        state = "destroyed";
    }

    public void handleBackPressed() {
    }
}
