package app.overlay;

import android.content.Context;

/**
 * Holds the context that the equalizer screen builds its ongoing "Open the Equalizer"
 * notification from.
 */
public final class Notifier {
    /**
     * Held strongly, so an activity passed in lives as long as this Notifier.
     */
    public final Context context;

    public Notifier(Context context) {
        this.context = context;
    }
}
