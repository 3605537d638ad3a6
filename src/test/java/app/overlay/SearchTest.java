/*
 * Drives the search tab against the local SearchServer through its real views. Queries are typed
 * and submitted, the list is scrolled to load more pages, and result rows' menus are used. The
 * tests check which track ids arrive, in what order, and how they respond to preferences. The
 * shared helpers wait by idling the main looper until both progress views are hidden. DownloadTest
 * reuses search, settle and menu. Preferences are changed through pref, which also resets
 * MusicServices so that later requests see the new values.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tracks.search.client.R;
import com.music.player.downloader.ui.fragments.SearchFragment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.music.player.core.data.models.MTrack;
import host.SearchServer;
import music.player.client.core.ui.activity.Library;
import music.player.client.core.ui.activity.MainActivity;
import music.player.client.core.ui.activity.MusicListActivity;
import music.player.client.core.ui.activity.MusicPlayerActivity;
import music.player.client.core.ui.activity.MusicPlayerActivityTest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

/** The search tab against the search server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Base URL of the server, shared by every test. The failure test reassigns it after restarting
     * the server.
     */
    static String base;
    MusicPlaybackService service;
    MainActivity main;
    SearchFragment fragment;

    @BeforeClass
    public static void startServer() throws Exception {
        base = SearchServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        SearchServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        // The playback service is kept so the last test can read its media player's data source.
        service = MusicPlayerActivityTest.setUpPlayback(RuntimeEnvironment.getApplication());
        pref("server_url", base);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = Library.tab(main, SearchFragment.class);
    }

    void pref(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
        MusicServices.reset();
    }

    /**
     * Writes the values as a JSON array string. With no values it writes an empty array, which is
     * how tests clear a list.
     */
    void list(String key, String... values) {
        pref(key, new org.json.JSONArray(Arrays.asList(values)).toString());
    }

    /** Runs the main looper until no request is in flight (both progress views hidden). */
    static void settle(SearchFragment fragment) throws InterruptedException {
        // At most 500 rounds with a 10 ms sleep each, about five seconds. Each round idles first,
        // so a result posted to the main looper is applied before the progress views are checked.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (fragment.getView().findViewById(R.id.layout_progress_background).getVisibility() == View.GONE
                    && fragment.getView().findViewById(R.id.layout_progress_load_more).getVisibility() == View.GONE)
                return;
            Thread.sleep(10);
        }
        throw new AssertionError("search did not settle");
    }

    /** Types the query and presses the keyboard's search key. */
    static List<MTrack> search(SearchFragment fragment, String query) throws InterruptedException {
        // Setting the text alone does not search; the IME search action submits the query.
        fragment.tfSearch.setText(query);
        fragment.tfSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(fragment);
        // Returns the adapter's track list as it stands once the search has settled.
        return fragment.tracksAdapter.tracks;
    }

    List<MTrack> scroll() throws InterruptedException {
        RecyclerView recyclerView = fragment.getView().findViewById(R.id.recycler_view);
        // The short idle lets the list lay out its rows before it is scrolled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        // A 300-pixel scroll reaches the end of the list, which starts the next page. The first
        // visible position is taken before settling so it can be compared afterwards.
        recyclerView.scrollBy(0, 300);
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        settle(fragment);
        // The list stays where it was while the next page loads.
        assertEquals(first, ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        return fragment.tracksAdapter.tracks;
    }

    /** The laid-out row at a position. */
    static View row(SearchFragment fragment, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // itemView call then throws, so only visible positions work here.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        RecyclerView recyclerView = fragment.getView().findViewById(R.id.recycler_view);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks an item in the first result's menu. */
    static void menu(SearchFragment fragment, int itemId) {
        // Clicking the row's menu button opens a PopupMenu. Its listener is then called directly
        // with the item that has the given id.
        row(fragment, 0).findViewById(R.id.ib_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String ids(List<MTrack> tracks) {
        // Space-separated ids with the trailing space trimmed; an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (MTrack track : tracks)
            sb.append(track.id).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void pagesThroughTheFirstEngineThenTheNext() throws Exception {
        // The first page holds ten "sc" tracks. The first scroll adds two more (12 in all), so
        // that engine returns 12 tracks for "harbour".
        assertEquals("sc0 sc1 sc2 sc3 sc4 sc5 sc6 sc7 sc8 sc9", ids(search(fragment, "harbour")));
        assertEquals(12, scroll().size());
        // SoundCloud has nothing left: Jamendo's first page follows at once.
        List<MTrack> tracks = scroll();
        assertEquals(22, tracks.size());
        assertEquals("jm0", tracks.get(12).id);
    }

    @Test
    public void aRecreatedSearchTabKeepsItsQuery() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The first search runs on the controller's own activity. Recreating it builds a new
        // search tab whose scroll must stay at the ten tracks it had.
        search(Library.tab(controller.get(), SearchFragment.class), "harbour");
        // The query has been blocked meanwhile: the recreated tab asks for its next page and gets none.
        list("blocked_queries", "harbour");
        fragment = Library.tab(controller.recreate().get(), SearchFragment.class);
        assertEquals(10, scroll().size());
    }

    @Test
    public void enginesPagesBlockingAndProtectionComeFromTheSettings() throws Exception {
        // Three engines with page limits of 1, 1 and 2. The first gives ten tracks, and the second
        // adds none before the third's first page follows. That makes 20 in all: index 9 is "pl9"
        // and index 10 is "sa0".
        list("search_engines", "pleer", "nothing", "soardiyyin");
        list("search_engines_pages", "1", "1", "2");
        assertEquals(10, search(fragment, "harbour").size());
        List<MTrack> tracks = scroll();
        assertEquals(20, tracks.size());
        assertEquals("pl9 sa0", tracks.get(9).id + " " + tracks.get(10).id);

        list("blocked_queries", "harbour");
        // The blocked entry "harbour" also stops the query "Harbour lights", which differs in case
        // and has an extra word. No tracks come back.
        assertEquals(0, search(fragment, "Harbour lights").size());
        // The adapter still shows one row, the empty placeholder, with no tracks behind it.
        assertEquals(1, fragment.tracksAdapter.getItemCount()); // the empty placeholder row

        // dmca_protection is a boolean, so it is written directly without pref. blocked_queries is
        // cleared with an empty list.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("dmca_protection", true).commit();
        list("blocked_queries");
        list("dmca_blacklist", "harbour choir");
        // Only the blacklisted-engine list (Jamendo) is asked; Harbour Choir's four tracks are dropped.
        assertEquals("jm0 jm2 jm3 jm5 jm7 jm9", ids(search(fragment, "harbour")));
        assertEquals("Harbour Lights", text(row(fragment, 0), R.id.tv_track_name));
    }

    @Test
    public void searchOnlineOnALibraryRowSearchesItsTitle() throws Exception {
        // Library.start replaces the main activity so the library tabs have local tracks.
        main = Library.start();
        fragment = Library.tab(main, SearchFragment.class);
        // Choosing search on the second song row switches the pager to page 0 and searches the
        // row's title, "Beta Song", which returns "sc15".
        Library.menu((RecyclerView) main.findViewById(R.id.songs_recycler_view), 1, R.id.local_track_search);
        settle(fragment);
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
        assertEquals("Beta Song sc15", fragment.tfSearch.getText() + " " + ids(fragment.tracksAdapter.tracks));

        // A list opened from an artist closes and hands the title back to the search tab.
        MusicListActivity artist = Library.open(main, (RecyclerView) main.findViewById(R.id.artists_recycler_view), 0);
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        Library.menu((RecyclerView) artist.findViewById(R.id.music_list_recycler_view), 0, R.id.local_track_search);
        // Choosing search in the artist list finishes it; its result code and intent are then
        // passed back to main. Main searches "Alpha Song", which returns "sc14".
        assertTrue(artist.isFinishing());
        shadowOf(main).receiveResult(opened.intent, shadowOf(artist).getResultCode(), shadowOf(artist).getResultIntent());
        settle(fragment);
        assertEquals("Alpha Song sc14", fragment.tfSearch.getText() + " " + ids(fragment.tracksAdapter.tracks));
    }

    void assertError(String query, String message) throws Exception {
        search(fragment, query);
        // The latest dialog's message must match. It is dismissed so the next call reads a new
        // dialog.
        TextView text = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(message, text.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // SoundCloud is dropped: Jamendo is next in line.
        assertTrue(fragment.searchManager.providers.peek() instanceof TrackListPresenter);
        assertEquals(0, fragment.tracksAdapter.tracks.size());
    }

    @Test
    public void failuresShowTheirDialogAndDropTheEngine() throws Exception {
        assertError("static", "Something went wrong."); // a duration SoundCloud's parser can't read
        // Pointing at a path under the server that does not exist gives the generic message.
        pref("server_url", base + "/old");
        assertError("harbour", "Something went wrong."); // 404
        pref("server_url", base);
        // An empty client_id gives "Access denied."
        pref("client_id", "");
        assertError("harbour", "Access denied.");
        // With the server stopped, the connection fails. The finally block restarts it on the same
        // port, read from after the last ':' in base, so base and the stored server_url stay valid
        // even if the assertion fails.
        SearchServer.stop();
        try {
            assertError("harbour", "Cannot connect to the server.");
        } finally {
            base = SearchServer.start(Integer.parseInt(base.substring(base.lastIndexOf(':') + 1)));
        }
    }

    @Test
    public void aResultSharesItsLinkAndPlaysInThePlayer() throws Exception {
        search(fragment, "harbour lights");
        // menuDuringChange works on the first row of the results list before the share item is
        // picked from its menu.
        Library.menuDuringChange((RecyclerView) fragment.getView().findViewById(R.id.recycler_view), 0);
        menu(fragment, R.id.track_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The share intent is wrapped in a chooser; its text is "Listen to" plus the title, then
        // the track's server link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Listen to Harbour Lights: " + base + "/sc/0", share.getStringExtra(Intent.EXTRA_TEXT));

        // The idle lets the row click go through after the menu click.
        shadowOf(Looper.getMainLooper()).idle(); // lets the click debouncer take the next click
        row(fragment, 0).findViewById(R.id.track_root_layout).performClick();
        // The player activity is started from the intent the row click sent, then idled so it
        // hands the stream to the service.
        Robolectric.buildActivity(MusicPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The stream URL gets the configured client_id appended, and the server must answer it
        // with 200 and audio/mpeg.
        String url = base + "/sc/0/stream?client_id=" + AppConfig.getClientId(main);
        assertEquals(DataSource.toDataSource(url), shadowOf(service.mediaPlayer).getDataSource());
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals("200 audio/mpeg", connection.getResponseCode() + " " + connection.getContentType());
    }
}
