/*
 * Static pass-throughs to a View's layout direction and to its window-wide system UI visibility
 * flags.
 */
package app.overlay;

import android.view.View;

class ViewLayoutCompat {

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }

    public static int getWindowSystemUiVisibility(View view) {
        return view.getWindowSystemUiVisibility();
    }
}
