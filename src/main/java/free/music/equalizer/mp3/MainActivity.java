/*
 * Builds the equalizer screen: it inflates the layout, wires two percentage spinners to a bass
 * boost and a virtualizer, wires five band sliders to a shared Equalizer, and wires one slider to
 * the system AudioManager. Every effect is attached to audio session 0, and onDestroy releases all
 * three. The static strength helpers read baseLayout, which onCreate sets, so their RetryDialog
 * has a parent only after onCreate has run. Key and focus events refresh the volume thumb so it
 * follows volume changes made outside the slider.
 */
package free.music.equalizer.mp3;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import java.util.ArrayList;

import app.overlay.RetryDialog;
import app.overlay.EqualizerController;
import app.overlay.EqualizerTouchListener;
import app.overlay.Notifier;
import android.app.Notification;
import app.overlay.ResourceIds;
import app.overlay.VolumeBandSlider;
import app.overlay.VolumeTouchListener;

public class MainActivity extends Activity {
	// The base layout
	static RelativeLayout baseLayout;

	/**
	 * Returns whatever the most recent onCreate stored, or null before any screen has been
	 * created.
	 */
	public static RelativeLayout getBaseLayout() {
		return baseLayout;
	}

	/**
	 * Selecting "Default" lands here; the last strength is left as set and only the effect is
	 * switched off.
	 */
	static void disableBassBoost(BassBoost boost) {
		boost.setEnabled(false);
	}

	static void disableVirtualizer(Virtualizer virtualizer) {
		virtualizer.setEnabled(false);
	}

	// Strength is given in percent; the effect expects per mille
	static void setBassBoostStrength(MainActivity activity, BassBoost boost, int percent) {
		// Example: 40 percent becomes 400 per mille.
		short strength = (short) (percent * 10);
		try {
			// If either call throws, the user sees a RetryDialog over baseLayout instead of a
			// crash.
			boost.setStrength(strength);
			boost.setEnabled(true);
		} catch (Exception e) {
			new RetryDialog(activity, baseLayout).show();
		}
	}

	static void setVirtualizerStrength(MainActivity activity, Virtualizer virtualizer, int percent) {
		// Same conversion and error handling as the bass boost: 70 percent becomes 700.
		short strength = (short) (percent * 10);
		try {
			virtualizer.setStrength(strength);
			virtualizer.setEnabled(true);
		} catch (Exception e) {
			new RetryDialog(activity, baseLayout).show();
		}
	}

	private ImageView exitButton;
	private Spinner virtualizerSpinner;
	private Spinner bassSpinner;
	private AudioManager audioManager;
	Notifier notifier;
	/**
	 * Session 0 attaches the effect to the global output mix rather than to one player; priority 0
	 * is the normal priority.
	 */
	Virtualizer virtualizer = new Virtualizer(0, 0);
	BassBoost bassBoost = new BassBoost(0, 0);

	/**
	 * Filled with the five band sliders in onCreate, after it has already been handed to the
	 * second EqualizerController.
	 */
	private ArrayList<VolumeBandSlider> panels = new ArrayList();
	private VolumeBandSlider volumeSlider;
	private EqualizerController equalizerController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.LayoutIds.kwqaka410ol2d_activity_main);

		// Must be stored before any selection can trigger a RetryDialog, since the static strength
		// helpers read it.
		baseLayout = (RelativeLayout) findViewById(ResourceIds.ViewIds.base);

		notifier = new Notifier(this);

		// Get the exit button
		exitButton = (ImageView) findViewById(ResourceIds.ViewIds.exit);
		exitButton.setOnClickListener(new ExitClickListener(this));

		bassSpinner = (Spinner) findViewById(ResourceIds.ViewIds.bassSpinner);
		ArrayAdapter<CharSequence> bassAdapter = ArrayAdapter.createFromResource(this,
				ResourceIds.ArrayIds.percent_array,
				ResourceIds.LayoutIds.kwqaka410ol2d_my_spinner_textview);
		bassAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bassSpinner.setAdapter(bassAdapter);
		bassSpinner.setOnItemSelectedListener(new BassBoostSelectedListener(this));
		virtualizerSpinner = (Spinner) findViewById(ResourceIds.ViewIds.virtualizerSpinner);
		// Both spinners share one adapter, so they show the same percentage list.
		virtualizerSpinner.setAdapter(bassAdapter);
		virtualizerSpinner.setOnItemSelectedListener(new VirtualizerSelectedListener(this));

		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		// Its Equalizer is the one the band sliders and the second controller use, and the one
		// onDestroy releases.
		equalizerController = new EqualizerController(this, new Equalizer(0,0));

		Intent intent = new Intent(notifier.context, MainActivity.class);
		// The PendingIntent targets this activity; the builder sets it as the content intent and
		// marks the notification ongoing.
		PendingIntent pendingIntent = PendingIntent.getActivity(notifier.context, 0, intent, 0);
		new Notification.Builder(notifier.context)
				.setSmallIcon(ResourceIds.DrawableIds.kwqaka410ol2d_icon)
				.setContentTitle("Aucostic")
				.setContentText("Open the Equalizer")
				.setContentIntent(pendingIntent)
				.setOngoing(true);

		// A second controller over the same Equalizer that also holds the refresh view, the band
		// list and both effects; its refresh view gets the reset listener.
		EqualizerController eqController = new EqualizerController(this,
				equalizerController.equalizer,
				(ImageView) findViewById(ResourceIds.ViewIds.refresh),
				this.panels,virtualizer, bassBoost);

		eqController.rotatingView.setOnClickListener(new EqualizerController.ResetClickListener(
				eqController));

		// Band 1
		panels.add(new VolumeBandSlider(
				(LinearLayout) findViewById(ResourceIds.ViewIds.include).findViewById(ResourceIds.ViewIds.line),
				(LinearLayout) findViewById(ResourceIds.ViewIds.include).findViewById(ResourceIds.ViewIds.button),
				equalizerController, 4));

		// Band 2

		panels.add(new VolumeBandSlider(
				(LinearLayout) findViewById(ResourceIds.ViewIds.include4).findViewById(ResourceIds.ViewIds.line),
				(LinearLayout) findViewById(ResourceIds.ViewIds.include4).findViewById(ResourceIds.ViewIds.button),
				equalizerController, 3));

		// Band 3

		panels.add(new VolumeBandSlider(
				(LinearLayout) findViewById(ResourceIds.ViewIds.include5).findViewById(ResourceIds.ViewIds.line),
				(LinearLayout) findViewById(ResourceIds.ViewIds.include5).findViewById(ResourceIds.ViewIds.button),
				equalizerController, 2));

		// Band 4

		panels.add(new VolumeBandSlider(
				(LinearLayout) findViewById(ResourceIds.ViewIds.include6).findViewById(ResourceIds.ViewIds.line),
				(LinearLayout) findViewById(ResourceIds.ViewIds.include6).findViewById(ResourceIds.ViewIds.button),
				equalizerController, 1));

		// Band 5

		panels.add(new VolumeBandSlider(
				(LinearLayout) findViewById(ResourceIds.ViewIds.include7).findViewById(ResourceIds.ViewIds.line),
				(LinearLayout) findViewById(ResourceIds.ViewIds.include7).findViewById(ResourceIds.ViewIds.button),
				equalizerController, 0));

		// Touch listeners are attached only after all five bands exist. The first include is
		// paired with 4 and the last with 0, so the number passed counts down as the list index
		// counts up.
		for (VolumeBandSlider bandSlider : panels) {
			bandSlider.container.setOnTouchListener(new EqualizerTouchListener(bandSlider));
		}

		// The volume slider
		volumeSlider = new VolumeBandSlider(
				(LinearLayout) findViewById(ResourceIds.ViewIds.include2).findViewById(ResourceIds.ViewIds.line),
				(LinearLayout) findViewById(ResourceIds.ViewIds.include2).findViewById(ResourceIds.ViewIds.button),
				audioManager);
		// Built from the AudioManager rather than the equalizer controller, and given its own
		// VolumeTouchListener instead of the band listener.
		volumeSlider.container.setOnTouchListener(new VolumeTouchListener(volumeSlider));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The effects' native handles are released with the screen; a recreated screen makes its own.
		virtualizer.release();
		bassBoost.release();
		equalizerController.equalizer.release();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Refreshing on focus gain or loss picks up volume changes that happened while the window
		// was not focused.
		volumeSlider.updateThumbPosition();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Volume keys change the stream volume directly, so the thumb is refreshed on both press
		// and release; the key still goes to the default handling.
		volumeSlider.updateThumbPosition();
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		volumeSlider.updateThumbPosition();
		return super.onKeyDown(keyCode, event);
	}

	static final class ExitClickListener implements View.OnClickListener {
		final MainActivity activity;

		ExitClickListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			// Ends the whole process at once rather than finishing the activity.
			System.exit(0);
		}
	}

	static final class BassBoostSelectedListener implements AdapterView.OnItemSelectedListener {
		final MainActivity activity;

		BassBoostSelectedListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The label is read from the adapter. "Default" turns the effect off; any other label
			// such as "25%" has its last character dropped, parses to 25, and becomes 250 per
			// mille.
			String selected = parent.getItemAtPosition(position).toString();
			if (!selected.equals("Default")) {
				// Entries end with a percent sign
				MainActivity.setBassBoostStrength(activity, activity.bassBoost,
						Integer.parseInt(selected.substring(0, selected.length() - 1)));
				return;
			}
			MainActivity.disableBassBoost(activity.bassBoost);
		}

		@Override
		public final void onNothingSelected(AdapterView<?> parent) {
		}
	}

	static final class VirtualizerSelectedListener implements AdapterView.OnItemSelectedListener {
		final MainActivity activity;

		VirtualizerSelectedListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Same parsing as the bass boost spinner: "60%" gives 60, then 600 per mille, while
			// "Default" disables the virtualizer.
			String selected = parent.getItemAtPosition(position).toString();
			if (!selected.equals("Default")) {
				// Entries end with a percent sign
				MainActivity.setVirtualizerStrength(activity, activity.virtualizer,
						Integer.parseInt(selected.substring(0, selected.length() - 1)));
				return;
			}
			MainActivity.disableVirtualizer(activity.virtualizer);
		}

		@Override
		public final void onNothingSelected(AdapterView<?> parent) {
		}
	}
}
