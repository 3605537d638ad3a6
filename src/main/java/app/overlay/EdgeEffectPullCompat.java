/*
 * Forwards a pull with both its distance and touch displacement to a platform EdgeEffect passed as
 * Object, returning true unconditionally.
 */
package app.overlay;

import android.widget.EdgeEffect;

class EdgeEffectPullCompat {

    public static boolean onPull(Object edgeEffect, float deltaDistance, float displacement) {
        ((EdgeEffect) edgeEffect).onPull(deltaDistance, displacement);
        return true;
    }
}
