/*
 * Binds three MusicListActivity views from a source root and clears them again: inject looks up
 * the recycler view and both text views, failing if any is missing, and wires taps on the title
 * view to onMusicListTitleClicked. reset sets the same three fields back to null.
 */
package music.player.client.core.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yanks.zoologically.ediles.R;

import androidx.recyclerview.widget.RecyclerView;

public class MusicListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MusicListActivity target, Object source) {
        target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.music_list_recycler_view, "field 'recyclerView'");
        View view = finder.findRequiredView(source, R.id.tv_music_list_title, "field 'tvTitle' and method 'onMusicListTitleClicked'");
        target.tvTitle = (TextView) view;
        // The debouncing listener ignores a tap that follows too closely on an earlier one, so one
        // tap leads to one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onMusicListTitleClicked(clickedView);
            }
        });
        target.tvStats = (TextView) finder.findRequiredView(source, R.id.tv_music_list_stats, "field 'tvStats'");
    }

    public static void reset(MusicListActivity target) {
        target.recyclerView = null;
        target.tvTitle = null;
        target.tvStats = null;
    }
}
