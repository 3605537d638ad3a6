package app.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Rounded rectangle drawing shared by card backgrounds. */
class RoundRectDrawable {
    /** Draws one rounded rectangle; set by RoundRectRenderer.install(). */
    static ShadowRenderer shadowRenderer;

    /**
     * The static renderer field stays null until it is assigned, so drawing before that fails.
     */
    interface ShadowRenderer {
        void draw(Canvas canvas, RectF bounds, float cornerRadius, Paint paint);
    }
}
