package app.overlay;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.music.player.core.data.models.MLocalTrack;
import app.music.player.core.data.models.MPlayer;

/**
 * Finishes a download queued by TrackDownloader: reads back the title and the description
 * "artist, album, duration, artworkUrl", writes them into the file's ID3 tag, loads the artwork
 * into the tag through ArtworkTarget, adds the track to the library once and tells its listener, if
 * any, to refresh.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    /**
     * Told after each successful download is tagged and scanned, whether or not the track was new.
     */
    public interface Listener {
        void refreshLibrary();
    }

    private final Listener listener;

    // Picasso holds its targets weakly, so the pending artwork targets are kept here.
    private final List<ArtworkTarget> artworkTargets = new ArrayList<>();

    /**
     * The no-argument constructor lets the system create the receiver from the manifest. A
     * receiver made this way tells no listener.
     */
    public DownloadCompleteReceiver() {
        this(null);
    }

    public DownloadCompleteReceiver(Listener listener) {
        this.listener = listener;
    }

    /**
     * Any failure after the cursor opens is printed and the track is skipped, and the cursor is
     * closed on every path. Such failures include a short description, a non-numeric duration or
     * an unreadable MP3.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // With the extra missing the id is -1, which matches no download, so moveToFirst below
        // returns false.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (c == null) {
            return;
        }
        try {
            if (!c.moveToFirst() || c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    != DownloadManager.STATUS_SUCCESSFUL) {
                return;
            }
            String path = Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
            String[] info = c.getString(c.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION)).split(", ", 4);

            MLocalTrack track = new MLocalTrack();
            track.localUrl = path;
            track.title = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));
            track.artist = info[0];
            track.album = info[1];
            track.duration = Long.parseLong(info[2]);
            // No media store ids yet: album 0, as the library scan builds the artwork URI.
            track.artworkUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"),
                    track.albumId);

            // Tags are written before the track is added, so a file whose tags fail to save never
            // reaches the library.
            writeTags(track);

            // A repeated broadcast for the same path adds no duplicate track.
            if (MPlayer.getCurrentPlayer().getTrackByLocalUrl(path) == null) {
                MPlayer.getCurrentPlayer().addLocalTrack(track);
            }
            // The scan runs after the tag rewrite, so the media store indexes the new title,
            // artist and album.
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
            if (listener != null) {
                listener.refreshLibrary();
            }
            // The artwork goes into the tag when it arrives; a track without one keeps its text tags.
            if (!"null".equals(info[3]) && info[3].length() > 0) {
                ArtworkTarget target = new ArtworkTarget(context, track);
                artworkTargets.add(target);
                PicassoHolder.getPicasso(context).load(info[3]).into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
    }

    /**
     * Other frames of an existing ID3v2 tag are kept and only title, artist and album are
     * replaced. A file with no ID3v2 tag gets a new v2.4 tag. mp3agic refuses to save over the
     * file it read, hence the second file.
     */
    private static void writeTags(MLocalTrack track) throws Exception {
        Mp3File file = new Mp3File(track.localUrl);
        ID3v2 tag;
        if (file.hasId3v2Tag()) {
            tag = file.getId3v2Tag();
        } else {
            tag = new ID3v24Tag();
            file.setId3v2Tag(tag);
        }
        tag.setTitle(track.title);
        tag.setArtist(track.artist);
        tag.setAlbum(track.album);
        // Saved beside the original, then moved over it, as ArtworkTarget does.
        file.save(track.localUrl.concat("tmp"));
        File original = new File(track.localUrl);
        original.delete();
        new File(track.localUrl.concat("tmp")).renameTo(original);
    }
}
