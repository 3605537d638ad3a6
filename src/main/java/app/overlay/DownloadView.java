package app.overlay;

import android.app.DownloadManager;

/**
 * The screen a TrackDownloader queues downloads for: it owns the DownloadManager and hears of each
 * queued download id. A screen without progress or id handling keeps the empty defaults.
 */
public interface DownloadView extends ProgressView {

    DownloadManager getDownloadManager();

    /**
     * Called with the DownloadManager id of each download queued for this screen.
     */
    default void onDownloadQueued(long id) {
    }

    @Override
    default void showProgress() {
    }

    @Override
    default void hideProgress() {
    }
}
