/*
 * A FrameLayout that, under an AT_MOST parent bound, sizes itself to a per-orientation width or
 * height hint, or widens to a minimum width hint, each reduced by the stored decor padding.
 * Callers fill the public TypedValue fields, and only dimension and fraction types produce a size.
 * A null field or one of type TYPE_NULL is ignored. Orientation is read from the display metrics
 * on every measure. A padding change requests layout only when ViewUtils.isLaidOut reports true.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class DecorPaddingFrameLayout extends FrameLayout {
    /**
     * Left plus right trims the width hints and top plus bottom trims the height hints in
     * onMeasure.
     */
    private final Rect decorPadding = new Rect();

    public TypedValue minWidthPortrait;
    public TypedValue minWidthLandscape;

    public TypedValue widthPortrait;
    public TypedValue widthLandscape;

    public TypedValue heightPortrait;
    public TypedValue heightLandscape;

    public DecorPaddingFrameLayout(Context context) {
        this(context, null);
    }

    public DecorPaddingFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecorPaddingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void applyInsets(Rect rect) {
        fitSystemWindows(rect);
    }

    public void setDecorPadding(int left, int top, int right, int bottom) {
        decorPadding.set(left, top, right, bottom);
        if (ViewUtils.isLaidOut(this)) {
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean portrait;
        Context context = getContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The comparison is strict, so a square display counts as landscape.
        portrait = metrics.widthPixels < metrics.heightPixels;

        TypedValue tv;
        final int wmode = MeasureSpec.getMode(widthMeasureSpec);
        final int hmode = MeasureSpec.getMode(heightMeasureSpec);
        boolean measured_to_hint = false;

        // Fixed width/height hints per orientation, reduced by the decor padding.
        if (wmode == MeasureSpec.AT_MOST) {
            tv = portrait ? widthPortrait : widthLandscape;
            if (tv != null && tv.type != TypedValue.TYPE_NULL) {
                int w = 0;
                if (tv.type == TypedValue.TYPE_DIMENSION) {
                    w = (int) tv.getDimension(metrics);
                } else if (tv.type == TypedValue.TYPE_FRACTION) {
                    // A fraction hint scales the display width, e.g. 50% on a 1080-pixel-wide
                    // screen gives 540 before padding.
                    w = (int) tv.getFraction(metrics.widthPixels, metrics.widthPixels);
                }

                if (w > 0) {
                    w -= decorPadding.left + decorPadding.right;
                    // The hint never exceeds the parent's limit: a 600-pixel hint minus 16+16
                    // padding is 568, which an AT_MOST 500 spec turns into EXACTLY 500.
                    widthMeasureSpec = MeasureSpec
                            .makeMeasureSpec(Math.min(w, MeasureSpec.getSize(widthMeasureSpec)), MeasureSpec.EXACTLY);
                    // A width taken from a hint turns off the minimum-width check after the first
                    // measure.
                    measured_to_hint = true;
                }
            }
        }

        if (hmode == MeasureSpec.AT_MOST) {
            tv = portrait ? heightPortrait : heightLandscape;
            if (tv != null && tv.type != TypedValue.TYPE_NULL) {
                int h = 0;
                if (tv.type == TypedValue.TYPE_DIMENSION) {
                    h = (int) tv.getDimension(metrics);
                } else if (tv.type == TypedValue.TYPE_FRACTION) {
                    h = (int) tv.getFraction(metrics.heightPixels, metrics.heightPixels);
                }

                if (h > 0) {
                    h -= decorPadding.top + decorPadding.bottom;
                    heightMeasureSpec = MeasureSpec
                            .makeMeasureSpec(Math.min(h, MeasureSpec.getSize(heightMeasureSpec)), MeasureSpec.EXACTLY);
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int minWidth = 0;
        boolean remeasure = false;
        // Without a width hint, widen to the minimum width hint if the measured width falls short.
        if ((!measured_to_hint) && wmode == MeasureSpec.AT_MOST) {
            tv = portrait ? minWidthPortrait : minWidthLandscape;
            if (tv != null && tv.type != TypedValue.TYPE_NULL) {
                if (tv.type == TypedValue.TYPE_DIMENSION) {
                    minWidth = (int) tv.getDimension(metrics);
                } else if (tv.type == TypedValue.TYPE_FRACTION) {
                    minWidth = (int) tv.getFraction(metrics.widthPixels, metrics.widthPixels);
                }

                if (minWidth > 0) {
                    minWidth -= decorPadding.left + decorPadding.right;
                }

                // For example, a measured width of 300 against a 400 minimum minus 40 padding
                // forces EXACTLY 360 and a second measure.
                if (width < minWidth) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(minWidth, MeasureSpec.EXACTLY);
                    remeasure = true;
                }
            }
        }
        // Measures again only when the width was raised, reusing the height spec from the first
        // pass.
        if (remeasure)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
