package app.music.player.core.data.models;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.overlay.AppConfig;

/**
 * A model to store track info
 */
public class MTrack extends MBase {

    //search engine that is used to get this track (e.g. soundcloud)
    public String searchEngine = "";

    //specify if this track is converted from MLocalTrack to corresponding MTrack
    public boolean isConvertedFromMLocalTrack = false;

    public boolean loadArtworkFromLocal = false;

    public boolean loadArtworkFromBytes = false;

    //specify if this object has been gotten its info via webservices
    public boolean infoGotten = false;

    /**
     * Set for tracks found through Pleer, whose downloads resolve a redirect first.
     */
    public boolean isPleer = false;

    //metadata
    public String album;

    public long albumId;

    public String albumName;

    public String artist;

    @SerializedName("artwork_url")
    public String artworkUrl;

    @SerializedName("attachment_uri")
    public String attachmentUri;

    @SerializedName("comment_count")
    public int commentCount;

    public boolean commentable;

    public String id;

    @SerializedName("label_id")
    public String labelId;

    @SerializedName("label_name")
    public String labelName;

    public String genre;

    public String uri;

    public String bpm;

    public long duration;

    public boolean downloadable;

    @SerializedName("download_count")
    public int downloadCount;

    @SerializedName("download_url")
    public String downloadUrl;

    public String description;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("favoritings_count")
    public int favoritingsCount;

    @SerializedName("last_modified")
    public String lastModified;

    @SerializedName("likes_count")
    public int likesCount;

    @SerializedName("original_content_size")
    public long originalContentSize;

    @SerializedName("original_format")
    public String originalFormat;

    public String permalink;

    @SerializedName("permalink_url")
    public String permalinkUrl;

    @SerializedName("playback_count")
    public int playbackCount;

    @SerializedName("policy")
    public String policy;

    @SerializedName("purchase_url")
    public String purchaseUrl;

    /**
     * Field name differs from its key; it holds the reposts count.
     */
    @SerializedName("reposts_count")
    public int reportsCount;

    @SerializedName("streamable")
    public boolean streamable;

    @SerializedName("tag_list")
    public String tagList;

    public String title;

    public MUser user;

    public String sharing;

    public String state;

    @SerializedName("stream_url")
    public String streamUrl;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("waveform_url")
    public String waveformUrl;

    public enum ArtworkSize {

        T500x500("t500x500"), CROP("crop"), T300x300("t300x300"), LARGE("large"),
        T67x67("t67x67"), BADGE("badge"), SMALL("small"), TINY("tiny"), MINI("mini");

        private String value;

        ArtworkSize(String s) {
            value = s;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * Return URL to get album artwork with specified size. If the artworkUrl is empty,
     * it is returned unchanged. NOTE that the returned URL might not exists
     */
    public String getArtworkUrl(ArtworkSize size) {
        if (!TextUtils.isEmpty(artworkUrl)) {
            // Swaps the first and every "large" in the URL for the size token, e.g.
            // ".../abc-large.jpg" with T500x500 becomes ".../abc-t500x500.jpg". Any other "large"
            // substring in the URL is also replaced.
            return artworkUrl.replace(ArtworkSize.LARGE.getValue(), size.getValue());
        } else {
            return artworkUrl;
        }
    }

    /**
     * Generate streaming url for this track
     */
    public String generateStreamingUrl(Context context) {
        // Tracks converted from local files stream from their own URL and never get a client id.
        if (isConvertedFromMLocalTrack) {
            return streamUrl;
        }

        // Only "soundcloud" tracks need the client id appended; a null engine falls through to the
        // raw URL.
        if (searchEngine != null && searchEngine.equals("soundcloud")) {
            // Assumes streamUrl has no query string yet; a null streamUrl yields
            // "null?client_id=...".
            return streamUrl + "?client_id=" + AppConfig.getClientId(context);
        } else {
            return streamUrl;
        }
    }

    /**
     * Generate download url for this track
     */
    public String generateDownloadUrl(Context context) {
        if (searchEngine != null && searchEngine.equals("soundcloud")) {
            // Same rule as streaming, but applies even to tracks converted from local ones.
            return downloadUrl + "?client_id=" + AppConfig.getClientId(context);
        } else {
            return downloadUrl;
        }
    }
}
