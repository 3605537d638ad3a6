/*
 * Runs the app end to end under Robolectric and prints the visible text of each screen instead of
 * asserting anything. The search server URL goes into the server_url preference and the playback
 * service's binder is registered before any activity is built, so the hub and the player find both
 * when they start. The hub's button only records an intent, which is then replayed as a
 * MainActivity. Its scan and the playlist load that follows are awaited before its pages are
 * printed one by one.
 */
package music.player.client.core.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yanks.zoologically.ediles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.overlay.MusicPlaybackService;
import host.MediaStoreProvider;
import host.SearchServer;

/**
 * The start (not a test): runs the app on Robolectric with the stand-ins, the media store over the folder given by
 * -Dmediastore.folder=DIR and the search server on loopback. Prints what the hub shows, then presses its first
 * button and prints what the music player shows, tab by tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MediaStoreProvider.register();
        // Port 0 lets the server take any free port; commit() writes the preference at once,
        // before the hub is created and reads it.
        String server = SearchServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_url", server).commit();

        Application app = RuntimeEnvironment.getApplication();
        // Without this binding, bindService from the activities would not connect to a real
        // MusicPlaybackService binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlaybackService.class),
                Robolectric.setupService(MusicPlaybackService.class).onBind(null));

        Activity hub = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        print("Launcher hub", hub);

        hub.findViewById(R.id.btn_open_player).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        // Robolectric records started activities but never launches them, so the player is built
        // here from the recorded intent.
        MainActivity player = (MainActivity) Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling lets the activity's start-up work run; get() then blocks until the scan ends, and
        // the second idle delivers its result, which starts the playlist load awaited next.
        shadowOf(Looper.getMainLooper()).idle();
        player.localScanTask.get();
        shadowOf(Looper.getMainLooper()).idle();
        player.playlistLoadTask.get();
        print("Music player", player);
        String[] tabs = {"Songs", "Artists", "Albums", "Playlists"};
        // Pages 1 to 4 show the four named tabs, so page n is printed with tabs[n - 1]; page 0 is
        // not visited here.
        for (int tab = 1; tab <= tabs.length; tab++) {
            player.mainViewPager.setCurrentItem(tab, false);
            print("Music player, " + tabs[tab - 1] + " tab", player);
        }
        SearchServer.stop();
    }

    /**
     * Idling first lets pending layout and posted updates reach the views before they are read.
     */
    private static void print(String title, Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("=== " + title + " ===");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not shown or has no area on screen is skipped together with its whole
        // subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Clickable views get their class in brackets, so a button reads e.g. "[Button] Open
            // player".
            String kind = view.isClickable() ? "[" + view.getClass().getSimpleName() + "] " : "";
            System.out.println(indent + kind + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
