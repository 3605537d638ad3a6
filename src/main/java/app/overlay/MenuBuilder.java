package app.overlay;

import android.content.Context;
import android.view.MenuItem;

/** The menu of an action mode or toolbar; item events go to its callback. */
public class MenuBuilder {
    /** MenuItem.SHOW_AS_ACTION_* given to items that set none. */
    public int defaultShowAsAction;
    /** While true, item changes are only recorded in itemsChangedWhileDispatchPrevented. */
    public boolean preventDispatch;
    public boolean itemsChangedWhileDispatchPrevented;
    private Callback callback;

    public MenuBuilder(Context context) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Only records a change while preventDispatch is set. The flag then stays true until something
     * clears it. structureChanged makes no difference.
     */
    public void onItemsChanged(boolean structureChanged) {
        if (preventDispatch)
            itemsChangedWhileDispatchPrevented = true;
    }

    public interface Callback {
        boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

        void onMenuModeChange(MenuBuilder menu);
    }
}
