/*
 * Implements ViewEventListener with empty animation start, end and cancel handlers that ignore
 * every event.
 */
package app.overlay;

import android.view.View;

public class EmptyViewCallback implements ViewEventListener {

    @Override
    public void onAnimationStart(View v)
    {

    }

    @Override
    public void onAnimationEnd(View v)
    {

    }

    @Override
    public void onAnimationCancel(View v)
    {

    }
}
