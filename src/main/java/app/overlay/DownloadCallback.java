package app.overlay;

/** Told when a FileDownloader has finished, whether or not the download succeeded. */
public interface DownloadCallback {
    /**
     * Called on success and on failure alike, so it cannot tell them apart.
     */
    void onDownloadComplete();
}
