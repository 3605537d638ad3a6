/*
 * Loads fonts from the app's fonts asset folder by file name and caches each Typeface so later
 * calls return the same instance; the cache lock serializes lookups across threads.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Typeface;

public final class TypefaceCache {

    private static final CompactMap<String, Typeface> typefaceCache = new CompactMap<>();

    public static Typeface loadTypeface(Context context, String name) {
        synchronized (typefaceCache) {
            Typeface fontTypeface;

            if (typefaceCache.containsKey(name))
                return typefaceCache.get(name);

            // A missing or unreadable font yields null and is not cached, so the next call tries
            // again.
            try {
                fontTypeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", name));
                typefaceCache.put(name, fontTypeface);
            } catch (RuntimeException ignored) {
                return null;
            }

            return fontTypeface;
        }
    }
}
