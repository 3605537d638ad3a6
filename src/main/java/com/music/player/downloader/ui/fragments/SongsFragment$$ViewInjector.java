/*
 * Binds SongsFragment's song list, now-playing label and filter field from a view source into the
 * fragment's fields, and sets them back to null in reset. inject has to run before the fragment
 * reads any of those three fields.
 */
package com.music.player.downloader.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yanks.zoologically.ediles.R;

import app.overlay.TextField;

import androidx.recyclerview.widget.RecyclerView;

public class SongsFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SongsFragment target, Object source) {
        target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.songs_recycler_view, "field 'recyclerView'");
        // One lookup serves both the field and the click binding. findRequiredView fails with the
        // given description if the id is missing from the layout.
        View view = finder.findRequiredView(source, R.id.tv_songs_now_playing, "field 'tvNowPlaying' and method 'onNowPlayingClicked'");
        target.tvNowPlaying = (TextView) view;
        // Taps that arrive too close together are dropped; the rest go to the fragment's
        // onNowPlayingClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onNowPlayingClicked(v);
            }
        });
        target.tfSongs = (TextField) finder.findRequiredView(source, R.id.tf_song_filter, "field 'tfSongs'");
    }

    public static void reset(SongsFragment target) {
        target.recyclerView = null;
        target.tvNowPlaying = null;
        target.tfSongs = null;
    }
}
