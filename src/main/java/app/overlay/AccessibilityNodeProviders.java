/*
 * Adapts a NodeProviderDelegate, whose methods deal in plain Object, into a platform
 * AccessibilityNodeProvider, so virtual accessibility nodes can be supplied without naming those
 * types; each provider call is forwarded with its arguments unchanged and its result cast back.
 */
package app.overlay;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

class AccessibilityNodeProviders {

    /**
     * The return type is Object, so the result must be cast to AccessibilityNodeProvider before it
     * can be installed as one.
     */
    public static Object createProvider(final NodeProviderDelegate delegate) {
        return new AccessibilityNodeProvider() {
            @Override
            @SuppressWarnings("unchecked")
            public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
                // A non-null result of another type throws ClassCastException here; null passes
                // through the cast.
                return (AccessibilityNodeInfo) delegate.createNodeInfo(virtualViewId);
            }

            @Override
            @SuppressWarnings("unchecked")
            public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text,
                    int virtualViewId) {
                return (List<AccessibilityNodeInfo>)(List<?>)
                        delegate.findNodesByText(text, virtualViewId);
            }

            @Override
            public boolean performAction(int virtualViewId, int action, Bundle arguments) {
                return delegate.performAction(virtualViewId, action, arguments);
            }
        };
    }

    interface NodeProviderDelegate {
        Object createNodeInfo(int virtualViewId);

        /**
         * @return a {@code List<AccessibilityNodeInfo>}
         */
        List<Object> findNodesByText(String text, int virtualViewId);

        boolean performAction(int virtualViewId, int action, Bundle arguments);
    }
}
