/*
 * Routes taps on ShareFragment's share button to its onNowPlayingClicked handler through a
 * debouncing listener; no fields are bound, so reset has nothing to clear.
 */
package com.music.player.downloader.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tracks.search.client.R;

// Generated code from Butter Knife. Do not modify!
public class ShareFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShareFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shareButton, "method 'onNowPlayingClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onNowPlayingClicked(clickedView);
        }
      });
  }

  public static void reset(ShareFragment target) {
  }
}
