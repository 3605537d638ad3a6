/*
 * Shows the current player's local artists in a grid filtered live by the text field, and turns
 * artist taps and menu choices into a list screen launch or a track copy for the host activity.
 * The host is held as Listener only from onAttach to onDetach, so every call to it first checks
 * for null. In onViewCreated the adapter is built before the text watcher is registered, because
 * onTextChanged filters through it.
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

import app.music.player.core.data.models.MLocalArtist;
import app.music.player.core.data.models.MPlayer;
import app.music.player.local.ui.adapter.LocalArtistAdapter;
import music.player.client.core.ui.activity.MusicListActivity;

/**
 * The fragment handles its adapter's artist and menu taps and its filter field's editor actions
 * and text edits itself.
 */
public class ArtistsFragment extends BaseFragment implements LocalArtistAdapter.ArtistClickListener, TextView.OnEditorActionListener, TextWatcher {


    private Listener listener;
    public LocalArtistAdapter adapter;
    @InjectView(R.id.artists_recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.tv_artists_now_playing)
    public TextView tvNowPlaying;
    @InjectView(R.id.tf_artist_filter)
    TextField tfArtists;


    public interface Listener {
        void onNowPlayingRequested();

        void onAddToPlaylist(ArrayList localTracks);
    }

    public static ArtistsFragment newInstance() {
        return new ArtistsFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before the text watcher is added, since onTextChanged uses adapter.
        setupRecyclerView();
        tfArtists.setOnEditorActionListener(this);
        tfArtists.addTextChangedListener(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_artists;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without Listener fails here at attach time, with the activity named in the
            // message.
            listener = (Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ArtistsFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick(R.id.tv_artists_now_playing)
    public void onNowPlayingClicked(View view) {
        if (listener != null) {
            listener.onNowPlayingRequested();
        }
    }

    /**
     * Switches to a single-column list only when there are no artists; otherwise the current
     * layout manager is kept.
     */
    public final void setEmptyLayoutManager() {
        if(MPlayer.getCurrentPlayer().localArtists.size() == 0)
        {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
    }

    public final void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);

        // The adapter is built from the player's artist list as it is now, and reports clicks to
        // this fragment.
        adapter = new LocalArtistAdapter(getActivity(), MPlayer.getCurrentPlayer().localArtists);
        adapter.listener = this;

        recyclerView.setAdapter(adapter);

        updateLayoutManager();
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // item spacing is added only on Lollipop and newer
        // Added once: setupRecyclerView runs again on every rebuild.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && recyclerView.getItemDecorationCount() == 0) {
            int padding = getResources().getDimensionPixelSize(R.dimen.spacing_grid_childs_medium);
            recyclerView.addItemDecoration(new SpacingItemDecoration(padding));
        }
    }



    private void updateLayoutManager() {
        // No artists gives a single-column LinearLayoutManager, any other count a three-column
        // grid, so 7 artists fill rows of 3, 3 and 1.
        if(MPlayer.getCurrentPlayer().localArtists.size()==0)
        {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        }
        else
        {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean isSearch = false;
        // The search key hides the keyboard and returns true to consume the action; other actions
        // return false and keep their default handling.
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
        // Every edit filters again with the full current text; an emptied field passes "".
        adapter.getFilter().filter(charSequence.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Clears any error on the field as soon as editing starts.
        tfArtists.clearError();
    }

    // LOCAL ARTIST ADAPTER CLICK EVENT
    @Override
    public final void onItemClick(MLocalArtist artist) {
        // Opens the track list for this artist by artistId with type "TYPE_ARTIST" and IS_PLAYLIST
        // false, under request code 3 as on the album and playlist screens.
        Intent intent = new Intent(getActivity(), MusicListActivity.class);
        intent.putExtra("IS_PLAYLIST", false);
        intent.putExtra("MUSIC_LIST_TITLE", artist.artistName);
        intent.putExtra("TYPE_OF_LIST", "TYPE_ARTIST");
        intent.putExtra("ID_OF_LIST", artist.artistId);
        startActivityForResult(intent, 3);

    }

    @Override
    public final void onMenuClick(View view, final MLocalArtist artist) {
        PopupMenu popup = new PopupMenu(getActivity(), view);
        popup.getMenuInflater().inflate(
                R.menu.local_artist_popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.local_artist_add_to_playlist:
                        if (listener != null) {
                            // Copies the artist's tracks so the listener gets a list separate from
                            // the artist's own.
                            ArrayList localTracks = new ArrayList<>();
                            localTracks.addAll(artist.localTracks);
                            listener.onAddToPlaylist(localTracks);
                        }
                        break;
                }
                // True for every item, so the click counts as handled even if no case matches.
                return true;
            }
        });
        popup.show();
    }
}
