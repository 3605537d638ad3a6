/*
 * Rebuilds the player's local playlists from text files on external storage. doInBackground only
 * reads the files and returns plain names, paths and line lists. onPostExecute runs on the main
 * thread: it resolves each line against the player's tracks, replaces the shared localPlaylists
 * contents, sorts them and then calls the listener. The file extension must be passed as the first
 * execute argument.
 */
package app.overlay;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import app.music.player.core.data.models.MLocalPlaylist;
import app.music.player.core.data.models.MLocalTrack;
import app.music.player.core.data.models.MPlayer;

/**
 * Reads the playlist files (one track path a line) that PlaylistStore writes in the app's folder,
 * given their extension. The files are read in the background; the paths are matched to the
 * player's tracks and localPlaylists is refilled in place on the main thread.
 */
public class PlaylistLoadTask extends AsyncTask<String, Void, List<PlaylistLoadTask.PlaylistFile>> {

    public Listener listener;

    public interface Listener {
        void onPlaylistsLoaded();
    }

    static final class PlaylistFile {
        String name;
        String path;
        List<String> lines;
    }

    @Override
    protected List<PlaylistFile> doInBackground(String... extensions) {
        List<PlaylistFile> result = new ArrayList<>();
        // files is null when the folder is missing or unreadable. That gives an empty result,
        // which later clears every playlist.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/SoundCloud Downloader/").listFiles();
        if (files == null) {
            return result;
        }
        for (File file : files) {
            // extensions[0] must be supplied; only that first extension is used.
            if (!file.isFile() || !file.getName().endsWith(extensions[0])) {
                continue;
            }
            PlaylistFile playlistFile = new PlaylistFile();
            // The name drops the extension: "Rock.m3u" with ".m3u" gives "Rock".
            playlistFile.name = file.getName().substring(0, file.getName().length() - extensions[0].length());
            playlistFile.path = file.getAbsolutePath();
            playlistFile.lines = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    playlistFile.lines.add(line);
                }
            } catch (Exception e) {
                // A file that fails to read is skipped whole rather than kept with partial lines.
                continue;
            }
            result.add(playlistFile);
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<PlaylistFile> files) {
        List<MLocalPlaylist> playlists = new ArrayList<>();
        for (PlaylistFile file : files) {
            MLocalPlaylist playlist = new MLocalPlaylist();
            playlist.playlistName = file.name;
            playlist.playlistPath = file.path;
            for (String line : file.lines) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped. A path with no matching track
                // is dropped, so a playlist can end up empty yet still be listed.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                MLocalTrack track = MPlayer.getCurrentPlayer().getTrackByLocalUrl(line);
                if (track != null) {
                    playlist.localTracks.add(track);
                }
            }
            if (!playlist.localTracks.isEmpty()) {
                // The first matched track's artwork stands for the playlist; an empty playlist
                // keeps its default artworkUri.
                playlist.artworkUri = playlist.localTracks.get(0).artworkUri;
            }
            playlists.add(playlist);
        }
        // The list is cleared and refilled in place rather than replaced, so every holder of the
        // same list object sees the new contents.
        MPlayer.getCurrentPlayer().localPlaylists.clear();
        MPlayer.getCurrentPlayer().localPlaylists.addAll(playlists);
        MPlayer.getCurrentPlayer().sortLocalPlaylists();
        if (listener != null) {
            listener.onPlaylistsLoaded();
        }
    }
}
