package app.music.player.core.data.models;

import android.net.Uri;

/**
 * A model to store local track's basic info
 */
public class MLocalTrack extends MBase {

    public long id;

    public String localUrl;

    public long artistId;

    public String artist;

    /**
     * Raw artwork data, kept alongside artworkUri; both may be set or absent.
     */
    public byte[] artworkBytes;

    public Uri artworkUri;

    public String album;

    public long duration;

    public String title;

    /**
     * MediaStore album id: gives the artwork URI and the id of a new MLocalAlbum.
     */
    public long albumId;

}
