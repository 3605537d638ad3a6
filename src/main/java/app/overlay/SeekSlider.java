/*
 * A SeekBar that is its own change listener and passes user changes and releases to a smaller
 * Listener, with setters named after values.
 */
package app.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Horizontal position slider of the player, in milliseconds. It reports only the user's drags to
 * its listener; values set from code are not reported. {@link #tracking} is true while a drag runs.
 */
public class SeekSlider extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface Listener {
        void onSliderReleased(int value);

        void onSliderChanging(int value);
    }

    public boolean tracking;
    private Listener listener;

    public SeekSlider(Context context) {
        this(context, null);
    }

    public SeekSlider(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public SeekSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so the slider is always registered on itself; replacing it
        // with setOnSeekBarChangeListener would stop the Listener calls and leave tracking unset.
        setOnSeekBarChangeListener(this);
    }

    public void setSliderListener(Listener listener) {
        this.listener = listener;
    }

    public void setValue(int value, boolean animate) {
        setProgress(value, animate);
    }

    public void setMinValue(int value) {
        setMin(value);
    }

    public void setMaxValue(int value) {
        setMax(value);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The listener may be null; changes are then dropped.
        if (fromUser && listener != null) {
            listener.onSliderChanging(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        // On release the position is read back with getProgress, so the listener gets the value
        // where the drag stopped.
        if (listener != null) {
            listener.onSliderReleased(getProgress());
        }
    }
}
