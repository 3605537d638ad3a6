/*
 * Checks what the library shows right after Library.start() scans the three test mp3s: each song's
 * title, artist and duration, each artist with a song count, and each album with its artist, with
 * rows in the order asserted. Texts are read from the lists themselves, so the filter fields are
 * left out.
 */
package music.player.client.core.ui.activity;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.music.player.downloader.ui.fragments.AlbumsFragment;
import com.music.player.downloader.ui.fragments.ArtistsFragment;
import com.music.player.downloader.ui.fragments.SongsFragment;
import com.yanks.zoologically.ediles.R;

@RunWith(RobolectricTestRunner.class)
public class LibraryScanTest {

    @Test
    public void scanListsSongsArtistsAndAlbums() throws Exception {
        MainActivity activity = Library.start();
        // Durations come from the files themselves: 3, 4 and 5 seconds.
        assertEquals(Arrays.asList("Alpha Song", "Ann Artist", "00:03", "Beta Song", "Ann Artist", "00:04",
                "Gamma Song", "Bob Band", "00:05"),
                Library.texts(Library.tab(activity, SongsFragment.class).getView().findViewById(R.id.songs_recycler_view)));
        // Ann Artist groups alpha and beta, so the count reads "2 songs"; Bob Band has one.
        assertEquals(Arrays.asList("Ann Artist", "2 songs", "Bob Band", "1 song"),
                Library.texts(Library.tab(activity, ArtistsFragment.class).getView().findViewById(R.id.artists_recycler_view)));
        assertEquals(Arrays.asList("First Album", "Ann Artist", "Second Album", "Bob Band"),
                Library.texts(Library.tab(activity, AlbumsFragment.class).getView().findViewById(R.id.albums_recycler_view)));
    }
}
