/*
 * Turns a drag on an equalizer band slider into a band level and moves the thumb. The level comes
 * from the thumb's Y before this event moves it, mapped linearly so the top of the track gives
 * +maxLevel and the bottom gives -maxLevel. The thumb is then centered on the touch point and
 * clamped between 0 and the track length.
 */
package app.overlay;

import android.view.MotionEvent;
import android.view.View;

public final class EqualizerTouchListener implements View.OnTouchListener {

    final VolumeBandSlider slider;

    public EqualizerTouchListener( VolumeBandSlider slider ) {
        this.slider = slider;
    }

    @Override
    public final boolean onTouch( View v, MotionEvent event ) {
        // updating equalizer
        short band = (short) slider.bandIndex;
        // Example: maxLevel 1500, track 300, thumb Y 75 gives 75*3000/300 = 750, then -(750 -
        // 1500) = 750.
        float result = (-1 * ((float) (slider.thumb.getY() * (slider.equalizer.maxLevel * 2) /
                (slider.container.getHeight() - slider.thumb.getHeight())) - slider.equalizer.maxLevel));
        short level = (short) result;
        try {
            // Levels beyond ±maxLevel, from a thumb outside the track, are not applied.
            if (slider.equalizer.maxLevel >= Math.abs(level))
                slider.equalizer.equalizer.setBandLevel(band, level);
        } catch (Exception e) {
            // Any failure from setBandLevel shows the error dialog.
            slider.equalizer.errorDialog.show();
        }
        // The equalizer is enabled on every touch, even when the level was skipped.
        slider.equalizer.equalizer.setEnabled(true);

        // updating UI
        float maxY = (slider.container.getHeight() - slider.thumb.getHeight());
        slider.thumb.setY(event.getY() - slider.thumb.getHeight() / 2);

        if (slider.thumb.getY() >= 0 && slider.thumb.getY() >= maxY)
            slider.thumb.setY(maxY);
        if (slider.thumb.getY() <= 0) slider.thumb.setY(0);
        return true;
    }
}
