package app.overlay;

/** A menu item whose action view can be expanded in the toolbar. */
public class MenuItemImpl {
    /** Returns true when an expanded action view was collapsed; no item here has one. */
    public boolean collapseActionView() {
        // Always false, so a caller's collapse branch never runs.
        return false;
    }
}
