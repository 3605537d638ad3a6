/*
 * Fetches result pages from the Pleer service and turns each JSON answer into MTrack objects for
 * the view. setView must run before search, because every branch of search calls the view.
 * loadedCount counts the pages answered so far and picks the next page number. A failed request
 * leaves loadedCount unchanged, so the next search asks for the same page again.
 */
package app.overlay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.music.player.core.data.models.MTrack;
import app.music.player.core.data.models.MUser;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Searches Pleer page by page, up to its page budget. The answer's "tracks" array is read entry by
 * entry; a malformed entry drops only itself.
 */
public final class PleerSearchProvider extends BasePresenter<TrackLoadListener> {
    /**
     * The view that every callback reports to; it stays null until setView, which refuses null.
     */
    TrackLoadListener view;
    int loadedCount = 0;
    /**
     * Page budget from the constructor; with zero or less, every search returns an empty list at
     * once and sends no request.
     */
    int maxPages = 1;

    public PleerSearchProvider(int maxPages) {
        this.maxPages = maxPages;
    }

    @Override
    public final void setView(TrackLoadListener view) {
        if (view == null)
            throw new IllegalArgumentException("You can't set a null view");
        this.view = view;
    }

    @Override
    public final void search(String query) {
        if (loadedCount >= maxPages) {
            view.onTracksLoaded(new ArrayList<MTrack>());
            return;
        }
        view.showProgress();
        // Pages count from 1. With loadedCount 0 the first request asks for page 1 with PAGE_SIZE
        // 10 tracks, and after two answered pages it asks for page 3.
        MusicServices.getInstance().pleer.searchTracks(query, loadedCount + 1, TrackSearchManager.PAGE_SIZE,
                new Callback<String>() {
                    @Override
                    public void success(String json, Response response) {
                        view.hideProgress();
                        // Counted before parsing, so a page whose body fails to parse still uses
                        // up one page of the budget.
                        loadedCount++;
                        // Unlike the other raw-text providers, a body that is no JSON object only
                        // stops the progress, and no failure is reported.
                        try {
                            view.onTracksLoaded(parse(json));
                        } catch (JSONException ignored) {
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        view.hideProgress();
                        view.onLoadFailed(error);
                    }
                });
    }

    static List<MTrack> parse(String json) throws JSONException {
        List<MTrack> tracks = new ArrayList<>();
        // A missing or non-array "tracks" gives an empty list, not an error; only a body that is
        // no JSON object throws.
        JSONArray entries = new JSONObject(json).optJSONArray("tracks");
        for (int i = 0; entries != null && i < entries.length(); i++) {
            try {
                JSONObject entry = entries.getJSONObject(i);
                MTrack track = new MTrack();
                track.id = entry.getString("id");
                MUser user = new MUser();
                user.username = entry.getString("artist");
                track.user = user;
                track.artist = entry.getString("artist");
                track.title = entry.getString("track");
                track.album = "";
                // The length is multiplied by 1000, so 215 becomes 215000.
                track.duration = entry.getLong("length") * 1000;
                track.streamUrl = entry.getString("file");
                track.downloadUrl = entry.getString("file");
                // "link" is optional and falls back to the file URL, so its absence never drops
                // the entry.
                track.permalinkUrl = entry.optString("link", entry.getString("file"));
                track.streamable = true;
                track.infoGotten = true;
                track.isPleer = true;
                track.searchEngine = "pleer";
                tracks.add(track);
            } catch (Exception ignored) {
            }
        }
        return tracks;
    }
}
