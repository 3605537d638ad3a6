/*
 * Reads theme values for UI code and does color math. The TypedArray-based readers each obtain a
 * one-entry array for the attribute, read index 0 with a fallback and recycle the array in
 * finally. resolveColorAttr goes through resolveAttribute with a shared TypedValue instead. Two
 * Runnable classes show or hide the soft keyboard for a MaterialDialog's input view.
 */
package app.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;

public final class ThemeUtils {
    /**
     * Created lazily and reused by every resolveColorAttr call, so each call overwrites the
     * previous result.
     */
    private static TypedValue tmpValue;

    public static int resolveColorAttr(Context context, int attr, int fallback) {
        if (tmpValue == null) {
            tmpValue = new TypedValue();
        }
        try {
            Resources.Theme theme = context.getTheme();
            if (theme == null || !theme.resolveAttribute(attr, tmpValue, true)) {
                return fallback;
            }
            // Inline color values fall in the TYPE_FIRST_INT to TYPE_LAST_INT range and are
            // returned as the packed int. A string-typed value is loaded as a color resource
            // through its resourceId. Any other type, or any exception, gives fallback.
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

    /**
     * Applies a specified alpha modifier value to an existing color
     ***/
    public static int withAlpha(int color, float alphaModifier) {
        // Example: alpha 255 with modifier 0.5 gives Math.round(127.5) = 128; red, green and blue
        // are kept.
        int alpha = Color.alpha(color);
        alpha = Math.round(alpha * alphaModifier);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int getColorAttr(Context context, int resId, int defaultIfNotFound) {
        // Reading through a TypedArray means a color state list yields its default color.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{resId});
        try {
            return a.getColor(0, defaultIfNotFound);
        } finally {
            a.recycle();
        }
    }

    public static GravityPosition getTextAlignmentAttr(Activity context, int resId, GravityPosition defaultIfNotFound) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{resId});
        try {
            // The fallback enum is mapped to the integer encoding START=0, CENTER=1, END=2 and
            // used as the default for getInt; the int read back is mapped again, with unknown
            // values becoming START. Example: END with no attribute gives 2, so END.
            int defaultIndex = 0;
            switch (defaultIfNotFound) {
                case START: {
                    defaultIndex = 0;
                    break;
                }
                case CENTER: {
                    defaultIndex = 1;
                    break;
                }
                case END: {
                    defaultIndex = 2;
                    break;
                }
            }

            defaultIndex = a.getInt(0, defaultIndex);
            switch (defaultIndex) {
                case 1:
                    return GravityPosition.CENTER;

                case 2:
                    return GravityPosition.END;

                case 0:
                default:
                    return GravityPosition.START;
            }
        } finally {
            a.recycle();
        }
    }

    public static Drawable getDrawableAttr(Context context, int resId) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{resId});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    public static int getDimensionAttr(Context context, int resId) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{resId});
        try {
            // Gives the size in whole pixels, or -1 when the attribute is missing.
            return a.getDimensionPixelSize(0, -1);
        } finally {
            a.recycle();
        }
    }

    public static boolean getBooleanAttr(Context context, int resId, boolean defaultIfNotFound) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{resId});
        try {
            return a.getBoolean(0, defaultIfNotFound);
        } finally {
            a.recycle();
        }
    }

    /**
     * Detects whether a color is dark, based on its perceived luminance.
     ***/
    public static boolean isDarkColor(int color) {
        // Counting the perceptive luminance - human eye favors green color...
        double darkness = 1.0 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        // Example: pure red gives 1 - 0.299 = 0.701, so it is dark; white gives 0, so it is not;
        // darkness of exactly 0.5 counts as dark.
        return !(darkness < 0.5); // It's a dark color
    }

    /**
     * Focuses the dialog's input view, then asks the input method manager to show the keyboard for
     * it with SHOW_IMPLICIT; a null manager skips the request.
     */
    public static final class ShowKeyboard implements Runnable {
        final MaterialDialog host;
        final MaterialDialog.Builder builder;

        public ShowKeyboard(MaterialDialog dialog, MaterialDialog.Builder paramBuilder) {
            this.host = dialog;
            this.builder = paramBuilder;
        }

        @Override
        public final void run() {
            host.getInputView().requestFocus();
            InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(host.getInputView(), InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Also focuses the input view first, then hides the keyboard using that view's window token.
     */
    public static final class HideKeyboard implements Runnable {
        final MaterialDialog host;
        final MaterialDialog.Builder builder;

        public HideKeyboard(MaterialDialog dialog, MaterialDialog.Builder paramBuilder) {
            this.host = dialog;
            this.builder = paramBuilder;
        }

        @Override
        public final void run() {
            host.getInputView().requestFocus();
            InputMethodManager imm = (InputMethodManager) this.builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(host.getInputView().getWindowToken(), 0);
            }
        }
    }
}
