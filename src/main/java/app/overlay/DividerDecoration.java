/*
 * Computes where a RecyclerView divider is drawn below each child and how much space it reserves.
 * Builder collects the paint, size, drawable, color and offset providers, and build() rejects a
 * color or size provider when a paint provider is also set. computeLineRect() takes the line
 * thickness from getLineSize() and the insets from the OffsetProvider, then shifts the result by
 * the child's current translation. applyLineOffset() reserves that same thickness below every
 * item.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yanks.zoologically.ediles.R;

public final class DividerDecoration extends BaseDividerDecoration {

    /**
     * Left and right insets of the line, copied from the builder; unless setDefaultPadding() was
     * called both are zero.
     */
    private OffsetProvider offsets;

    protected DividerDecoration( Builder builder ) {
        super(builder);
        offsets = builder.offsetProvider;
    }

    @Override
    protected final Rect computeLineRect( RecyclerView parent, View child ) {
        // line below the child, shifted by the child's translation
        Rect rect = new Rect(0, 0, 0, 0);
        // Translations are truncated to whole pixels so the line moves with the child during item
        // animations.
        int translationX = ((int) ViewPropertyUtils.getTranslationX(child));
        int translationY = ((int) ViewPropertyUtils.getTranslationY(child));
        RecyclerView.LayoutParams lp = ((RecyclerView.LayoutParams) child.getLayoutParams());
        // The line spans the parent's inner width minus both offsets, shifted sideways by
        // translationX.
        rect.left = parent.getPaddingLeft() + offsets.getStartOffset() + translationX;
        rect.right = parent.getWidth() - parent.getPaddingRight() - offsets.getEndOffset() + translationX;
        int lineSize = getLineSize();
        // A drawable needs a rect as tall as the line, e.g. bottom 100, margin 4, size 6 gives top
        // 104 and bottom 110.
        if (dividerType == BaseDividerDecoration.DividerType.DRAWABLE) {
            rect.top = child.getBottom() + lp.bottomMargin + translationY;
            rect.bottom = rect.top + lineSize;
        }
        else {
            // A painted stroke is centered on its line, so a zero-height rect sits at the stroke's
            // middle: with the same numbers top and bottom are both 107.
            rect.top = child.getBottom() + lp.bottomMargin + (lineSize / 2) + translationY;
            rect.bottom = rect.top;
        }
        return rect;
    }

    @Override
    protected final void applyLineOffset( Rect rect ) {
        // Only the bottom offset is set, leaving lineSize pixels of space under each item.
        rect.set(0, 0, 0, getLineSize());
    }

    /**
     * Precedence is paint stroke width, then size provider, then drawable intrinsic height; with
     * none of them set it throws.
     */
    private int getLineSize() {
        if (paintProvider != null)
            return ((int) paintProvider.getPaint().getStrokeWidth());
        else if (sizeProvider != null)
            return (sizeProvider.getSize());
        else if (drawableProvider != null)
            return (drawableProvider.getDrawable().getIntrinsicHeight());
        throw new RuntimeException("failed to get size");
    }

    /**
     * Helper class to calculate start and end offset
     */
    public interface OffsetProvider {

        /**
         * Returns offset of divider's start point (left).
         *
         * @return the offset
         */
        int getStartOffset();

        /**
         * Returns offset of divider's end point (right).
         *
         * @return the offset
         */
        int getEndOffset();
    }

    /**
     * Builder used to build {@link DividerDecoration}
     */
    public static final class Builder extends BaseDividerDecoration.Builder<Builder> {

        OffsetProvider offsetProvider = new OffsetProvider() {
            @Override
            public final int getStartOffset() {
                return 0;
            }

            @Override
            public final int getEndOffset() {
                return 0;
            }
        };

        public Builder( Context context ) {
            super(context);
        }

        /**
         * Sets both the left and the right offset to the medium padding dimension.
         *
         * @return The {@link Builder} instance to support chaining calls to methods of {@link Builder}.
         */
        public final Builder setDefaultPadding() {
            // Start and end use the same padding dimension, so the line is inset equally on both
            // sides.
            final int paddingStart = resources.getDimensionPixelSize(R.dimen.padding_medium);
            final int paddingEnd = resources.getDimensionPixelSize(R.dimen.padding_medium);
            offsetProvider = new OffsetProvider() {
                @Override
                public final int getStartOffset() {
                    return paddingStart;
                }

                @Override
                public final int getEndOffset() {
                    return paddingEnd;
                }
            };
            return this;
        }

        /**
         * Returns the {@link DividerDecoration}.
         *
         * @return {@link DividerDecoration}
         */
        public final DividerDecoration build() {
            // A paint provider already carries color and stroke width, so a color or size provider
            // set alongside it is rejected.
            if (paintProvider != null) {
                if (colorProvider != null)
                    throw new IllegalArgumentException("Use setColor method of Paint class to specify line color. " +
                                                               "Do not provider ColorProvider if you set PaintProvider.");
                if (sizeProvider != null)
                    throw new IllegalArgumentException("Use setStrokeWidth method of Paint class to specify line size. " +
                                                               "Do not provider SizeProvider if you set PaintProvider.");
            }
            return new DividerDecoration(this);
        }
    }
}
