/*
 * Turns a JSON ad response with an "anchor" object into an AnchorLink and hands it to the callback
 * held by the JsonActionParser base class.
 */
package app.overlay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnchorJsonHandler extends JsonActionParser {

    public AnchorJsonHandler(ActionHandler callback, AdConfig adConfig) {
        super(callback, adConfig);
    }

    @Override
    public final void parse(String json) throws JSONException {
        // getJSONObject throws JSONException when "anchor" is absent or not an object, so the
        // callback is never reached.
        JSONObject anchor = new JSONObject(json).getJSONObject("anchor");
        String appOrSite = JsonActionParser.getStringOrDefault(anchor, "app_or_site", "app");
        // Boolean.parseBoolean is true only for "true" in any letter case, so text such as "yes"
        // gives false.
        boolean openInside = Boolean.parseBoolean(JsonActionParser.getStringOrDefault(anchor, "open_inside", "false"));
        JSONArray links = anchor.getJSONArray("links");
        String secondaryLink = getSecondaryLink(links);
        // Unlike open_inside, follow_redirect defaults to true when the key is absent.
        boolean followRedirect = Boolean.parseBoolean(JsonActionParser.getStringOrDefault(anchor, "follow_redirect", "true"));

        this.callback.onAdReceived(new AnchorLink(getPrimaryLink(links), secondaryLink, followRedirect, appOrSite, openInside));
    }
}
