// Stand-in for the MyID3 tag library's MusicMetadataSet (not served by any registry): the tags
// read from a file, kept as mp3agic's ID3v2 tag.
package org.cmc.music.metadata;

import com.mpatric.mp3agic.ID3v2;

public class MusicMetadataSet {
    public final ID3v2 id3v2;

    public MusicMetadataSet(ID3v2 id3v2) {
        this.id3v2 = id3v2;
    }
}
