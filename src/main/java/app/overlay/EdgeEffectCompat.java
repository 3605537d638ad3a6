/*
 * Static wrappers that take an edge-glow effect typed as Object, cast it to the platform
 * EdgeEffect and forward each call; passing any other object throws ClassCastException.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

class EdgeEffectCompat {

    public static Object newEdgeEffect(Context context) {
        return new EdgeEffect(context);
    }

    public static void setSize(Object edgeEffect, int width, int height) {
        ((EdgeEffect) edgeEffect).setSize(width, height);
    }

    public static boolean isFinished(Object edgeEffect) {
        return ((EdgeEffect) edgeEffect).isFinished();
    }

    public static void finish(Object edgeEffect) {
        ((EdgeEffect) edgeEffect).finish();
    }

    /**
     * Forwards the pull distance and returns true unconditionally.
     */
    public static boolean onPull(Object edgeEffect, float deltaDistance) {
        ((EdgeEffect) edgeEffect).onPull(deltaDistance);
        return true;
    }

    /**
     * Unlike onPull, the result comes from the effect itself: true once the release has left it
     * finished.
     */
    public static boolean release(Object edgeEffect) {
        EdgeEffect effect = (EdgeEffect) edgeEffect;
        effect.onRelease();
        return effect.isFinished();
    }

    public static boolean onAbsorb(Object edgeEffect, int velocity) {
        ((EdgeEffect) edgeEffect).onAbsorb(velocity);
        return true;
    }

    public static boolean draw(Object edgeEffect, Canvas canvas) {
        return ((EdgeEffect) edgeEffect).draw(canvas);
    }
}
