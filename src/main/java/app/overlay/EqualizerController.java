package app.overlay;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.widget.ImageView;

import free.music.equalizer.mp3.MainActivity;

import java.util.ArrayList;

/**
 * Holds the audio effects, the slider list and the rotating view used by the reset click listener
 * in EqualizerController$1. Fields are package-private so that listener can reach them directly.
 */
public final class EqualizerController {

    public Equalizer equalizer;
    ArrayList<VolumeBandSlider> sliders;
    short maxLevel;

    Virtualizer virtualizer;
    BassBoost bassBoost;

    public ImageView rotatingView;
    RetryDialog helper;

    /**
     * The sliders list is raw-typed here but iterated as Slider in the listener. Passing any other
     * element type fails with a ClassCastException at reset time, not here.
     */
    public EqualizerController(MainActivity context, Equalizer equalizer, ImageView rotatingView, ArrayList sliders, Virtualizer virtualizer, BassBoost bassBoost) {
        this.equalizer = equalizer;
        this.rotatingView = rotatingView;
        this.sliders = sliders;
        this.virtualizer = virtualizer;
        this.bassBoost = bassBoost;
        // MainActivity.getBaseLayout() is read at construction time, so it must already be
        // available when this controller is built.
        helper = new RetryDialog(context, MainActivity.getBaseLayout());
    }

    /** The band sliders' model: the equalizer, its top level in millibels and the error dialog. */
    public EqualizerController(MainActivity context, Equalizer equalizer) {
        this.equalizer = equalizer;
        maxLevel = equalizer.getBandLevelRange()[1];
        helper = new RetryDialog(context, MainActivity.getBaseLayout());
    }

}
