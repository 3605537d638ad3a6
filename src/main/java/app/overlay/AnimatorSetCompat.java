package app.overlay;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * Starts several view animators together. Its listener hears onViewHidden(null) once, after the
 * last of them ends; a cancel ends them too.
 */
public final class AnimatorSetCompat {
    private final ArrayList<ViewPropertyAnimatorCompat> animators = new ArrayList<>();
    private long duration = -1;
    private Interpolator interpolator;
    private ViewEventListener listener;
    private boolean started;

    private final ViewEventListener proxy = new EmptyViewCallback() {
        private int ended;

        @Override
        public void onViewHidden(View view) {
            if (++ended == animators.size()) {
                ended = 0;
                started = false;
                if (listener != null)
                    listener.onViewHidden(null);
            }
        }
    };

    public AnimatorSetCompat add(ViewPropertyAnimatorCompat animator) {
        if (!started)
            animators.add(animator);
        return this;
    }

    public AnimatorSetCompat setDuration(long duration) {
        if (!started)
            this.duration = duration;
        return this;
    }

    public AnimatorSetCompat setInterpolator(Interpolator interpolator) {
        if (!started)
            this.interpolator = interpolator;
        return this;
    }

    public AnimatorSetCompat setListener(ViewEventListener listener) {
        if (!started)
            this.listener = listener;
        return this;
    }

    public void start() {
        if (started)
            return;
        for (ViewPropertyAnimatorCompat animator : animators) {
            if (duration >= 0)
                animator.setDuration(duration);
            if (interpolator != null)
                animator.setInterpolator(interpolator);
            if (listener != null)
                animator.setListener(proxy);
            animator.start();
        }
        started = true;
    }

    public void cancel() {
        if (!started)
            return;
        for (ViewPropertyAnimatorCompat animator : animators)
            animator.cancel();
        started = false;
    }
}
