package app.overlay;

import android.Manifest;
import android.app.Activity;

import java.util.Arrays;

/**
 * Storage permission requests and upkeep of the search settings that AppConfig reads.
 */
public final class PrefUtils {

    /**
     * Both are always requested together.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PrefUtils() {
    }

    /** Asks for both storage permissions, which the player and the downloads need. */
    public static void showPermissionPrompt(Activity activity) {
        // The permission result arrives with AppConfig.PERMISSION_REQUEST_CODE, which the handler
        // must match.
        activity.requestPermissions(STORAGE, AppConfig.PERMISSION_REQUEST_CODE);
    }

    /** Asks for the storage permissions not granted yet. */
    public static void requestPermission(Activity activity, int requestCode) {
        // If either check fails, both permissions are requested, including one already granted.
        if (!AppConfig.hasStoragePermission(activity) || !AppConfig.hasDownloadPermission(activity))
            activity.requestPermissions(STORAGE, requestCode);
    }

    /** Back without any storage permission asks for it again. */
    public static void showBackPrompt(Activity activity) {
        showPermissionPrompt(activity);
    }

    /** Stores the default engine lists where none is stored yet. */
    public static void refreshPrefs(Activity activity) {
        // contains() tests only that a key is present, so a stored list is kept even if it is
        // empty.
        if (!AppConfig.prefs(activity).contains("search_engines"))
            AppConfig.putStringList(activity, "search_engines", AppConfig.DEFAULT_SEARCH_ENGINES);
        if (!AppConfig.prefs(activity).contains("blacklisted_search_engines"))
            AppConfig.putStringList(activity, "blacklisted_search_engines",
                    AppConfig.DEFAULT_BLACKLISTED_SEARCH_ENGINES);
    }

    /** Drops the stored engine lists and page counts, so the defaults apply again. */
    public static void clearSearchPrefs(Activity activity) {
        // Each key is removed in its own edit, applied asynchronously. Removing an absent key does
        // nothing.
        for (String key : Arrays.asList("search_engines", "search_engines_pages",
                "blacklisted_search_engines", "blacklisted_search_engines_pages"))
            AppConfig.prefs(activity).edit().remove(key).apply();
    }
}
