/*
 * Holds the shared metadata of a playable item: title, artist, album, and whether it may be
 * streamed or downloaded. The constructor fixes these and final getters read them, while
 * subclasses may override getUrl, which returns null here.
 */
package app.overlay;

public abstract class BaseAd {
    protected String title;
    protected String artist;
    protected boolean streamable;
    protected String album;
    protected boolean downloadable;
    public BaseAd(String title, String artist, boolean streamable, String album, boolean downloadable) {
        super();
        this.title = title;
        this.artist = artist;
        this.streamable = streamable;
        this.album = album;
        this.downloadable = downloadable;
    }
    public final String getTitle() {
        return title;
    }
    public final String getArtist() {
        return artist;
    }
    public final boolean isStreamable() {
        return streamable;
    }
    public final String getAlbum() {
        return album;
    }

    public final boolean isDownloadable() {
        return downloadable;
    }

    public String getUrl(){return null;}
    /**
     * The constructor does not set this, so it stays null until assigned directly.
     */
    public String sourceId;

}
