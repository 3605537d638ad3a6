package app.overlay;

/** A menu item whose action view can be expanded in the toolbar. */
public class MenuItemImpl {
    boolean actionViewExpanded;

    /** Returns true when an expanded action view was collapsed. */
    public boolean collapseActionView() {
        if (!actionViewExpanded)
            return false;
        actionViewExpanded = false;
        return true;
    }
}
