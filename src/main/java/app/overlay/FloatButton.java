package app.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Round floating action button of the player screen (the download button).
 */
public class FloatButton extends ImageButton {

    /**
     * The constructors only pass through, so the look comes from the layout and its style
     * attributes.
     */
    public FloatButton(Context context) {
        super(context);
    }

    public FloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
