/*
 * Collects view animators and, on start, gives each of them the shared duration and interpolator
 * and a common proxy listener. The proxy counts their ends and tells the set's own listener once,
 * when every animator has ended, then resets its count so the set can be started again.
 */
package app.overlay;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * Starts several view animators together. Its listener hears onAnimationEnd(null) once, after the
 * last of them ends; a cancel ends them too.
 */
public final class AnimatorSetCompat {
    private final ArrayList<ViewPropertyAnimatorCompat> animators = new ArrayList<>();
    private long duration;
    private Interpolator interpolator;
    private ViewEventListener listener;

    private final ViewEventListener proxy = new EmptyViewCallback() {
        // The number of animators that have ended since the last time the listener was told.
        private int ended;

        @Override
        public void onAnimationEnd(View view) {
            // For example, with three animators the third end makes the count equal to the size.
            // The listener must have been set by then; with no animators added, start does nothing
            // and the listener is never told.
            if (++ended == animators.size()) {
                ended = 0;
                listener.onAnimationEnd(null);
            }
        }
    };

    public AnimatorSetCompat add(ViewPropertyAnimatorCompat animator) {
        animators.add(animator);
        return this;
    }

    public AnimatorSetCompat setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimatorSetCompat setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimatorSetCompat setListener(ViewEventListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Duration and interpolator are copied into each animator only here, so changing them after
     * start has no effect until the next start; each animator's own listener is replaced by the
     * proxy.
     */
    public void start() {
        for (ViewPropertyAnimatorCompat animator : animators)
            animator.setDuration(duration).setInterpolator(interpolator).setListener(proxy).start();
    }

    public void cancel() {
        for (ViewPropertyAnimatorCompat animator : animators)
            animator.cancel();
    }
}
