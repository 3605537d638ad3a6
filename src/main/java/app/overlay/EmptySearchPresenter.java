/*
 * Presenter that answers every search with an empty track list. search shows progress and posts
 * the ticker, and the ticker later reports a load start and an empty result to the view. setView
 * must be called before search, because view starts as null.
 */
package app.overlay;

import android.os.Handler;

import java.util.ArrayList;

import app.music.player.core.data.models.MTrack;

public final class EmptySearchPresenter extends BasePresenter<TrackLoadListener> {

    TrackLoadListener view = null;
    int maxPages = 1;
    /**
     * The no-argument Handler is bound to the looper of the thread that builds the presenter, so
     * the ticker runs on that thread.
     */
    Handler handler = new Handler();
    Runnable ticker = new Runnable() {
        @Override
        public final void run()
        {
            EmptySearchPresenter.this.view.onLoadStarted();
            // Counts ticker runs, so each posted search adds one.
            tickCount++;
            EmptySearchPresenter.this.view.onTracksLoaded(new ArrayList<MTrack>());
        }
    };
    int tickCount = 0;

    public EmptySearchPresenter(int maxPages)
    {
        this.maxPages = maxPages;
    }

    @Override
    public final void setView(TrackLoadListener view)
    {
        if (view == null) {
            throw new IllegalArgumentException("You can't set a null view");
        }
        this.view = view;
    }

    /** Searches nothing: the ticker reports an empty list on the next loop turn. */
    @Override
    public final void search(String query) {
        view.showProgress();
        handler.post(ticker);
    }

}
