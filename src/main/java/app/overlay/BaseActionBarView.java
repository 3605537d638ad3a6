package app.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Base of the bars that fade in and out. */
public class BaseActionBarView extends FrameLayout {

    public BaseActionBarView(Context context) {
        this(context, null);
    }

    public BaseActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fades in for 0 (VISIBLE) or out to the given visibility, unless cancelled first. */
    public void animateToVisibility(final int visibility) {
        ViewUtils.animate(this).alpha(visibility == VISIBLE ? 1f : 0f).setListener(new EmptyViewCallback() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(View view) {
                // The view is shown at start, so a fade-in is visible from its first frame.
                setVisibility(VISIBLE);
                cancelled = false;
            }

            @Override
            public void onAnimationEnd(View view) {
                // A cancelled fade keeps the current visibility, so a newer animation's target is
                // not overwritten.
                if (!cancelled)
                    setVisibility(visibility);
            }

            @Override
            public void onAnimationCancel(View view) {
                cancelled = true;
            }
        });
    }
}
