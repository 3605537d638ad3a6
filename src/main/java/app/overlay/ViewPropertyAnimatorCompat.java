/*
 * A chainable wrapper over a View's ViewPropertyAnimator. Each setter forwards to view.animate()
 * and returns this, so settings accumulate on the view's single animator. Listeners are adapted so
 * that their callbacks receive the view rather than the Animator.
 */
package app.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Interpolator;

/** Drives the view's own property animator and reports to a ViewEventListener. */
public final class ViewPropertyAnimatorCompat {
    private final View view;

    /**
     * Package-private; instances come from ViewUtils.animate.
     */
    ViewPropertyAnimatorCompat(View view) {
        this.view = view;
    }

    public ViewPropertyAnimatorCompat translationY(float value) {
        view.animate().translationY(value);
        return this;
    }

    public ViewPropertyAnimatorCompat alpha(float value) {
        view.animate().alpha(value);
        return this;
    }

    public ViewPropertyAnimatorCompat setDuration(long duration) {
        view.animate().setDuration(duration);
        return this;
    }

    public ViewPropertyAnimatorCompat setInterpolator(Interpolator interpolator) {
        view.animate().setInterpolator(interpolator);
        return this;
    }

    /** Start, end and cancel reach onAnimationStart, onAnimationEnd and onAnimationCancel. */
    public ViewPropertyAnimatorCompat setListener(final ViewEventListener listener) {
        // Setting a listener replaces any listener set earlier on this view's animator, including
        // one set through another wrapper of the same view.
        view.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(view);
            }
        });
        return this;
    }

    public ViewPropertyAnimatorCompat setUpdateListener(final AnimationUpdateListener listener) {
        // The animation argument is dropped, so the listener learns only that a frame passed.
        view.animate().setUpdateListener(animation -> listener.onUpdate());
        return this;
    }

    public void start() {
        // Starts the animation now, instead of on the next frame where a ViewPropertyAnimator
        // starts by itself.
        view.animate().start();
    }

    public void cancel() {
        view.animate().cancel();
    }
}
