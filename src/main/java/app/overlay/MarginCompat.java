/*
 * Reads the left and right margins of a MarginLayoutParams through one helper picked once, when
 * the class initialises. On API level 17 and up it delegates to MarginParamsApi17; below that it
 * reads the leftMargin and rightMargin fields directly.
 */
package app.overlay;

import android.os.Build;
import android.view.ViewGroup;

public class MarginCompat {

    interface MarginHelper {

        int getLeftMargin(ViewGroup.MarginLayoutParams marginLayoutParams);

        int getRightMargin(ViewGroup.MarginLayoutParams marginLayoutParams);
    }

    static class MarginApiBase implements MarginHelper {
        @Override

        public int getLeftMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
            return marginLayoutParams.leftMargin;
        }

        @Override

        public int getRightMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
            return marginLayoutParams.rightMargin;
        }
    }

    static class MarginApi17 implements MarginHelper {
        MarginApi17() {
        }

        @Override

        public int getLeftMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
            return MarginParamsApi17.getLeftMargin(marginLayoutParams);
        }

        @Override

        public int getRightMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
            return MarginParamsApi17.getRightMargin(marginLayoutParams);
        }
    }

    static {
        impl = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) ? new MarginApi17() : new MarginApiBase();
    }

    public static int getLeftMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return impl.getLeftMargin(marginLayoutParams);
    }

    public static int getRightMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return impl.getRightMargin(marginLayoutParams);
    }
    /**
     * Keep this without an initialiser: static initialisers run in text order, so adding = null
     * here would run after the static block above and overwrite the chosen helper.
     */
    static MarginHelper impl;

}
