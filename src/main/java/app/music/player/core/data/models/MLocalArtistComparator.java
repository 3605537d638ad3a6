/*
 * Orders artists by name with String.compareTo, so "Zed" sorts before "abba".
 */
package app.music.player.core.data.models;

import java.util.Comparator;

class MLocalArtistComparator implements Comparator<MLocalArtist> {

    @Override
    public int compare(MLocalArtist o1, MLocalArtist o2) {
        return o1.artistName.compareTo(o2.artistName);
    }

}
