/*
 * Context wrapper that carries its own theme, built by copying the base context's theme and
 * layering a chosen style on it, and hands out a layout inflater bound to itself so inflated views
 * see that theme.
 */
package app.overlay;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.LayoutInflater;

/**
 * Wraps a Context and applies its own theme on top of the base theme.
 */
public final class ThemeContextWrapper extends ContextWrapper {

    public int themeResId;
    private Resources.Theme theme;
    private LayoutInflater layoutInflater;

    public ThemeContextWrapper(Context base, int themeResId) {
        super(base);
        this.themeResId = themeResId;
    }

    /**
     * On an already built theme the new style is layered over the earlier ones rather than
     * replacing them.
     */
    @Override
    public void setTheme(int resid) {
        themeResId = resid;
        applyTheme();
    }

    /**
     * The theme is built on first use, with 0 meaning no style was given and falling back to
     * CompatR.style.Theme_AppCompat_Light.
     */
    @Override
    public Resources.Theme getTheme() {
        if (theme != null)
            return theme;
        if (themeResId == 0)
            themeResId = CompatR.style.Theme_AppCompat_Light;
        applyTheme();
        return theme;
    }

    /**
     * One inflater cloned onto this wrapper is cached; every other service comes from the base
     * context.
     */
    @Override
    public Object getSystemService(String name) {
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
            }
            return layoutInflater;
        }

        return getBaseContext().getSystemService(name);
    }

    /**
     * applyStyle with force true lets this style override attributes already set by the base
     * theme.
     */
    private void applyTheme() {
        if (theme == null) {
            theme = getResources().newTheme();
            Resources.Theme baseTheme = getBaseContext().getTheme();
            if (baseTheme != null) {
                theme.setTo(baseTheme);
            }
        }
        theme.applyStyle(themeResId, true);
    }
}
