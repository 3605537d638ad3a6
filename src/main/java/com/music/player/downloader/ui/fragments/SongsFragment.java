/*
 * Shows the current player's local tracks in a filterable list and turns list taps and popup-menu
 * choices into calls on the hosting activity, which must implement the nested Listener. onAttach
 * stores the activity as that listener and onDetach clears it. onViewCreated builds the adapter
 * over the player's localTracks list and hooks up the filter field. Edits and deletions change
 * that player list directly, then refresh the adapter. Typing filters the list live, and tapping a
 * track sends it along with a window of at most 40 surrounding tracks to be played.
 */
package com.music.player.downloader.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.yanks.zoologically.ediles.R;

import java.io.File;
import java.util.ArrayList;

import app.overlay.BaseFragment;
import app.overlay.DialogUtils;
import app.overlay.TextField;
import app.overlay.Strings;

import app.overlay.DividerDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;
import app.overlay.DividerColorProvider;
import app.overlay.MaterialDialog;

import app.music.player.core.data.models.MLocalTrack;
import app.music.player.core.data.models.MPlayer;
import app.music.player.core.data.models.MTrack;
import app.music.player.local.ui.adapter.LocalTrackAdapter;

public class SongsFragment extends BaseFragment implements LocalTrackAdapter.LocalTrackListener, TextView.OnEditorActionListener, TextWatcher {
    @InjectView(R.id.songs_recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.tv_songs_now_playing)
    public TextView tvNowPlaying;
    @InjectView(R.id.tf_song_filter)
    TextField tfSongs;
    /**
     * Rebuilt on each setupRecyclerView call; the filter, edit and delete paths all go through
     * whichever instance is current.
     */
    public LocalTrackAdapter adapter;
    /**
     * The three inputs are filled from the edit-tags dialog each time it opens and read back by
     * its positive callback, so they always refer to the most recent dialog's fields.
     */
    private EditText albumInput;
    /**
     * Null before onAttach and after onDetach; most callbacks check for null, so taps made while
     * detached are ignored.
     */
    private SongsFragment.Listener listener;
    private EditText artistInput;
    private EditText titleInput;

    public static SongsFragment newInstance() {
        return new SongsFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The adapter must exist before the text listeners are attached, because onTextChanged
        // calls straight into it.
        setupRecyclerView();
        tfSongs.setOnEditorActionListener(this);
        tfSongs.addTextChangedListener(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_songs;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement Listener; if it doesn't, the cast fails and is
            // rethrown with a message naming the activity.
            this.listener = (SongsFragment.Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SongsFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @OnClick({R.id.tv_songs_now_playing})
    public void onNowPlayingClicked(View view) {
        if (this.listener != null) {
            this.listener.onNowPlayingRequested();
        }

    }

    /**
     * Despite its name, this only marks a playing position on the adapter; it does not scroll.
     * Each player track is converted and compared by id, the first match wins, and with no match
     * the adapter is left unchanged.
     */
    public final void scrollToTrack(final MTrack mtrack) {
        for (int i = 0; i < MPlayer.getCurrentPlayer().localTracks.size(); i++) {
            if (Strings.toTrack(MPlayer.getCurrentPlayer().localTracks.get(i)).id.equals(mtrack.id)) {
                this.adapter.setPlayingPosition(i);
                break;
            }
        }

    }

    public final void setupRecyclerView() {
        this.recyclerView.setHasFixedSize(true);
        // The adapter is handed the player's own localTracks list, the same list that the edit and
        // delete paths change.
        this.adapter = new LocalTrackAdapter(getActivity(), MPlayer.getCurrentPlayer().localTracks);
        this.adapter.listener = this;
        this.recyclerView.setAdapter(this.adapter);
        DividerDecoration.Builder builder = new DividerDecoration.Builder(getActivity());
        int color = getResources().getColor(R.color.grey);
        builder.colorProvider = new DividerColorProvider(builder, color);
        // Added once: setupRecyclerView runs again on every rebuild.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(builder.defaultSize().setDefaultPadding().build());
        // The single-context LinearLayoutManager gives a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public final void onTrackClick(MLocalTrack localTrackClicked) {
        // The index is taken in the player's full list, not the filtered view, so the window below
        // is cut from all tracks.
        int trackIndex = MPlayer.getCurrentPlayer().localTracks.indexOf(localTrackClicked);
        ArrayList playlistTracks = new ArrayList();
        // Fewer than 40 tracks: the whole list is queued. Otherwise a window of up to 40 is cut
        // around the tapped track. With 100 tracks, index 10 gives tracks 0 to 39 and index 50
        // gives 30 to 69. Index 90 has only 10 tracks after it, so the last branch gives 70 to 99,
        // which is 30 tracks.
        if (MPlayer.getCurrentPlayer().localTracks.size() < 40) {
            playlistTracks.addAll(MPlayer.getCurrentPlayer().localTracks);
        } else {
            int i;
            if (trackIndex < 20) {
                for (i = 0; i < 40; ++i) {
                    playlistTracks.add(MPlayer.getCurrentPlayer().localTracks.get(i));
                }
            } else if (MPlayer.getCurrentPlayer().localTracks.size() - trackIndex > 20) {
                for (i = trackIndex - 20; i < trackIndex + 20; ++i) {
                    playlistTracks.add(MPlayer.getCurrentPlayer().localTracks.get(i));
                }
            } else {
                for (i = trackIndex - 20; i < MPlayer.getCurrentPlayer().localTracks.size(); ++i) {
                    playlistTracks.add(MPlayer.getCurrentPlayer().localTracks.get(i));
                }
            }
        }
        this.listener.playTrack(localTrackClicked, playlistTracks);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The search key only hides the keyboard, because filtering already runs as the user types.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Strings.hideKeyboard(this.getActivity());
            return true;
        }
        // Returning false for any other action lets the default editor handling run.
        return false;
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // The whole current text is refiltered on every change, not just the edited span.
        this.adapter.getFilter().filter(sequence.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        // Any error shown on the filter field is cleared as soon as the user starts changing its
        // text.
        this.tfSongs.clearError();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public final void onMenuClick(View view, final MLocalTrack localTrackTag, final int position) {
        // The popup is anchored to the view that was tapped in the row.
        final PopupMenu popup = new PopupMenu(this.getActivity(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.local_track_popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.local_track_add_to_playlist:
                        if (listener != null) {
                            // The playlist callback takes a list, so the single track is wrapped
                            // in one.
                            ArrayList tracks = new ArrayList();
                            tracks.add(localTrackTag);
                            listener.onAddToPlaylist(tracks);
                        }
                        return true;
                    case R.id.local_track_share:
                        Intent shareIntent = new Intent();
                        shareIntent.setAction("android.intent.action.SEND");
                        shareIntent.setType("audio/mp3");
                        shareIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.share_intent_subject));
                        shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(localTrackTag.localUrl)));
                        // The share chooser is started with a new-task flag and sends the track's
                        // local file as an audio stream with a fixed subject.
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.share_this_song)));
                        return true;
                    case R.id.local_track_search:
                        if (listener != null) {
                            // Only the title is used as the online search query.
                            listener.searchOnline(localTrackTag.title);
                        }
                        return true;
                    case R.id.local_track_edit_tags:
                        // The inputs are looked up right after the dialog is created, so they are
                        // set before the user can press the positive button.
                        MaterialDialog dialog = DialogUtils.createEditTagsDialog(getActivity(), new MaterialDialog.ButtonCallback() {
                            @Override
                            public final void onPositive(MaterialDialog materialDialog) {
                                String title = titleInput.getText().toString().trim();
                                // A title that is empty after trimming is rejected with a message
                                // dialog, and the edit dialog's own positive handling is skipped.
                                if (title.isEmpty()) {
                                    FragmentActivity activity = getActivity();
                                    new MaterialDialog.Builder(activity).title(R.string.dialog_invalid_title_title).content(R.string.dialog_invalid_title_message).positiveText(R.string.dialog_button_ok).build().show();
                                } else {
                                    // The track is found by indexOf in the player list, and all
                                    // three tags are written onto that element in place.
                                    int trackIndex = MPlayer.getCurrentPlayer().localTracks.indexOf(localTrackTag);
                                    MPlayer.getCurrentPlayer().localTracks.get(trackIndex).title = title;
                                    // Empty artist or album inputs are resolved by the Strings
                                    // helpers, which are given the activity along with the field.
                                    MPlayer.getCurrentPlayer().localTracks.get(trackIndex).artist = Strings.artistNameOrDefault(getActivity(), artistInput);
                                    MPlayer.getCurrentPlayer().localTracks.get(trackIndex).album = Strings.albumNameOrDefault(getActivity(), albumInput);
                                    // The row at the same index is refreshed, then the player is
                                    // told its track data changed before the listener hears about
                                    // the edit.
                                    adapter.notifyItemChanged(trackIndex);
                                    MPlayer.getCurrentPlayer().trackChanged();
                                    if (listener != null) {
                                        listener.onTrackEdited(localTrackTag);
                                    }
                                    super.onPositive(materialDialog);
                                }
                            }
                        });
                        titleInput = (EditText) dialog.getCustomView().findViewById(R.id.title);
                        artistInput = (EditText) dialog.getCustomView().findViewById(R.id.artist);
                        albumInput = (EditText) dialog.getCustomView().findViewById(R.id.album);
                        titleInput.setText(localTrackTag.title);
                        artistInput.setText(localTrackTag.artist);
                        albumInput.setText(localTrackTag.album);
                        return true;
                    case R.id.local_track_delete:
                        // The delete prompt's body is the formatted delete message with the track
                        // title filled in.
                        DialogUtils.showDialog(getActivity(), getString(R.string.dialog_delete_song_title), String.format(getString(R.string.dialog_delete_song_body), localTrackTag.title), getString(R.string.dialog_button_ok), getString(R.string.dialog_button_cancel), new MaterialDialog.ButtonCallback() {
                            @Override
                            public final void onPositive(MaterialDialog materialDialog) {
                                // Every delete step depends on a listener: the host is told first,
                                // then the track is removed from the player's list and from the
                                // adapter's own tracks.
                                if (listener != null) {
                                    listener.onTrackDeleted(localTrackTag);
                                    adapter.notifyDataSetChanged();
                                    MPlayer.getCurrentPlayer().removeLocalTrack(localTrackTag);
                                    adapter.tracks.remove(localTrackTag);
                                }
                                super.onPositive(materialDialog);
                            }
                        });
                        return true;
                    default:
                        // Unknown menu ids are still reported as handled.
                        return true;
                }
            }
        });
        popup.show();
    }

    /**
     * Implemented by the host activity; every user action in this fragment that leaves the list is
     * routed through these callbacks.
     */
    public interface Listener {
        void onTrackEdited(MLocalTrack mLocalTrack);
        void onAddToPlaylist(ArrayList<MLocalTrack> arrayList);
        void onTrackDeleted(MLocalTrack mLocalTrack);
        void onNowPlayingRequested();
        void playTrack(MLocalTrack mLocalTrack, ArrayList<MLocalTrack> arrayList);
        void searchOnline(String query);
    }
}
