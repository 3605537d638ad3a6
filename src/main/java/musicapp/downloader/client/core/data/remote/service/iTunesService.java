package musicapp.downloader.client.core.data.remote.service;

import app.music.player.core.data.models.MSearchInfoResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * iTunes search, used to look up a track's full name, artist and album by its title.
 */
public interface iTunesService {

    /**
     * limit=1 in the path means at most one match comes back.
     */
    @GET("/search?media=music&entity=song&limit=1")
    void searchTracks(@Query("term") String term, Callback<MSearchInfoResponse> callback);
}
