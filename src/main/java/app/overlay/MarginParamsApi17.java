package app.overlay;

import android.view.ViewGroup;

/** API 17 margins: the start and end margins, which equal left and right in left-to-right. */
final class MarginParamsApi17 {
    /**
     * In right-to-left layouts these return the right and the left margin respectively, not the
     * left and the right.
     */
    static int getLeftMargin(ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginStart();
    }

    static int getRightMargin(ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginEnd();
    }
}
