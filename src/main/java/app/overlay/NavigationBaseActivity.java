package app.overlay;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.music.player.downloader.ui.fragments.ShareFragment;
import com.yanks.zoologically.ediles.R;

/**
 * The launcher hub: one button opens the music player, the other the equalizer; the share button sits
 * under them.
 */
public abstract class NavigationBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        findViewById(R.id.btn_open_player).setOnClickListener(v -> onOpenPlayer());
        findViewById(R.id.btn_open_equalizer).setOnClickListener(v -> onOpenEqualizer());
        // Only on first creation: after a recreation the FragmentManager restores the share
        // fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.share_container, ShareFragment.newInstance()).commit();
        }
    }

    public abstract void onOpenPlayer();

    public abstract void onOpenEqualizer();
}
