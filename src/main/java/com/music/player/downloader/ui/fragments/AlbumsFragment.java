/*
 * Shows the current player's local albums in a grid that the text field filters as the user types,
 * and turns album taps and menu choices into a list screen launch or a track copy for the host
 * activity. onAttach keeps the host as Listener and onDetach drops it, so every call to it checks
 * for null first. onViewCreated builds the adapter before registering the text watcher, since
 * onTextChanged filters through that adapter.
 */
package com.music.player.downloader.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.yanks.zoologically.ediles.R;

import java.util.ArrayList;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.overlay.Strings;
import app.overlay.BaseFragment;
import app.overlay.TextField;
import app.overlay.SpacingItemDecoration;

import app.music.player.core.data.models.MLocalAlbum;
import app.music.player.core.data.models.MPlayer;
import app.music.player.local.ui.adapter.LocalAlbumAdapter;
import music.player.client.core.ui.activity.MusicListActivity;

/**
 * The fragment is its own listener for the adapter (album taps and menu taps) and for the filter
 * field (editor actions and text edits).
 */
public class AlbumsFragment extends BaseFragment implements LocalAlbumAdapter.AlbumClickListener, TextView.OnEditorActionListener, TextWatcher {

    private Listener listener;
    public LocalAlbumAdapter adapter;
    @InjectView(R.id.albums_recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.tv_albums_now_playing)
    public TextView tvNowPlaying;
    @InjectView(R.id.tf_album_filter)
    TextField tfAlbums;


    public interface Listener {
        void onNowPlayingRequested();

        void onAddToPlaylist(ArrayList localTracks);
    }

    public static AlbumsFragment newInstance() {
        return new AlbumsFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before addTextChangedListener below, because onTextChanged dereferences
        // adapter.
        setupRecyclerView();
        tfAlbums.setOnEditorActionListener(this);
        tfAlbums.addTextChangedListener(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_albums;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement Listener fails here at attach time with a message
            // naming the activity, not later at the first callback.
            listener = (Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement AlbumsFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick(R.id.tv_albums_now_playing)
    public void onNowPlayingClicked(View view) {
        if (listener != null) {
            listener.onNowPlayingRequested();
        }
    }

    /**
     * Only ever switches to a single-column list when there are no albums; with albums present it
     * leaves the current layout manager as it is.
     */
    public final void setEmptyLayoutManager() {
        if(MPlayer.getCurrentPlayer().localAlbums.size() == 0)
        {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
    }
    public final void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);

        // The adapter is built from the player's album list as it stands now, with this fragment
        // receiving its clicks.
        adapter = new LocalAlbumAdapter(getActivity(), MPlayer.getCurrentPlayer().localAlbums);
        adapter.listener = this;

        recyclerView.setAdapter(adapter);

        updateLayoutManager();

        // item spacing is added only on Lollipop and newer
        // Added once: setupRecyclerView runs again on every rebuild.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && recyclerView.getItemDecorationCount() == 0) {
            int padding = getResources().getDimensionPixelSize(R.dimen.spacing_grid_childs_medium);
            recyclerView.addItemDecoration(new SpacingItemDecoration(padding));
        }

        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Zero albums gives a single-column LinearLayoutManager and any other count a two-column grid,
     * so 5 albums fill rows of 2, 2 and 1.
     */
    private void updateLayoutManager() {
        if(MPlayer.getCurrentPlayer().localAlbums.size() ==0)
        {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        else
        {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean isSearch = false;
        // Only the search key hides the keyboard and returns true to consume the action; every
        // other action returns false and keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Strings.hideKeyboard(getActivity());
            isSearch = true;
        }
        return isSearch;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Each edit filters again with the whole current text, not just the changed range;
        // clearing the field passes "" to the filter.
        adapter.getFilter().filter(charSequence.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // An error shown on the field is cleared as soon as the user starts editing.
        tfAlbums.clearError();
    }

    // LOCAL ALBUM ADAPTER CLICK EVENT
    @Override
    public final void onItemClick(MLocalAlbum album) {
        // Opens the track list for this album by albumId with type "TYPE_ALBUM" and IS_PLAYLIST
        // false; request code 3 is also used by the artist and playlist screens.
        Intent intent = new Intent(getActivity(), MusicListActivity.class);
        intent.putExtra("IS_PLAYLIST", false);
        intent.putExtra("MUSIC_LIST_TITLE", album.albumName);
        intent.putExtra("TYPE_OF_LIST", "TYPE_ALBUM");
        intent.putExtra("ID_OF_LIST", album.albumId);
        startActivityForResult(intent, 3);
    }

    @Override
    public final void onMenuClick(View view, final MLocalAlbum album) {
        PopupMenu popup = new PopupMenu(this.getActivity(), view);
        popup.getMenuInflater().inflate(R.menu.local_album_popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.local_album_add_to_playlist:
                        if (listener != null) {
                            // The tracks are copied into a new list, so the listener gets a list
                            // separate from the album's own.
                            ArrayList localTracks = new ArrayList<>();
                            localTracks.addAll(album.localTracks);
                            listener.onAddToPlaylist(localTracks);
                        }
                        break;
                }
                // Returns true for every item, marking the click handled even when no case
                // matches.
                return true;
            }
        });
        popup.show();
    }
}
