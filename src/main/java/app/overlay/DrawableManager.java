package app.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Loads drawables for the action bar. It holds no tint table, so no drawable is "known". */
public final class DrawableManager {
    private final Context context;

    private DrawableManager(Context context) {
        this.context = context;
    }

    /**
     * Returns a new instance on each call; nothing is cached or shared.
     */
    public static DrawableManager get(Context context) {
        return new DrawableManager(context);
    }

    /** With failIfNotKnown, returns null; otherwise the plain drawable. */
    public Drawable getDrawable(int resId, boolean failIfNotKnown) {
        // Context.getDrawable needs API 21.
        return failIfNotKnown ? null : context.getDrawable(resId);
    }
}
