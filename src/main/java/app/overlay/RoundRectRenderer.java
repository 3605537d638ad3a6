/*
 * Installs a shadow renderer on RoundRectDrawable that draws each rounded rectangle with a single
 * Canvas call, using the same radius on both corner axes.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

class RoundRectRenderer extends BaseRoundRectRenderer {
    /**
     * Assigns a static field, so the renderer is shared by all RoundRectDrawable code rather than
     * set per drawable.
     */
    @Override
    public void install() {
        // Draw rounded rectangles directly with the canvas
        RoundRectDrawable.shadowRenderer = new RoundRectDrawable.ShadowRenderer() {
            @Override
            public void draw(Canvas canvas, RectF drawBounds, float cornerRadius, Paint paint) {
                canvas.drawRoundRect(drawBounds, cornerRadius, cornerRadius, paint);
            }
        };
    }
}
