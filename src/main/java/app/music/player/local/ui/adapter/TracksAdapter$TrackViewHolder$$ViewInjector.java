/*
 * Binds a TracksAdapter.TrackViewHolder to the views of its row. inject finds each view by id in
 * source through the ButterKnife finder, casts it and stores it in the matching field, then sends
 * clicks on the menu button and on the root layout to onClickMenuIcon and onClickTrackItem. reset
 * sets the view fields back to null. The holder's constructor reaches inject through
 * ButterKnife.inject, so the fields are set before onBindViewHolder reads them.
 */
package app.music.player.local.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yanks.zoologically.ediles.R;

public class TracksAdapter$TrackViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TracksAdapter.TrackViewHolder target, Object source) {
    // Each lookup throws if the id is missing from the inflated layout; the quoted text names the
    // field in that error.
    target.ivArtwork = (ImageView) finder.findRequiredView(source, R.id.iv_artwork, "field 'ivArtwork'");
    target.tvTrackName = (TextView) finder.findRequiredView(source, R.id.tv_track_name, "field 'tvTrackName'");
    target.tvUserName = (TextView) finder.findRequiredView(source, R.id.tv_username, "field 'tvUserName'");
    target.tvDuration = (TextView) finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
    target.tvPlayCount = (TextView) finder.findRequiredView(source, R.id.tv_play_count, "field 'tvPlayCount'");
    target.tvLikesCount = (TextView) finder.findRequiredView(source, R.id.tv_likes_count, "field 'tvLikesCount'");
    target.ivArtworkPlaying = (ImageView) finder.findRequiredView(source, R.id.iv_artwork_playing, "field 'ivArtworkPlaying'");
    View view;
    view = finder.findRequiredView(source, R.id.ib_menu, "method 'onClickMenuIcon'");
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a quick
    // double tap runs the handler once.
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
   * Only the view fields are nulled; the listeners set in inject stay attached to the views.
   */
  public static void reset(TracksAdapter.TrackViewHolder target) {
    target.ivArtwork = null;
    target.tvTrackName = null;
    target.tvUserName = null;
    target.tvDuration = null;
    target.tvPlayCount = null;
    target.tvLikesCount = null;
    target.ivArtworkPlaying = null;
  }
}
