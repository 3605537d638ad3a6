package musicapp.downloader.client.core.application;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for code that has none at hand (the search services' HTTP
 * client, the search screen's settings).
 */
public class SoundCloudDownloaderApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so a static reference holds no
        // activity. Before this runs, getAppContext() returns null.
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
