// Stands in for the ad network's request payload builder. The ad network stand-in sends no ad.
package app.overlay;

import android.app.Activity;

public class AdIntentBuilder {
    private final Activity activity;

    public AdIntentBuilder(Activity activity) {
        this.activity = activity;
    }

    public String build() {
        return "{\"package\":\"" + activity.getPackageName() + "\"}";
    }
}
