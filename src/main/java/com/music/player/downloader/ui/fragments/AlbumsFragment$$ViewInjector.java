/*
 * Binds the AlbumsFragment's recycler view, now-playing label and filter field from the layout,
 * and sends taps on the label to onNowPlayingClicked; reset clears the same three references so
 * the fragment holds no views after they are gone.
 */
package com.music.player.downloader.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yanks.zoologically.ediles.R;

import androidx.recyclerview.widget.RecyclerView;
import app.overlay.TextField;

public class AlbumsFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AlbumsFragment target, Object source) {
        // findRequiredView fails with the quoted description when the id is absent, so the layout
        // must contain each of these ids.
        target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.albums_recycler_view, "field 'recyclerView'");
        View view;
        view = finder.findRequiredView(source, R.id.tv_albums_now_playing, "field 'tvNowPlaying' and method 'onNowPlayingClicked'");
        target.tvNowPlaying = (TextView)view;
        // The debouncing listener ignores a click that arrives right after another one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onNowPlayingClicked(p0);
            }
        });
        target.tfAlbums = (TextField) finder.findRequiredView(source, R.id.tf_album_filter, "field 'tfAlbums'");
    }

    public static void reset(AlbumsFragment target) {
        target.recyclerView = null;
        target.tvNowPlaying = null;
        target.tfAlbums = null;
    }
}
