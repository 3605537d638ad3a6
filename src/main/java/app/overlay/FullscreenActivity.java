package app.overlay;

import android.app.Activity;
import android.content.Intent;

/** The screen a fullscreen ad opens in. It must be declared in the manifest. */
public class FullscreenActivity extends Activity {

    // Asked on every call, not cached, so a change to the declared activities is seen.
    public static boolean isDeclared(Activity activity) {
        return !activity.getPackageManager().queryIntentActivities(new Intent(activity, FullscreenActivity.class), 0).isEmpty();
    }
}
