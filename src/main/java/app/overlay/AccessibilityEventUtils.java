package app.overlay;

import android.view.accessibility.AccessibilityEvent;

/**
 * Direct calls to the content change type accessors of AccessibilityEvent.
 */
class AccessibilityEventUtils {
    /**
     *
     * {@link AccessibilityEvent#setContentChangeTypes(int)}
     *
     */
    public static void setContentChangeTypes(AccessibilityEvent event, int changeTypes) {
            // Exists only from API 19. It is reached solely through Api19Impl.
            event.setContentChangeTypes(changeTypes);
    }



    /**
     * {@link AccessibilityEvent#getContentChangeTypes()}
     *
     */
    public static int getContentChangeTypes(AccessibilityEvent event) {
            return event.getContentChangeTypes();
    }
}
