package app.music.player.core.data.models;

import java.util.List;

/**
 * Model to store a search info response
 */
public class MSearchInfoResponse {

    public int resultCount;

    public List<MTrackInfo> results;

}
