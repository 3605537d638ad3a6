package app.overlay;

import android.content.Context;
import android.content.res.Configuration;

/** Decides how the action bar lays out for the current configuration. */
public final class ActionBarPolicy {
    public final Context context;

    public ActionBarPolicy(Context context) {
        this.context = context;
    }

    /** Tabs go inside the bar except on narrow screens held upright. */
    public boolean hasEmbeddedTabs() {
        Configuration config = context.getResources().getConfiguration();
        // Landscape always embeds. Portrait embeds only from a 600dp smallest width, so a 360dp
        // phone held upright gets a separate tab row.
        return config.orientation != Configuration.ORIENTATION_PORTRAIT || config.smallestScreenWidthDp >= 600;
    }
}
