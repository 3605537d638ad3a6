package app.overlay;

import android.view.View;

/** Animation events of a view: started, ended, cancelled. */
public interface ViewEventListener {
    void onViewShown(View view);

    void onViewHidden(View view);

    void onViewUpdated(View view);
}
