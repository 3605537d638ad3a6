package app.overlay;

import android.content.Context;

/**
 * Base of the presenters: holds the context and the view that a presenter reports to. Search
 * presenters answer {@link #search(String)} with one more page of results.
 */
public abstract class BasePresenter<V> {
    public V view;
    public Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setView(V view) {
        // A null view is refused at once instead of failing later on first use.
        if (view == null)
            throw new IllegalArgumentException("You can't set a null view");
        this.view = view;
    }

    /**
     * Does nothing in the base class.
     */
    public void search(String query) {
    }
}
