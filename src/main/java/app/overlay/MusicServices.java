/*
 * Builds a Retrofit REST client for each of five music services and hands them out as public
 * fields of one shared instance, kept until reset() is called. Each client gets its own
 * OkHttpClient with fixed timeouts, while all of them write to the one static response cache.
 * Every endpoint goes through endpoint(), which sends all services to a configured server when the
 * server URL setting is non-empty. That setting is read only while the instance is being built.
 */
package app.overlay;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.byteunits.DecimalByteUnit;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

import musicapp.downloader.client.core.data.remote.service.JamendoService;
import musicapp.downloader.client.core.data.remote.service.PleerService;
import musicapp.downloader.client.core.data.remote.service.SoArdIyyinService;
import musicapp.downloader.client.core.data.remote.service.SoundCloudService;
import musicapp.downloader.client.core.data.remote.service.iTunesService;
import musicapp.downloader.client.core.application.SoundCloudDownloaderApplication;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Lazily created holder for one REST client per music service. Every client gets its own
 * OkHttpClient; all of them share one cache.
 */
public final class MusicServices {

    /**
     * 50 decimal megabytes, which is 50,000,000 bytes, not 50 x 1024 x 1024. The shared cache has
     * this limit.
     */
    static final int cacheSize = (int) DecimalByteUnit.MEGABYTES.toBytes(50);
    /** One cache over cacheDir/http: two caches on one directory would corrupt its journal. */
    private static Cache cache;
    /**
     * Built by the first getInstance() after start or after reset().
     */
    private static MusicServices instance;
    public SoundCloudService soundCloud;
    public iTunesService iTunes;
    public PleerService pleer;
    public JamendoService jamendo;
    public SoArdIyyinService soArdIyyin;

    /**
     * Connect, read and write timeouts are 10, 30 and 15 seconds. All clients share the one cache
     * on the directory cacheDir/http, made by the first call.
     */
    private static OkHttpClient createHttpClient(Context context) {
        OkHttpClient httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        httpClient.setReadTimeout(30, TimeUnit.SECONDS);
        httpClient.setWriteTimeout(15, TimeUnit.SECONDS);
        // The directory is computed on every call, but only the first call uses it, because that
        // call creates the cache.
        File cacheDir = new File(context.getCacheDir(), "http");
        if (cache == null)
            cache = new Cache(cacheDir, cacheSize);
        httpClient.setCache(cache);
        return httpClient;
    }

    /**
     * The service's own address, or, when the server URL setting is given, the same path on that
     * server.
     */
    private static String endpoint(String real) {
        String base = AppConfig.getServerUrl(SoundCloudDownloaderApplication.getAppContext());
        // Trailing slashes are stripped from the base before the original path is appended. A base
        // ending in /api// with the Jamendo address gives a base ending in /api/v3.0. The
        // SoundCloud and iTunes addresses have an empty path, so their requests go to the bare
        // base.
        return TextUtils.isEmpty(base) ? real : base.replaceAll("/+$", "") + Uri.parse(real).getPath();
    }

    /** Drops the clients, so the next getInstance() reads the server URL setting again. */
    static void reset() {
        // The static cache is kept, so rebuilt clients keep writing to the same cache directory.
        instance = null;
    }

    /**
     * Returns the same object on every call until reset(). The call that builds it creates all
     * five clients, each with a new OkHttpClient.
     */
    public static MusicServices getInstance() {
        if (instance == null) {
            instance = new MusicServices();
        }
        return instance;
    }

    public MusicServices() {
        // Only this client maps Java field names to lower-case underscore keys, so a field named
        // streamUrl reads and writes the JSON key stream_url. Nulls are written out instead of
        // being left out.
        soundCloud = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setClient(new OkClient(createHttpClient(SoundCloudDownloaderApplication.getAppContext())))
                .setConverter(new GsonConverter(new GsonBuilder()
                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        .serializeNulls()
                        .create()))
                .setRequestInterceptor(new SoundCloudRequestInterceptor())
                .setEndpoint(endpoint("http://api.soundcloud.com"))
                .build()
                .create(SoundCloudService.class);

        // One Gson that keeps field names as written. Only the iTunes client uses it.
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();

        iTunes = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setClient(new OkClient(createHttpClient(SoundCloudDownloaderApplication.getAppContext())))
                .setConverter(new GsonConverter(gson))
                .setEndpoint(endpoint("https://itunes.apple.com"))
                .build()
                .create(iTunesService.class);

        // This client and the next two each get a fresh ResponseConverter in place of Gson, plus a
        // request interceptor of their own.
        pleer = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setClient(new OkClient(createHttpClient(SoundCloudDownloaderApplication.getAppContext())))
                .setConverter(new ResponseConverter())
                .setRequestInterceptor(new PleerRequestInterceptor())
                .setEndpoint(endpoint("http://pleer.com/browser-extension"))
                .build()
                .create(PleerService.class);

        jamendo = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setClient(new OkClient(createHttpClient(SoundCloudDownloaderApplication.getAppContext())))
                .setConverter(new ResponseConverter())
                .setRequestInterceptor(new JamendoRequestInterceptor())
                .setEndpoint(endpoint("https://api.jamendo.com/v3.0"))
                .build()
                .create(JamendoService.class);

        soArdIyyin = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setClient(new OkClient(createHttpClient(SoundCloudDownloaderApplication.getAppContext())))
                .setConverter(new ResponseConverter())
                .setRequestInterceptor(new SoArdIyyinRequestInterceptor())
                .setEndpoint(endpoint("http://so.ard.iyyin.com/v2"))
                .build()
                .create(SoArdIyyinService.class);
    }
}
