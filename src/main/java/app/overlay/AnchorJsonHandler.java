package app.overlay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnchorJsonHandler extends JsonActionParser {

    public AnchorJsonHandler(ActionHandler context, AdConfig adConfig) {
        super(context, adConfig);
    }

    @Override
    public final void parse(String str) throws JSONException {
        // The top-level "anchor" object and its "links" array are required; if either is missing,
        // JSONException propagates.
        JSONObject jSONObject = new JSONObject(str).getJSONObject("anchor");
        String appOrSite = JsonActionParser.getStringOrDefault(jSONObject, "app_or_site", "app");
        // Absent keys fall back to "app", false and true. parseBoolean treats any text other than
        // "true", ignoring case, as false.
        boolean parseBoolean = Boolean.parseBoolean(JsonActionParser.getStringOrDefault(jSONObject, "open_inside", "false"));
        JSONArray jSONArray = jSONObject.getJSONArray("links");
        String secondaryLink = getSecondaryLink(jSONArray);
        boolean parseBoolean2 = Boolean.parseBoolean(JsonActionParser.getStringOrDefault(jSONObject, "follow_redirect", "true"));

        this.callback.onAdReceived(new AnchorLink(getPrimaryLink(jSONArray), secondaryLink, parseBoolean2, appOrSite, parseBoolean));
    }
}
