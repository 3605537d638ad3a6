package app.overlay;

/** Presents a MenuBuilder's items. */
public interface MenuPresenter {
    /**
     * An empty marker type, taken by DecorToolbar.setMenu.
     */
    interface Callback {
    }
}
