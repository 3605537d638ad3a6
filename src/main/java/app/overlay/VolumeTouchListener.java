/*
 * Turns a drag on the volume slider into a music stream volume and moves the thumb. The volume
 * comes from the thumb's Y before this event moves it, so Y 0 gives the maximum and the track's
 * end gives 0.
 */
package app.overlay;

import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;

public final class VolumeTouchListener implements View.OnTouchListener {

    final VolumeBandSlider slider;

    public VolumeTouchListener( VolumeBandSlider slider ) {
        this.slider = slider;
    }

    @Override
    public final boolean onTouch( View v, MotionEvent event ) {
        // updating volume level
        float newLevel = (-1) * ((float) (slider.thumb.getY() * slider.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                / (slider.container.getHeight() - slider.thumb.getHeight()))
                - slider.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        short level = (short) newLevel;
        // Flags 0 change the volume without showing the system volume UI.
        slider.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0); // flags =0

        // updating UI
        float maxY = (slider.container.getHeight() - slider.thumb.getHeight());
        // The thumb is centered on the touch, then clamped to 0 and the track length.
        slider.thumb.setY(event.getY() - slider.thumb.getHeight() / 2);
        if (slider.thumb.getY() >= 0 && slider.thumb.getY() >= maxY) slider.thumb.setY(maxY);
        if (slider.thumb.getY() <= 0) slider.thumb.setY(0);
        return true;
    }
}
