/*
 * Turns a track into download metadata and queues it with Android's DownloadManager into a fixed
 * folder on external storage. downloadTrack picks one of three paths: tracks with info and the
 * Pleer flag first resolve their stream URL's redirect on a new thread, other tracks with info are
 * mapped directly, and tracks without info are looked up on iTunes by title. Each path that
 * succeeds ends in enqueueDownload, which builds the request and passes the DownloadManager id to
 * the view, so setView must have run first.
 */
package app.overlay;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import app.music.player.core.data.models.MSearchInfoResponse;
import app.music.player.core.data.models.MTrack;
import app.music.player.core.data.models.MTrackInfo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class TrackDownloader extends BasePresenter<DownloadView> {

    @Override
    public final void setView(DownloadView view) {
        // Rejecting null here keeps the view calls in enqueueDownload from failing later.
        if (view == null) {
            throw new IllegalArgumentException("You can't set a null view");
        }
        this.view = view;
    }

    public final void downloadTrack(final MTrack track) {
        if (track.infoGotten) {
            if (track.isPleer) {
                // The connection runs off the calling thread, and enqueueDownload is then called
                // from this new thread; an exception is only printed, so nothing is queued.
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            URL url = new URL(track.streamUrl);
                            HttpURLConnection ucon = (HttpURLConnection) url.openConnection();
                            // Redirects are not followed, so that the Location header can be read.
                            // If there is no redirect, the stream URL itself is downloaded.
                            ucon.setInstanceFollowRedirects(false);
                            ucon.connect();
                            String redirectUrl = ucon.getHeaderField("Location");
                            // Only the response headers are needed, so the connection is closed
                            // before any body is read.
                            ucon.disconnect();

                            MTrackInfo trackInfo = new MTrackInfo();
                            trackInfo.trackName = track.title;
                            trackInfo.trackUrl = redirectUrl != null ? redirectUrl : track.streamUrl;
                            trackInfo.artistName = track.artist;
                            trackInfo.collectionName = track.album;
                            trackInfo.duration = track.duration;
                            trackInfo.artworkUrl = track.getArtworkUrl(MTrack.ArtworkSize.CROP);
                            trackInfo.isSoundCloud = false;

                            enqueueDownload(trackInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();


            } else {
                // The track already carries its metadata, so it is mapped field by field on the
                // calling thread without a network call.
                MTrackInfo trackInfo = new MTrackInfo();
                trackInfo.trackName = track.title;
                trackInfo.trackUrl = track.streamUrl;
                trackInfo.artistName = track.artist;
                trackInfo.collectionName = track.album;
                trackInfo.duration = track.duration;
                trackInfo.artworkUrl = track.getArtworkUrl(MTrack.ArtworkSize.CROP);
                trackInfo.isSoundCloud = false;

                enqueueDownload(trackInfo);
            }
        } else {
            // Both callbacks still queue a download, so a failed or empty search falls back to the
            // track's own title.
            MusicServices.getInstance().iTunes
                    .searchTracks(track.title, new Callback<MSearchInfoResponse>() {
                        @Override
                        public final void success(MSearchInfoResponse infoResponse, Response response) {
                            MTrackInfo trackInfo = new MTrackInfo();
                            if (infoResponse.results.size() > 0) {
                                // The first match supplies the metadata, but artwork, duration and
                                // URL are then replaced by the track's own so the download still
                                // fetches this track's stream.
                                trackInfo = infoResponse.results.get(0);
                            } else {
                                trackInfo.trackName = track.title;
                            }
                            trackInfo.artworkUrl = track.getArtworkUrl(MTrack.ArtworkSize.CROP);
                            trackInfo.duration = track.duration;
                            trackInfo.trackUrl = track.streamUrl;
                            enqueueDownload(trackInfo);
                        }

                        @Override
                        public final void failure(RetrofitError error) {
                            MTrackInfo trackInfo = new MTrackInfo();
                            trackInfo.trackName = track.title;
                            trackInfo.trackUrl = track.streamUrl;
                            trackInfo.artworkUrl = track.getArtworkUrl(MTrack.ArtworkSize.CROP);
                            trackInfo.duration = track.duration;
                            enqueueDownload(trackInfo);
                        }
                    });
        }
    }

    public final void enqueueDownload(MTrackInfo trackInfo) {
        Uri downloadUri;

        // SoundCloud URLs get the client id appended as a query parameter; other URLs are used as
        // given.
        if (trackInfo.isSoundCloud) {
            downloadUri = Uri.parse(
                    trackInfo.trackUrl + "?client_id=" + AppConfig.getClientId(context));
        } else {
            downloadUri = Uri.parse(trackInfo.trackUrl);
        }

        Timber.d("Source: " + trackInfo.trackUrl);

        String trackName = trackInfo.trackName;
        // Trimmed and sanitized because the name becomes the file name below.
        trackName = Strings.sanitizeFileName(trackName.trim());

        // Get a path handler and create the directory if not existent
        File pathHandler = new File(Environment.getExternalStorageDirectory() + "/SoundCloud Downloader/");

        if (!pathHandler.exists()) {
            pathHandler.mkdirs();
        }

        // Files are named after the title alone, so two tracks with the same sanitized title map
        // to the same path.
        String fileName = trackName.concat(".mp3");
        Uri destinationUri = Uri.fromFile(new File(pathHandler, fileName));

        // Create the request and its settings
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setTitle(Strings.nullToEmpty(trackInfo.trackName));

        // Commas become dashes because the description joins its four fields with commas; for
        // example artist "A, B" becomes "A- B".
        String artistName = Strings.nullToEmpty(trackInfo.artistName).replace(",", "-");
        String albumName = Strings.nullToEmpty(trackInfo.collectionName).replace(",", "-");

        request.setDescription(artistName + ", " +
                               albumName +  ", " +
                               trackInfo.duration + ", " +
                               trackInfo.artworkUrl );
        request.setDestinationUri(destinationUri);
        request.setMimeType("audio/MP3");
        // The notification stays visible while downloading and after completion.
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Lets the media scanner index the finished file; the id returned by enqueue is then
        // handed to the view.
        request.allowScanningByMediaScanner();

        // Enqueue the download
        view.onDownloadQueued(view.getDownloadManager().enqueue(request));
    }
}
