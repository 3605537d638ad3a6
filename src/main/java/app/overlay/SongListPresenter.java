package app.overlay;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.music.player.core.data.models.MTrack;

public final class SongListPresenter extends BasePresenter<TrackLoadListener> {
    TrackLoadListener view;

    @SuppressWarnings("unchecked")
    @Override
    public final void setView(TrackLoadListener view) {
        // The view must be set before any request completes, because the callbacks call it without
        // a null check.
        if (view == null)
            throw new IllegalArgumentException("You can't set a null view");

        this.view = view;
    }

    int loadedCount = 0;
    int startPage = 1;

    public SongListPresenter(int startPage) {
        this.startPage = startPage;
    }

    /** Asks so.ard.iyyin for the next page, or reports an empty list once the page budget is spent. */
    @Override
    public final void search(String query) {
        if (loadedCount >= startPage) {
            view.onTracksLoaded(new ArrayList<MTrack>());
            return;
        }
        view.showProgress();
        MusicServices.getInstance().soArdIyyin.searchTracks(query, loadedCount + 1, TrackSearchManager.PAGE_SIZE,
                new SongListPresenter$1(this));
    }

    /**
     * Returns the first mp3 entry of the list, else the first entry; null for a missing or empty list.
     */
    public static JSONObject findMp3Entry(JSONArray url_list) {
        if (url_list == null || url_list.length() <= 0)
            return null;
        JSONObject result = null;
        try {
            // The first entry is the fallback when no entry is mp3. If it is not an object, null
            // is returned.
            result = url_list.getJSONObject(0);
            for (int aa = 0; aa < url_list.length(); aa++) {
                try {
                    // Entries that are not objects or lack a format are skipped, not fatal.
                    JSONObject url = url_list.getJSONObject(aa);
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
}
