/*
 * Binds a LocalTrackAdapter.LocalTrackViewHolder to the views of its row. inject looks up each
 * view by id in source through the ButterKnife finder, stores it in the holder's field, then hooks
 * the menu button and the root layout to the holder's click methods. reset clears the view fields
 * again. The holder's constructor reaches this through ButterKnife.inject before its fields are
 * used.
 */
package app.music.player.local.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yanks.zoologically.ediles.R;

public class LocalTrackAdapter$LocalTrackViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LocalTrackAdapter.LocalTrackViewHolder target, Object source) {
    // findRequiredView throws if the id is absent from the row layout, and the quoted text names
    // the field in that error.
    target.ivArtwork = (ImageView) finder.findRequiredView(source, R.id.iv_artwork, "field 'ivArtwork'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvArtist = (TextView) finder.findRequiredView(source, R.id.tv_artist, "field 'tvArtist'");
    target.tvDuration = (TextView) finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
    target.ivArtworkPlaying = (ImageView) finder.findRequiredView(source, R.id.iv_artwork_playing, "field 'ivArtworkPlaying'");
    View view;
    view = finder.findRequiredView(source, R.id.ib_menu, "method 'onClickMenuIcon'");
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // calls the holder method once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickMenuIcon(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.track_root_layout, "method 'onClickTrackItem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickTrackItem(p0);
        }
      });
  }

  /**
   * Only the view fields are cleared; the click listeners set in inject stay on the views.
   */
  public static void reset(LocalTrackAdapter.LocalTrackViewHolder target) {
    target.ivArtwork = null;
    target.tvTitle = null;
    target.tvArtist = null;
    target.tvDuration = null;
    target.ivArtworkPlaying = null;
  }
}
