/*
 * Binds the PlaylistsFragment's recycler view and now-playing label from the layout and sends taps
 * on the label to onNowPlayingClicked; reset clears both references so the fragment stops holding
 * views that are gone.
 */
package com.music.player.downloader.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yanks.zoologically.ediles.R;

import androidx.recyclerview.widget.RecyclerView;

public class PlaylistsFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PlaylistsFragment target, Object source) {
        // findRequiredView fails with the quoted description when the id is absent, so both ids
        // must be in the layout.
        target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.playlists_recycler_view, "field 'recyclerView'");
        View view;
        view = finder.findRequiredView(source, R.id.tv_playlists_now_playing, "field 'tvNowPlaying' and method 'onNowPlayingClicked'");
        target.tvNowPlaying = (TextView)view;
        // The debouncing listener ignores a tap that comes right after another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onNowPlayingClicked(p0);
            }
        });
    }

    public static void reset(PlaylistsFragment target) {
        target.recyclerView = null;
        target.tvNowPlaying = null;
    }
}
