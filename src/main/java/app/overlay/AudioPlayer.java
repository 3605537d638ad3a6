/*
 * Downloads an audio file from a URL and plays it once the download is complete. loadFile starts a
 * FileDownloader with this object as its callback, and onDownloadComplete plays the downloaded
 * file through a new MediaPlayer, which is released when playback completes or setup fails.
 */
package app.overlay;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class AudioPlayer implements DownloadCallback {

    private FileDownloader loadTask;

    MediaPlayer player;

    public final void loadFile(FullscreenActivity activity, String url) {
        // A null or empty URL is ignored. The file name is the text after the last '/', so
        // "x/y/clip.mp3" gives "clip.mp3"; with no '/', the whole string is used.
        if(url != null && url.length() > 0){
            int k = url.lastIndexOf('/');
            String fileName = url.substring(k+1);
            loadTask = new FileDownloader(activity, url, fileName, this);
            loadTask.execute(new String[0]);
        }
    }

    @Override
    public final void onDownloadComplete() {
        // Nothing plays if the download did not succeed.
        if(loadTask.downloaded){
            player = new MediaPlayer();
            File file = loadTask.downloadedFile;
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer mediaplayer)
                {
                    mediaplayer.release();
                }
            });
            try{
                FileInputStream fileinputstream = new FileInputStream(file);
                player.setDataSource(fileinputstream.getFD());
                player.prepare();
                player.start();
                fileinputstream.close();
            }catch(IOException ioexception){
                Log.d("[RevMob]", ioexception.toString());
                // On an I/O failure the error goes to the debug log and the player is released.
                player.release();
            }
        }
    }
}
