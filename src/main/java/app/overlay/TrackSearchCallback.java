/*
 * Parses a Jamendo search response into tracks and hands them, or a failure, to the presenter's
 * view, counting each successful response as a loaded page.
 */
package app.overlay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.music.player.core.data.models.MTrack;
import app.music.player.core.data.models.MUser;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.ConversionException;

import timber.log.Timber;

final class TrackSearchCallback implements Callback<String> {
    final TrackListPresenter presenter;

    TrackSearchCallback(TrackListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void success(String jsonData, Response response) {
        // hideProgress and the page count run before parsing, so a page is counted even if parsing
        // fails.
        presenter.view.hideProgress();
        presenter.loadedPages++;

        List<MTrack> tracks = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray results = jsonObject.getJSONArray("results");

            for (int n = 0; n < results.length(); n++) {
                JSONObject trackObject = results.getJSONObject(n);

                MTrack track = new MTrack();
                track.id = trackObject.getString("id");
                MUser user = new MUser();
                user.username = trackObject.getString("artist_name");
                track.user = user;
                track.artist = trackObject.getString("artist_name");
                track.album = trackObject.getString("album_name");
                track.title = trackObject.getString("name");
                track.streamable = true;
                // Duration arrives in seconds and is stored in milliseconds, so 215 becomes
                // 215000.
                track.duration = trackObject.getInt("duration") * 1000;
                track.streamUrl = trackObject.getString("audio");
                track.downloadUrl = trackObject.getString("audiodownload");
                track.permalinkUrl = trackObject.getString("shareurl");
                // Marked as having info, so TrackDownloader builds its download metadata directly
                // instead of searching iTunes.
                track.infoGotten = true;

                // Add the track to the list
                tracks.add(track);
            }

            // A missing key in any result aborts the whole page, which is reported as a failed
            // load.
            presenter.view.onTracksLoaded(tracks);
        } catch (Exception e) {
            e.printStackTrace();
            // The parse error is wrapped as a Retrofit conversion error so the view's failure path
            // receives the same error type as for network failures.
            presenter.view.onLoadFailed(RetrofitError.conversionError(response.getUrl(), response, null, null, new ConversionException(e)));
        }

        // After a parse failure this logs the number of tracks parsed before the error.
        Timber.d("Number of results: " + tracks.size());
    }

    @Override
    public final void failure(RetrofitError error) {
        // No page is counted here, so the next search requests the same offset again.
        presenter.view.hideProgress();
        presenter.view.onLoadFailed(error);
    }
}
