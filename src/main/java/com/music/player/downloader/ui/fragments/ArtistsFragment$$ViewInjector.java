/*
 * Binds the ArtistsFragment's recycler view, now-playing label and filter field from the layout,
 * and sends taps on the label to onNowPlayingClicked; reset nulls those three fields so the
 * fragment keeps no views once they are gone.
 */
package com.music.player.downloader.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yanks.zoologically.ediles.R;

import androidx.recyclerview.widget.RecyclerView;
import app.overlay.TextField;

public class ArtistsFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ArtistsFragment target, Object source) {
        // findRequiredView fails with the quoted description if the id is missing, so each id here
        // has to be in the layout.
        target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.artists_recycler_view, "field 'recyclerView'");
        View view;
        view = finder.findRequiredView(source, R.id.tv_artists_now_playing, "field 'tvNowPlaying' and method 'onNowPlayingClicked'");
        target.tvNowPlaying = (TextView)view;
        // Debouncing drops a tap that follows too closely on the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onNowPlayingClicked(p0);
            }
        });
        target.tfArtists = (TextField) finder.findRequiredView(source, R.id.tf_artist_filter, "field 'tfArtists'");
    }

    public static void reset(ArtistsFragment target) {
        target.recyclerView = null;
        target.tvNowPlaying = null;
        target.tfArtists = null;
    }
}
