// Stand-in for the device's media store (content provider authority "media"), for tests and the
// start class: the audio table is built from the ID3 tags (read with mp3agic) of the mp3 files in
// one folder, kept in an in-memory SQLite table. Queries and deletes by the media store's URIs work.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.Mp3File;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {

    /** System property naming the folder, read when no folder was set. */
    public static final String FOLDER_PROPERTY = "mediastore.folder";
    private static final String UNKNOWN = "<unknown>";
    private static File folder;
    private SQLiteDatabase db;

    public static void setFolder(File dir) {
        folder = dir;
    }

    /** Registers a provider over the folder (setFolder, else the system property) for authority "media". */
    public static MediaStoreProvider register() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, duration INTEGER,"
                + " artist_id INTEGER, artist TEXT, album_id INTEGER, album TEXT, composer TEXT, is_music INTEGER)");
        File dir = folder != null ? folder
                : System.getProperty(FOLDER_PROPERTY) != null ? new File(System.getProperty(FOLDER_PROPERTY)) : null;
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return true;
        }
        Arrays.sort(files);
        Map<String, Long> artistIds = new HashMap<>();
        Map<String, Long> albumIds = new HashMap<>();
        for (File file : files) {
            if (!file.getName().toLowerCase().endsWith(".mp3")) {
                continue;
            }
            try {
                Mp3File mp3 = new Mp3File(file.getAbsolutePath());
                ID3v1 tag = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : mp3.hasId3v1Tag() ? mp3.getId3v1Tag() : null;
                String title = tag == null || tag.getTitle() == null ? file.getName().replaceAll("\\.[^.]*$", "") : tag.getTitle();
                String artist = tag == null || tag.getArtist() == null ? UNKNOWN : tag.getArtist();
                String album = tag == null || tag.getAlbum() == null ? UNKNOWN : tag.getAlbum();
                ContentValues row = new ContentValues();
                row.put("_data", file.getAbsolutePath());
                row.put("title", title);
                row.put("duration", mp3.getLengthInMilliseconds());
                row.put("artist_id", id(artistIds, artist));
                row.put("artist", artist);
                row.put("album_id", id(albumIds, artist + "\n" + album));
                row.put("album", album);
                row.put("composer", mp3.hasId3v2Tag() ? mp3.getId3v2Tag().getComposer() : null);
                row.put("is_music", 1);
                db.insert("audio", null, row);
            } catch (Exception e) {
                // not a readable mp3: not listed, as the media scanner would skip it
            }
        }
        return true;
    }

    private static long id(Map<String, Long> ids, String key) {
        Long id = ids.get(key);
        if (id == null) {
            id = (long) ids.size() + 1;
            ids.put(key, id);
        }
        return id;
    }

    /** The audio table's selection for a URI: ".../audio/media" or ".../audio/media/ID"; null for others. */
    private static String[] where(Uri uri, String selection, String[] args) {
        String path = uri.getPath();
        if (path == null || !path.contains("/audio/media")) {
            return null;
        }
        String last = uri.getLastPathSegment();
        String[] result = new String[(args == null ? 0 : args.length) + 1];
        if (args != null) {
            System.arraycopy(args, 0, result, 1, args.length);
        }
        if (last != null && last.matches("\\d+")) {
            selection = selection == null || selection.isEmpty() ? "_id=?" : "(" + selection + ") AND _id=?";
            result = Arrays.copyOf(result, result.length + 1);
            result[result.length - 1] = last;
        }
        result[0] = selection;
        return result;
    }

    private static String[] args(String[] where) {
        return where.length == 1 ? null : Arrays.copyOfRange(where, 1, where.length);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] where = where(uri, selection, selectionArgs);
        return where == null ? null : db.query("audio", projection, where[0], args(where), null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] where = where(uri, selection, selectionArgs);
        return where == null ? 0 : db.delete("audio", where[0], args(where));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] where = where(uri, selection, selectionArgs);
        return where == null ? 0 : db.update("audio", values, where[0], args(where));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return where(uri, null, null) == null ? null : Uri.withAppendedPath(uri, String.valueOf(db.insert("audio", null, values)));
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/audio";
    }
}
