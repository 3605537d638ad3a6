package app.overlay;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for more items once a downward scroll comes within a few rows of the list's end. After a
 * request it waits until the list has grown before it asks again.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    static final int THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    private int previousTotal = 0;
    private boolean loading = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        int visible = recyclerView.getChildCount();
        int first = layoutManager.findFirstVisibleItemPosition();
        // A request ends only when the item count grows past the count saved at the last one. A
        // load that adds nothing leaves loading set, so no further request is made until
        // resetState.
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        // Example: 40 items, 10 on screen, first visible 25: 40 - 10 = 30 <= 30, so more are
        // requested. Upward scrolls never request.
        if (!loading && dy > 0 && total - visible <= first + THRESHOLD) {
            loading = true;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();

    /**
     * Call this when the list is replaced or cleared, so that growth from zero ends the next load.
     */
    public void resetState() {
        previousTotal = 0;
        loading = true;
    }
}
