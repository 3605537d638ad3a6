package app.overlay;

public final class SearchPresenter extends BasePresenter<TrackLoadListener> {
    TrackLoadListener view;

    @SuppressWarnings("unchecked")
    @Override
    public final void setView(TrackLoadListener view) {
        // Callbacks use the view without a null check, so it must be set before loading.
        if (view == null)
            throw new IllegalArgumentException("You can't set a null view");

        this.view = view;
    }

    int loadedCount = 0;
    int startPage = 1;

    public SearchPresenter(int startPage) {
        this.startPage = startPage;
    }
}
