package app.overlay;

import android.app.Activity;

/** Listener for one fullscreen ad request; the ad arrives through its handler. */
public class FullscreenListener {
    public boolean updateRequired;
    private final ActionHandler handler;
    private final AdConfig adConfig;
    private final Activity activity;

    public FullscreenListener(ActionHandler handler, AdConfig adConfig, Activity activity) {
        this.handler = handler;
        this.adConfig = adConfig;
        this.activity = activity;
    }
}
