/*
 * Gives subclasses a JSON toString, building a fresh Gson on each call.
 */
package app.music.player.core.data.models;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

public class MBase {

    @Override
    public String toString() {
        // albumId prints as album_id, and null fields stay in.
        return (new GsonBuilder())
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .serializeNulls()
                .create()
                .toJson(this);
    }
}
