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

    Equalizer equalizer;
    ArrayList<Slider> sliders;

    Virtualizer virtualizer;
    BassBoost bassBoost;

    public ImageView rotatingView;
    EqualizerHelper helper;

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
        helper = new EqualizerHelper(context, MainActivity.getBaseLayout());
    }

}
