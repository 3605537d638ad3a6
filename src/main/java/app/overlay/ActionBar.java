package app.overlay;

import android.content.Context;

/** The action bar as the activity sees it; ActionBarDelegate implements it over the window decor. */
public abstract class ActionBar {
    public abstract void onConfigurationChanged();

    public abstract void setHideAnimationEnabled(boolean enabled);

    public abstract void setMenuVisibility(boolean visible);

    public abstract void setWindowTitle(CharSequence title);

    public abstract int getDisplayOptions();

    /**
     * Takes the activity's mode callback and returns the mode that now shows.
     */
    public abstract ActionModeBase startActionMode(ActivityDelegate.ActionModeCallbackImpl callback);

    public abstract void enableHideOnContentScroll();

    /**
     * The context for inflating views that go into the bar.
     */
    public abstract Context getThemedContext();

    public abstract boolean collapseActionView();

    public abstract void setHomeButtonEnabled(boolean enabled);
}
