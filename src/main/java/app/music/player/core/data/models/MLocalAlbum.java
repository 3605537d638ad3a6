/*
 * Album record that MPlayer builds while grouping tracks by album name.
 */
package app.music.player.core.data.models;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class MLocalAlbum {

    public long albumId;
    public String albumName;
    /**
     * Becomes -1 once the album holds tracks from several artists.
     */
    public long albumArtistId;
    public String albumArtistName;
    public Uri artworkUri;
    public List<MLocalTrack> localTracks = new ArrayList<>();

}
