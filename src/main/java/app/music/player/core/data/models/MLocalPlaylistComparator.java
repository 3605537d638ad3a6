/*
 * Orders playlists by name for MPlayer.sortLocalPlaylists; the comparison is case-sensitive, so
 * uppercase sorts first.
 */
package app.music.player.core.data.models;

import java.util.Comparator;

class MLocalPlaylistComparator implements Comparator<MLocalPlaylist> {

    @Override
    public int compare(MLocalPlaylist o1, MLocalPlaylist o2) {
        return o1.playlistName.compareTo(o2.playlistName);
    }

}
