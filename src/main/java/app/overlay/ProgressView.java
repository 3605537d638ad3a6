package app.overlay;

/**
 * Progress show and hide callbacks shared by listener interfaces such as TrackLoadListener.
 */
public interface ProgressView {

    /**
     * The providers shown call hideProgress() after showProgress() on both success and failure.
     */
    void showProgress();
    void hideProgress();
}
