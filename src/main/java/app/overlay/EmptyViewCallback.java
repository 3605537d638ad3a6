package app.overlay;

import android.view.View;

/**
 * No-op listener: extend it and override only the events needed.
 */
public class EmptyViewCallback implements ViewEventListener {

    @Override
    public void onViewShown(View v)
    {

    }

    @Override
    public void onViewHidden(View v)
    {

    }

    @Override
    public void onViewUpdated(View v)
    {

    }
}
