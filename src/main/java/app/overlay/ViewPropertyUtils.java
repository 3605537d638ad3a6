/*
 * Groups static pass-throughs to View and ValueAnimator for view properties, layer type and
 * measurement, giving callers one place to reach these platform calls; the methods hold no state
 * and only forward their arguments.
 */
package app.overlay;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.View;

class ViewPropertyUtils {
    /**
     * Returns the animation frame delay in milliseconds, shared by all ValueAnimator instances.
     */
    static long getFrameDelay() {
        return ValueAnimator.getFrameDelay();
    }

    public static float getAlpha(View target) {
        return target.getAlpha();
    }

    public static void setLayerType(View target, int layerType, Paint layerTypePaint) {
        target.setLayerType(layerType, layerTypePaint);
    }

    /**
     * Chooses a size from the desired size and the measure spec, and merges the child's state
     * bits, such as the too-small flag, into the result.
     */
    public static int resolveSizeAndState(int size, int measureSpec, int childMeasuredState) {
        return View.resolveSizeAndState(size, measureSpec, childMeasuredState);
    }

    public static int getMeasuredState(View target) {
        return target.getMeasuredState();
    }

    public static float getTranslationX(View view) {
        return view.getTranslationX();
    }

    public static float getTranslationY(View view) {
        return view.getTranslationY();
    }

    public static void setTranslationX(View view, float value) {
        view.setTranslationX(value);
    }

    public static void setTranslationY(View view, float value) {
        view.setTranslationY(value);
    }

    public static void setAlpha(View view, float value) {
        view.setAlpha(value);
    }

    public static void setScaleY(View view, float value) {
        view.setScaleY(value);
    }

    public static void jumpDrawablesToCurrentState(View view) {
        view.jumpDrawablesToCurrentState();
    }

    public static void setSaveFromParentEnabled(View view, boolean enabled) {
        view.setSaveFromParentEnabled(enabled);
    }

    public static void setActivated(View view, boolean activated) {
        view.setActivated(activated);
    }
}
