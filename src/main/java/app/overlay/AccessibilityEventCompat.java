/*
 * Routes reads and writes of an accessibility event's content change types through one
 * implementation that the static initializer picks once from the running SDK level. On KitKat and
 * later the calls reach the framework accessors through AccessibilityEventUtils. On older levels
 * the setter does nothing and the getter returns 0. The public static methods forward to that
 * shared instance, so no setup call is needed before use.
 */
package app.overlay;

import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

/**
 * Helper for accessing {@link AccessibilityEvent}.
 */
public class AccessibilityEventCompat {

    /**
     * Platform-specific implementation of the content change type accessors.
     */
    interface AccessibilityEventImpl {
        void setContentChangeTypes(AccessibilityEvent event, int changeTypes);
        int getContentChangeTypes(AccessibilityEvent event);
    }

    /**
     * Implementation that doesn't use anything about the framework.
     */
    static class BaseImpl implements AccessibilityEventImpl {
        @Override
        public void setContentChangeTypes(AccessibilityEvent event, int changeTypes) {

        }

        @Override
        public int getContentChangeTypes(AccessibilityEvent event) {
            // Every pre-KitKat caller sees 0 here, whatever was passed to the setter.
            return 0;
        }

    }

    /**
     * Adds nothing to BaseImpl, so Ice Cream Sandwich level devices get the same no-op behaviour.
     */
    static class Api14Impl extends BaseImpl {
    }

    static class Api19Impl extends Api14Impl {


        @Override
        public void setContentChangeTypes(AccessibilityEvent event, int changeTypes) {
            AccessibilityEventUtils.setContentChangeTypes(event, changeTypes);
        }

        @Override
        public int getContentChangeTypes(AccessibilityEvent event) {
            return AccessibilityEventUtils.getContentChangeTypes(event);
        }
    }

    /** Selected implementation. */
    private static AccessibilityEventImpl impl;

    static {
        // The branches run from newest to oldest level and the first match wins, so KitKat devices
        // never fall through to the no-op classes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            impl = new Api19Impl();
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            impl = new Api14Impl();
        else
            impl = new BaseImpl();
    }

    /**
     * Builds a new wrapper on each call; nothing is cached between calls.
     */
    public static AccessibilityRecordCompat asRecord(AccessibilityEvent event) {
        return new AccessibilityRecordCompat(event);
    }

    public static void setContentChangeTypes(AccessibilityEvent event, int changeTypes) {
        impl.setContentChangeTypes(event, changeTypes);
    }

    public static int getContentChangeTypes(AccessibilityEvent event) {
        return impl.getContentChangeTypes(event);
    }
}
