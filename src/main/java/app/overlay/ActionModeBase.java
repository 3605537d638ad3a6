package app.overlay;

import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/** A contextual mode shown in place of the action bar, with its own title and menu. */
public abstract class ActionModeBase {
    /**
     * Only stored here. The base class does not act on it.
     */
    private boolean titleOptional;

    public abstract void setTitle(CharSequence title);

    /**
     * The int overloads take string resource ids.
     */
    public abstract void setTitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    /**
     * Takes a string resource id, like setTitle(int).
     */
    public abstract void setSubtitle(int resId);

    public abstract void setCustomView(View view);

    public abstract void invalidate();

    public abstract void finish();

    public abstract MenuBuilder getMenu();

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract View getCustomView();

    public abstract MenuInflater getMenuInflater();

    public void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
    }

    public boolean isTitleOptional() {
        return titleOptional;
    }

    /** Told when the mode is created, before it shows and when it ends. */
    public interface Callback {
        boolean onCreateActionMode(ActionModeBase mode, MenuBuilder menu);

        boolean onPrepareActionMode(ActionModeBase mode, MenuBuilder menu);

        boolean onActionItemClicked(ActionModeBase mode, MenuItem item);

        void onDestroyActionMode(ActionModeBase mode);
    }
}
