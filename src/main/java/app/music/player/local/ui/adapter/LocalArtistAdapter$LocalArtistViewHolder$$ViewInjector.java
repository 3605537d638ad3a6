/*
 * Binds a LocalArtistViewHolder to its inflated row. inject finds each required view by id in
 * source, then stores the artwork view, artist name and stats text views in the holder. It also
 * sets debounced click listeners on the menu button and the row root, and these forward to the
 * holder's click methods. reset nulls only those three view fields.
 */
package app.music.player.local.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yanks.zoologically.ediles.R;

public class LocalArtistAdapter$LocalArtistViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final app.music.player.local.ui.adapter.LocalArtistAdapter.LocalArtistViewHolder target, Object source) {
    View view;
    // If the layout lacks an id, the description names the member that needed it in the error that
    // is raised.
    view = finder.findRequiredView(source, R.id.iv_artwork, "field 'ivArtwork'");
    // Here the artwork is a plain ImageView, so any ImageView subclass in the layout passes this
    // cast.
    target.ivArtwork = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_artist_name, "field 'tvArtistName'");
    target.tvArtistName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_artist_stats, "field 'tvArtistStats'");
    target.tvArtistStats = (TextView) view;
    view = finder.findRequiredView(source, R.id.ib_menu, "method 'onClickMenuIcon'");
    // The debouncing listener ignores a click that comes right after another handled one, so one
    // quick double tap opens one menu.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onClickMenuIcon(clickedView);
        }
      });
    // The row root handles taps that open the artist, apart from the menu button.
    view = finder.findRequiredView(source, R.id.track_root_layout, "method 'onClickTrackItem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onClickTrackItem(clickedView);
        }
      });
  }

  /**
   * Clears the holder's view references; the click listeners added by inject remain on the views.
   */
  public static void reset(app.music.player.local.ui.adapter.LocalArtistAdapter.LocalArtistViewHolder target) {
    target.ivArtwork = null;
    target.tvArtistName = null;
    target.tvArtistStats = null;
  }
}
