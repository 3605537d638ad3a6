/*
 * A RecyclerView decoration whose item offsets all come from one fixed pixel value.
 */
package app.overlay;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The same space on every side of each grid item. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int paddingPx;

    public SpacingItemDecoration(int paddingPx) {
        this.paddingPx = paddingPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring offsets add up: with 8 px, two adjacent items sit 16 px apart but 8 px from
        // the list edge.
        outRect.set(paddingPx, paddingPx, paddingPx, paddingPx);
    }
}
