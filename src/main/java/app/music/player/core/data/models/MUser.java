/*
 * User record held in MTrack.user; SerializedName keys such as avatar_url apply when Gson reads or
 * writes it.
 */
package app.music.player.core.data.models;

import com.google.gson.annotations.SerializedName;

public class MUser extends MBase {

    public String id;

    public String permalink;

    @SerializedName("permalink_url")
    public String permalinkUrl;

    @SerializedName("avatar_url")
    public String avatarUrl;

    public String username;

    public String uri;

    @SerializedName("last_modified")
    public String lastModified;

}
