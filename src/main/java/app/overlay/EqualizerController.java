package app.overlay;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import free.music.equalizer.mp3.MainActivity;

import java.util.ArrayList;

/**
 * Holds the audio effects, the slider list and the rotating view used by ResetClickListener.
 */
public final class EqualizerController {

    public Equalizer equalizer;
    ArrayList<VolumeBandSlider> sliders;
    short maxLevel;

    Virtualizer virtualizer;
    BassBoost bassBoost;

    public ImageView rotatingView;
    RetryDialog errorDialog;

    /**
     * The sliders list is raw-typed here but iterated as VolumeBandSlider in ResetClickListener.
     * Passing any other element type fails with a ClassCastException at reset time, not here.
     */
    public EqualizerController(MainActivity context, Equalizer equalizer, ImageView rotatingView, ArrayList sliders, Virtualizer virtualizer, BassBoost bassBoost) {
        this.equalizer = equalizer;
        this.rotatingView = rotatingView;
        this.sliders = sliders;
        this.virtualizer = virtualizer;
        this.bassBoost = bassBoost;
        // MainActivity.getBaseLayout() is read at construction time, so it must already be
        // available when this controller is built.
        errorDialog = new RetryDialog(context, MainActivity.getBaseLayout());
    }

    /** The band sliders' model: the equalizer, its top level in millibels and the error dialog. */
    public EqualizerController(MainActivity context, Equalizer equalizer) {
        this.equalizer = equalizer;
        maxLevel = equalizer.getBandLevelRange()[1];
        errorDialog = new RetryDialog(context, MainActivity.getBaseLayout());
    }

    /**
     * Click handler that spins rotatingView once and resets all effects when the spin begins.
     */
    public static final class ResetClickListener implements View.OnClickListener {
        final EqualizerController controller;

        public ResetClickListener(EqualizerController controller) {
            this.controller = controller;

        }

        @Override
        public final void onClick(View view) {
            // Pivot is the view's centre in its own pixels. For example, a 200x100 view rotates about
            // (100, 50). getWidth and getHeight are 0 before layout, which puts the pivot at the
            // top-left corner.
            RotateAnimation rotate = new RotateAnimation(0, 360, (controller.rotatingView.getWidth() / 2), (controller.rotatingView.getHeight() / 2));
            // 0 means the animation runs once with no repeat, so onAnimationStart fires once per
            // click.
            rotate.setRepeatCount(0);
            rotate.setDuration(1000);
            controller.rotatingView.startAnimation(rotate);

            // The listener is set after startAnimation. It still receives start because an Animation
            // reports start on its first frame, not when startAnimation is called.
            rotate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public final void onAnimationStart(Animation animation) {
                            try {
                                // Bands 0 to 4 are written explicitly. An equalizer with fewer bands
                                // throws here, and the remaining bands are skipped and handled by
                                // errorDialog.show.
                                controller.equalizer.setBandLevel(((short) 0), ((short) 0));
                                controller.equalizer.setBandLevel(((short) 1), ((short) 0));
                                controller.equalizer.setBandLevel(((short) 2), ((short) 0));
                                controller.equalizer.setBandLevel(((short) 3), ((short) 0));
                                controller.equalizer.setBandLevel(((short) 4), ((short) 0));
                            } catch (Exception e) {
                                controller.errorDialog.show();
                            }
                            // Each thumb is moved to the vertical centre of its track, so the sliders
                            // visually match the zero level. Example: a track at y=100 with height 300
                            // and a thumb of height 40 gives y = 100 + 150 - 20 = 230.
                            for (VolumeBandSlider slider : controller.sliders) {
                                slider.thumb.setY(slider.container.getY() + (slider.container.getHeight() / 2) - (slider.thumb.getHeight() / 2));
                            }
                            // Effects are disabled even if the band reset failed above.
                            controller.virtualizer.setEnabled(false);
                            controller.bassBoost.setEnabled(false);
                        }

                        @Override
                        public final void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public final void onAnimationRepeat(Animation animation) {

                        }
                    }
            );
        }
    }
}
