/*
 * Runs library actions end to end on the three test songs and checks both the screens and the
 * files on disk. These actions cover filtering, opening artists, albums and playlists, adding to
 * and removing from playlists, editing ID3 tags, deleting and sharing. Each test calls
 * Library.start(), after writing any .m3u playlist it needs so that the start-up load reads it,
 * and keeps the activity in main for the view helpers. Expected results come from the fixed test
 * data: alpha and beta by Ann Artist on First Album, and gamma by Bob Band on Second Album.
 */
package music.player.client.core.ui.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;
import com.music.player.downloader.ui.fragments.AlbumsFragment;
import com.music.player.downloader.ui.fragments.ArtistsFragment;
import com.music.player.downloader.ui.fragments.PlaylistsFragment;
import com.music.player.downloader.ui.fragments.SongsFragment;
import com.yanks.zoologically.ediles.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

    /**
     * Set by each test from Library.start(); tab and list read fragments through it.
     */
    private MainActivity main;

    private View tab(Class<? extends androidx.fragment.app.Fragment> type) {
        return Library.tab(main, type).getView();
    }

    private RecyclerView list(Class<? extends androidx.fragment.app.Fragment> type, int id) {
        return tab(type).findViewById(id);
    }

    private List<String> songs() {
        return Library.column(tab(SongsFragment.class), R.id.tv_title);
    }

    /**
     * Filtering runs asynchronously, so the helper waits until the column matches; the assertion
     * afterwards shows the difference if the wait timed out.
     */
    private void type(View root, int field, String text, List<String> expected, int column) throws Exception {
        ((EditText) root.findViewById(field)).setText(text);
        Library.until(() -> Library.column(root, column).equals(expected));
        assertEquals(expected, Library.column(root, column));
    }

    /** A playlist file as PlaylistStore writes it, made before the start. */
    private static File playlist(String name, String... songs) throws Exception {
        Library.playlists().mkdirs();
        StringBuilder text = new StringBuilder();
        for (String song : songs) {
            text.append(new File(Library.music(), song + ".mp3").getAbsolutePath()).append('\n');
        }
        return Files.write(new File(Library.playlists(), name + ".m3u").toPath(), text.toString().getBytes()).toFile();
    }

    private static List<String> lines(File file) throws Exception {
        return Files.readAllLines(file.toPath());
    }

    private static String path(String song) {
        return new File(Library.music(), song + ".mp3").getAbsolutePath();
    }

    @Test
    public void filtersNarrowByTitleOrArtistAnyCaseAndClearRestores() throws Exception {
        main = Library.start();
        View songs = tab(SongsFragment.class);
        // "ANN" matches the artist of alpha and beta and "gamma" matches a title, which shows that
        // filtering ignores case; an empty filter brings all three songs back.
        type(songs, R.id.tf_song_filter, "ANN", asList("Alpha Song", "Beta Song"), R.id.tv_title);
        type(songs, R.id.tf_song_filter, "gamma", asList("Gamma Song"), R.id.tv_title);
        type(songs, R.id.tf_song_filter, "", asList("Alpha Song", "Beta Song", "Gamma Song"), R.id.tv_title);
        type(tab(ArtistsFragment.class), R.id.tf_artist_filter, "bOb", asList("Bob Band"), R.id.tv_artist_name);
        // The album filter also matches by artist: "ann" leaves only First Album.
        type(tab(AlbumsFragment.class), R.id.tf_album_filter, "ann", asList("First Album"), R.id.tv_album_name);
        type(tab(AlbumsFragment.class), R.id.tf_album_filter, "", asList("First Album", "Second Album"), R.id.tv_album_name);
    }

    @Test
    public void aMenuTapBeforeTheChangedListIsLaidOutIsIgnored() throws Exception {
        main = Library.start();
        Library.menuDuringChange(list(SongsFragment.class, R.id.songs_recycler_view), 0);
        Library.menuDuringChange(list(ArtistsFragment.class, R.id.artists_recycler_view), 0);
        Library.menuDuringChange(list(AlbumsFragment.class, R.id.albums_recycler_view), 0);
    }

    @Test
    public void artistAndAlbumOpenTheirTracksAndBackRebuildsTabs() throws Exception {
        main = Library.start();
        MusicListActivity artist = Library.open(main, list(ArtistsFragment.class, R.id.artists_recycler_view), 0);
        // Ann Artist's two songs last 3 s + 4 s = 7 s, which the header shows as "0 minute".
        assertEquals(asList("Ann Artist", "2 songs, 0 minute", "Alpha Song", "Ann Artist", "00:03", "Beta Song", "Ann Artist", "00:04"),
                Library.texts(artist.findViewById(android.R.id.content)));
        // Row 1 of the album tab is Second Album, holding only gamma.
        MusicListActivity album = Library.open(main, list(AlbumsFragment.class, R.id.albums_recycler_view), 1);
        assertEquals(asList("Gamma Song"), Library.column(album.findViewById(android.R.id.content), R.id.tv_title));
        assertEquals("1 song, 0 minute", ((TextView) album.findViewById(R.id.tv_music_list_stats)).getText().toString());

        // The current artist adapter is kept so that, after the result arrives, a new one can be
        // shown to have replaced it.
        Object artists = Library.tab(main, ArtistsFragment.class).adapter;
        Library.click(album.findViewById(R.id.tv_music_list_title));
        assertTrue(album.isFinishing());
        // Robolectric does not return results by itself; a recorded start is taken and the album's
        // result code and intent are delivered to main against it.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(started.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertNotSame(artists, Library.tab(main, ArtistsFragment.class).adapter);
        assertEquals(asList("Ann Artist", "Bob Band"), Library.column(tab(ArtistsFragment.class), R.id.tv_artist_name));
    }

    @Test
    public void playlistFilesLoadIntoTheTabAndOpen() throws Exception {
        // The line for "missing" names no existing file, so Road counts 2 songs and lists gamma
        // then alpha in file order.
        playlist("Road", "gamma", "alpha", "missing");
        main = Library.start();
        View playlists = tab(PlaylistsFragment.class);
        assertEquals(asList("Road", "2 songs"), asList(Library.column(playlists, R.id.tv_playlist_name).get(0),
                Library.column(playlists, R.id.tv_playlist_stats).get(0)));
        MusicListActivity road = Library.open(main, list(PlaylistsFragment.class, R.id.playlists_recycler_view), 0);
        assertEquals(asList("Gamma Song", "Alpha Song"), Library.column(road.findViewById(android.R.id.content), R.id.tv_title));
    }

    @Test
    public void addToPlaylistCreatesRejectsAndAppends() throws Exception {
        File road = playlist("Road", "gamma");
        main = Library.start();
        RecyclerView songs = list(SongsFragment.class, R.id.songs_recycler_view);
        // Entry 0 of the chooser creates a new playlist; a blank name and the existing name "Road"
        // each change the dialog title to an error.
        for (String[] name : new String[][]{{" ", "Invalid name"}, {"Road", "Playlist exists"}}) {
            Library.menu(songs, 0, R.id.local_track_add_to_playlist);
            Library.choose(0);
            ((EditText) Library.dialog().getCustomView().findViewById(R.id.playlist_name)).setText(name[0]);
            Library.ok();
            assertEquals(name[1], Library.title());
        }
        // Neither rejected name created a file.
        assertEquals(asList("Road.m3u"), asList(Library.playlists().list()));

        Library.menu(songs, 0, R.id.local_track_add_to_playlist);
        Library.choose(0);
        ((EditText) Library.dialog().getCustomView().findViewById(R.id.playlist_name)).setText("Mix");
        Library.ok();
        File mix = new File(Library.playlists(), "Mix.m3u");
        // Songs row 0 is alpha, so the new Mix holds just its path.
        assertEquals(asList(path("alpha")), lines(mix));

        // Album row 1 (Second Album: gamma) goes to Mix, and artist row 0 (Ann Artist: alpha,
        // beta) to Road, which becomes gamma, alpha, beta.
        Library.menu(list(AlbumsFragment.class, R.id.albums_recycler_view), 1, R.id.local_album_add_to_playlist);
        Library.choose(2); // entries: new, Road, Mix
        Library.menu(list(ArtistsFragment.class, R.id.artists_recycler_view), 0, R.id.local_artist_add_to_playlist);
        Library.choose(1);
        Library.menu(list(PlaylistsFragment.class, R.id.playlists_recycler_view), 0, R.id.local_playlist_add_to_playlist);
        Library.choose(2); // Road's tracks go to Mix
        assertEquals(asList(path("gamma"), path("alpha"), path("beta")), lines(road));
        // Mix: alpha from the first add, gamma from the album, then Road's three tracks gamma,
        // alpha, beta.
        assertEquals(asList(path("alpha"), path("gamma"), path("gamma"), path("alpha"), path("beta")), lines(mix));
    }

    @Test
    public void playlistListAddsAndRemovesRowsAndTheTabDeletes() throws Exception {
        File road = playlist("Road", "alpha", "gamma");
        main = Library.start();
        MusicListActivity open = Library.open(main, list(PlaylistsFragment.class, R.id.playlists_recycler_view), 0);
        RecyclerView rows = open.findViewById(R.id.music_list_recycler_view);
        // Row 0 is alpha, and entry 1 is Road itself, so the open list and the file both gain
        // alpha at the end.
        Library.menu(rows, 0, R.id.local_track_add_to_playlist);
        Library.choose(1);
        assertEquals(asList("Alpha Song", "Gamma Song", "Alpha Song"), Library.column(rows, R.id.tv_title));
        assertEquals(asList(path("alpha"), path("gamma"), path("alpha")), lines(road));
        // The tapped copy of the repeated track leaves both the list and the file.
        Library.menu(rows, 2, R.id.local_track_remove_from_playlist);
        assertEquals(asList("Alpha Song", "Gamma Song"), Library.column(rows, R.id.tv_title));
        assertEquals(asList(path("alpha"), path("gamma")), lines(road));
        // The row tap starts the player with the list as a JSON queue and the tapped index; the
        // title at that index is checked.
        Library.click(Library.row(rows, 0).findViewById(R.id.track_root_layout));
        Intent play = shadowOf(open).getNextStartedActivity();
        assertEquals("Alpha Song - Ann Artist", new JSONArray(play.getStringExtra("STREAMING_QUEUE_TRACKS"))
                .getJSONObject(play.getIntExtra("STREAMING_TRACK_POS", -1)).getString("title"));

        // Deleting from the playlists tab removes the row and the .m3u file.
        Library.menu(list(PlaylistsFragment.class, R.id.playlists_recycler_view), 0, R.id.local_playlist_delete);
        assertEquals(asList(), Library.column(tab(PlaylistsFragment.class), R.id.tv_playlist_name));
        assertFalse(road.exists());
    }

    /**
     * Reads the title, artist and album fields of the edit-tags dialog.
     */
    private static List<String> fields(View view) {
        return asList(((EditText) view.findViewById(R.id.title)).getText().toString(),
                ((EditText) view.findViewById(R.id.artist)).getText().toString(),
                ((EditText) view.findViewById(R.id.album)).getText().toString());
    }

    /**
     * Fills the three fields and presses the positive button.
     */
    private static void edit(app.overlay.MaterialDialog dialog, String title, String artist, String album) {
        ((EditText) dialog.getCustomView().findViewById(R.id.title)).setText(title);
        ((EditText) dialog.getCustomView().findViewById(R.id.artist)).setText(artist);
        ((EditText) dialog.getCustomView().findViewById(R.id.album)).setText(album);
        Library.click(dialog.findViewById(android.R.id.button1));
    }

    /**
     * Reads the ID3v2 tag back from the mp3 on disk, so the edit is checked in the file itself.
     */
    private static List<String> tag(String song) throws Exception {
        ID3v2 tag = new Mp3File(path(song)).getId3v2Tag();
        return asList(tag.getTitle(), tag.getArtist(), tag.getAlbum());
    }

    @Test
    public void editTagsWritesTheFileAndRegroups() throws Exception {
        main = Library.start();
        Library.menu(list(SongsFragment.class, R.id.songs_recycler_view), 0, R.id.local_track_edit_tags);
        app.overlay.MaterialDialog dialog = Library.dialog();
        assertEquals(asList("Alpha Song", "Ann Artist", "First Album"), fields(dialog.getCustomView()));
        // A blank title is rejected: the title shows "Invalid title" and the dialog stays open.
        edit(dialog, " ", "Ann Artist", "First Album");
        assertEquals("Invalid title", Library.title());
        assertTrue(dialog.isShowing());
        edit(dialog, "Alpha Remix", "Cid Crew", "Third Album");
        assertFalse(dialog.isShowing());
        assertEquals(asList("Alpha Remix", "Cid Crew", "Third Album"), tag("alpha"));
        assertEquals("Alpha Remix", songs().get(0));
        // Pages 2 and 3 are brought up before those tabs are read.
        main.mainViewPager.setCurrentItem(2);
        main.mainViewPager.setCurrentItem(3);
        // The new artist and album appear as extra groups, while the old ones keep their remaining
        // songs.
        assertEquals(asList("Ann Artist", "Bob Band", "Cid Crew"), Library.column(tab(ArtistsFragment.class), R.id.tv_artist_name));
        assertEquals(asList("First Album", "Second Album", "Third Album"), Library.column(tab(AlbumsFragment.class), R.id.tv_album_name));

        // Artist row 1 is Bob Band; an edit made from this list updates the file and the list's
        // own row.
        MusicListActivity bob = Library.open(main, list(ArtistsFragment.class, R.id.artists_recycler_view), 1);
        RecyclerView rows = bob.findViewById(R.id.music_list_recycler_view);
        Library.menu(rows, 0, R.id.local_track_edit_tags);
        edit(Library.dialog(), "Gamma Two", "Bob Band", "Second Album");
        assertEquals(asList("Gamma Two", "Bob Band", "Second Album"), tag("gamma"));
        assertEquals("Gamma Two", Library.column(rows, R.id.tv_title).get(0));
    }

    /**
     * Joins the two columns' list strings, so one artist reads e.g. "[Ann Artist] [3 songs]".
     */
    private List<String> artists() {
        return asList(Library.column(tab(ArtistsFragment.class), R.id.tv_artist_name) + " " + Library.column(tab(ArtistsFragment.class), R.id.tv_artist_stats));
    }

    @Test
    public void artistAndAlbumTabsRegroupAfterAnEditOrADelete() throws Exception {
        main = Library.start();
        RecyclerView songs = list(SongsFragment.class, R.id.songs_recycler_view);
        // Songs row 2 is gamma; retagging it to Ann Artist and First Album leaves one artist with
        // 3 songs and one album.
        Library.menu(songs, 2, R.id.local_track_edit_tags);
        edit(Library.dialog(), "Gamma Song", "Ann Artist", "First Album");
        main.mainViewPager.setCurrentItem(2);
        main.mainViewPager.setCurrentItem(3);
        assertEquals(asList("[Ann Artist] [3 songs]"), artists());
        assertEquals(asList("First Album"), Library.column(tab(AlbumsFragment.class), R.id.tv_album_name));
        main.mainViewPager.setCurrentItem(1);
        // Deleting row 0 (alpha) brings Ann Artist down to 2 songs.
        Library.menu(songs, 0, R.id.local_track_delete);
        Library.ok();
        main.mainViewPager.setCurrentItem(2);
        assertEquals(asList("[Ann Artist] [2 songs]"), artists());
    }

    @Test
    public void deleteRemovesRowFileMediaRowAndPlaylistEntry() throws Exception {
        playlist("Road", "gamma", "alpha");
        main = Library.start();
        // Row 2 is gamma, one of Road's two tracks.
        Library.menu(list(SongsFragment.class, R.id.songs_recycler_view), 2, R.id.local_track_delete);
        assertEquals("Delete song", Library.title());
        Library.ok();
        // Deleting reloads the playlists; waiting on that task lets the tab show Road with only
        // alpha.
        main.playlistLoadTask.get();
        Library.idle();
        assertEquals(asList("Alpha Song", "Beta Song"), songs());
        assertFalse(new File(path("gamma")).exists());
        // The media store keeps a row only for alpha and beta.
        assertEquals(2, main.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
        assertEquals(asList("1 song"), Library.column(tab(PlaylistsFragment.class), R.id.tv_playlist_stats));
    }

    @Test
    public void shareSendsTheFileThroughAChooser() throws Exception {
        main = Library.start();
        // Row 1 is beta; the chooser wraps an ACTION_SEND whose stream is that file's URI.
        Library.menu(list(SongsFragment.class, R.id.songs_recycler_view), 1, R.id.local_track_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(path("beta"))), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
