/*
 * Binds a PlaylistViewHolder to its inflated row. inject finds each view by id in source and
 * stores the artwork view, playlist name and stats text views in the holder. It then wires the
 * menu button to onClickPlaylistMenuIcon and the row root to onClickPlaylistItem through debounced
 * listeners. reset sets those three view fields back to null.
 */
package app.music.player.local.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yanks.zoologically.ediles.R;

public class LocalPlaylistAdapter$PlaylistViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final app.music.player.local.ui.adapter.LocalPlaylistAdapter.PlaylistViewHolder target, Object source) {
    View view;
    // When the layout lacks an id, the description names the member that required it in the
    // resulting error.
    view = finder.findRequiredView(source, R.id.iv_artwork, "field 'ivArtwork'");
    target.ivArtwork = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_playlist_name, "field 'tvPlaylistName'");
    target.tvPlaylistName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_playlist_stats, "field 'tvPlaylistStats'");
    target.tvPlaylistStats = (TextView) view;
    view = finder.findRequiredView(source, R.id.ib_menu, "method 'onClickPlaylistMenuIcon'");
    // Debouncing means a click that comes right after another handled one is dropped, so a double
    // tap calls the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onClickPlaylistMenuIcon(clickedView);
        }
      });
    // The row root takes the taps that open the playlist; the menu button is wired separately
    // above.
    view = finder.findRequiredView(source, R.id.track_root_layout, "method 'onClickPlaylistItem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onClickPlaylistItem(clickedView);
        }
      });
  }

  /**
   * Only the view fields are cleared; the listeners stay on their views.
   */
  public static void reset(app.music.player.local.ui.adapter.LocalPlaylistAdapter.PlaylistViewHolder target) {
    target.ivArtwork = null;
    target.tvPlaylistName = null;
    target.tvPlaylistStats = null;
  }
}
