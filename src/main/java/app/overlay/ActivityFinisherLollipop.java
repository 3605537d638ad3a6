package app.overlay;

import android.app.Activity;

/** API 21 part of ActivityFinisher: finishes after the exit transition. */
final class ActivityFinisherLollipop {
    static void finish(Activity activity) {
        // finishAfterTransition needs API 21. With no transition, it finishes at once.
        activity.finishAfterTransition();
    }
}
