/*
 * Holds public, mutable margin, padding, size, background and anchor settings for a view. Each
 * field starts at zero, false, null or a fixed GravityPosition until a caller assigns it.
 */
package app.overlay;

import android.graphics.drawable.Drawable;

// Android style configuration.
public final class StyleParams {

    public boolean visible = false;
    public int marginStart = 0;
    public int marginTop = 0;
    public int marginEnd = 0;
    public int marginBottom = 0;
    public int paddingStart = 0;
    public int paddingTop = 0;
    public int paddingEnd = 0;
    public Drawable background = null;
    public int width = 0;
    public int height = 0;
    public int minWidth = 0;
    public int minHeight = 0;
    public int gravity = 0;
    public int elevation = 0;
    public int radius = 0;
    /**
     * Every anchor defaults to START except horizontalEnd, which starts at END.
     */
    public GravityPosition horizontalAnchor = GravityPosition.START;
    public GravityPosition verticalAnchor = GravityPosition.START;
    public GravityPosition horizontalEnd = GravityPosition.END;
    public GravityPosition verticalEnd = GravityPosition.START;
    public GravityPosition alignment = GravityPosition.START;

    /**
     * Static and package-private, but never assigned here, so it stays null until other code sets
     * it.
     */
    static StyleParams instance;
}
