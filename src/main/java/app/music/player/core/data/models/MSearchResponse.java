package app.music.player.core.data.models;

import java.util.List;

/**
 * A model to store and parse search responses
 */
public class MSearchResponse {

    public String nextHref;

    public List<MTrack> collection;

}
