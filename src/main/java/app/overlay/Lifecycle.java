package app.overlay;

/**
 * Start and stop callbacks shared by listener interfaces such as TrackLoadListener.
 */
public interface Lifecycle {

    void onStart();
    void onStop();
}
