// Stand-in for the MyID3 tag library (org.cmc.music.myid3, not served by any registry): reads and
// rewrites an mp3 file's ID3v2 tag through mp3agic. Only the members the app calls.
package org.cmc.music.myid3;

import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.metadata.MusicMetadataSet;

import java.io.File;
import java.io.IOException;

public class MyID3 {

    public MusicMetadataSet read(File file) throws IOException {
        Mp3File mp3 = open(file);
        return new MusicMetadataSet(mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : null);
    }

    /** Writes the non-null values over the file's tag (kept from src when given), then replaces the file. */
    public void update(File file, MusicMetadataSet src, MusicMetadata values) throws IOException {
        Mp3File mp3 = open(file);
        ID3v2 tag = src != null && src.id3v2 != null ? src.id3v2
                : mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : new ID3v24Tag();
        if (values.getSongTitle() != null) tag.setTitle(values.getSongTitle());
        if (values.getArtist() != null) tag.setArtist(values.getArtist());
        if (values.getAlbum() != null) tag.setAlbum(values.getAlbum());
        mp3.setId3v2Tag(tag);
        File tmp = new File(file.getParentFile(), file.getName() + ".tmp");
        try {
            mp3.save(tmp.getAbsolutePath());
        } catch (Exception e) {
            tmp.delete();
            throw new IOException(e);
        }
        if (!file.delete() || !tmp.renameTo(file)) {
            throw new IOException("cannot replace " + file);
        }
    }

    private static Mp3File open(File file) throws IOException {
        try {
            return new Mp3File(file.getAbsolutePath());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
