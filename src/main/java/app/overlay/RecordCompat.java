/*
 * Static wrappers over AccessibilityRecord that pass the record as Object: obtaining one and
 * setting its index range, item count and scrollable flag.
 */
package app.overlay;

import android.view.accessibility.AccessibilityRecord;

class RecordCompat {
    public static Object obtainRecord() {
        return AccessibilityRecord.obtain();
    }

    /**
     * Each setter casts its argument, so anything other than an AccessibilityRecord throws
     * ClassCastException.
     */
    public static void setFromIndex(Object obj, int fromIndex) {
        ((AccessibilityRecord) obj).setFromIndex(fromIndex);
    }

    public static void setItemCount(Object obj, int itemCount) {
        ((AccessibilityRecord) obj).setItemCount(itemCount);
    }

    public static void setScrollable(Object obj, boolean scrollable) {
        ((AccessibilityRecord) obj).setScrollable(scrollable);
    }

    public static void setToIndex(Object obj, int toIndex) {
        ((AccessibilityRecord) obj).setToIndex(toIndex);
    }
}
