package app.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A square cover image: as high as it is wide. */
public class ArtworkView extends ImageView {

    public ArtworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the view square to the width it is
        // offered.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
