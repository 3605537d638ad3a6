/*
 * Writes a bitmap delivered by Picasso into the ID3v2 tag of a local MP3 track as its album image,
 * using mp3agic. When onBitmapLoaded fires, the track file at localUrl is parsed, its tag reused
 * or created, the image and composer set, and the result saved beside the original before
 * replacing it. Every exception is printed and swallowed.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.NotSupportedException;
import com.mpatric.mp3agic.UnsupportedTagException;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.yanks.zoologically.ediles.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import app.music.player.core.data.models.MLocalTrack;

public final class ArtworkTarget implements Target {
    final Context context;
    final MLocalTrack localTrack;

    public ArtworkTarget(final Context context, final MLocalTrack localTrack) {
        this.context = context;
        this.localTrack = localTrack;
    }

    @Override
    public final void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom loadedFrom) {
        try {
            ID3v2 tag;
            final Mp3File file = new Mp3File(localTrack.localUrl);
            // Reusing an existing ID3v2 tag keeps its other frames, so only the fields set below
            // change; a file without one gets a new v2.4 tag attached before editing.
            if (file.hasId3v2Tag()) {
                tag = file.getId3v2Tag();
            }
            else {
                tag = new ID3v24Tag();
                file.setId3v2Tag(tag);
            }
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Encodes at JPEG quality 100 into memory; those bytes become the album image.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            tag.setAlbumImage(stream.toByteArray(), "image/jpg");
            tag.setComposer(context.getString(R.string.app_name));
            try {
                // Save to a temporary file, then replace the original with it
                file.save(localTrack.localUrl.concat("tmp"));
                // The temporary path is localUrl with "tmp" appended, e.g. /music/a.mp3 becomes
                // /music/a.mp3tmp; the original is deleted, then the temporary file is renamed
                // onto its path.
                final File original = new File(localTrack.localUrl);
                original.delete();
                new File(localTrack.localUrl.concat("tmp")).renameTo(original);
            }
            catch (NotSupportedException e) {
                e.printStackTrace();
            }
        }
        catch (UnsupportedTagException e) {
            e.printStackTrace();
        }
        catch (InvalidDataException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPrepareLoad(final Drawable drawable) {
    }

    /**
     * A failed load does nothing, so the track's tag stays unchanged.
     */
    @Override
    public final void onBitmapFailed(Drawable drawable) {
    }
}
