package app.overlay;

import android.app.Activity;

/** Listener for one fullscreen ad request. The network stand-in never answers it. */
public class FullscreenListener {
    /**
     * Nothing in this class sets the flag, so it starts false.
     */
    public boolean updateRequired;

    public FullscreenListener(ActionHandler handler, AdConfig adConfig, Activity activity) {
    }
}
