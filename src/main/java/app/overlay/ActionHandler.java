package app.overlay;

/** Receives the ad data parsed from an ad network answer. */
public interface ActionHandler {
    /**
     * The ad may be an AnchorLink or another BaseAd subclass.
     */
    void onAdReceived(BaseAd ad);
}
