/*
 * Draws one clickable title per pager page in a horizontally scrolling strip and keeps the
 * highlight on the current page. setViewPager registers this view as a page-change listener. Each
 * page event is handled here first, then passed on to one optional delegate. The strip is rebuilt
 * from scratch whenever the pager, text color or text size changes, so those setters may be called
 * in any order.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of tab titles over a ViewPager: a tap selects the page, the selected title shows at full
 * opacity, the others dimmed. Page changes are forwarded to the listener set with setOnPageChangeListener.
 */
public class PagerTabs extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout strip;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    private int textColor = Color.WHITE;
    private int textSize = 14;

    public PagerTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTextColor(int color) {
        textColor = color;
        build();
    }

    /** Size in pixels. */
    public void setTextSize(int size) {
        textSize = size;
        build();
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // The tabs reflect the adapter's count and titles at the moment of this call; build() does
        // not observe later adapter changes.
        pager.addOnPageChangeListener(this);
        build();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    private void build() {
        strip.removeAllViews();
        // With no pager or adapter the strip is left empty, so setting the color or size before
        // setViewPager only stores the value.
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setTextColor(textColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            // Horizontal padding equals the text size in pixels: at size 14 each title gets 14 px
            // on both sides.
            int pad = textSize;
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Each title keeps its whole width; the weight shares out what is left when all fit.
            strip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // This highlights the current page at once, because onPageSelected fires only on later
        // changes.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            // A position with no tab, such as -1 or one past the end, dims every title.
            strip.getChildAt(i).setAlpha(i == position ? 1f : 0.6f);
            strip.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (delegate != null) {
            delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        // Bring the selected title in whole when it lies past either edge of the strip.
        View tab = strip.getChildAt(position);
        // Example: with the strip scrolled to 300 and the view 400 wide, a tab spanning 250 to 350
        // scrolls to 250. A tab spanning 650 to 750 scrolls to 350, so its right edge meets the
        // view's.
        if (tab != null && tab.getLeft() < getScrollX()) {
            smoothScrollTo(tab.getLeft(), 0);
        } else if (tab != null && tab.getRight() > getScrollX() + getWidth()) {
            smoothScrollTo(tab.getRight() - getWidth(), 0);
        }
        if (delegate != null) {
            delegate.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (delegate != null) {
            delegate.onPageScrollStateChanged(state);
        }
    }
}
