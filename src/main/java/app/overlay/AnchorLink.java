package app.overlay;

/**
 * A link ad: getTitle() is the impression link, getArtist() the click link, isStreamable() whether
 * to follow redirects, getAlbum() "app" or "site", isDownloadable() whether it opens inside the app.
 */
public final class AnchorLink extends BaseAd {
    public AnchorLink(String primaryLink, String secondaryLink, boolean followRedirect, String appOrSite, boolean openInside) {
        // The argument order must match BaseAd's constructor. Swapping the two links swaps
        // impression and click.
        super(primaryLink, secondaryLink, followRedirect, appOrSite, openInside);
    }
}
