package app.music.player.core.data.models;

import java.util.Comparator;

/**
 * A helper class to sort MLocalTrack by title
 */
class MLocalTrackComparator implements Comparator<MLocalTrack> {

    @Override
    public int compare(MLocalTrack o1, MLocalTrack o2) {

        // Sorts by title case-sensitively, so "Zed" comes before "alpha"; a null title throws.
        return o1.title.compareTo(o2.title);
    }

}
