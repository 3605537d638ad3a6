package app.overlay;

import android.app.Activity;

/** API 16 part of ActivityFinisher: finishes the activity and those below it in its task. */
final class ActivityFinisherJellyBean {
    static void finish(Activity activity) {
        // finishAffinity needs API 16, so callers must check the level first.
        activity.finishAffinity();
    }
}
