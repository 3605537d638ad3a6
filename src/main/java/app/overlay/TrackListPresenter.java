package app.overlay;

public final class TrackListPresenter extends BasePresenter<TrackLoadListener> {
    TrackLoadListener view;
    int loadedPages = 0;
    /**
     * Overwritten by the constructor. TrackSearchCallback increments loadedPages after each
     * successful response.
     */
    int pageSize = 1;

    public TrackListPresenter(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public final void attachView(TrackLoadListener view) {
        if (view == null) {
            throw new IllegalArgumentException("You can't set a null view");
        }
        this.view = view;
    }
}
