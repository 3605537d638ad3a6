/*
 * Pages through a track search one request at a time, up to maxPages pages, reporting to a single
 * TrackLoadListener that setView must supply before search runs. search sends an offset of
 * loadedCount times PAGE_SIZE. On success the callback increments loadedCount, tags each returned
 * track with its search engine and hands the list to the view. On failure it hides progress and
 * passes the Retrofit error on.
 */
package app.overlay;

import java.util.ArrayList;
import java.util.Iterator;

import app.music.player.core.data.models.MSearchResponse;
import app.music.player.core.data.models.MTrack;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class SearchPresenter extends BasePresenter<TrackLoadListener> {
    TrackLoadListener view;

    @SuppressWarnings("unchecked")
    @Override
    public final void setView(TrackLoadListener view) {
        if (view == null)
            throw new IllegalArgumentException("You can't set a null view");

        this.view = view;
    }

    /**
     * Only successful responses increment this, so after a failure the next search asks for the
     * same offset again.
     */
    int loadedCount = 0;
    int maxPages = 1;

    public SearchPresenter(int maxPages) {
        this.maxPages = maxPages;
    }

    /** Asks SoundCloud for the next page, or reports an empty list once the page budget is spent. */
    @Override
    public final void search(String query) {
        if (loadedCount >= maxPages) {
            view.onTracksLoaded(new ArrayList<MTrack>());
            return;
        }
        view.showProgress();
        // The offset skips pages already loaded, e.g. after two successful pages it is 2 times
        // PAGE_SIZE.
        MusicServices.getInstance().soundCloud.searchTracks(query, TrackSearchManager.PAGE_SIZE,
                loadedCount * TrackSearchManager.PAGE_SIZE, new SearchCallback(this));
    }

    static final class SearchCallback implements Callback {
        final SearchPresenter presenter;

        SearchCallback(SearchPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void success(Object s, Response response) {
            MSearchResponse searchResponse = (MSearchResponse)s;
            ++this.presenter.loadedCount;
            this.presenter.view.hideProgress();
            if(searchResponse != null) {
                // Errors while tagging are swallowed so that the list is still delivered to the
                // view.
                try {
                    Iterator<MTrack> iterator = searchResponse.collection.iterator();
                    while (iterator.hasNext())
                        iterator.next().searchEngine = "soundcloud";
                }
                catch (Exception ignored) {
                }

                this.presenter.view.onTracksLoaded(searchResponse.collection);
            }
        }

        @Override
        public final void failure(RetrofitError retrofitError) {
            this.presenter.view.hideProgress();
            this.presenter.view.onLoadFailed(retrofitError);
        }
    }
}
