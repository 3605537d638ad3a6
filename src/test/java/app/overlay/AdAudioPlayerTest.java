package app.overlay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AdAudioPlayerTest {

    @Test
    public void loadFileDownloadsThenPlays() throws Exception {
        byte[] body = {1, 2, 3};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a/sound.mp3", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        try {
            FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
            AudioPlayer player = new AudioPlayer();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a/sound.mp3";
            player.loadFile(activity, url);
            for (int i = 0; i < 500 && player.player == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(player.player.isPlaying());
            assertTrue(java.util.Arrays.equals(body, java.nio.file.Files.readAllBytes(new java.io.File(activity.getFilesDir(), UrlHasher.hash(url)).toPath())));
        } finally {
            server.stop(0);
        }
    }
}
