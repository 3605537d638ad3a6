package app.overlay;

/**
 * Callbacks of an outside seek control: the start and end of a seek, each value passed and a
 * cancelled seek.
 */
public final class SeekBarController {

    /**
     * Only the listener interface is declared here, and the class holds no state.
     */
    public interface Listener {
        void onSeekBegin();

        void onSeekEnd();

        void onSeekValue(long value);

        void onSeekCancel();
    }
}
