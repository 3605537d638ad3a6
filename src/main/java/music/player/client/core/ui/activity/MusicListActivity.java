/*
 * Shows the tracks of one local playlist, album or artist and lets the user play or manage them.
 * onCreate reads which list to show from the launching intent, copies the matching tracks from the
 * current MPlayer into tracks, and hands them to a LocalTrackAdapter whose callbacks come back to
 * onTrackClick and onMenuClick. While started, the activity is bound to MusicPlaybackService and
 * listens for the now-playing broadcast, so updateNowPlaying can mark the playing row. The popup
 * actions edit tags, add to or remove from playlists, share, search or delete, and each one
 * updates tracks, the adapter's own list, MPlayer's data and the playlist files together.
 */
package music.player.client.core.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.yanks.zoologically.ediles.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.overlay.BaseActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.overlay.DialogUtils;
import app.overlay.DividerDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.overlay.MaterialDialog;
import app.overlay.MusicPlaybackService;
import app.overlay.PlaylistStore;
import androidx.recyclerview.widget.RecyclerView;
import app.overlay.Strings;

import app.music.player.core.data.models.MLocalAlbum;
import app.music.player.core.data.models.MLocalArtist;
import app.music.player.core.data.models.MLocalPlaylist;
import app.music.player.core.data.models.MLocalTrack;
import app.music.player.core.data.models.MPlayer;
import app.music.player.core.data.models.MTrack;
import app.music.player.local.ui.adapter.LocalTrackAdapter;

public class MusicListActivity extends BaseActivity implements LocalTrackAdapter.LocalTrackListener {
    /**
     * Set in onCreate to the newest instance and used as the context for every dialog opened from
     * the popup menu callbacks.
     */
    static Activity currentActivity;
    @InjectView(R.id.music_list_recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.tv_music_list_title)
    TextView tvTitle;
    @InjectView(R.id.tv_music_list_stats)
    TextView tvStats;
    String listTitle;
    String listType;
    private long listId;
    String listPath;
    boolean isPlaylist;
    LocalTrackAdapter adapter;
    /**
     * Filled by loadTracks from MPlayer's lists and handed to the adapter; every edit below
     * changes this list and adapter.tracks together so row positions stay the same in both.
     */
    List<MLocalTrack> tracks = new ArrayList<>();
    /**
     * Null until the binding made in onStart connects, and null again after the service
     * disconnects; both readers, updateNowPlaying and onTrackClick, check for null first.
     */
    private MusicPlaybackService musicService;
    private Intent serviceIntent;
    /**
     * Set when bindService is called in onStart and read by onDestroy to decide whether to unbind.
     */
    private boolean isServiceBound;
    /**
     * The three edit-tags fields are assigned when that dialog is built and read later by its OK
     * callback.
     */
    private EditText titleEdit;
    /**
     * Name field of the new-playlist dialog, assigned when the dialog is built and read by its OK
     * callback.
     */
    EditText playlistNameEdit;
    EditText artistEdit;
    EditText albumEdit;

    /**
     * Redraws the playing row whenever EVENT_UPDATE_PLAYING_TRACK_INFO arrives; it is registered
     * in onStart and unregistered in onStop, so it only hears broadcasts while the activity is
     * started.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            updateNowPlaying();
        }
    };
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on MusicPlaybackService returning its PlaybackBinder when bound.
            MusicPlaybackService.PlaybackBinder binder = (MusicPlaybackService.PlaybackBinder) service;
            musicService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);
        currentActivity = this;
        // onStart uses this same intent both to bind and to start the service.
        serviceIntent = new Intent(this, MusicPlaybackService.class);
        ButterKnife.inject(this);

        // The extras choose the list: with IS_PLAYLIST true, PATH_OF_LIST picks the playlist;
        // otherwise TYPE_OF_LIST and ID_OF_LIST pick an album or artist. Missing extras give false
        // for IS_PLAYLIST and 0 for ID_OF_LIST.
        Intent intent = getIntent();
        isPlaylist = intent.getBooleanExtra("IS_PLAYLIST", false);
        listTitle = intent.getStringExtra("MUSIC_LIST_TITLE");
        listId = intent.getLongExtra("ID_OF_LIST", 0);
        listType = intent.getStringExtra("TYPE_OF_LIST");
        listPath = intent.getStringExtra("PATH_OF_LIST");
        tvTitle.setText(listTitle);
        // Tracks must be loaded before the adapter is built, because the adapter copies the list
        // when it is built.
        loadTracks();
        // This runs after ButterKnife.inject because it writes into tvStats.
        updateStats();
        recyclerView.setHasFixedSize(true);
        // The adapter keeps its own copy of the tracks list, so the handlers below remove from both
        // tracks and adapter.tracks.
        adapter = new LocalTrackAdapter(this, tracks);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        // Grey dividers of the default size and padding are drawn between rows.
        recyclerView.addItemDecoration(new DividerDecoration.Builder(this)
                .color(getResources().getColor(R.color.grey))
                .defaultSize()
                .setDefaultPadding()
                .build());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    protected void onStart() {
        super.onStart();
        // Starting the service as well as binding it keeps it running after this activity unbinds,
        // until the service is stopped.
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        startService(serviceIntent);
        isServiceBound = true;
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, new IntentFilter("EVENT_UPDATE_PLAYING_TRACK_INFO"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag makes sure unbindService is only called for a binding that onStart made.
        if(isServiceBound) {
            unbindService(serviceConnection);
            isServiceBound = false;
        }
    }

    protected void onStop() {
        // The receiver is unregistered before super.onStop, matching its registration after
        // super.onStart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        super.onStop();
    }

    protected void onResume() {
        super.onResume();
        // This redraws the playing row on return, because broadcasts sent while the activity was
        // stopped were not received.
        updateNowPlaying();
    }

    /**
     * Marks the first row whose track, converted with Strings.toTrack, has exactly the same id as
     * the service's current track. If the current id matches rows 2 and 5, only row 2 is marked.
     * Nothing happens when the service is not connected, nothing is playing, or no row matches.
     */
    public final void updateNowPlaying(){
        if(musicService == null || musicService.getCurrentTrack() == null) {
            return;
        }

        if(tracks == null) {
            return;
        }

        for(int i = 0; i < tracks.size(); i++) {
            if(Strings.toTrack(tracks.get(i)).id.equals(musicService.getCurrentTrack().id)) {
                adapter.setPlayingPosition(i);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED tells the caller that no search was asked for, unlike the search menu
        // item, which returns RESULT_OK.
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    /**
     * Copies the tracks of the first matching list into tracks: a playlist matched by path when
     * isPlaylist is set, otherwise an album or artist matched by listId. If nothing matches,
     * tracks stays empty. Clearing first means a second call does not add duplicate rows.
     */
    private void loadTracks() {
        tracks.clear();
        if(isPlaylist) {
            for(MLocalPlaylist p : MPlayer.getCurrentPlayer().localPlaylists) {
                if(p.playlistPath.equals(listPath)) {
                    tracks.addAll(p.localTracks);
                    break;
                }
            }
        }
        else if(listType.equals("TYPE_ALBUM")) {
            for(MLocalAlbum a : MPlayer.getCurrentPlayer().localAlbums) {
                if(a.albumId == listId) {
                    tracks.addAll(a.localTracks);
                    break;
                }
            }
        }
        else {
            // Any TYPE_OF_LIST other than TYPE_ALBUM, not only TYPE_ARTIST, is looked up among the
            // artists.
            for(MLocalArtist a : MPlayer.getCurrentPlayer().localArtists) {
                if(a.artistId == listId) {
                    tracks.addAll(a.localTracks);
                    break;
                }
            }
        }
    }

    /**
     * Summed durations are passed as one total; e.g. tracks of 180000 and 240000 give 420000 for
     * formatDurationText.
     */
    final void updateStats() {
        long duration = 0;
        for(MLocalTrack t : tracks) {
            duration += t.duration;
        }
        // The count and the summed duration are joined with a comma and a space; for an empty list
        // both the count and the duration are 0.
        tvStats.setText(String.format("%s, %s", Strings.pluralize(tracks.size(), getString(R.string.song)), Strings.formatDurationText(getApplicationContext(), duration)));
    }

    @OnClick(R.id.tv_music_list_title)
    public void onMusicListTitleClicked(View view) {
        // Tapping the title acts like Back and returns RESULT_CANCELED.
        onBackPressed();
    }

    @Override
    public final void onTrackClick(MLocalTrack track) {
        MTrack t = Strings.toTrack(track);
        List<MTrack> streamingTracks = Strings.convertLocalTracks(tracks);

        if(musicService != null && musicService.getCurrentTrack() != null && musicService.getCurrentTrack().id.equalsIgnoreCase(t.id)) {
            Intent intent = new Intent(this, MusicPlayerActivity.class);
            intent.putExtra("PLAY_ANOTHER_TRACK", false);
            startActivity(intent);
            return;
        }

        // Stays -1 if no converted track has the tapped id; because the match is by id, the first
        // of several copies of a track wins.
        int currentPos = -1;
        for (int i = 0; i < streamingTracks.size(); i++) {
            MTrack track_item = streamingTracks.get(i);
            if (t.id.equalsIgnoreCase(track_item.id)) {
                currentPos = i;
                break;
            }
        }
        Intent intent = new Intent(this, MusicPlayerActivity.class);
        // Gson writes field names in lower case with underscores (a field named trackTitle becomes
        // track_title) and writes null fields instead of leaving them out.
        intent.putExtra("STREAMING_QUEUE_TRACKS", new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).serializeNulls().create().toJson(streamingTracks));
        intent.putExtra("PLAY_ANOTHER_TRACK", true);
        intent.putExtra("STREAMING_TRACK_POS", currentPos);
        startActivity(intent);
    }

    @Override
    public final void onMenuClick(View view, final MLocalTrack selectedTrack, final int selectedPosition) {
        PopupMenu popup = new PopupMenu(this, view);
        if(isPlaylist) {
            popup.getMenuInflater().inflate(R.menu.local_track_playlist_popup_menu, popup.getMenu());
        }
        else {
            popup.getMenuInflater().inflate(R.menu.local_track_popup_menu, popup.getMenu());
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public final boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.local_track_edit_tags:
                        // The OK callback reads titleEdit, artistEdit and albumEdit. These are
                        // assigned just after createEditTagsDialog returns, so they are already
                        // set by the time a later OK press runs the callback.
                        MaterialDialog editTagsDialog = DialogUtils.createEditTagsDialog(currentActivity, new MaterialDialog.ButtonCallback() {

                            public final void onPositive(MaterialDialog dialog) {
                                String title = titleEdit.getText().toString().trim();

                                // A title that is blank after trimming is rejected with a message,
                                // and the callback returns without saving and without calling
                                // super.onPositive.
                                if(title.isEmpty()){
                                    new MaterialDialog.Builder(currentActivity)
                                            .title(R.string.dialog_invalid_title_title)
                                            .content(R.string.dialog_invalid_title_message)
                                            .positiveText(R.string.dialog_button_ok)
                                            .build()
                                            .show();
                                    return;
                                }
                                selectedTrack.title = title;
                                // Artist and album are taken through the Strings helpers, and the
                                // same helpers give the values compared with listTitle below.
                                selectedTrack.artist = Strings.artistNameOrDefault(currentActivity, artistEdit);
                                selectedTrack.album = Strings.albumNameOrDefault(currentActivity, albumEdit);
                                PlaylistStore.writeTagsAndScan(currentActivity, selectedTrack);

                                // In an album or artist view, the row is refreshed first and then
                                // dropped if its new album or artist no longer equals the list's
                                // title. For example, changing a track in album "A" to album "B"
                                // removes its row from the view of "A".
                                if(!isPlaylist) {
                                    adapter.notifyItemChanged(selectedPosition);
                                    if (listType.equals("TYPE_ALBUM") && !listTitle.equals(Strings.albumNameOrDefault(currentActivity, albumEdit))) {
                                        tracks.remove(selectedTrack);
                                        adapter.tracks.remove(selectedTrack);
                                        adapter.notifyItemRemoved(selectedPosition);
                                    }
                                    if (listType.equals("TYPE_ARTIST") && !listTitle.equals(Strings.artistNameOrDefault(currentActivity, artistEdit))) {
                                        tracks.remove(selectedTrack);
                                        adapter.tracks.remove(selectedTrack);
                                        adapter.notifyItemRemoved(selectedPosition);
                                    }
                                }
                                else {
                                    // In a playlist the same track can appear several times, so
                                    // every entry with the same id is updated and refreshed, not
                                    // just the tapped row.
                                    for (int ix = 0; ix < tracks.size(); ix++) {
                                        if(tracks.get(ix).id == selectedTrack.id) {
                                            tracks.get(ix).title = selectedTrack.title;
                                            tracks.get(ix).artist = selectedTrack.artist;
                                            tracks.get(ix).album = selectedTrack.album;
                                            adapter.notifyItemChanged(ix);
                                        }
                                    }
                                }

                                // Stats are recomputed because a removed row changes both the
                                // count and the total duration.
                                updateStats();
                                MPlayer.getCurrentPlayer().trackChanged();

                                super.onPositive(dialog);
                            }
                        });
                        titleEdit = (EditText) editTagsDialog.getCustomView().findViewById(R.id.title);
                        artistEdit = (EditText) editTagsDialog.getCustomView().findViewById(R.id.artist);
                        albumEdit = (EditText) editTagsDialog.getCustomView().findViewById(R.id.album);
                        titleEdit.setText(selectedTrack.title);
                        artistEdit.setText(selectedTrack.artist);
                        albumEdit.setText(selectedTrack.album);
                        break;

                    case R.id.local_track_add_to_playlist:
                        final MLocalTrack track = selectedTrack;
                        final List<String> playlistItems = new ArrayList<String>();
                        // The new-playlist entry comes first, and the existing playlist names
                        // follow in localPlaylists order.
                        playlistItems.add(getString(R.string.add_to_playlist_dialog_new_playlist));

                        for(MLocalPlaylist playlist : MPlayer.getCurrentPlayer().localPlaylists) {
                            playlistItems.add(playlist.playlistName);
                        }
                        CharSequence[] playlist_items_array = playlistItems.toArray(new CharSequence[playlistItems.size()]);

                        new MaterialDialog.Builder(currentActivity)
                                .title(R.string.add_to_playlist_dialog_title)
                                .items(playlist_items_array)
                                .itemsCallback(new MaterialDialog.ItemCallback() {
                                    @Override
                                    public final void onItemSelected(int index) {
                                        // Entry 0 is the "new playlist" option, the rest map to existing playlists
                                        if (index > 0) {
                                            // index-1 maps back to that order, so index 3 selects
                                            // localPlaylists.get(2).
                                            MLocalPlaylist playlist = MPlayer.getCurrentPlayer().localPlaylists.get(index-1);
                                            Toast.makeText(getApplicationContext(),
                                                    String.format(getString(R.string.add_to_playlist_message), Strings.pluralize(1, getString(R.string.song)), playlist.playlistName),
                                                    Toast.LENGTH_SHORT).show();
                                            // The track is appended and the playlist file is
                                            // rewritten. If that playlist is the one on screen,
                                            // the row is also added here and the stats are
                                            // redrawn. Adding the same track twice gives two
                                            // entries.
                                            playlist.localTracks.add(track);
                                            PlaylistStore.savePlaylistFile(playlist);
                                            if(playlist.playlistPath.equals(listPath)) {
                                                tracks.add(track);
                                                adapter.tracks.add(track);
                                                adapter.notifyDataSetChanged();
                                                updateStats();
                                            }
                                        }
                                        else {
                                            // The name field is taken from the dialog's custom
                                            // view and kept in playlistNameEdit so that the OK
                                            // callback can read it.
                                            playlistNameEdit = (EditText) DialogUtils.createNewPlaylistDialog(currentActivity, new MaterialDialog.ButtonCallback() {
                                                @Override
                                                public final void onPositive(MaterialDialog dialog) {
                                                    String playlistName = playlistNameEdit.getText().toString().trim();

                                                    if(playlistName.isEmpty()){
                                                        new MaterialDialog.Builder(currentActivity)
                                                                .title(R.string.dialog_invalid_playlist_title)
                                                                .content(R.string.dialog_invalid_playlist_message)
                                                                .positiveText(R.string.dialog_button_ok)
                                                                .build()
                                                                .show();
                                                        return;
                                                    }

                                                    // Names are compared exactly, so "Mix" and "mix"
                                                    // count as different playlists; the loop keeps going
                                                    // after a match, but the result does not change.
                                                    boolean playlistExisted = false;
                                                    for(MLocalPlaylist playlist : MPlayer.getCurrentPlayer().localPlaylists) {
                                                        if(playlist.playlistName.equals(playlistName)) {
                                                            playlistExisted = true;
                                                        }
                                                    }

                                                    if(playlistExisted) {
                                                        new MaterialDialog.Builder(currentActivity)
                                                                .title(R.string.dialog_playlist_existed_title)
                                                                .content(R.string.dialog_playlist_existed_message)
                                                                .positiveText(R.string.dialog_button_ok)
                                                                .build()
                                                                .show();
                                                    }
                                                    else {
                                                        String filePlaylistPath = PlaylistStore.createDownloadFile(playlistName, ".m3u");
                                                        // An empty path from createDownloadFile signals that
                                                        // the file could not be created.
                                                        if(filePlaylistPath.isEmpty()) {
                                                            new MaterialDialog.Builder(currentActivity)
                                                                    .title(R.string.dialog_playlist_failed_title)
                                                                    .content(R.string.dialog_playlist_failed_message)
                                                                    .positiveText(R.string.dialog_button_ok)
                                                                    .build()
                                                                    .show();
                                                        }
                                                        else {
                                                            // The new playlist is saved with this track in it
                                                            // before it is added to MPlayer's list.
                                                            MLocalPlaylist newLocalPlaylist = new MLocalPlaylist();
                                                            newLocalPlaylist.playlistName = playlistName;
                                                            newLocalPlaylist.playlistPath = filePlaylistPath;
                                                            Toast.makeText(getApplicationContext(),
                                                                    String.format(getString(R.string.add_to_playlist_message), Strings.pluralize(1, getString(R.string.song)), newLocalPlaylist.playlistName),
                                                                    Toast.LENGTH_SHORT).show();
                                                            newLocalPlaylist.localTracks.add(track);
                                                            PlaylistStore.savePlaylistFile(newLocalPlaylist);
                                                            if(newLocalPlaylist.playlistPath.equals(listPath)) {
                                                                tracks.add(track);
                                                                adapter.tracks.add(track);
                                                                adapter.notifyDataSetChanged();
                                                                updateStats();
                                                            }
                                                            MPlayer.getCurrentPlayer().localPlaylists.add(newLocalPlaylist);
                                                        }
                                                    }
                                                    // super.onPositive also runs after the
                                                    // duplicate-name and file-failure messages; only a
                                                    // blank name returns early without it.
                                                    super.onPositive(dialog);
                                                }
                                            }).getCustomView().findViewById(R.id.playlist_name);
                                        }
                                    }
                                })
                                .positiveText(android.R.string.cancel)
                                .build().show();
                        break;

                    case R.id.local_track_share:
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("audio/mp3");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_intent_subject));
                        // The file at localUrl is shared as an audio/mp3 stream through a chooser,
                        // using a file URI built by Uri.fromFile.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(selectedTrack.localUrl)));
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.share_this_song)));
                        break;

                    case R.id.local_track_remove_from_playlist:
                        Toast.makeText(getApplicationContext(),
                                String.format(getString(R.string.remove_from_playlist_message), Strings.pluralize(1, getString(R.string.song)), listTitle),
                                Toast.LENGTH_SHORT).show();
                        for(MLocalPlaylist playlist : MPlayer.getCurrentPlayer().localPlaylists) {
                            if (playlist.playlistPath.equals(listPath)) {
                                // The playlist is edited by the tapped row's index, which depends
                                // on tracks holding the playlist's entries in the same order that
                                // loadTracks copied them in; adds append to both, so that order is
                                // kept.
                                playlist.localTracks.remove(selectedPosition);
                                PlaylistStore.savePlaylistFile(playlist);
                                break;
                            }
                        }
                        // The same index is removed from tracks and from adapter.tracks, so the
                        // three lists stay aligned.
                        tracks.remove(selectedPosition);
                        adapter.tracks.remove(selectedPosition);
                        adapter.notifyItemRemoved(selectedPosition);
                        updateStats();
                        break;

                    case R.id.local_track_search:
                        // MainActivity.onActivityResult runs the search for the title.
                        setResult(RESULT_OK, new Intent().putExtra("search_query", selectedTrack.title));
                        finish();
                        break;

                    case R.id.local_track_delete:
                        DialogUtils.showDialog(currentActivity,
                                getString(R.string.dialog_delete_song_title),
                                String.format(getString(R.string.dialog_delete_song_body), selectedTrack.title),
                                getString(R.string.dialog_button_ok),
                                getString(R.string.dialog_button_cancel),
                                new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public final void onPositive(MaterialDialog dialog) {
                                        // Removes every copy of the track from the view, then
                                        // redraws the whole list once.
                                        while(tracks.contains(selectedTrack)) {
                                            tracks.remove(selectedTrack);
                                            adapter.tracks.remove(selectedTrack);
                                        }
                                        adapter.notifyDataSetChanged();
                                        updateStats();
                                        // After the rows are gone, a playlist view writes its
                                        // remaining tracks back as the playlist's contents, which
                                        // also drops every copy of the deleted track from the
                                        // playlist file.
                                        PlaylistStore.deleteTrack(currentActivity, selectedTrack);
                                        if(isPlaylist) {
                                            for(MLocalPlaylist playlist : MPlayer.getCurrentPlayer().localPlaylists) {
                                                if (playlist.playlistPath.equals(listPath)) {
                                                    playlist.localTracks.clear();
                                                    playlist.localTracks.addAll(tracks);
                                                    PlaylistStore.savePlaylistFile(playlist);
                                                    break;
                                                }
                                            }
                                        }
                                        MPlayer.getCurrentPlayer().removeLocalTrack(selectedTrack);
                                        super.onPositive(dialog);
                                    }
                                });
                        break;
                }
                // Returning true marks the click as handled for every item, including ids the
                // switch does not list.
                return true;
            }
        });
        popup.show();
    }
}
