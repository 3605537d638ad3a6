// Stand-in for the device's download service (the system DownloadProvider), on the test and start
// classpath only: Robolectric's DownloadManager only records requests; this carries them out.
package host;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

public final class DownloadService {

    private DownloadService() {
    }

    /**
     * Fetches each recorded request that has not run yet to its destination file, marks it
     * successful (or failed), and sends ACTION_DOWNLOAD_COMPLETE with its id. Returns how many ran.
     */
    public static int runPending(Context context) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = Shadow.extract(manager);
        int count = 0;
        Cursor c = manager.query(new DownloadManager.Query());
        while (c.moveToNext()) {
            long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
            ShadowDownloadManager.ShadowRequest request = Shadow.extract(shadow.getRequest(id));
            if (request.getStatus() == DownloadManager.STATUS_SUCCESSFUL
                    || request.getStatus() == DownloadManager.STATUS_FAILED) {
                continue;
            }
            request.setStatus(fetch(request.getUri().toString(), new File(request.getDestination().getPath()), request)
                    ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED);
            context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            count++;
        }
        c.close();
        return count;
    }

    /** HTTP GET, following redirects as the system service does, into the file. */
    private static boolean fetch(String url, File file, ShadowDownloadManager.ShadowRequest request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            file.getParentFile().mkdirs();
            long size = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; size += n) {
                    out.write(buffer, 0, n);
                }
            }
            request.setTotalSize(size);
            request.setBytesSoFar(size);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
