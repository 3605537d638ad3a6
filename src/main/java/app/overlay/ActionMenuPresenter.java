package app.overlay;

import android.content.Context;
import android.widget.ListPopupWindow;

/** Shows a toolbar menu's items and its overflow popup. */
public class ActionMenuPresenter {
    /** The presenter's view id. */
    public int menuLayoutRes;
    public MenuPresenter.Callback callback;
    public PopupHelper overflowPopup;
    public PopupHelper actionButtonPopup;
    /** An overflow open that is posted and has not run yet. */
    public Runnable pendingOverflowOpen;

    /**
     * The context is not kept. Every field starts null or 0 until a caller sets it.
     */
    public ActionMenuPresenter(Context context) {
    }

    /** The menu has no overflow items, so there is no popup to open. */
    public boolean showOverflowMenu() {
        return false;
    }

    /** Drops a pending open or closes the showing popup; false when there was neither. */
    public boolean hideOverflowMenu() {
        if (pendingOverflowOpen != null) {
            // Dropping a pending open counts as hiding, even though no popup was shown yet.
            pendingOverflowOpen = null;
            return true;
        }
        // Any link may be null before a popup exists, so each one is checked before isShowing.
        if (overflowPopup != null && overflowPopup.popup != null && overflowPopup.popup.isShowing()) {
            overflowPopup.dismiss();
            return true;
        }
        return false;
    }

    /** One popup of the presenter. */
    public static final class PopupHelper {
        public ListPopupWindow popup;

        public void dismiss() {
            // Calling this again, or before any popup is set, does nothing.
            if (popup != null && popup.isShowing())
                popup.dismiss();
        }
    }
}
