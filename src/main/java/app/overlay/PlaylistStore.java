/*
 * Static helpers for local track and playlist files. They rewrite a track's title, artist and
 * album tags through MyID3 and then request a media scan, delete a track from both MediaStore and
 * disk, create an empty download file in a fixed folder on external storage, and write a playlist
 * as a list of file paths. Each helper catches its own exceptions and prints them.
 */
package app.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.metadata.MusicMetadataSet;
import org.cmc.music.myid3.MyID3;

import app.music.player.core.data.models.MLocalPlaylist;
import app.music.player.core.data.models.MLocalTrack;

public final class PlaylistStore {

    public static void writeTagsAndScan(final Context context, final MLocalTrack localTrack) {
        try {
            final File file = new File(localTrack.localUrl);
            MusicMetadataSet srcSet = null;
            final MyID3 myID3 = new MyID3();
            try {
                srcSet = myID3.read(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            final MusicMetadata metadata = new MusicMetadata(localTrack.title);
            // Starts from an empty metadata set so only the three fields below are given values.
            metadata.clear();
            metadata.setSongTitle(localTrack.title);
            metadata.setArtist(localTrack.artist);
            metadata.setAlbum(localTrack.album);
            try {
                myID3.update(file, srcSet, metadata);
                // The scan broadcast goes out only after update returns without throwing, so
                // MediaStore re-reads the new tags.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(localTrack.localUrl))));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Boolean deleteTrack(final Activity activity, final MLocalTrack localTrack) {
        final File file = new File(localTrack.localUrl);
        if (file.exists()) {
            // With id 0 the row is matched by its _data path instead, and the file is deleted
            // whether or not a row was removed.
            if (localTrack.id == 0) {
                activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        "_data=?", new String[] { localTrack.localUrl });
                return file.delete();
            }
            // With a nonzero id the file is deleted only if at least one row was removed; a
            // missing file returns false without touching MediaStore.
            if (activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    "_id=" + localTrack.id, null) != 0) {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * Returns the absolute path only when a new empty file was created, e.g. "song" and ".mp3"
     * give <folder>/song.mp3; an existing file or an IOException returns an empty string.
     */
    public static String createDownloadFile(final String fileName, final String extension) {
        File dir;
        if (!(dir = new File(Environment.getExternalStorageDirectory() + "/SoundCloud Downloader/")).exists()) {
            dir.mkdirs();
        }
        final File newFile;
        if (!(newFile = new File(dir, fileName.concat(extension))).exists()) {
            try {
                newFile.createNewFile();
                return newFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static void savePlaylistFile(final MLocalPlaylist localPlaylist) {
        final File file = new File(localPlaylist.playlistPath);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            final FileOutputStream fos = new FileOutputStream(file);
            final PrintWriter writer = new PrintWriter(fos);
            // Writes one localUrl per line; opening the stream without append replaces any earlier
            // contents.
            for (final MLocalTrack localTrack : localPlaylist.localTracks) {
                writer.println(localTrack.localUrl);
            }
            writer.flush();
            writer.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
