// Stand-in for the MyID3 tag library's MusicMetadata (not served by any registry): the tag values
// to write. Only the members the app calls.
package org.cmc.music.metadata;

public class MusicMetadata {
    private String songTitle;
    private String artist;
    private String album;

    public MusicMetadata(String name) {
        this.songTitle = name;
    }

    public void clear() {
        songTitle = null;
        artist = null;
        album = null;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getSongTitle() {
        return songTitle;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }
}
