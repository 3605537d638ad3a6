/*
 * A WebView with scrolling and scrollbars off, JavaScript on, and form data and passwords not
 * saved, which loads either an HTML string or a URL when built. loadData is overridden to
 * percent-escape '#', '\'' and '%' before handing the text to WebView.
 */
package app.overlay;

import android.app.Activity;
import android.webkit.WebView;

public class ConfigurableWebView extends WebView {

    @SuppressWarnings(value={"deprecation"})
    public ConfigurableWebView(Activity activity, WebClient webclient)
    {
        // With neither a URL nor HTML, nothing is loaded.
        this(activity, null, null, webclient);
    }

    @SuppressWarnings(value={"deprecation"})
    public ConfigurableWebView(Activity activity, String url, String html, WebClient webclient)
    {
        super(activity);
        setScrollContainer(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        getSettings().setAppCacheEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setLoadsImagesAutomatically(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setSaveFormData(false);
        getSettings().setSavePassword(false);
        if(webclient != null)
            setWebViewClient(webclient);
        // HTML wins over the URL; empty HTML falls back to the URL, and if both are null nothing
        // loads.
        if(html == null || html.equals(""))
        {
            if(url != null)
                loadUrl(url);
        } else
        {
            loadData(html, "text/html; charset=UTF-8", "utf-8");
        }
    }

    /**
     * WebView.loadData treats its text as URL content, so these characters are escaped first; '%'
     * is escaped too so existing text is not read as escapes. Example: "50% #1" becomes "50%25
     * %231".
     */
    @Override
    public void loadData(String data, String mimeType, String encoding)
    {
        // The extra 100 chars leave room for escapes, each adding two chars.
        StringBuilder stringbuilder = new StringBuilder(data.length() + 100);
        char ac[] = data.toCharArray();
        for(int i = 0; i < ac.length; i++)
        {
            char c;
            switch((c = data.charAt(i)))
            {
            case '#':
                stringbuilder.append("%23");
                break;

            case '\'':
                stringbuilder.append("%27");
                break;

            case '%':
                stringbuilder.append("%25");
                break;

            default:
                stringbuilder.append(c);
                break;
            }
        }

        super.loadData(stringbuilder.toString(), mimeType, encoding);
    }

}
