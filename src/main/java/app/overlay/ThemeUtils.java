package app.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public final class ThemeUtils {
    /**
     * Reused across calls instead of allocating a TypedValue for each lookup.
     */
    private static TypedValue tmpValue;

    /**
     * Inline integer values are returned directly and strings go through their resource id. Every
     * other type, a missing theme and any exception yield fallback.
     */
    public static int resolveColorAttr(Context context, int attr, int fallback) {
        if (tmpValue == null) {
            tmpValue = new TypedValue();
        }
        try {
            Resources.Theme theme = context.getTheme();
            if (theme == null || !theme.resolveAttribute(attr, tmpValue, true)) {
                return fallback;
            }
            if (tmpValue.type >= TypedValue.TYPE_FIRST_INT && tmpValue.type <= TypedValue.TYPE_LAST_INT) {
                return tmpValue.data;
            }
            if (tmpValue.type == TypedValue.TYPE_STRING) {
                return context.getResources().getColor(tmpValue.resourceId);
            }
            return fallback;
        } catch (Exception e) {
            return fallback;
        }
    }
}
