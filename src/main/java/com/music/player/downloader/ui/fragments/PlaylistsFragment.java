/*
 * Lists the current player's local playlists in one column with grey dividers, and turns playlist
 * taps and menu choices into a list screen launch, a track copy for the host activity, or a
 * deletion. The host is held as Listener only between onAttach and onDetach, so each call to it
 * checks for null first. Unlike the album and artist screens there is no filter field, and the
 * layout does not change with the count.
 */
package com.music.player.downloader.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.yanks.zoologically.ediles.R;

import java.util.ArrayList;

import app.overlay.DividerColorProvider;
import app.overlay.DividerDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.overlay.BaseFragment;

import app.music.player.core.data.models.MLocalPlaylist;
import app.music.player.core.data.models.MPlayer;
import app.music.player.local.ui.adapter.LocalPlaylistAdapter;
import music.player.client.core.ui.activity.MusicListActivity;

public class PlaylistsFragment extends BaseFragment implements LocalPlaylistAdapter.PlaylistClickListener {

    private Listener listener;
    public LocalPlaylistAdapter adapter;
    @InjectView(R.id.playlists_recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.tv_playlists_now_playing)
    public TextView tvNowPlaying;


    public interface Listener {
        void onNowPlayingRequested();

        void onAddToPlaylist(ArrayList localTracks);

        void onPlaylistDeleted(MLocalPlaylist playlist);
    }

    public static PlaylistsFragment newInstance() {
        return new PlaylistsFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setHasFixedSize(true);

        // Built from the player's playlist list, the same list the delete action removes from.
        adapter = new LocalPlaylistAdapter(this.getActivity(), MPlayer.getCurrentPlayer().localPlaylists);
        adapter.listener = this;

        recyclerView.setAdapter(adapter);

        DividerDecoration.Builder dividerBuilder = new DividerDecoration.Builder(getActivity());
        // divider color
        int color = getResources().getColor(R.color.grey);
        // The color provider is set on the builder before build, so the dividers are built with
        // it.
        dividerBuilder.colorProvider = new DividerColorProvider(dividerBuilder, color);
        recyclerView.addItemDecoration(dividerBuilder.defaultSize().setDefaultPadding().build());
        // Always a single column, even when there are no playlists.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_playlists;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement Listener fails here at attach time, with the activity
            // named in the message.
            listener = (Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement PlaylistsFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick(R.id.tv_playlists_now_playing)
    public void onNowPlayingClicked(View view) {
        if (listener != null) {
            listener.onNowPlayingRequested();
        }
    }


    // LOCAL PLAYLIST ADAPTER CLICK EVENTS
    @Override
    public final void onItemClick(MLocalPlaylist playlist) {
        Intent intent = new Intent(getActivity(), MusicListActivity.class);
        // Playlists are opened by file path under PATH_OF_LIST with IS_PLAYLIST true, not by an id
        // and list type as albums and artists are.
        intent.putExtra("IS_PLAYLIST", true);
        intent.putExtra("MUSIC_LIST_TITLE", playlist.playlistName);
        intent.putExtra("PATH_OF_LIST", playlist.playlistPath);
        startActivityForResult(intent, 3);

    }

    @Override
    public final void onMenuClick(View view, final MLocalPlaylist playlist) {
        PopupMenu popup = new PopupMenu(this.getActivity(), view);
        popup.getMenuInflater().inflate(
                R.menu.local_playlist_popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.local_playlist_add_to_playlist:
                        if (listener != null) {
                            // Copies the playlist's tracks so the listener gets a list separate
                            // from the playlist's own.
                            ArrayList localTracks = new ArrayList<>();
                            localTracks.addAll(playlist.localTracks);
                            listener.onAddToPlaylist(localTracks);
                        }
                        break;
                    case R.id.local_playlist_delete:
                        // The position is read before removal, since after it the playlist's
                        // position is lost; with [A, B, C], deleting B gives index 1, leaves [A,
                        // C] and row 1 is animated out.
                        int index = MPlayer.getCurrentPlayer().localPlaylists.indexOf(playlist);
                        MPlayer.getCurrentPlayer().localPlaylists.remove(playlist);

                        adapter.notifyItemRemoved(index);
                        // The playlist leaves the player's list even with no host attached; the
                        // host is told only afterwards, if present.
                        if (listener != null) {
                            listener.onPlaylistDeleted(
                                    playlist);
                        }
                        break;
                }
                // Returns true for every item, matched or not.
                return true;
            }
        });
        popup.show();
    }
}
