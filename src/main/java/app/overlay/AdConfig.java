package app.overlay;

/**
 * Listener given by the app that places an ad. onLoadError is called when the ad content fails to load;
 * the base does nothing, subclasses override it.
 */
public class AdConfig {
    /**
     * Empty here, so a plain AdConfig ignores load errors.
     */
    public void onLoadError() {}
}
