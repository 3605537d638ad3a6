package app.music.player.core.data.models;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * A model to store an artist's basic info and tracks
 */
public class MLocalArtist {

    public long artistId;
    public String artistName;
    public Uri artworkUri;
    /**
     * Starts empty so tracks can be appended without a null check.
     */
    public List<MLocalTrack> localTracks = new ArrayList<>();

}
