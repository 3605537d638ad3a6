package musicapp.downloader.client.core.data.remote.service;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Pleer's search, answered as raw JSON text; pages count from 1.
 */
public interface PleerService {

    /**
     * With limit 10, page 2 covers results 11 to 20.
     */
    @GET("/search")
    void searchTracks(@Query("q") String query, @Query("page") int page, @Query("limit") int limit,
                      Callback<String> callback);
}
