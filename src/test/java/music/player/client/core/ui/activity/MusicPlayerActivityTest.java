/*
 * Drives MusicPlayerActivity against a real MusicPlaybackService whose binder is registered for
 * bindService. The shadow media player reports three minutes for every source, so advancing the
 * main looper clock plays a track to its end. Tracks arrive in one of two ways. A queue goes in
 * the intent extras as the tabs send it, as JSON with a position. A view intent names a file or
 * content URI. The tests check controls, queue movement, shuffle and repeat, the view intents and
 * the library's now-playing marks against the service's state and the player's data source.
 */
package music.player.client.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.downloader.ui.fragments.SongsFragment;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.yanks.zoologically.ediles.R;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.music.player.core.data.models.MPlayer;
import app.music.player.core.data.models.MTrack;
import app.music.player.core.data.models.MUser;
import app.overlay.MusicPlaybackService;
import app.overlay.PicassoHolder;
import app.overlay.SeekSlider;
import host.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {
    /**
     * 180000 ms is three minutes.
     */
    static final int DURATION = 180000;
    Application app;
    MusicPlaybackService service;

    /** Fresh statics, Robolectric media of 3 minutes for every source, and a real bound service. */
    public static MusicPlaybackService setUpPlayback(Application app) throws Exception {
        for (Object[] f : new Object[][]{{LocalBroadcastManager.class, "mInstance"},
                {PicassoHolder.class, "picassoInstance"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        MPlayer.setCurrentPlayer(null);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        MusicPlaybackService service = Robolectric.buildService(MusicPlaybackService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlaybackService.class), service.onBind(null));
        return service;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        service = setUpPlayback(app);
    }

    /**
     * Idling after setup lets the service connection and the activity's posted work run before the
     * test reads views.
     */
    private MusicPlayerActivity open(Intent intent) {
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup().get();
        idle();
        return player;
    }

    /** A queue of n streamed tracks, sent as the tabs send it. */
    private Intent queueIntent(int n, int pos) {
        List<MTrack> tracks = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            MTrack t = new MTrack();
            t.id = "t" + i;
            t.title = "Song " + i;
            t.user = new MUser();
            t.user.username = "Band " + i;
            t.duration = DURATION;
            t.streamUrl = "http://localhost/t" + i + ".mp3";
            tracks.add(t);
        }
        String json = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .serializeNulls().create().toJson(tracks);
        return new Intent(app, MusicPlayerActivity.class).putExtra("PLAY_ANOTHER_TRACK", true)
                .putExtra("STREAMING_QUEUE_TRACKS", json).putExtra("STREAMING_TRACK_POS", pos);
    }

    private String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void click(MusicPlayerActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Moves the clock 500 ms past the three-minute length so that the completion of the current
     * track fires.
     */
    private void finishTrack() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION + 500));
    }

    /**
     * The data source the service's media player was last given, as text.
     */
    private String playing() {
        return shadowOf(service.mediaPlayer).getDataSource().toString();
    }

    @Test
    public void songTapPlaysItAndTheNowPlayingBarReopensIt() throws Exception {
        Library.music().mkdirs();
        for (String name : new String[]{"alpha", "beta", "gamma"}) {
            try (InputStream in = Library.class.getResourceAsStream("/music/" + name + ".mp3")) {
                Files.copy(in, new File(Library.music(), name + ".mp3").toPath());
            }
        }
        // The playback service was already bound in setUp, so only the media files and the
        // provider are prepared here before the scan.
        MediaStoreProvider.setFolder(Library.music());
        MediaStoreProvider.register();
        MainActivity main = Library.scan(Robolectric.buildActivity(MainActivity.class).setup().get());
        RecyclerView songs = Library.tab(main, SongsFragment.class).getView().findViewById(R.id.songs_recycler_view);
        songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.track_root_layout).performClick();
        idle();
        MusicPlayerActivity player = open(shadowOf(main).getNextStartedActivity());
        assertEquals("Alpha Song - Ann Artist", text(player, R.id.tv_track_name));
        assertEquals("First Album", text(player, R.id.tv_username));
        // The max time comes from the scanned file (3 s), not from the three minutes the shadow
        // player reports.
        assertEquals("00:03", text(player, R.id.tv_max_time));
        assertEquals(DataSource.toDataSource(new File(Library.music(), "alpha.mp3").getPath()).toString(), playing());
        assertTrue(player.findViewById(R.id.btn_play).isSelected());
        // After two seconds of clock the slider is past 1900 ms while the label reads "00:01".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(((SeekSlider) player.findViewById(R.id.slider_time)).getProgress() > 1900);
        assertEquals("00:01", text(player, R.id.tv_current_time));

        idle();
        assertEquals(View.VISIBLE, songs.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.iv_artwork_playing).getVisibility());
        // A filter that moves another song to the playing row's place leaves that song unmarked.
        TextView filter = main.findViewById(R.id.tf_song_filter);
        // Filtering to "beta" moves Beta Song into row 0 without the playing mark; clearing the
        // filter puts Alpha Song back in row 0 with the mark.
        for (String text : new String[]{"beta", ""}) {
            filter.setText(text);
            Library.until(() -> Library.column(songs, R.id.tv_title).get(0).equals(text.isEmpty() ? "Alpha Song" : "Beta Song"));
            assertEquals(text.isEmpty() ? View.VISIBLE : View.GONE, songs.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.iv_artwork_playing).getVisibility());
        }
        // Tapping the playing song again reopens the player, and so does the "Now playing" label;
        // each intent carries PLAY_ANOTHER_TRACK false, and the default of true makes a missing
        // extra fail.
        songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.track_root_layout).performClick();
        idle();
        assertEquals("Now playing", text(main, R.id.tv_songs_now_playing));
        main.findViewById(R.id.tv_songs_now_playing).performClick();
        idle();
        for (int i = 0; i < 2; i++) {
            Intent reopen = shadowOf(main).getNextStartedActivity();
            assertFalse(reopen.getBooleanExtra("PLAY_ANOTHER_TRACK", true));
            assertEquals("Alpha Song - Ann Artist", text(open(reopen), R.id.tv_track_name));
        }
    }

    @Test
    public void controlsMoveThroughTheQueueAndToggle() {
        // A queue of three starting at index 1.
        MusicPlayerActivity player = open(queueIntent(3, 1));
        assertEquals("Song 1", text(player, R.id.tv_track_name));
        assertTrue(player.findViewById(R.id.btn_play).isSelected());

        click(player, R.id.btn_play);
        assertFalse(service.mediaPlayer.isPlaying());
        assertFalse(player.findViewById(R.id.btn_play).isSelected());
        click(player, R.id.btn_play);
        assertTrue(service.mediaPlayer.isPlaying());

        // Index 2 is the last, so next becomes disabled.
        click(player, R.id.btn_next);
        assertEquals(DataSource.toDataSource("http://localhost/t2.mp3").toString(), playing());
        assertEquals("Song 2", text(player, R.id.tv_track_name));
        assertFalse(player.findViewById(R.id.btn_next).isEnabled());
        // With no repeat, finishing the last track keeps index 2 and stops playback.
        finishTrack();
        assertEquals(2, service.currentIndex);
        assertFalse(service.mediaPlayer.isPlaying());
        click(player, R.id.btn_prev);
        click(player, R.id.btn_prev);
        assertEquals("Song 0", text(player, R.id.tv_track_name));
        assertFalse(player.findViewById(R.id.btn_prev).isEnabled());

        SeekSlider slider = player.findViewById(R.id.slider_time);
        // The slider's touch callbacks bracket the new progress, so the service seeks to 60000 ms
        // when tracking stops.
        slider.onStartTrackingTouch(slider);
        slider.setProgress(60000);
        slider.onStopTrackingTouch(slider);
        idle();
        assertEquals(60000, service.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void trackInfoAndShuffleBeforeTheServiceConnectsDoNotCrash() {
        // The service cannot be bound here, so the activity has no connection while it handles the
        // track-info broadcast and the shuffle tap.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicPlaybackService.class));
        MusicPlayerActivity player = open(queueIntent(3, 1));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(MusicPlaybackService.EVENT_UPDATE_PLAYING_TRACK_INFO));
        click(player, R.id.btn_shuffle);
        assertTrue(service.shuffle);
        assertEquals("Song 1", text(player, R.id.tv_track_name));
    }

    @Test
    public void shuffleAndRepeatDecideWhatPlaysNext() {
        // Starts on the last track: repeat-all wraps the finish back to index 0. A second repeat
        // tap activates the button, and finishing keeps index 0.
        MusicPlayerActivity player = open(queueIntent(3, 2));
        click(player, R.id.btn_repeat);
        assertEquals(MusicPlaybackService.RepeatMode.REPEAT_ALL, service.repeatMode);
        assertTrue(player.findViewById(R.id.btn_repeat).isSelected());
        finishTrack();
        assertEquals(0, service.currentIndex);

        click(player, R.id.btn_repeat);
        assertTrue(player.findViewById(R.id.btn_repeat).isActivated());
        finishTrack();
        assertEquals(0, service.currentIndex);

        // Turning shuffle on resets repeat to NONE, and after the third track finishes, playback
        // continues.
        click(player, R.id.btn_shuffle);
        assertTrue(service.shuffle);
        assertEquals(MusicPlaybackService.RepeatMode.NONE, service.repeatMode);
        assertTrue(player.findViewById(R.id.btn_shuffle).isSelected());
        assertFalse(player.findViewById(R.id.btn_repeat).isSelected());
        click(player, R.id.btn_next);
        click(player, R.id.btn_next);
        finishTrack();
        assertTrue(service.mediaPlayer.isPlaying());
    }

    @Test
    public void viewIntentPlaysTheFileItNames() {
        String path = "/sdcard/Music/a.mp3";
        // Metadata is registered under the plain path for the retriever, and the downloads
        // provider maps its content URI to the same path.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_TITLE, "Tune");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ARTIST, "Band");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ALBUM, "Album");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "180000");
        ShadowContentResolver.registerProviderInternal("downloads", new DownloadsProvider(path));

        open(new Intent(Intent.ACTION_VIEW, Uri.parse("file://" + path)));
        assertEquals(DataSource.toDataSource(path).toString(), playing());

        // Resetting the player makes sure the next check sees the data source set by the content
        // URI.
        service.mediaPlayer.reset();
        MusicPlayerActivity player = open(new Intent(Intent.ACTION_VIEW, Uri.parse("content://downloads/all_downloads/7")));
        assertEquals(DataSource.toDataSource(path).toString(), playing());
        assertEquals("Tune - Band", text(player, R.id.tv_track_name));

        // A media-store content URI is not handled; a toast with this text is shown.
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("content://media/external/audio/media/5")));
        assertEquals("The app has not supported this feature", ShadowToast.getTextOfLatestToast());

        // A file with no tags, sent to the open player, plays at once.
        String untagged = "/sdcard/Music/b.mp3";
        ActivityController<MusicPlayerActivity> shown = Robolectric.buildActivity(MusicPlayerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("file://" + path))).setup();
        idle();
        // The untagged file arrives through onNewIntent on the running player, between pause and
        // resume.
        shown.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("file://" + untagged))).resume();
        idle();
        assertEquals(DataSource.toDataSource(untagged).toString(), playing());
    }

    @Test
    public void backButtonReturnsToTheParent() {
        MusicPlayerActivity player = open(queueIntent(1, 0));
        click(player, R.id.btn_back);
        assertTrue(player.isFinishing());
    }

    /** The download provider's row for a finished download: its file path. */
    static class DownloadsProvider extends ContentProvider {
        final String path;

        DownloadsProvider(String path) {
            this.path = path;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "audio/mpeg"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
