package app.overlay;

/** Holds an accessibility record (an AccessibilityEvent or AccessibilityRecord) for RecordCompat. */
public class AccessibilityRecordCompat {
    /**
     * Kept as Object so one holder can take either record type.
     */
    public final Object record;

    public AccessibilityRecordCompat(Object record) {
        this.record = record;
    }
}
