/*
 * Static helpers that each forward one call to the platform View or to ViewPropertyUtils.
 */
package app.overlay;

import android.view.View;

/** View calls used by the action bar. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setTranslationY(View view, float value) {
        ViewPropertyUtils.setTranslationY(view, value);
    }

    public static void setAlpha(View view, float value) {
        ViewPropertyUtils.setAlpha(view, value);
    }

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }

    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }

    /**
     * Each call makes a new wrapper, but every wrapper of a view drives that view's one animator.
     */
    public static ViewPropertyAnimatorCompat animate(View view) {
        return new ViewPropertyAnimatorCompat(view);
    }

    public static boolean isLaidOut(View view) {
        return view.isLaidOut();
    }
}
