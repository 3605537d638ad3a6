/*
 * Orders albums by name with case-sensitive String.compareTo; MPlayer re-sorts its album list with
 * it.
 */
package app.music.player.core.data.models;

import java.util.Comparator;

class MLocalAlbumComparator implements Comparator<MLocalAlbum> {

    @Override
    public int compare(MLocalAlbum o1, MLocalAlbum o2) {
        return o1.albumName.compareTo(o2.albumName);
    }
}
