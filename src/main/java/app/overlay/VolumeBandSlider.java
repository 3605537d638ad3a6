/*
 * Holds the views of one vertical slider together with what it controls: the first constructor
 * binds an equalizer band, the second the music stream volume, and the fields of the other kind
 * stay unset. updateThumbPosition() places the thumb from the current volume.
 */
package app.overlay;

import android.media.AudioManager;
import android.widget.LinearLayout;

public final class VolumeBandSlider {

    public LinearLayout container;
    LinearLayout thumb;

    EqualizerController equalizer;
    int bandIndex;

    AudioManager audioManager;

    public VolumeBandSlider( LinearLayout container, LinearLayout thumb, EqualizerController equalizer, int bandIndex ) {
        this.container = container;
        this.thumb = thumb;
        this.equalizer = equalizer;
        this.bandIndex = bandIndex;
    }

    public VolumeBandSlider( LinearLayout container, LinearLayout thumb, AudioManager audioManager ) {
        this.container = container;
        this.thumb = thumb;
        this.audioManager = audioManager;
    }

    /**
     * Needs the AudioManager constructor. Maximum volume puts the thumb at the top; otherwise it
     * sits volume whole steps above the bottom, e.g. track 300, max 15 gives step 20, so volume 5
     * gives Y 200.
     */
    public final void updateThumbPosition() { // for volume sliders
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
            thumb.setY(0);
        else
            thumb.setY(container.getHeight() - thumb.getHeight() - audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) *
                    ((container.getHeight() - thumb.getHeight()) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
    }
}
