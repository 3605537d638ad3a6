package musicapp.downloader.client.core.data.remote.service;

import app.music.player.core.data.models.MSearchResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * SoundCloud's track search; the client id is added by the request interceptor.
 */
public interface SoundCloudService {

    /**
     * linked_partitioning=1 goes on every search. offset counts tracks: the second page of 10
     * starts at offset 10.
     */
    @GET("/tracks?linked_partitioning=1")
    void searchTracks(@Query("q") String query, @Query("limit") int limit, @Query("offset") int offset,
                      Callback<MSearchResponse> callback);
}
