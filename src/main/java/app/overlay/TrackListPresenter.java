/*
 * Pages through Jamendo track searches for a view, stopping after a set number of pages;
 * TrackSearchCallback handles each response and advances loadedPages.
 */
package app.overlay;

import java.util.ArrayList;

import app.music.player.core.data.models.MTrack;

public final class TrackListPresenter extends BasePresenter<TrackLoadListener> {
    TrackLoadListener view;
    /**
     * Advanced by TrackSearchCallback on each success and used as the offset; with a page size of
     * 20, the third request starts at offset 40.
     */
    int loadedPages = 0;
    int maxPages = 1;

    public TrackListPresenter(int maxPages) {
        this.maxPages = maxPages;
    }

    @Override
    public final void setView(TrackLoadListener view) {
        if (view == null) {
            throw new IllegalArgumentException("You can't set a null view");
        }
        this.view = view;
    }

    /** Asks Jamendo for the next page, or reports an empty list once the page budget is spent. */
    @Override
    public final void search(String query) {
        if (loadedPages >= maxPages) {
            view.onTracksLoaded(new ArrayList<MTrack>());
            return;
        }
        view.showProgress();
        MusicServices.getInstance().jamendo.searchTracks(query, TrackSearchManager.PAGE_SIZE,
                loadedPages * TrackSearchManager.PAGE_SIZE, new TrackSearchCallback(this));
    }
}
