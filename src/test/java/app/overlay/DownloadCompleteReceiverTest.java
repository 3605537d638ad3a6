/*
 * Checks that handling a finished download twice adds its file to the library only once, while the
 * refresh callback still fires for each broadcast. It also checks that the file's ID3v2 tag gets
 * the title, the artist and album from the request description, album art and the app name as
 * composer. The test writes a small MP3 and a PNG, enqueues a request in Robolectric's
 * DownloadManager and marks it successful. It then delivers the completion broadcast straight to
 * the receiver. The album image shows up in the tag only later, so the tag is polled while the
 * shadow main-looper clock is moved on.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;
import com.yanks.zoologically.ediles.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import app.music.player.core.data.models.MPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadCompleteReceiverTest {

    /** Ten silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz): enough for mp3agic. */
    public static File writeMp3(File file) throws Exception {
        // mkdirs creates the folder under external storage so the output stream can open the file.
        // Only the first three bytes of each frame are set; the rest stay zero.
        file.getParentFile().mkdirs();
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        try (OutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < 10; i++) {
                out.write(frame);
            }
        }
        return file;
    }

    @Test
    public void finishedDownloadIsTaggedAndAddedToTheLibraryOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Static state is reset first: the private cached Picasso instance is cleared through
        // reflection, and the current player is set to null. After the broadcasts,
        // getCurrentPlayer is non-null again and holds the new track.
        Field picasso = PicassoHolder.class.getDeclaredField("picassoInstance");
        picasso.setAccessible(true);
        picasso.set(null, null);
        MPlayer.setCurrentPlayer(null);
        // The path is the download folder plus the title and ".mp3", the same pattern
        // DownloadTest.assertDownloaded builds.
        File mp3 = writeMp3(new File(Environment.getExternalStorageDirectory(), "SoundCloud Downloader/Tune.mp3"));
        File art = new File(app.getCacheDir(), "art.png");
        try (OutputStream out = new FileOutputStream(art)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        DownloadManager manager = (DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE);
        // The description carries comma-separated fields: the artist, the album, a number and the
        // art file's URI. The artist "Band- Two" keeps its "- " intact, as the assertions below
        // expect.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://localhost/t.mp3"))
                .setTitle("Tune").setDescription("Band- Two, Album, 180000, " + Uri.fromFile(art))
                .setDestinationUri(Uri.fromFile(mp3));
        // enqueue returns the id that the broadcast carries. The shadow request's status is then
        // set to successful, so a look-up of that id reports a finished download.
        long id = manager.enqueue(request);
        ((ShadowDownloadManager.ShadowRequest) Shadow.extract(request)).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        int[] refreshed = {0};
        // The refresh callback only counts calls; a one-element array is used because the lambda
        // cannot change a local int.
        DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(() -> refreshed[0]++);
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        // The same broadcast is delivered twice: the library must end with a single track, yet the
        // counter must reach 2.
        receiver.onReceive(app, done);
        receiver.onReceive(app, done);

        assertEquals(1, MPlayer.getCurrentPlayer().localTracks.size());
        assertEquals("Band- Two", MPlayer.getCurrentPlayer().localTracks.get(0).artist);
        assertEquals(2, refreshed[0]);
        ID3v2 tag = null;
        // Tries up to 100 rounds (two seconds of real sleep at most) until the tag has an album
        // image. Each round re-reads the file from disk, because the image is added after
        // onReceive returns.
        for (int i = 0; i < 100 && (tag == null || tag.getAlbumImage() == null); i++) {
            // Picasso's threads batch their results on the shadow clock: move it on.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            tag = new Mp3File(mp3.getPath()).getId3v2Tag();
        }
        assertEquals("Tune", tag.getTitle());
        assertEquals("Band- Two", tag.getArtist());
        assertEquals("Album", tag.getAlbum());
        assertNotNull(tag.getAlbumImage());
        // The composer field must equal the app_name string resource.
        assertEquals(app.getString(R.string.app_name), tag.getComposer());
    }
}
