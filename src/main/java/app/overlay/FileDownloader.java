/*
 * Downloads one URL in the background into the app's private files directory, under a name derived
 * from the URL, then notifies a listener. The constructor fixes the target name and URL;
 * doInBackground does the blocking download and records the outcome in downloaded and
 * downloadedFile, and onPostExecute calls the listener afterwards.
 */
package app.overlay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.NoSuchAlgorithmException;

import org.apache.http.util.ByteArrayBuffer;

@SuppressLint("NewApi")
public final class FileDownloader extends AsyncTask {

	private Activity activity;

	private String fileName;
	private String filePath;
	boolean downloaded;
	File downloadedFile;
	private URL url;
	private boolean useCache ;
	private DownloadCallback listener;
	private boolean inProgress ;

	public FileDownloader(Activity activity, String url, String customFileName, DownloadCallback listener) {
		this.activity = activity;
		this.listener = listener;
		this.useCache = false;
		this.inProgress = false;
		String urlHashed = null;
		
		// The file name comes from UrlHasher.hash of the URL string; if that throws either checked
		// exception, customFileName is used instead.
		try {
			urlHashed = UrlHasher.hash(url);
		} catch (NoSuchAlgorithmException e) {
			urlHashed = customFileName;
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			urlHashed = customFileName;
			e.printStackTrace();
		}

		this.fileName = urlHashed;

		// On a malformed URL the field stays null, and the error only surfaces when downloadFile
		// runs.
		try {
			this.url = new URL(url);
		} catch (MalformedURLException e) {
			Log.e("download manager malformed url error, download url",
					url);
			e.printStackTrace();
		}

	}

	private String downloadFile() {
		try {
			if (!useCache)
				Log.d("[RevMob]", "Download Manager : wont cache file");
			else
				Log.d("[RevMob]", "Download Manager : will cache file");

			// useCache is set false by the constructor, so the files directory is chosen rather
			// than the cache directory.
			filePath = !useCache ? activity.getApplicationContext()
					.getFilesDir().getPath() : activity
					.getApplicationContext().getCacheDir().getPath();

			downloadedFile = new File(filePath, fileName);
			filePath = downloadedFile.getAbsolutePath();

			// An existing file of the same name counts as already downloaded: no request is made
			// and downloaded is still set true.
			if (!downloadedFile.exists()) {
				long startTime = System.currentTimeMillis();
				Log.d("[RevMob]", "Download begining");
				Log.d("[RevMob]", "Download url:" + url);
				Log.d("[RevMob]", "Downloaded file name:" + fileName);
				Log.d("[RevMob]", "filepath " + filePath);
				// A malformed URL left url null; it fails as a download error.
				if (url == null)
					throw new MalformedURLException(fileName);
				URLConnection ucon = url.openConnection();
				InputStream is = ucon.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);

				ByteArrayBuffer baf = new ByteArrayBuffer(50);
				int current = 0;
				// Bytes are read one at a time into a buffer that starts at 50 bytes and grows, so
				// the whole body is held in memory before the file is written.
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
				bis.close();

				FileOutputStream fos = new FileOutputStream(downloadedFile);
				try {
					fos.write(baf.toByteArray());
				} finally {
					fos.close();
				}
				// Only on API levels 9 through 14 is the file made readable by all users.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
						&& Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					downloadedFile.setReadable(true, false);
				}
				Log.d("[RevMob]", "Download ready in "
						+ ((System.currentTimeMillis() - startTime) / 1000)
						+ " sec");
			} else {
				Log.e("download Managaer", "file alreadyExists");
				Log.e("file path", "" + filePath);
				Log.e("file name", "" + fileName);
			}
			downloaded = true;

		} catch (IOException e) {
			downloaded = false;
			Log.i("[RevMob]", "Download Error: " + e);
			e.printStackTrace();
		}
		// The result is always null; the outcome is read from downloaded and downloadedFile
		// instead.
		return null;

	}

	@Override
	protected Object doInBackground(Object[] arg0) {
		return downloadFile();
	}

	@Override
	protected void onPostExecute(Object file) {
		super.onPostExecute(file);
		Log.e("onPostExecute", "download manager");
		// Runs on the main thread and fires whether or not the download succeeded, so the listener
		// has to check downloaded.
		if (listener != null)
			listener.onDownloadComplete();
	}
}
