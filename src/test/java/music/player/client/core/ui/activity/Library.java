/*
 * Helpers shared by the library tests: start() puts three mp3 resources in a fresh Music folder,
 * points the media store provider at it, binds the playback service and waits for MainActivity's
 * scan and playlist load. The remaining helpers read text out of view trees, wait on conditions,
 * tap rows and row menus, follow started activities, and work the latest dialog. Almost every
 * helper idles the main looper, so callers see the state after posted work has run.
 */
package music.player.client.core.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import app.music.player.core.data.models.MPlayer;
import app.overlay.MaterialDialog;
import app.overlay.MusicPlaybackService;
import host.MediaStoreProvider;

/** Starts the library on the three test mp3s (alpha, beta: Ann Artist; gamma: Bob Band) and reads its screens. */
public final class Library {

    static File music() {
        return new File(Environment.getExternalStorageDirectory(), "Music");
    }

    static File playlists() {
        return new File(Environment.getExternalStorageDirectory(), "SoundCloud Downloader");
    }

    /**
     * Clears the current player and the LocalBroadcastManager singleton (through reflection), so
     * receivers and state from a previous test's activities do not reach this one.
     */
    public static MainActivity start() throws Exception {
        MPlayer.setCurrentPlayer(null);
        Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
        lbm.setAccessible(true);
        lbm.set(null, null);
        music().mkdirs();
        for (String name : new String[]{"alpha", "beta", "gamma"}) {
            try (InputStream in = Library.class.getResourceAsStream("/music/" + name + ".mp3")) {
                // Files.copy without options fails if the target already exists, so the Music
                // folder must not hold these files yet.
                Files.copy(in, new File(music(), name + ".mp3").toPath());
            }
        }
        // The folder is set before the provider is registered, so the provider serves the copied
        // files from the start.
        MediaStoreProvider.setFolder(music());
        MediaStoreProvider.register();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlaybackService.class),
                Robolectric.setupService(MusicPlaybackService.class).onBind(null));
        return (MainActivity) scan(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** Waits for the scan and the playlist load that follows it. */
    static MainActivity scan(MainActivity activity) throws Exception {
        idle();
        activity.localScanTask.get();
        idle();
        activity.playlistLoadTask.get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError(type);
    }

    /** The text of every shown TextView under the view, EditTexts left out. */
    static List<String> texts(View view) {
        idle();
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Only the view's own visibility flag is checked, so a GONE or INVISIBLE view hides its
        // whole subtree, but views that are off screen still count.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is a TextView subclass, so it is excluded here to keep the filter fields' text
        // out of the result.
        if (view instanceof TextView && !(view instanceof android.widget.EditText)) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The text of each shown view with this id, in order. */
    static List<String> column(View root, int id) {
        idle();
        List<String> texts = new ArrayList<>();
        collectId(root, id, texts);
        return texts;
    }

    private static void collectId(View view, int id, List<String> texts) {
        // Unlike collect, an invisible view's children are still visited; only the matched view's
        // own flag counts, and it must be a TextView or the cast fails.
        if (view.getVisibility() == View.VISIBLE && view.getId() == id) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectId(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }

    /**
     * Polls up to 200 times with 10 ms between tries (about 2 s) and returns silently on timeout,
     * so callers assert after it.
     */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static View row(RecyclerView list, int position) {
        idle();
        // getChildAt indexes laid-out children, not adapter positions, so position matches the
        // adapter only while the list sits at its top.
        return list.getChildAt(position);
    }

    /** Opens the row's menu and picks the item. */
    public static void menu(RecyclerView list, int position, int itemId) {
        click(row(list, position).findViewById(com.yanks.zoologically.ediles.R.id.ib_menu));
        // The listener is called directly with the item, because the shadow popup is never shown
        // on screen.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    /** Taps the row's menu after its list changed, before the list is laid out again: nothing opens. */
    public static void menuDuringChange(RecyclerView list, int position) {
        View button = row(list, position).findViewById(com.yanks.zoologically.ediles.R.id.ib_menu);
        PopupMenu shown = ShadowPopupMenu.getLatestPopupMenu();
        // notifyDataSetChanged leaves the list waiting for a new layout; the click comes before
        // that layout, and assertSame checks that no new popup was created.
        list.getAdapter().notifyDataSetChanged();
        click(button);
        org.junit.Assert.assertSame(shown, ShadowPopupMenu.getLatestPopupMenu());
    }

    /** Opens what the row's tap started, as the system would. */
    public static MusicListActivity open(MainActivity main, RecyclerView list, int position) {
        click(row(list, position));
        // peek leaves the recorded start in the queue, so a later getNextStartedActivityForResult
        // can still take it to deliver a result.
        return Robolectric.buildActivity(MusicListActivity.class, shadowOf(main).peekNextStartedActivityForResult().intent).setup().get();
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void choose(int index) {
        ((ListView) dialog().findViewById(android.R.id.list)).performItemClick(null, index, 0);
        idle();
    }

    static void ok() {
        // button1 is the dialog's positive button.
        click(dialog().findViewById(android.R.id.button1));
    }

    static String title() {
        return ((TextView) dialog().findViewById(android.R.id.title)).getText().toString();
    }
}
