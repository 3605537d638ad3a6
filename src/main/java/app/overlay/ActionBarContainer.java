package app.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** Holds the toolbar and the context bar, and the tab strip when tabs are not embedded. */
public class ActionBarContainer extends FrameLayout {
    private boolean transitioning;
    private ScrollingTabContainer tabContainer;

    public ActionBarContainer(Context context) {
        this(context, null);
    }

    public ActionBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** While the bar slides in or out, it takes the touches and its children get no focus. */
    public void setTransitioning(boolean transitioning) {
        this.transitioning = transitioning;
        // Blocking descendant focus keeps a child from taking focus while the bar moves.
        // AFTER_DESCENDANTS restores the normal order.
        setDescendantFocusability(transitioning ? FOCUS_BLOCK_DESCENDANTS : FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While transitioning, this returns true, so the container takes every touch before its
        // children see it.
        return transitioning || super.onInterceptTouchEvent(ev);
    }

    public void setTabContainer(ScrollingTabContainer tabs) {
        // The old strip goes first, so there is at most one tab strip child. Passing null only
        // removes it.
        if (tabContainer != null)
            removeView(tabContainer);
        tabContainer = tabs;
        if (tabs != null)
            addView(tabs);
    }
}
