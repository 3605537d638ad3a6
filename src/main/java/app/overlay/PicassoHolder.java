/*
 * Keeps one process-wide Picasso instance, built on first request with an OkHttp downloader capped
 * at a fixed byte size and an LruCache memory cache.
 */
package app.overlay;

import android.content.Context;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

public final class PicassoHolder {
    private static Picasso picassoInstance;

    public static Picasso getPicasso(final Context context) {
        // Later calls ignore their context and return the first instance.
        if (picassoInstance == null) {
            picassoInstance = new Picasso.Builder(context)
                    .downloader(new OkHttpDownloader(context, 82493440L))
                    .memoryCache(new LruCache(Sizes.MEMORY_CACHE))
                    .build();
        }
        return picassoInstance;
    }
}
