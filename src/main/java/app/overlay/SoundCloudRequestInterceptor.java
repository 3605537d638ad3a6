package app.overlay;

import musicapp.downloader.client.core.application.SoundCloudDownloaderApplication;

import retrofit.RequestInterceptor;

/**
 * Adds the app's SoundCloud client id to every SoundCloud request.
 */
public class SoundCloudRequestInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        // The id is read on each request. getAppContext() is null until Application.onCreate()
        // runs.
        request.addQueryParam("client_id", AppConfig.getClientId(SoundCloudDownloaderApplication.getAppContext()));
    }
}
