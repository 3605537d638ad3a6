package app.overlay;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.UnsupportedTagException;
import com.yanks.zoologically.ediles.R;

import java.io.IOException;

import app.music.player.core.data.models.MLocalTrack;
import app.music.player.core.data.models.MPlayer;

import timber.log.Timber;

/**
 * Loads the device's music from MediaStore into the current MPlayer on a worker thread. It then
 * notifies the listener on the main thread.
 */
public final class LocalTrackLoader extends AsyncTask<Context, Void, Void> {
    /**
     * Set this before execute(). If it is null, completion is not reported.
     */
    public OnLoadListener listener = null;

    /**
     * Only the first context is used. Any exception in the scan is swallowed by the outer catch,
     * so the player can be left with part of the list, and onPostExecute still runs.
     */
    private static Void loadLocalTracks(Context... contexts) {
        try {
            Context context = contexts[0];

            if (context == null) {
                return null;
            }

            // The player is cleared before the query runs. A failed or empty query therefore
            // leaves it with no local tracks, not with the old list.
            MPlayer.getCurrentPlayer().clearAll();

            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            // Create a cursor to return local media on the user's device
            Cursor cursor = contentResolver.query(uri, null, null, null, null);

            if (cursor == null) {
                Timber.d("Content Resolver: Query fail");
                return null;
            }

            // If moveToFirst() returns false the result is empty. That branch closes the cursor
            // itself.
            if (cursor.moveToFirst()) {
                do {
                    // Skip over non music
                    if (cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC)) != 1) {
                        // Inside do-while, continue still runs moveToNext(), so only this row is
                        // skipped.
                        continue;
                    }

                    // Create a new MLocalTrack
                    MLocalTrack auxTrack = new MLocalTrack();
                    auxTrack.id = cursor.getLong(
                            cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                    auxTrack.localUrl = cursor.getString(
                            cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    auxTrack.title = cursor.getString(
                            cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    auxTrack.duration = cursor.getLong(
                            cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    auxTrack.artistId = cursor.getLong(
                            cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID));
                    auxTrack.artist = cursor.getString(
                            cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));

                    // Update the track (in our app) so we display missing or unknown artists as
                    // other media player apps do
                    if (auxTrack.artist == null || auxTrack.artist.equals(context.getString(R.string.unknown))) {
                        // The stored artist text is compared with the app's own "unknown" string,
                        // not with a MediaStore constant.
                        auxTrack.artist = context.getString(R.string.unknown_artist);
                    }

                    auxTrack.albumId = cursor.getLong(
                            cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    auxTrack.album = cursor.getString(
                            cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));

                    // Update the track (in our app) so we display missing or unknown albums as
                    // other media player apps do
                    if (auxTrack.album == null || auxTrack.album.equals(context.getString(R.string.unknown))) {
                        auxTrack.album = context.getString(R.string.unknown_album);
                    }

                    // Build the album cover uri given the album id
                    auxTrack.artworkUri = ContentUris
                            .withAppendedId(Uri.parse("content://media/external/audio/albumart"),
                                    auxTrack.albumId);

                    // Load mp3 album art for the tracks downloaded from this app
                    try {
                        // This might be a track downloaded by this app, so check the composer
                        String composer =
                                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.COMPOSER));

                        // Make sure the track has a composer tag (null otherwise)
                        // and if it does, it's set to this App name
                        if (!TextUtils.isEmpty(composer) &&
                                composer.equals(context.getString(R.string.app_name))) {
                            // Only files tagged with this app's name as composer are opened with
                            // Mp3File. Other tracks keep just artworkUri.
                            try {
                                // We're interested in the album art stored on the mp3 tags.
                                Mp3File mp3File = new Mp3File(auxTrack.localUrl);
                                if (mp3File.hasId3v2Tag()) {
                                    auxTrack.artworkBytes = mp3File.getId3v2Tag().getAlbumImage();
                                    Log.i("ABC", auxTrack.localUrl);
                                }
                            } catch (UnsupportedTagException e) {
                                e.printStackTrace();
                            } catch (InvalidDataException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }

                    // Add the track to the current player
                    MPlayer.getCurrentPlayer().addLocalTrack(auxTrack);
                } while (cursor.moveToNext());

                 cursor.close();
            } else {
                Timber.d("Content Resolver: No media content on the device");
                cursor.close();
                return null;
            }
        } catch (Exception e) { }
        return null;
    }

    @Override
    protected final Void doInBackground(Context... contexts) {
        return loadLocalTracks(contexts);
    }

    @Override
    protected final void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        try {
            if (listener != null) {
                listener.onFinished();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    public interface OnLoadListener {
        void onFinished();
    }
}
