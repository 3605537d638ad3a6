/*
 * Gathers static helpers for a music player: text cleanup, converting millisecond durations to and
 * from clock and word forms, reading fallback album and artist names from edit fields, and turning
 * local audio files into track models. loadLocalTrack reads tags from the file and ids from the
 * media store into an MLocalTrack, and toTrack or convertLocalTracks then map those into MTrack
 * objects. The helpers share no state with one another.
 */
package app.overlay;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.yanks.zoologically.ediles.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.music.player.core.data.models.MLocalTrack;
import app.music.player.core.data.models.MTrack;
import music.player.client.core.ui.activity.MusicPlayerActivity;

public final class Strings {

    private static int firstCounter = 0;

    private static int secondCounter = 0;

    /**
     * Both null and the empty string yield the empty string; any other text is returned as is.
     */
    public static String nullToEmpty(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    /**
     * Any failure is swallowed, including when no view holds focus and getCurrentFocus returns
     * null, so the call then does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * Each of * / \ " : ? | < > becomes an underscore, so "a:b?.mp3" gives "a_b_.mp3".
     */
    public static String sanitizeFileName(String fileName) {
        return fileName.replaceAll("[*/\\\\\":?|<>]", "_");
    }

    /**
     * Takes milliseconds, drops the part below a second, and splits the rest into hours, minutes
     * and seconds; 3725000 gives 3725 s, so 1 h, 2 min, 5 s and "01:02:05", while 65000 gives
     * "01:05" because the hour field appears only when it is nonzero.
     */
    public static String formatDuration(long duration) {
        duration = (int) duration / 1000;
        int hours = (int) (duration / 3600);
        int minutes = (int) ((duration - hours * 3600) / 60);
        int seconds = (int) (duration - hours * 3600 - minutes * 60);
        if (hours > 0)
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);

        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Works like formatDuration but in words and without seconds; 7260000 ms gives 2 hours and 1
     * minute, each passed through pluralize, while anything under a minute gives 0 minutes in
     * singular form.
     */
    public static String formatDurationText(Context context, long duration) {
        duration = (int) duration / 1000;
        int hours = (int) (duration / 3600);
        int minutes = (int) ((duration - hours * 3600) / 60);

        if (hours > 0)
            return String.format("%s, %s", Strings.pluralize(hours, context.getString(R.string.hour)),
                    Strings.pluralize(minutes, context.getString(R.string.minute)));

        return Strings.pluralize(minutes, context.getString(R.string.minute));
    }

    /**
     * Reverses formatDuration: "03:25" gives (3*60+25)*1000 = 205000 and "1:02:05" gives 3725000.
     * The input needs at least two colon-separated integers or parsing throws, and parts past the
     * third are ignored.
     */
    public static long parseDuration(String duration) {
        List<String> parts = Arrays.asList(duration.split(":"));
        return (parts.size() < 3)
                ? (Integer.parseInt(parts.get(0)) * 60 + Integer.parseInt(parts.get(1))) * 1000L
                : (Integer.parseInt(parts.get(0)) * 3600 + Integer.parseInt(parts.get(1)) * 60
                + Integer.parseInt(parts.get(2))) * 1000L;
    }

    /**
     * Trims the field and falls back to the localized unknown-album text when nothing is left.
     */
    public static String albumNameOrDefault(Activity context, EditText editView) {
        String albumName = editView.getText().toString().trim();

        if (albumName.isEmpty())
            return context.getString(R.string.unknown_album);

        return albumName;
    }

    public static String artistNameOrDefault(Activity context, EditText editView) {
        String artistName = editView.getText().toString().trim();

        if (artistName.isEmpty())
            return context.getString(R.string.unknown_artist);

        return artistName;
    }

    /**
     * Only values above 1 get an s suffix, so 0 and 1 keep the name unchanged.
     */
    public static String pluralize(int value, String name) {
        if (value > 1) return String.format("%d %ss", value, name);
        return String.format("%d %s", value, name);
    }

    public static ArrayList<MTrack> convertLocalTracks(List<MLocalTrack> mLocalTrackList) {
        ArrayList<MTrack> mTrackList = new ArrayList<>();
        for (MLocalTrack mLocalTrack : mLocalTrackList) {
            mTrackList.add(toTrack(mLocalTrack));
        }

        return mTrackList;
    }

    /**
     * When the track has no media store id (0), the id is built from the file path and the artwork
     * comes from artworkUri, which must then be set; otherwise the id uses the numeric id and
     * artwork is loaded locally. Title and artist must be non-null because they are joined as
     * "title - artist".
     */
    public static MTrack toTrack(MLocalTrack localTrack) {
        MTrack track = new MTrack();
        if (localTrack.id == 0) {
            track.id = "local" + localTrack.localUrl;
            track.artworkUrl = localTrack.artworkUri.toString();
        } else {
            track.id = "local" + localTrack.id;
            track.loadArtworkFromLocal = true;
        }

        if (localTrack.artworkBytes != null) {
            track.loadArtworkFromBytes = true;
        }

        track.streamUrl = localTrack.localUrl;
        track.title = localTrack.title.concat(" - ").concat(localTrack.artist);
        track.duration = localTrack.duration;
        track.albumId = localTrack.albumId;
        track.albumName = localTrack.album;
        track.isConvertedFromMLocalTrack = true;
        return track;
    }

    public static MLocalTrack loadLocalTrack(MusicPlayerActivity activity, String localUrl) {
        // Tags are read straight from the file; setDataSource throws if the path cannot be opened.
        MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
        metaRetriver.setDataSource(localUrl);

        // The media store row whose DATA column equals the path supplies the artist and album ids;
        // with no matching row both stay 0.
        Cursor cursor = activity.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"*"},
                MediaStore.Audio.Media.DATA + " = ?",
                new String[]{localUrl}, null);
        MLocalTrack track = new MLocalTrack();

        if (cursor != null && cursor.moveToFirst()) {
            track.artistId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST_ID));
            track.albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
        }
        if (cursor != null) {
            cursor.close();
        }

        track.album = metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
        // A missing tag or the literal "unknown" value is swapped for the localized unknown-album
        // text.
        if (track.album == null || track.album.equals(activity.getString(R.string.unknown))) {
            track.album = activity.getString(R.string.unknown_album);
        }

        // A file without a title tag gets an empty title.
        track.title = nullToEmpty(metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE));
        // The retriever reports the duration in milliseconds as text, or null when it cannot read
        // it, which gives 0. It is narrowed to an int here.
        String duration = metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        track.duration = duration == null ? 0 : (int) Long.parseLong(duration);
        track.artist = metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        if (track.artist == null || track.artist.equals(activity.getString(R.string.unknown))) {
            track.artist = activity.getString(R.string.unknown_artist);
        }

        track.localUrl = localUrl;

        // Artwork is addressed by album id under the albumart content URI, so a track with no
        // media store row points at album id 0.
        Uri uri = Uri.parse("content://media/external/audio/albumart");
        track.artworkUri = ContentUris.withAppendedId(uri, track.albumId);
        // The retriever is released only after all tags are read, and a failure to release is
        // ignored.
        try {
            metaRetriver.release();
        } catch (IOException ignored) {
        }
        return track;
    }

}
