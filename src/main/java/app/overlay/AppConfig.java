package app.overlay;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The app's settings, read from the default shared preferences: the search engines and their
 * page counts, the protection switches and blacklists, the SoundCloud client id, the search
 * server's address, and the storage permissions. Lists are stored as JSON array text.
 */
public final class AppConfig {

    public static final int DEFAULT_JAMENDO_PAGES = 3;
    public static final int DEFAULT_PLEER_PAGES = 3;
    public static final int DEFAULT_ALTERNATE_PAGES = 3;
    public static final int DEFAULT_NOTHING_PAGES = 1;
    public static final int DEFAULT_PAGES = 5;

    public static final ArrayList<String> DEFAULT_SEARCH_ENGINES =
            new ArrayList<>(Arrays.asList("soundcloud", "jamendo", "soardiyyin", "pleer"));
    /** Engines used while DMCA or adult protection is on: only the freely licensed catalogue. */
    public static final ArrayList<String> DEFAULT_BLACKLISTED_SEARCH_ENGINES =
            new ArrayList<>(Arrays.asList("jamendo"));

    /** Request code of the storage permission request. */
    public static final int PERMISSION_REQUEST_CODE = 1;

    static final String DEFAULT_CLIENT_ID = "soundcloud-client-id";

    private AppConfig() {
    }

    /**
     * Every setting here lives in the app's default preferences file, so all keys share one
     * namespace.
     */
    static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The stored list, else def, else an empty list: never null. */
    public static ArrayList<String> getStringList(Context context, String key, List<String> def) {
        // null marks a missing key, which tells it apart from a stored empty array.
        String json = prefs(context).getString(key, null);
        if (json != null) {
            try {
                // Text that does not parse as a JSON array falls through to the default instead of
                // throwing.
                JSONArray array = new JSONArray(json);
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++)
                    list.add(array.getString(i));
                return list;
            } catch (JSONException ignored) {
            }
        }
        // Returns a copy of def, so a caller can change the result without touching the default
        // list.
        return def == null ? new ArrayList<String>() : new ArrayList<>(def);
    }

    public static ArrayList<String> getStoredList(Context context, String key) {
        return getStringList(context, key, null);
    }

    public static void putStringList(Context context, String key, List<String> list) {
        // apply() writes in the background, and a read right after still sees the new value from
        // memory.
        prefs(context).edit().putString(key, new JSONArray(list).toString()).apply();
    }

    public static boolean isDmcaProtectionEnabled(Context context) {
        // Both protection switches default to off.
        return prefs(context).getBoolean("dmca_protection", false);
    }

    public static boolean isAdultProtectionEnabled(Context context) {
        return prefs(context).getBoolean("adult_protection", false);
    }

    /** True when the query contains one of the "blocked_queries" entries, ignoring case. */
    public static boolean isBlockedQuery(Context context, String query) {
        // This is a substring match, so an entry "live" blocks the query "Alive".
        return containsAny(getStoredList(context, "blocked_queries"), query);
    }

    /** True when an entry of the blacklist is found in the title or the artist, ignoring case. */
    public static boolean isBlacklisted(ArrayList<String> blacklist, String title, String artist) {
        return containsAny(blacklist, title) || containsAny(blacklist, artist);
    }

    private static boolean containsAny(List<String> entries, String text) {
        // A null title, artist or query never matches.
        if (text == null)
            return false;
        // Locale.US keeps case folding fixed, so a Turkish device locale cannot turn "I" into a
        // dotless i.
        String lower = text.toLowerCase(Locale.US);
        for (String entry : entries) {
            if (lower.contains(entry.toLowerCase(Locale.US)))
                return true;
        }
        return false;
    }

    public static String getClientId(Context context) {
        // The built-in id is used until the user stores one under "client_id".
        return prefs(context).getString("client_id", DEFAULT_CLIENT_ID);
    }

    /** Base URL of the search server; empty means each service's own address. */
    public static String getServerUrl(Context context) {
        return prefs(context).getString("server_url", "");
    }

    public static boolean hasStoragePermission(Activity activity) {
        // Activity.checkSelfPermission exists only from API 23 on.
        return activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasDownloadPermission(Activity activity) {
        // Only the write permission is checked here.
        return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
