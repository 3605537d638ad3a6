package app.music.player.core.data.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A model to store player's info
 */
public class MPlayer extends MBase {

    public List<MLocalTrack> localTracks = new ArrayList<>();

    public List<MLocalAlbum> localAlbums = new ArrayList<>();

    public List<MLocalArtist> localArtists = new ArrayList<>();

    public List<MLocalPlaylist> localPlaylists = new ArrayList<>();

    private static MPlayer currentPlayer;

    /**
     * Lazily creates an empty shared player on first access; not synchronized.
     */
    public static MPlayer getCurrentPlayer() {
        if (currentPlayer == null) {
            setCurrentPlayer(new MPlayer());
        }
        return currentPlayer;
    }

    public static void setCurrentPlayer(MPlayer player) {
        currentPlayer = player;
    }

    /**
     * Add a LocalTrack to localTracks
     */
    public void addLocalTrack(MLocalTrack track) {
        localTracks.add(track);

        // Re-sorts the whole list on every add, keeping localTracks ordered by title.
        Collections.sort(localTracks, new MLocalTrackComparator());

        // Grouping happens after sorting, so groups receive tracks in insertion order, not title
        // order.
        addTrackToArtists(track);

        addTrackToAlbums(track);
    }

    private void addTrackToArtists(MLocalTrack track) {
        //check and add the track to artists
        boolean artistExists = false;
        // Artists are matched by name, not id; a track with a null artist throws here once any
        // artist exists.
        for (MLocalArtist artist : localArtists) {
            if (artist.artistName.equals(track.artist)) {
                //update the list of songs
                artist.localTracks.add(track);

                // The first track that has artwork supplies the artist's artwork; later ones never
                // replace it.
                if (artist.artworkUri == null && track.artworkUri != null) {
                    artist.artworkUri = track.artworkUri;
                }

                // The loop keeps going after a match, so duplicate-named artists would each
                // receive the track.
                artistExists = true;
            }
        }

        //artist not exists, create new artist
        if (!artistExists) {
            MLocalArtist artist = new MLocalArtist();

            // The new artist takes its id from the first track seen under that name.
            artist.artistId = track.artistId;
            artist.artistName = track.artist;
            artist.localTracks.add(track);
            if (track.artworkUri != null) {
                artist.artworkUri = track.artworkUri;
            }

            //update the artist list
            localArtists.add(artist);
            Collections.sort(localArtists, new MLocalArtistComparator());
        }
    }

    private void addTrackToAlbums(MLocalTrack track) {
        //check and add the track to albums
        boolean albumExists = false;
        for (MLocalAlbum album : localAlbums) {
            // Albums are matched by name only, so same-named albums by different artists merge
            // into one.
            if (album.albumName.equals(track.album)) {
                //update the list of songs
                album.localTracks.add(track);

                // Once two tracks' artist ids differ, the album becomes "Various Artists" with id
                // -1 for good.
                if (album.albumArtistId != track.artistId) {
                    //replace the artist info with 'Various'
                    album.albumArtistId = -1;
                    album.albumArtistName = "Various Artists";
                }

                albumExists = true;
            }
        }

        //album does not exists, add a new album to localAlbums
        if (!albumExists) {
            MLocalAlbum album = new MLocalAlbum();

            album.albumId = track.albumId;
            album.albumName = track.album;
            album.albumArtistId = track.artistId;
            album.albumArtistName = track.artist;
            // Artwork comes only from the album's first track and is never filled in later, even
            // if null.
            album.artworkUri = track.artworkUri;

            album.localTracks.add(track);

            localAlbums.add(album);
            Collections.sort(localAlbums, new MLocalAlbumComparator());
        }
    }

    /**
     * Remove the LocalTrack from localTracks
     */
    public void removeLocalTrack(MLocalTrack track) {
        // Removes the first equal element; MLocalTrack does not override equals, so this is by
        // reference.
        localTracks.remove(track);

        //clear the albums and artists
        localArtists.clear();
        localAlbums.clear();

        // Rebuilds artists and albums from scratch, so groups lose any state not derived from
        // tracks.
        for (MLocalTrack localTrack : localTracks) {
            addTrackToArtists(localTrack);
            addTrackToAlbums(localTrack);
        }
    }

    /**
     * Rebuild the artists and albums from the current local tracks.
     */
    public void trackChanged() {
        // Same rebuild as removeLocalTrack; call after editing track fields so groups match again.
        localArtists.clear();
        localAlbums.clear();

        for (MLocalTrack localTrack : localTracks) {
            addTrackToArtists(localTrack);
            addTrackToAlbums(localTrack);
        }
    }

    /**
     * Return a MLocalTrack object by its url, or null if none matches
     */
    public MLocalTrack getTrackByLocalUrl(String localUrl) {
        for (MLocalTrack track : localTracks) {
            // Throws if any earlier track has a null localUrl; a null argument simply matches
            // nothing.
            if (track.localUrl.equals(localUrl)) {
                return track;
            }
        }
        return null;
    }

    /**
     * Clear the local tracks, albums and artists.
     */
    public void clearAll() {
        localTracks.clear();
        localAlbums.clear();
        localArtists.clear();
    }

    /**
     * Sort the local playlists
     */
    public void sortLocalPlaylists() {
        Collections.sort(localPlaylists, new MLocalPlaylistComparator());
    }
}
