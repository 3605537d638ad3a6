package app.overlay;

/** Holds an accessibility record (an AccessibilityEvent or AccessibilityRecord) for RecordCompat. */
public class AccessibilityRecord2 {
    public final Object record;

    public AccessibilityRecord2(Object record) {
        this.record = record;
    }
}
