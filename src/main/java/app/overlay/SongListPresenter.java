/*
 * Pages through a track search like SearchPresenter, but sends a 1-based page number and builds
 * MTrack objects by hand from a raw JSON string body. Each entry of the "data" array becomes a
 * track whose stream, download and permalink URLs all come from the item that findMp3Entry picks.
 * Entries that fail to parse, or whose picked item is not mp3, are dropped without error. The view
 * must be set before search, and loadedCount rises on every successful response, even one later
 * reported as a failed load.
 */
package app.overlay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.music.player.core.data.models.MTrack;
import app.music.player.core.data.models.MUser;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.ConversionException;

import timber.log.Timber;

public final class SongListPresenter extends BasePresenter<TrackLoadListener> {
    TrackLoadListener view;

    @SuppressWarnings("unchecked")
    @Override
    public final void setView(TrackLoadListener view) {
        if (view == null)
            throw new IllegalArgumentException("You can't set a null view");

        this.view = view;
    }

    int loadedCount = 0;
    int maxPages = 1;

    public SongListPresenter(int maxPages) {
        this.maxPages = maxPages;
    }

    /** Asks so.ard.iyyin for the next page, or reports an empty list once the page budget is spent. */
    @Override
    public final void search(String query) {
        if (loadedCount >= maxPages) {
            view.onTracksLoaded(new ArrayList<MTrack>());
            return;
        }
        view.showProgress();
        // Pages are numbered from 1 here, so the first request sends page 1 while loadedCount is
        // still 0.
        MusicServices.getInstance().soArdIyyin.searchTracks(query, loadedCount + 1, TrackSearchManager.PAGE_SIZE,
                new SearchCallback(this));
    }

    /**
     * Returns the first mp3 entry of the list, else the first entry; null for a missing or empty list.
     */
    public static JSONObject findMp3Entry(JSONArray url_list) {
        if (url_list == null || url_list.length() <= 0)
            return null;
        JSONObject result = null;
        try {
            // Defaults to the first element, so a list with no mp3 item still yields an entry; if
            // the first element is not an object, the outer catch runs and null is returned.
            result = url_list.getJSONObject(0);
            for (int i = 0; i < url_list.length(); i++) {
                // An element that lacks "format" or is not an object is skipped, and the scan goes
                // on to the next one.
                try {
                    JSONObject url = url_list.getJSONObject(i);
                    String format = url.getString("format");
                    if (format != null && format.equals("mp3")) {
                        return url;
                    }
                } catch (Exception ignored) {
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    static final class SearchCallback implements Callback {
        final SongListPresenter presenter;

        SearchCallback(SongListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void success(Object s, Response response) {
            String json = (String) s;
            this.presenter.view.hideProgress();

            // Counted before parsing, so a body that cannot be parsed still uses up a page.
            this.presenter.loadedCount++;
            List<MTrack> tracks = new ArrayList<MTrack>();
            try {
                JSONArray data = new JSONObject(json).getJSONArray("data");
                int i = 0;
                while (i < data.length()) {
                    try {
                        JSONObject entry = data.getJSONObject(i);
                        MTrack track = new MTrack();
                        track.id = entry.getString("song_id");
                        MUser user = new MUser();
                        user.username = entry.getString("singer_name");
                        track.user = user;
                        track.artist = entry.getString("singer_name");
                        // album_name is optional and defaults to empty; every other field read
                        // here is required, and a missing one drops the entry.
                        if (entry.has("album_name")) {
                            track.album = entry.getString("album_name");
                        }
                        else {
                            track.album = "";
                        }

                        track.title = entry.getString("song_name");
                        track.streamable = true;
                        JSONObject url = SongListPresenter.findMp3Entry(entry.getJSONArray("url_list"));
                        // When findMp3Entry returns null this call throws, and the catch below
                        // drops the entry.
                        track.duration = Strings.parseDuration(url.getString("duration"));
                        track.permalinkUrl = url.getString("url");
                        track.streamUrl = url.getString("url");
                        track.downloadUrl = url.getString("url");
                        String format = url.getString("format");
                        track.infoGotten = true;
                        // Only mp3 items are kept: when findMp3Entry fell back to a non-mp3 first
                        // item, the track is built but not added.
                        if ((format != null) && (format.equals("mp3"))) {
                            tracks.add(track);
                        }
                    }
                    catch(Exception ignored) {

                    }

                    ++i;
                }
                // This is skipped if "data" is missing or not an array; the catch below reports that.
                this.presenter.view.onTracksLoaded(tracks);
            }
            catch(Exception e) {
                // A body that is not JSON or has no "data" array is reported as a failed load.
                this.presenter.view.onLoadFailed(RetrofitError.conversionError(response.getUrl(), response, null, null, new ConversionException(e)));
            }

            // Logs how many tracks were kept after filtering, which is 0 when parsing failed.
            Timber.d("Number of results: " + tracks.size());
        }

        @Override
        public final void failure(RetrofitError retrofitError) {
            this.presenter.view.hideProgress();
            this.presenter.view.onLoadFailed(retrofitError);
        }
    }
}
