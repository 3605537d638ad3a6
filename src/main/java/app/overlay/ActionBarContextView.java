package app.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The bar that shows an action mode: its title, subtitle and custom view. */
public class ActionBarContextView extends BaseActionBarView {
    public CharSequence title;
    public CharSequence subtitle;
    public boolean titleOptional;
    private View customView;

    public ActionBarContextView(Context context) {
        this(context, null);
    }

    public ActionBarContextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
    }

    /** Replaces the previous custom view. */
    public void setCustomView(View view) {
        // There is at most one custom view child. Passing null only removes the old one.
        if (customView != null)
            removeView(customView);
        customView = view;
        if (view != null)
            addView(view);
    }

    /** The bar has no close button or menu view to set up: a mode's texts and view come through the setters. */
    public void initForMode(ActionModeBase mode) {
    }

    public void closeMode() {
        // Closing has no exit step of its own: it drops the views at once, the same as killMode.
        killMode();
    }

    public void killMode() {
        // This removes every child, not only the custom view. Title, subtitle and titleOptional
        // keep their values.
        removeAllViews();
        customView = null;
    }

    /** The context bar's menu has no overflow items, so there is nothing to open. */
    public boolean showOverflowMenu() {
        return false;
    }
}
