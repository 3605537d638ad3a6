/*
 * Integer codes for a fullscreen ad's states, IDLE 0 through FAILED 4; the class cannot be
 * instantiated.
 */
package app.overlay;

/** States of a FullscreenAd. */
public final class FullscreenState {
    public static final int IDLE = 0;
    public static final int LOADING = 1;
    public static final int LOADED = 2;
    public static final int SHOWING = 3;
    public static final int FAILED = 4;

    private FullscreenState() {}
}
