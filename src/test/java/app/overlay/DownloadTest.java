/*
 * Runs full download flows against the local SearchServer: from the player's float button for a
 * track with search engine "soundcloud", and from the search tab's result menu for the "pleer" and
 * "jamendo" engines. Each flow waits until a DownloadManager request exists, then runs it through
 * DownloadService.runPending. Afterwards it checks the written file's ID3v2 tags, the single track
 * in the current player's library and the first row of the Songs tab. setUp points the app at the
 * server's base URL before every test.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;
import com.music.player.downloader.ui.fragments.SearchFragment;
import com.music.player.downloader.ui.fragments.SongsFragment;
import com.yanks.zoologically.ediles.R;

import java.io.File;
import java.util.Collections;

import app.music.player.core.data.models.MPlayer;
import app.music.player.core.data.models.MTrack;
import app.music.player.core.data.models.MUser;
import host.DownloadService;
import host.SearchServer;
import music.player.client.core.ui.activity.Library;
import music.player.client.core.ui.activity.MainActivity;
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

/** Downloads against the search server and download service stand-ins, each kind to the Songs tab. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The server's base URL, shared by every test in the class and set once when the server
     * starts.
     */
    static String base;
    Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // The base URL returned here is stored in preferences as "server_url" before each test.
        base = SearchServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        SearchServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // setUpPlayback prepares playback state for the app; its return value is not needed here.
        MusicPlayerActivityTest.setUpPlayback(app);
        // The server URL is committed before MusicServices.reset, the same order SearchTest.pref
        // uses after each preference change.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", base).commit();
        MusicServices.reset();
    }

    /** Waits for the request (iTunes and Pleer look-ups run off the main thread), then downloads it. */
    private void runDownload() throws Exception {
        DownloadManager manager = (DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE);
        // Waits at most 300 rounds of 10 ms (about three seconds) for the first request to reach
        // the shadow DownloadManager, idling the main looper each round so that results posted
        // back from the worker threads are handled.
        for (int i = 0; i < 300 && shadowOf(manager).getRequestCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one pending download must run; a second request, or none, fails here.
        assertEquals(1, DownloadService.runPending(app));
        // Idles again so the work that the completed download posts to the main looper is handled
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertDownloaded(String title, String artist, String album) throws Exception {
        // The file name is the expected title, so the file's existence and its title are checked
        // together.
        File file = new File(Environment.getExternalStorageDirectory(), "SoundCloud Downloader/" + title + ".mp3");
        ID3v2 tag = new Mp3File(file.getPath()).getId3v2Tag();
        // Joins the three tags with "|" so a single mismatch shows all three values. A null album
        // becomes "", which is what the "pleer" case expects.
        assertEquals(title + "|" + artist + "|" + album, tag.getTitle() + "|" + tag.getArtist() + "|"
                + Strings.nullToEmpty(tag.getAlbum()));
        // The library must hold exactly one local track, and its localUrl must be the downloaded
        // file's path.
        assertEquals(1, MPlayer.getCurrentPlayer().localTracks.size());
        assertEquals(file.getPath(), MPlayer.getCurrentPlayer().localTracks.get(0).localUrl);
    }

    /** Searches one engine in the search tab and picks "download" in the first result's menu. */
    private MainActivity downloadFromSearch(String engine, String query) throws Exception {
        // Stores a one-element JSON array, for example ["pleer"], so the search asks only that
        // engine.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("search_engines", "[\"" + engine + "\"]").commit();
        // The activity is built only after the preference is committed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = Library.tab(main, SearchFragment.class);
        SearchTest.search(search, query);
        SearchTest.menu(search, R.id.track_download);
        runDownload();
        return main;
    }

    private void assertInSongsTab(MainActivity main, String title) {
        // Idles first so the Songs list has laid out the new track before its first child row is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView songs = Library.tab(main, SongsFragment.class).getView().findViewById(R.id.songs_recycler_view);
        android.widget.TextView first = songs.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals(title, first.getText().toString());
    }

    @Test
    public void soundCloudTrackFromThePlayerTakesItsTagsFromITunes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MTrack track = new MTrack();
        track.id = "sc0";
        track.title = "harbour lights";
        track.searchEngine = "soundcloud";
        track.user = new MUser();
        track.user.username = "uploader";
        track.duration = 215000;
        // The stream URL points at the local server's path for this track.
        track.streamUrl = base + "/sc/0/stream";
        // Gson writes the fields in snake_case (searchEngine becomes search_engine, streamUrl
        // becomes stream_url) and keeps null fields, giving a one-track queue as a JSON array for
        // the player intent.
        String json = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .serializeNulls().create().toJson(Collections.singletonList(track));
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class,
                new Intent(app, MusicPlayerActivity.class).putExtra("PLAY_ANOTHER_TRACK", true)
                        .putExtra("STREAMING_QUEUE_TRACKS", json).putExtra("STREAMING_TRACK_POS", 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the float button starts the download for the track now playing.
        player.findViewById(R.id.button_bt_float).performClick();
        runDownload();
        // The expected tags differ from the track's own fields: the title "harbour lights" becomes
        // "Harbour Lights", and the artist and album replace the uploader name, which the track
        // does not carry.
        assertDownloaded("Harbour Lights", "The Tidewater", "Coastline");
        assertInSongsTab(main, "Harbour Lights");
    }

    @Test
    public void pleerTrackFromTheSearchMenuFollowsItsRedirect() throws Exception {
        // Picks the first "night ferry" result from the "pleer" engine; the expected album is
        // empty.
        MainActivity main = downloadFromSearch("pleer", "night ferry");
        assertDownloaded("Night Ferry", "Harbour Choir", "");
        assertInSongsTab(main, "Night Ferry");
    }

    @Test
    public void jamendoTrackFromTheSearchMenuUsesItsStreamUrl() throws Exception {
        // Same search-menu flow for the "jamendo" engine, which here yields an album as well.
        MainActivity main = downloadFromSearch("jamendo", "old harbour road");
        assertDownloaded("Old Harbour Road", "Mara Quill", "Roads");
        assertInSongsTab(main, "Old Harbour Road");
    }
}
