package app.overlay;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Runs a search through a queue of providers: each search asks the head of the queue for its next
 * page. The view drops the head when it has nothing more to give or fails.
 */
public class TrackSearchManager extends BasePresenter<TrackLoadListener> {
    /** Tracks asked for in one page, by every provider. */
    static final int PAGE_SIZE = 10;

    /**
     * peek() reads the head without removing it, so a provider stays in use until something
     * removes it from this queue.
     */
    public final Queue<BasePresenter<TrackLoadListener>> providers = new LinkedList<>();

    @Override
    public void search(String query) {
        BasePresenter<TrackLoadListener> provider = providers.peek();
        // With every provider used up, only the progress shown for the request is hidden.
        if (provider == null) {
            view.hideProgress();
            return;
        }
        // The head is left in place, so repeated searches keep paging the same provider.
        provider.search(query);
    }
}
