package musicapp.downloader.client.core.data.remote.service;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Jamendo's track search, answered as raw JSON text; the interceptor adds client id and format.
 */
public interface JamendoService {

    /**
     * offset counts tracks, not pages: the third page of 10 tracks is offset 20.
     */
    @GET("/tracks/")
    void searchTracks(@Query("search") String query, @Query("limit") int limit, @Query("offset") int offset,
                      Callback<String> callback);
}
