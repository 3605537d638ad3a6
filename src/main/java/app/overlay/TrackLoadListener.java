package app.overlay;

import java.util.List;

import app.music.player.core.data.models.MTrack;

import retrofit.RetrofitError;

/**
 * Implementers also receive showProgress and hideProgress through ProgressView.
 */
public interface TrackLoadListener extends ProgressView {

    void onLoadStarted();
    void onTracksLoaded(List<MTrack> tracks);
    void onLoadFailed(RetrofitError error);
}
