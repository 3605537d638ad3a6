package app.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of the action bar window decor (id decor_content_parent): holds the bar container and the
 * content, and tells the action bar when the window's visibility changes.
 */
public class DecorContentParent extends FrameLayout {
    /** True when the content runs under the bar (Window.FEATURE_OVERLAY_ACTION_BAR). */
    public boolean overlayMode;
    boolean hasNonEmbeddedTabs;
    boolean hideOnContentScroll;
    boolean showingForActionMode;
    private ActionBarVisibilityCallback callback;

    public DecorContentParent(Context context) {
        this(context, null);
    }

    public DecorContentParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * If the view is already attached, the new callback hears the current window visibility at
     * once instead of waiting for the next change. The callback must be non-null while attached.
     */
    public void setActionBarVisibilityCallback(ActionBarVisibilityCallback callback) {
        this.callback = callback;
        if (getWindowToken() != null)
            callback.onWindowVisibilityChanged(getWindowVisibility());
    }

    /**
     * Changes are forwarded only once a callback is set. Changes from before that reach it through
     * setActionBarVisibilityCallback.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (callback != null)
            callback.onWindowVisibilityChanged(visibility);
    }

    public void setHasNonEmbeddedTabs(boolean hasNonEmbeddedTabs) {
        this.hasNonEmbeddedTabs = hasNonEmbeddedTabs;
    }

    public void setHideOnContentScrollEnabled(boolean enabled) {
        hideOnContentScroll = enabled;
    }

    public void setShowingForActionMode(boolean showing) {
        showingForActionMode = showing;
    }

    /** How the decor reaches the action bar. */
    public interface ActionBarVisibilityCallback {
        /** The window's visibility; 0 (VISIBLE) lets the bar animate. */
        void onWindowVisibilityChanged(int windowVisibility);

        void setAnimateContent(boolean animate);

        /** Content scrolling began: the bar hides. */
        void onContentScrollStarted();

        /** Content scrolling stopped: the bar shows again. */
        void onContentScrollStopped();

        void cancelAnimations();
    }
}
