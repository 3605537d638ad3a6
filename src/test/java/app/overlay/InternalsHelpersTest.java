/*
 * Unit checks for a set of view, theme and container helpers, each driven with small hand-picked
 * values and read back. They cover colour resolution and alpha, context wrapping, typed arrays and
 * fonts. They also cover decor-padded measuring, margins, accessibility events, activity
 * finishing, RTL side mapping, and the mapping from visible to raw child indexes. The last test
 * builds a decor hierarchy by hand (root, container, toolbar and context bar, with the ids the
 * delegate looks up). An action-bar delegate then drives titles, display options, action modes and
 * scroll-based hiding on that hierarchy.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InternalsHelpersTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void themeAndTypedArrayHelpersReadTheTheme() {
        int fb = 0xFF123456;
        // colorPrimary resolves in the app theme, so the fallback does not come back; for the
        // second id the fallback is returned unchanged.
        assertTrue(ThemeUtils.resolveColorAttr(ctx, android.R.attr.colorPrimary, fb) != fb);
        assertEquals(fb, ThemeUtils.resolveColorAttr(ctx, 0x7f010001, fb));
        // Only the alpha byte is scaled: 0x80 times .5 gives 0x40, and the red, green and blue
        // bytes are kept.
        assertEquals(0x40FF0000, ThemeUtils.withAlpha(0x80FF0000, .5f));
        // The dark test splits mid grey between 0x7F (127, dark) and 0x80 (128, not dark).
        assertTrue(ThemeUtils.isDarkColor(0xFF7F7F7F));
        assertFalse(ThemeUtils.isDarkColor(0xFF808080));
        // A theme id of 0 makes the wrapper fall back to Theme_Material_Light_NoActionBar.
        ThemeContextWrapper wrapper = new ThemeContextWrapper(ctx, 0);
        assertNotNull(wrapper.getTheme());
        assertEquals(android.R.style.Theme_Material_Light_NoActionBar, wrapper.themeResId);
        TintTypedArray tta = new TintTypedArray(ctx, ctx.obtainStyledAttributes(new int[]{android.R.attr.windowBackground}));
        // getDrawable resolves the window background, while getDrawableIfKnown returns null for
        // the same index.
        assertNotNull(tta.getDrawable(0));
        assertNull(tta.getDrawableIfKnown(0));
        // A missing font asset yields null rather than an exception.
        assertNull(TypefaceCache.loadTypeface(ctx, "missing.ttf"));
    }

    @Test
    public void layoutHelpersMeasureAndReadMargins() {
        // A layout 300 px wide in both orientations, with 10 px of decor padding on the left and
        // on the right. Measured under AT_MOST 1000, it comes out at 300 - 10 - 10 = 280.
        DecorPaddingFrameLayout layout = new DecorPaddingFrameLayout(ctx);
        TypedValue width = new TypedValue();
        width.type = TypedValue.TYPE_DIMENSION;
        width.data = TypedValue.createComplexDimension(300, TypedValue.COMPLEX_UNIT_PX);
        layout.widthPortrait = width;
        layout.widthLandscape = width;
        layout.setDecorPadding(10, 0, 10, 0);
        int atMost = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        layout.measure(atMost, atMost);
        assertEquals(280, layout.getMeasuredWidth());
        // setMargins takes left, top, right, bottom, so the left margin is 7 and the right margin
        // is 3.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(1, 1);
        lp.setMargins(7, 0, 3, 0);
        assertEquals(7, MarginCompat.getLeftMargin(lp));
        assertEquals(3, MarginCompat.getRightMargin(lp));
        AccessibilityEvent ev = AccessibilityEvent.obtain();
        // The content-change types written to the event read back the same, and asRecord wraps
        // that very event object.
        AccessibilityEventCompat.setContentChangeTypes(ev, 1);
        assertEquals(1, AccessibilityEventCompat.getContentChangeTypes(ev));
        assertSame(ev, AccessibilityEventCompat.asRecord(ev).record);
        // install sets the static shadowRenderer on RoundRectDrawable.
        new RoundRectRenderer().install();
        assertNotNull(RoundRectDrawable.shadowRenderer);
    }

    @Test
    public void activityFinisherFinishesTheTask() {
        Activity a = Robolectric.buildActivity(Activity.class).create().get();
        // After finish, the activity must report isFinishing.
        ActivityFinisher.finish(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void containersMapIndexesAndSides() {
        ValueTracker tracker = new ValueTracker();
        // In RTL, setRelative(5, 10) puts its first value on the right and its second on the left.
        tracker.isRtl = true;
        tracker.setRelative(5, 10);
        assertEquals(10, tracker.left);
        assertEquals(5, tracker.right);
        // An empty SparseArrayCompat prints as "{}".
        assertEquals("{}", new SparseArrayCompat<Object>().toString());

        final FrameLayout parent = new FrameLayout(ctx);
        // The callbacks route every child operation to a plain FrameLayout. getViewHolder returns
        // null because only index mapping is tested.
        ChildViewRegistry registry = new ChildViewRegistry(new ChildViewRegistry.ChildListCallbacks() {
            public View getChildAt(int i) { return parent.getChildAt(i); }
            public int getChildCount() { return parent.getChildCount(); }
            public void attachChild(View c, int i) { parent.addView(c, i); }
            public void removeChildAt(int i) { parent.removeViewAt(i); }
            public void attachChildWithParams(View c, int i, ViewGroup.LayoutParams p) { parent.addView(c, i, p); }
            public void detachChildAt(int i) { parent.removeViewAt(i); }
            public int indexOfChild(View c) { return parent.indexOfChild(c); }
            public void removeAllChildren() { parent.removeAllViews(); }
            public androidx.recyclerview.widget.RecyclerView.ViewHolder getViewHolder(View c) { return null; }
        });
        // Five views are added in order with index -1; the second and third are hidden.
        boolean[] hidden = {false, true, true, false, false};
        List<View> views = new ArrayList<>();
        for (boolean h : hidden) {
            View v = new View(ctx);
            views.add(v);
            registry.addChild(v, -1, h);
        }
        // Visible indexes skip the hidden views: 0 maps to raw 0, 1 to raw 3, 2 to raw 4. Index 3
        // is past the three visible views, so it gives -1.
        assertEquals(0, registry.toRawIndex(0));
        assertEquals(3, registry.toRawIndex(1));
        assertEquals(4, registry.toRawIndex(2));
        assertEquals(-1, registry.toRawIndex(3));
        // indexOfChild counts only visible views: the fifth view is visible child 2, and a hidden
        // view gives -1.
        assertEquals(2, registry.indexOfChild(views.get(4)));
        assertEquals(-1, registry.indexOfChild(views.get(1)));
    }

    @Test
    public void actionBarDelegateDrivesTheDecor() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        DecorContentParent root = new DecorContentParent(a);
        root.setId(CompatR.id.decor_content_parent);
        ActionBarContainer container = new ActionBarContainer(a);
        container.setId(CompatR.id.action_bar_container);
        Toolbar toolbar = new Toolbar(a);
        toolbar.setId(CompatR.id.action_bar);
        ActionBarContextView contextBar = new ActionBarContextView(a);
        contextBar.setId(CompatR.id.action_context_bar);
        container.addView(toolbar);
        container.addView(contextBar);
        root.addView(container);
        // The hand-built hierarchy becomes the content view so the delegate can find its parts by
        // these ids.
        a.setContentView(root);

        ActionBarDelegate bar = new ActionBarDelegate(a, false);
        // The delegate starts with display options 8. Enabling and then disabling the home button
        // leaves 12, so the second call does not clear what the first one set.
        assertEquals(8, bar.getDisplayOptions());
        bar.setWindowTitle("Hello");
        // setWindowTitle writes to the toolbar found by its id.
        assertEquals("Hello", toolbar.getTitle().toString());
        bar.setHomeButtonEnabled(true);
        bar.setHomeButtonEnabled(false);
        assertEquals(12, bar.getDisplayOptions());

        final int[] calls = new int[2];
        // Counts how often create (calls[0]) and destroy (calls[1]) run; the other two callbacks
        // do nothing.
        ActivityDelegate.ActionModeCallbackImpl cb = new ActivityDelegate.ActionModeCallbackImpl() {
            public boolean onCreateActionMode(ActionModeBase m, MenuBuilder menu) { calls[0]++; return true; }
            public boolean onPrepareActionMode(ActionModeBase m, MenuBuilder menu) { return true; }
            public boolean onActionItemClicked(ActionModeBase m, android.view.MenuItem item) { return false; }
            public void onDestroyActionMode(ActionModeBase m) { calls[1]++; }
        };
        ActionModeBase mode = bar.startActionMode(cb);
        mode.setTitle("T");
        // The mode's title lands in the context bar's title field.
        assertEquals("T", contextBar.title);
        // finish is called twice, yet create and destroy each run once, so a second finish does
        // nothing more.
        mode.finish();
        mode.finish();
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);

        // The container hides while content scrolls and shows again after scrolling stops; one
        // second of shadow clock is enough for each change to land.
        bar.onContentScrollStarted();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, container.getVisibility());
        bar.onContentScrollStopped();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, container.getVisibility());

        // A mode made directly on the context bar, outside the delegate. Its title is set from a
        // string resource, and finishing it twice raises the destroy count from 1 to 2 only once.
        ActionModeImpl standalone = new ActionModeImpl(a, contextBar, cb, false);
        standalone.setTitle(android.R.string.ok);
        assertEquals("OK", standalone.getTitle());
        standalone.finish();
        standalone.finish();
        assertEquals(2, calls[1]);
    }
}
