package app.overlay;

import java.util.ArrayList;

import app.music.player.core.data.models.MTrack;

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

    /** Asks SoundCloud for the next page, or reports an empty list once the page budget is spent. */
    @Override
    public final void search(String query) {
        if (loadedCount >= startPage) {
            view.onTracksLoaded(new ArrayList<MTrack>());
            return;
        }
        view.showProgress();
        MusicServices.getInstance().soundCloud.searchTracks(query, TrackSearchManager.PAGE_SIZE,
                loadedCount * TrackSearchManager.PAGE_SIZE, new SearchPresenter$1(this));
    }
}
