package app.overlay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/** The screen a fullscreen ad opens in. It must be declared in the manifest. */
public class FullscreenActivity extends Activity {

    // Asked on every call, not cached, so a change to the declared activities is seen.
    public static boolean isDeclared(Activity activity) {
        // queryIntentActivities finds the activity only when the manifest declares it. An empty
        // result means starting this screen would fail.
        return !activity.getPackageManager().queryIntentActivities(new Intent(activity, FullscreenActivity.class), 0).isEmpty();
    }

    /** Shows the ad page that FullscreenAd names in the intent, with a close button over it. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        // The web view is added first with the default params, so it fills the layout.
        layout.addView(new ConfigurableWebView(this, getIntent().getStringExtra("com.revmob.ads.fullscreen.adUrl"), null, new WebClient(null, null)));
        ImageButton close = new ImageButton(this);
        close.setImageDrawable(CloseIconProvider.getCloseIcon());
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Added after the web view, so FrameLayout draws it on top, in the top end corner.
        layout.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(layout);
    }
}
