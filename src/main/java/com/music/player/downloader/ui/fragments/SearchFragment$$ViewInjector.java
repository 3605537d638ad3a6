/*
 * Binds SearchFragment's view fields to the views found in an inflated layout and routes taps on
 * the now-playing label to the fragment. inject must run once the layout exists. reset later drops
 * the field references so the fragment no longer holds views that are gone.
 */
package com.music.player.downloader.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tracks.search.client.R;

import androidx.recyclerview.widget.RecyclerView;
import app.overlay.TextField;

// Generated code from Butter Knife. Do not modify!
public class SearchFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchFragment target, Object source) {
    View view;
    target.tfSearch = (TextField) finder.findRequiredView(source, R.id.tf_search, "field 'tfSearch'");
    target.layoutProgress = (RelativeLayout) finder.findRequiredView(source, R.id.layout_progress_background, "field 'layoutProgress'");
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.layoutProgressLoadMoreWheel = (RelativeLayout) finder.findRequiredView(source, R.id.layout_progress_load_more, "field 'layoutProgressLoadMoreWheel'");
    // One lookup serves both the tvNowPlaying field and the click binding, which is why the
    // description names both; a missing view makes the lookup fail with that text.
    view = finder.findRequiredView(source, R.id.tv_search_now_playing, "field 'tvNowPlaying' and method 'onNowPlayingClicked'");
    target.tvNowPlaying = (TextView) view;
    // The debouncing listener collapses rapid repeated taps into one call to onNowPlayingClicked.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onNowPlayingClicked(clickedView);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listener set on the view stays in place.
   */
  public static void reset(SearchFragment target) {
    target.tfSearch = null;
    target.layoutProgress = null;
    target.recyclerView = null;
    target.layoutProgressLoadMoreWheel = null;
    target.tvNowPlaying = null;
  }
}
