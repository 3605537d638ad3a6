/*
 * Draws a divider for every list item on screen and reserves room for it in each item's offsets.
 * The constructor picks one kind of divider from the builder's providers, paint first, then color,
 * then drawable, falling back to the theme's list divider. onDraw then asks the subclass for each
 * child's line rect and draws it in the chosen way. Subclasses supply the geometry through
 * computeLineRect and applyLineOffset.
 */
package app.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A line under each list item, drawn from a paint, a color or a drawable. Subclasses give the
 * line's rect and the space reserved for it.
 */
public abstract class BaseDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Which of the providers onDraw uses; fixed once the constructor has run.
     */
    protected enum DividerType {
        DRAWABLE, PAINT, COLOR
    }

    protected DividerType dividerType;
    protected PaintProvider paintProvider;
    protected ColorProvider colorProvider;
    protected DrawableProvider drawableProvider;
    protected SizeProvider sizeProvider;
    private final Paint paint = new Paint();

    protected BaseDividerDecoration(Builder<?> builder) {
        paintProvider = builder.paintProvider;
        colorProvider = builder.colorProvider;
        sizeProvider = builder.sizeProvider;
        drawableProvider = builder.drawableProvider;
        // A paint provider wins even if a color or drawable provider was also given; those are
        // kept but never drawn.
        if (paintProvider != null) {
            dividerType = DividerType.PAINT;
        } else if (colorProvider != null) {
            dividerType = DividerType.COLOR;
        } else {
            dividerType = DividerType.DRAWABLE;
            if (drawableProvider == null) {
                // With no provider at all, the divider drawable is read from the context theme's
                // listDivider attribute.
                TypedArray a = builder.context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
                // The drawable is read once here, and the same instance is returned for every
                // child and every frame.
                final Drawable divider = a.getDrawable(0);
                a.recycle();
                drawableProvider = new DrawableProvider() {
                    @Override
                    public Drawable getDrawable() {
                        return divider;
                    }
                };
            }
        }
    }

    protected abstract Rect computeLineRect(RecyclerView parent, View child);

    protected abstract void applyLineOffset(Rect rect);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The view is not consulted, so every item gets the same offsets, whatever its position.
        applyLineOffset(outRect);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the attached children are visited, so a divider is drawn only under items that are
        // currently laid out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            Rect r = computeLineRect(parent, parent.getChildAt(i));
            if (dividerType == DividerType.DRAWABLE) {
                Drawable drawable = drawableProvider.getDrawable();
                // The shared drawable's bounds are moved to each child's rect just before it is
                // drawn, so one instance serves every row.
                drawable.setBounds(r);
                drawable.draw(c);
            } else if (dividerType == DividerType.PAINT) {
                // The line runs from the rect's top-left to its bottom-right corner; a rect of
                // zero height gives a horizontal line.
                c.drawLine(r.left, r.top, r.right, r.bottom, paintProvider.getPaint());
            } else {
                // A single paint object is reused, with its color and stroke width reset for every
                // child. A color divider therefore also needs a size provider, for example the one
                // set by defaultSize.
                paint.setColor(colorProvider.getColor());
                paint.setStrokeWidth(sizeProvider.getSize());
                c.drawLine(r.left, r.top, r.right, r.bottom, paint);
            }
        }
    }

    public interface PaintProvider {
        Paint getPaint();
    }

    public interface ColorProvider {
        int getColor();
    }

    public interface DrawableProvider {
        Drawable getDrawable();
    }

    public interface SizeProvider {
        int getSize();
    }

    /**
     * T is the concrete builder type, so calls such as color() return the subclass's builder and
     * chaining keeps its own methods.
     */
    public static class Builder<T extends Builder<T>> {
        final Context context;
        protected Resources resources;
        protected PaintProvider paintProvider;
        public ColorProvider colorProvider;
        protected DrawableProvider drawableProvider;
        protected SizeProvider sizeProvider;

        public Builder(Context context) {
            this.context = context;
            this.resources = context.getResources();
        }

        @SuppressWarnings("unchecked")
        public T color(int color) {
            // The color is wrapped together with this builder; setting it again replaces the
            // previous color provider.
            colorProvider = new DividerColorProvider(this, color);
            return (T) this;
        }

        /** A line of 2 px. */
        @SuppressWarnings("unchecked")
        public T defaultSize() {
            sizeProvider = new SizeProvider() {
                @Override
                public int getSize() {
                    return 2;
                }
            };
            return (T) this;
        }
    }
}
