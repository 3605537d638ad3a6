package app.overlay;

import android.view.View;

/** Animation events of a view: started, ended, cancelled. */
public interface ViewEventListener {
    void onAnimationStart(View view);

    void onAnimationEnd(View view);

    /**
     * Platform animators call onAnimationEnd after onAnimationCancel, so a cancelled animation
     * reports both.
     */
    void onAnimationCancel(View view);
}
