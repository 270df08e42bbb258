/*
 * show must be called first: it creates the banner, adds it to the given container and requests an
 * ad. Until then start, stop, pause and back presses do nothing, because each checks for a banner.
 */
package app.core.util;

import android.app.Activity;
import android.view.ViewGroup;

import app.core.ads.AdBanner;
import app.core.manager.AdPlacement;

/**
 * Puts an ad banner into a screen and hands it the screen's lifecycle and back presses.
 */
public class AdHelper {
    public Activity activity;
    public AdBanner banner;

    public AdHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(ViewGroup container, AdPlacement placement) {
        banner = new AdBanner(activity, placement.name());
        container.addView(banner);
        banner.loadAd();
    }

    public void start() {
        if (banner != null) banner.start();
    }

    public void stop() {
        if (banner != null) banner.stop();
    }

    public void pause() {
        if (banner != null) banner.pause();
    }

    public void destroy() {
        if (banner == null) return;
        // The parent is looked up rather than stored, so removal works for whichever container
        // show was given, and the container ends with no banner.
        ViewGroup container = (ViewGroup) banner.getParent();
        if (container != null) container.removeView(banner);
        banner.destroy();
    }

    public void handleBackPressed() {
        if (banner != null) banner.handleBackPressed();
    }
}
