/*
 * Navigation screen whose two actions open the app's MainActivity and the equalizer's
 * MainActivity, each as a new activity.
 */
package music.player.client.core.ui.activity;

import android.content.Intent;

import app.overlay.NavigationBaseActivity;

public class NavigationActivity extends NavigationBaseActivity {
    
    @Override
    public void onOpenPlayer() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onOpenEqualizer() {
        startActivity(new Intent(this, free.music.equalizer.mp3.MainActivity.class));
    }
}
