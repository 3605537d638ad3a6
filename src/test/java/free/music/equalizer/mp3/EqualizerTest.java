/*
 * Drives the equalizer screen through its views: band and volume sliders, bass and virtualizer
 * spinners, the refresh button, the failure dialog and activity teardown. It checks the resulting
 * Equalizer, BassBoost, Virtualizer and stream-volume state. setUp reaches the screen's private
 * EqualizerController by reflection and sets its private maxLevel to 1500, so band levels can be
 * checked against a non-zero range. Sliders are driven by a DOWN and an UP event at one y, and
 * spinner picks are followed by an idle so their effects apply.
 */
package free.music.equalizer.mp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import app.overlay.EqualizerController;
import app.overlay.ResourceIds.ViewIds;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {
  /**
   * Kept so the last test can run pause, stop and destroy on the same activity.
   */
  private ActivityController<MainActivity> controller;
  private MainActivity activity;
  /**
   * The controller's Equalizer, read once in setUp and checked directly by the band tests.
   */
  private Equalizer equalizer;

  @Before
  public void setUp() throws Exception {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
    idle();
    Field f = MainActivity.class.getDeclaredField("equalizerController");
    f.setAccessible(true);
    EqualizerController eq = (EqualizerController) f.get(activity);
    // equalizer is the controller's own instance, so levels set through the sliders can be read
    // from it.
    equalizer = eq.equalizer;
    // The shadow equalizer reports a level range of [0, 0]; give it a real one.
    Field max = EqualizerController.class.getDeclaredField("maxLevel");
    max.setAccessible(true);
    max.setShort(eq, (short) 1500);
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private View bar(int include, int part) {
    // Each slider is an included layout; this finds a part (track or thumb) inside the include
    // with the given id.
    return activity.findViewById(include).findViewById(part);
  }

  /** The level is read from the thumb's previous place, so a touch is DOWN then UP at one y. */
  private void touch(View track, float y) {
    track.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
    track.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
  }

  private void select(int spinner, int position) {
    ((Spinner) activity.findViewById(spinner)).setSelection(position);
    idle();
  }

  @Test
  public void touchingABandSetsItsLevelTopHighest() {
    View track = bar(ViewIds.include7, ViewIds.line);
    touch(track, 0);
    assertEquals(0f, bar(ViewIds.include7, ViewIds.button).getY(), 0);
    assertEquals(1500, equalizer.getBandLevel((short) 0));
    assertTrue(equalizer.getEnabled());
    touch(bar(ViewIds.include, ViewIds.line), track.getHeight());
    assertEquals(-1500, equalizer.getBandLevel((short) 4));
  }

  @Test
  public void spinnersSetStrengthAndDefaultDisables() {
    assertFalse(activity.bassBoost.getEnabled());
    select(ViewIds.bassSpinner, 5);
    assertEquals(500, activity.bassBoost.getRoundedStrength());
    assertTrue(activity.bassBoost.getEnabled());
    select(ViewIds.virtualizerSpinner, 10);
    assertEquals(1000, activity.virtualizer.getRoundedStrength());
    assertTrue(activity.virtualizer.getEnabled());
    select(ViewIds.bassSpinner, 0);
    assertFalse(activity.bassBoost.getEnabled());
  }

  @Test
  public void volumeThumbFollowsStreamAndTouchSetsIt() {
    AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    View track = bar(ViewIds.include2, ViewIds.line);
    View thumb = bar(ViewIds.include2, ViewIds.button);
    audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
    // The key-up event makes the thumb follow the stream volume just set.
    activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
    // The span is divided into 15 whole steps counted up from the bottom. If the span is 300, each
    // step is 20, so volume 5 puts the thumb at 300 - 100 = 200. A touch at the top sets the
    // volume to 15.
    int span = track.getHeight() - thumb.getHeight();
    assertEquals(span - 5 * (span / 15), thumb.getY(), 0);
    touch(track, 0);
    assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
  }

  @Test
  public void refreshResetsBandsThumbsAndEffects() {
    touch(bar(ViewIds.include5, ViewIds.line), 0);
    select(ViewIds.bassSpinner, 3);
    select(ViewIds.virtualizerSpinner, 3);
    activity.findViewById(ViewIds.refresh).performClick();
    idle();
    for (short band = 0; band < 5; band++) {
      assertEquals(0, equalizer.getBandLevel(band));
    }
    View track = bar(ViewIds.include5, ViewIds.line);
    View thumb = bar(ViewIds.include5, ViewIds.button);
    assertEquals((track.getHeight() - thumb.getHeight()) / 2, thumb.getY(), 0);
    assertFalse(activity.bassBoost.getEnabled());
    assertFalse(activity.virtualizer.getEnabled());
  }

  @Test
  public void effectFailureShowsRetryDialog() {
    ((ShadowAudioEffect) Shadow.extract(activity.bassBoost)).setErrorCode(-4);
    select(ViewIds.bassSpinner, 2);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    dialog.findViewById(ViewIds.retry).performClick();
    assertFalse(dialog.isShowing());
  }

  @Test
  public void closingTheScreenReleasesItsEffects() {
    // Destroying the screen releases its three effects, so each of them throws
    // IllegalStateException on getEnabled.
    controller.pause().stop().destroy();
    // A released effect is uninitialized: using it throws.
    for (AudioEffect effect : new AudioEffect[] {equalizer, activity.bassBoost, activity.virtualizer}) {
      assertThrows(IllegalStateException.class, effect::getEnabled);
    }
  }
}
