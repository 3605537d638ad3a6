/*
 * Robolectric tests of the ad audio path: a full download-then-play run against a local search
 * server, and a download that fails.
 */
package app.overlay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import host.SearchServer;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AdAudioPlayerTest {

    @Test
    public void loadFileDownloadsThenPlays() throws Exception {
        // The server's base address is joined with the audio path, and the finally block stops the
        // server even when an assertion fails.
        String url = SearchServer.start(0) + "/audio/0.mp3";
        // Every data source reports a 1000 ms length with no preparation delay, so the shadow
        // player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        try {
            FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
            AudioPlayer player = new AudioPlayer();
            player.loadFile(activity, url);
            // Polls up to 500 times 10 ms, about 5 s, idling the main looper so that callbacks
            // posted by background work run.
            for (int i = 0; i < 500 && player.player == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(player.player.isPlaying());
            // The download is stored in the app's files directory under UrlHasher.hash(url).
            assertTrue(new File(activity.getFilesDir(), UrlHasher.hash(url)).length() > 0);
        } finally {
            SearchServer.stop();
        }
    }

    @Test
    public void aMalformedUrlEndsAsAFailedDownload() throws Exception {
        FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        boolean[] told = {false};
        // The address has no scheme, so the download cannot connect; the test checks that the
        // completion callback still runs.
        FileDownloader downloader = new FileDownloader(activity, "audio/0.mp3", "0.mp3", () -> told[0] = true);
        downloader.execute();
        for (int i = 0; i < 500 && !told[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(told[0]);
        // downloaded stays false after that failure.
        assertFalse(downloader.downloaded);
    }
}
