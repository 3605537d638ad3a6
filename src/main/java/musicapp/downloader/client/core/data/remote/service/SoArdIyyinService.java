package musicapp.downloader.client.core.data.remote.service;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * so.ard.iyyin's song search, answered as raw JSON text; pages count from 1.
 */
public interface SoArdIyyinService {

    /**
     * With size 10, page 2 covers results 11 to 20.
     */
    @GET("/songs/search")
    void searchTracks(@Query("q") String query, @Query("page") int page, @Query("size") int size,
                      Callback<String> callback);
}
