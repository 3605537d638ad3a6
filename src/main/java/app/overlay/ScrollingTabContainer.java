package app.overlay;

import android.content.Context;
import android.widget.HorizontalScrollView;

/** The action bar's tab strip. */
public class ScrollingTabContainer extends HorizontalScrollView {
    /** When true the strip may collapse to a spinner if the tabs do not fit. */
    boolean allowCollapse;

    public ScrollingTabContainer(Context context) {
        super(context);
    }

    /**
     * Only the flag is stored, and no new layout is requested here.
     */
    public void setAllowCollapse(boolean allowCollapse) {
        this.allowCollapse = allowCollapse;
    }
}
