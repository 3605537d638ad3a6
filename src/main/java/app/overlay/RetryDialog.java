/*
 * Shows a title-less, transparent-backed dialog sized to a fraction of a given layout, with a
 * retry button that closes it; a flag stops a second copy from opening while one is up.
 */
package app.overlay;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import free.music.equalizer.mp3.MainActivity;

public final class RetryDialog {
	private Context context;
	private RelativeLayout layout;
	boolean dialogShown = false;

	public RetryDialog(MainActivity context, RelativeLayout layout) {
		this.context = context;
		this.layout = layout;
	}

	public final void show() {
		// dialogShown is cleared only by the retry button or a cancel, so repeated show calls do
		// nothing until then.
		if (!dialogShown) {
			dialogShown = true;
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(ResourceIds.LayoutIds.kwqaka410ol2d_dialog);
			// Size follows the layout's current size: a 1000 by 2000 layout gives an 800 by 900
			// dialog, and a layout not yet laid out gives zero.
			dialog.getWindow().setLayout(
					(int) (layout.getWidth() * 0.8),
					(int) (layout.getHeight() * 0.45));
			dialog.getWindow()
					.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			Button button = (Button) dialog.getWindow().findViewById(
					ResourceIds.ViewIds.retry);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					dialogShown = false;
				}
			});

			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {
					dialog.dismiss();
					dialogShown=false;

				}
			});

			dialog.show();
		}
	}

}
