/*
 * Holds one track-info search result; through MBase, toString prints it as JSON with keys such as
 * artist_name.
 */
package app.music.player.core.data.models;

/**
 * A model to store a track info search result
 */
public class MTrackInfo extends MBase {

    public String artistName;

    public String collectionName;

    public String artworkUrl;

    public String collectionCensoredName;

    public String primaryGenreName;

    public String trackId;

    public String trackUrl;

    /**
     * Every new instance starts with this set to true.
     */
    public boolean isSoundCloud = true;

    public String trackName;

    public long duration;

    public String trackCensoredName;

}
