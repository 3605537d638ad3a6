/*
 * Holds one playlist's name, path, artwork and tracks; MPlayer.sortLocalPlaylists orders these by
 * name.
 */
package app.music.player.core.data.models;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * A model to store playlist' info
 */
public class MLocalPlaylist {

    public String playlistName;

    public String playlistPath;

    public Uri artworkUri;

    public List<MLocalTrack> localTracks = new ArrayList<>();

}
