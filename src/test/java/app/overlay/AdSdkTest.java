/*
 * Robolectric tests of the ad classes: FullscreenAd loading and the screen it starts, Campaign
 * lookup and fields, anchor JSON parsing, the cached close icon, and the web view with its client.
 * Campaign keeps a static registry, so each test unregisters the campaigns it puts there.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import java.io.File;
import java.nio.file.Files;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    /**
     * A fresh Activity for each test, since JUnit makes a new test instance for each method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds a Campaign in which only the target URL and the background vary and every other
     * argument is fixed; largeBitmap is set afterwards.
     */
    private static Campaign campaign(String targetUrl, Bitmap background, Bitmap large) {
        Campaign c = new Campaign("imp", "click", true, new AdConfig(), "t", null, "http://land", "1", null, null, "app", false,
                null, targetUrl, 0, 0, 0, 0, null, null, null, null, null, null, background, null, null, null);
        c.largeBitmap = large;
        return c;
    }

    private static long requests() {
        // Counts the logged "Loading Fullscreen" lines, one for each request that load() makes.
        return ShadowLog.getLogs().stream().filter(l -> l.msg.equals("Loading Fullscreen")).count();
    }

    @Test
    public void loadAsksOnceAndShowsOrFails() throws Exception {
        FullscreenAd ad = new FullscreenAd(activity, new AdConfig());
        ad.load();
        ad.load();
        // The second load(), made while the first is pending, sends no new request.
        assertEquals(1, requests());

        File page = new File(activity.getFilesDir(), "ad.html");
        Files.writeString(page.toPath(), "<html><body>ad</body></html>");
        Campaign c = campaign("file://" + page, null, null);
        // With showWhenLoaded set, receiving a campaign starts FullscreenActivity at once.
        ad.showWhenLoaded = true;
        ad.onAdReceived(c);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FullscreenActivity.class.getName(), started.getComponent().getClassName());
        // The intent carries only the target URL, under its first extra key;
        // Campaign.findByTargetUrl maps it back to the same object, so the campaign reaches the
        // screen through the registry.
        assertSame(c, Campaign.findByTargetUrl(started.getExtras().getString(started.getExtras().keySet().iterator().next())));
        Campaign.unregister(c);
        // The screen loads the ad's page, and its close button ends it.
        FullscreenActivity screen = Robolectric.buildActivity(FullscreenActivity.class, started).setup().get();
        // The content view's first child is the ad frame: its child 0 is the WebView and its child
        // 1 is the close button.
        ViewGroup frame = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file://" + page, shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl());
        frame.getChildAt(1).performClick();
        assertTrue(screen.isFinishing());

        // Without the declared activity the ad fails, nothing starts, and load() asks again.
        shadowOf(activity.getPackageManager()).removeActivity(new ComponentName(activity, FullscreenActivity.class));
        FullscreenAd failing = new FullscreenAd(activity, new AdConfig());
        failing.showWhenLoaded = true;
        failing.onAdReceived(c);
        Campaign.unregister(c);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        failing.load();
        // The count is two because it includes the first ad's request; the failed ad lets load()
        // ask again.
        assertEquals(2, requests());
    }

    @Test
    public void campaignIdAndBitmaps() {
        Bitmap bg = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Campaign c = campaign("http://h/c?x=1&campaign_id=a+b", bg, bg);
        Campaign.register(c);
        assertSame(c, Campaign.findByTargetUrl("http://h/c?x=1&campaign_id=a+b"));
        Campaign.unregister(c);
        // The '+' in campaign_id is decoded as a space, and a URL without campaign_id gives
        // "Testing Mode".
        assertEquals("a b", c.getCampaignId());
        assertEquals("Testing Mode", campaign("http://h/c", null, null).getCampaignId());
        // Key 2 yields the bitmap that the helper set, which is the same object as the background;
        // key 1 yields null here.
        assertSame(bg, c.getBitmap(2));
        assertNull(c.getBitmap(1));
        assertSame(bg, c.background);
    }

    @Test
    public void anchorJsonGivesLinksAndFlags() throws JSONException {
        BaseAd[] got = new BaseAd[1];
        AnchorJsonHandler handler = new AnchorJsonHandler(ad -> got[0] = ad, new AdConfig());
        // The impressions href becomes the title, the clicks href the artist, and open_inside the
        // streamable flag.
        handler.parse("{\"anchor\":{\"open_inside\":true,\"links\":[{\"rel\":\"clicks\",\"href\":\"c\"},{\"rel\":\"impressions\",\"href\":\"i\"}]}}");
        assertEquals("i", got[0].getTitle());
        assertEquals("c", got[0].getArtist());
        assertTrue(got[0].isStreamable());
        assertEquals("app", got[0].getAlbum());
        assertTrue(got[0].isDownloadable());
        // Parsing throws when the top-level "anchor" object is missing.
        assertThrows(JSONException.class, () -> handler.parse("{\"links\":[]}"));
    }

    @Test
    public void closeIconIsDecodedOnce() {
        Drawable icon = CloseIconProvider.getCloseIcon();
        // The decoded icon is 45 px wide, and the same Drawable is returned on every call.
        assertEquals(45, icon.getIntrinsicWidth());
        assertSame(icon, CloseIconProvider.getCloseIcon());
    }

    @Test
    public void webViewLoadsEscapedHtmlAndClientForwards() {
        boolean[] errors = new boolean[1];
        WebClient client = new WebClient(new AdConfig() {
            @Override public void onLoadError() { errors[0] = true; }
        }, new WebClient.PageCallback() {
            @Override public void onPageLoaded() {}
            @Override public boolean shouldOverrideUrl(String s) { return s.startsWith("ad:"); }
        });
        ConfigurableWebView view = new ConfigurableWebView(activity, "http://u", "<a href='#'>5%</a>", client);
        ShadowWebView shadow = shadowOf(view);
        // The HTML is percent-encoded before loading: ' becomes %27, # becomes %23 and % becomes
        // %25.
        assertEquals("<a href=%27%23%27>5%25</a>", shadow.getLastLoadData().data);
        assertSame(client, shadow.getWebViewClient());
        // The client asks the PageCallback, which here claims only "ad:" URLs.
        assertTrue(client.shouldOverrideUrlLoading(view, "ad:x"));
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the error reaches the config's onLoadError.
        client.onReceivedError(view, -2, "down", "http://u");
        assertTrue(errors[0]);
    }
}
