/*
 * Loads a fullscreen ad through the shared AdNetwork and, when showWhenLoaded is set, opens
 * FullscreenActivity on the campaign's target URL. load sends a request only from the IDLE or
 * FAILED state and moves to LOADING, passing a FullscreenListener built around this object.
 * onAdReceived stores the delivered ad as a Campaign, registers it and moves to LOADED. Showing
 * requires FullscreenActivity to be declared in the manifest; otherwise the state becomes FAILED.
 */
package app.overlay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public final class FullscreenAd implements ActionHandler {
	private Activity activity;
	private Campaign ad;
	private boolean displayed;
	private FullscreenListener listener;
	private AdConfig placement;
	private int state;
	public boolean showWhenLoaded;

	public FullscreenAd(Activity activity, AdConfig placement) {
		this.showWhenLoaded = false;
		this.displayed = false;
		this.activity = activity;
		this.placement = placement;
		this.state = FullscreenState.IDLE;
		this.listener = new FullscreenListener(this, placement, activity);
	}

	public final void load() {
		Log.d("[RevMob]", "load fullscreen, videoParam " + 0);
		this.displayed = false;
		if (this.state == FullscreenState.IDLE || this.state == FullscreenState.FAILED) {
			this.state = FullscreenState.LOADING;
			Log.i("[RevMob]", "Loading Fullscreen");
			// A fresh listener replaces the old one unless its updateRequired flag is set, in
			// which case the existing listener is reused for this request.
			if (!this.listener.updateRequired) {
				Log.d("[RevMob]", "shall update false = false, novo request");
				this.listener = new FullscreenListener(this, this.placement, this.activity);
			}
			AdNetwork.getInstance().request(new AdIntentBuilder(this.activity).build(), this.listener);
		}
	}

	@Override
	public final void onAdReceived(BaseAd baseAd) {
		this.state = FullscreenState.LOADED;
		// The cast throws ClassCastException if the delivered ad is not a Campaign.
		this.ad = (Campaign) baseAd;
		Campaign.register(this.ad);
		if (this.showWhenLoaded && !this.displayed) {
			this.showWhenLoaded = true;
			if (this.ad != null && this.state != FullscreenState.SHOWING) {
				// Without the declaration nothing is shown and the state becomes FAILED, which
				// lets a later load call send a new request.
				if (!FullscreenActivity.isDeclared(this.activity)) {
					this.state = FullscreenState.FAILED;
					Log.e("[RevMob]", "You must declare the RevMob FullscreenActivity in the AndroidManifest.xml file");
					return;
				}
				this.state = FullscreenState.SHOWING;
				Intent intent = new Intent(this.activity, FullscreenActivity.class);
				intent.putExtra("com.revmob.ads.fullscreen.adUrl", this.ad.getTargetUrl());
				// Started with request code 0; the show is then reported to the network along with
				// the ad's title.
				this.activity.startActivityForResult(intent, 0);
				AdNetwork.getInstance().show(this.ad.getTitle(), new AdIntentBuilder(this.activity).build());
				return;
			} else if (this.state == FullscreenState.LOADING) {
				Log.d("[RevMob]", "loading ad yet, new request will be made");
				this.state = FullscreenState.IDLE;
				this.listener.updateRequired = false;
				load();
				return;
			} else if (this.state == FullscreenState.IDLE || this.state == FullscreenState.FAILED) {
				return;
			} else {
				Log.i("[RevMob]", "The ad is not completely loaded yet. As soon as it is loaded, it is going to be displayed automatically.");
				return;
			}
		}
	}
}
