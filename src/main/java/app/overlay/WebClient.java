/*
 * A WebViewClient that passes page events on: URL loading decisions and page-finished events go to
 * an optional PageCallback, and load errors go to an AdConfig. Without a PageCallback, URL loading
 * is left to the default WebViewClient.
 */
package app.overlay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebClient extends WebViewClient
{

    public WebClient(AdConfig adconfig, WebClient.PageCallback pagecallback)
    {
        errorListener = adconfig;
        pageCallback = pagecallback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        // Returning true stops the WebView from loading the URL itself.
        if(pageCallback != null)
            return pageCallback.shouldOverrideUrl(url);
        else
            return super.shouldOverrideUrlLoading(webview, url);
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(webview, errorCode, description, failingUrl);
        // Every load error, including one for a sub-resource, calls onLoadError on the AdConfig given
        // to the constructor.
        if(errorListener != null)
            errorListener.onLoadError();
    }

    @Override
    public void onPageFinished(WebView webview, String url)
    {
        if(pageCallback != null)
            pageCallback.onPageLoaded();
    }

    private AdConfig errorListener;

    private WebClient.PageCallback pageCallback;

    /**
     * Implemented by callers of WebClient; shouldOverrideUrl supplies the answer for
     * shouldOverrideUrlLoading.
     */
    public static interface PageCallback
    {

        public abstract void onPageLoaded();

        public abstract boolean shouldOverrideUrl(String url);
    }

}
