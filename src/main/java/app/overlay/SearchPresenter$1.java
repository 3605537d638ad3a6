package app.overlay;

import java.util.Iterator;

import app.music.player.core.data.models.MSearchResponse;
import app.music.player.core.data.models.MTrack;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class SearchPresenter$1 implements Callback {
    final SearchPresenter presenter;

    SearchPresenter$1(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void success(Object s, Response response) {
        MSearchResponse searchResponse = (MSearchResponse)s;
        ++this.presenter.loadedCount;
        // The count rises and loading stops even for a null response.
        this.presenter.view.hideProgress();
        // A null response only stops loading, and the view never gets onTracksLoaded.
        if(searchResponse != null) {
            try {
                // A failure while tagging is ignored, and the collection is still delivered,
                // possibly partly tagged.
                Iterator<MTrack> iterator = searchResponse.collection.iterator();
                while (iterator.hasNext())
                    iterator.next().searchEngine = "soundcloud";
            }
            catch (Exception ignored) {
            }

            this.presenter.view.onTracksLoaded(searchResponse.collection);
        }
    }

    @Override
    public final void failure(RetrofitError retrofitError) {
        this.presenter.view.hideProgress();
        this.presenter.view.onLoadFailed(retrofitError);
    }
}
