package app.overlay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Parses an ad network answer and hands the ad it describes to the callback. */
public abstract class JsonActionParser {
    protected ActionHandler callback;

    public JsonActionParser(ActionHandler callback, AdConfig adConfig) {
        this.callback = callback;
    }

    public abstract void parse(String json) throws JSONException;

    /**
     * defaultValue is returned only when the key is absent. A key that is present always goes
     * through getString.
     */
    public static String getStringOrDefault(JSONObject object, String key, String defaultValue) throws JSONException {
        return object.has(key) ? object.getString(key) : defaultValue;
    }

    // The href of the "impressions" link, or null.
    protected static String getPrimaryLink(JSONArray links) throws JSONException {
        return getLink(links, "impressions");
    }

    // The href of the "clicks" link, or null.
    protected static String getSecondaryLink(JSONArray links) throws JSONException {
        return getLink(links, "clicks");
    }

    /**
     * The first link whose rel matches wins. Each entry must be an object with a rel, and the
     * matching entry must have an href, or JSONException is thrown.
     */
    private static String getLink(JSONArray links, String rel) throws JSONException {
        for (int i = 0; i < links.length(); i++) {
            JSONObject link = links.getJSONObject(i);
            if (rel.equals(link.getString("rel"))) {
                return link.getString("href");
            }
        }
        return null;
    }
}
