package app.overlay;

import android.app.Activity;
import android.os.Build;

public class ActivityFinisher extends ContextHelper {

    /**
     * Finishes the activity through the API 16+ helper, or with a plain
     * {@link Activity#finish()} on older versions.
     *
     * @param activity Activity to be finished
     */
    public static void finish( Activity activity ) {
        // The version check keeps the API 16 helper from running below API 16; older devices use
        // plain finish().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            ActivityFinisherJellyBean.finish(activity);
        else
            activity.finish();
    }

    /**
     * The same thing as {@link ActivityFinisher#finish(Activity)},
     * but through the API 21+ helper.
     *
     * @param activity Activity to be finished.
     */
    public static void finishLollipop( Activity activity ) {
        // Same guard at API 21 for the Lollipop helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ActivityFinisherLollipop.finish(activity);
        else
            activity.finish();
    }
}
