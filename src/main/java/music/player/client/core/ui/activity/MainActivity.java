/*
 * Runs the app's main screen: a five-page pager of search, songs, artists, albums and playlists
 * fragments under a tab strip, plus the callbacks those fragments and the background loaders
 * report to. At creation it starts a local track scan, and the end of that scan starts the
 * playlist load. Each completion redraws its tabs through onPageSelected, which many other
 * callbacks also call to refresh a page. onStart binds to and starts the playback service, and
 * musicService stays null until the connection arrives. Play requests from any tab become one
 * MTrack list, which is passed to the player activity as JSON.
 */
package music.player.client.core.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.yanks.zoologically.ediles.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.overlay.AppConfig;
import app.overlay.BaseActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.overlay.DialogUtils;
import app.overlay.DownloadCompleteReceiver;
import app.overlay.LocalTrackLoader;
import app.overlay.DownloadView;
import app.overlay.MainPagerAdapter;
import app.overlay.MaterialDialog;
import app.overlay.MusicPlaybackService;
import app.overlay.PagerTabs;
import androidx.viewpager.widget.ViewPager;
import app.overlay.TrackDownloader;
import app.overlay.PlaylistLoadTask;
import app.overlay.PlaylistStore;
import app.overlay.PrefUtils;
import app.overlay.Strings;

import app.music.player.core.data.models.MLocalPlaylist;
import app.music.player.core.data.models.MLocalTrack;
import app.music.player.core.data.models.MPlayer;
import app.music.player.core.data.models.MTrack;
import com.music.player.downloader.ui.fragments.AlbumsFragment;
import com.music.player.downloader.ui.fragments.ArtistsFragment;
import com.music.player.downloader.ui.fragments.PlaylistsFragment;
import com.music.player.downloader.ui.fragments.SearchFragment;
import com.music.player.downloader.ui.fragments.SongsFragment;

public class MainActivity extends BaseActivity implements ActionBar.TabListener, DownloadView,
        ViewPager.OnPageChangeListener, SearchFragment.SearchFragmentListener, LocalTrackLoader.OnLoadListener,
        SongsFragment.Listener, PlaylistLoadTask.Listener, AlbumsFragment.Listener,
        ArtistsFragment.Listener, PlaylistsFragment.Listener, DownloadCompleteReceiver.Listener {

    /**
     * Static reference to the current instance, assigned in onCreate and used as the Context for
     * the scan, dialogs, keyboard hiding and playlist file operations.
     */
    static Activity activity;
    /**
     * Download helper, given this activity as both its view and its context in onCreate;
     * downloadTrack forwards to it.
     */
    public TrackDownloader downloadController;
    @InjectView(R.id.main_pager)
    ViewPager mainViewPager;
    @InjectView(R.id.tabs)
    PagerTabs tabs;
    private DownloadManager downloadManager;
    /**
     * Id of the most recent download, recorded by onDownloadQueued.
     */
    private long downloadId;
    private MainPagerAdapter pagerAdapter;

    /**
     * Built in onCreate and reused by onStart for both bindService and startService.
     */
    private Intent serviceIntent;
    /**
     * Set true in onStart right after bindService and again on connect; onDestroy unbinds only
     * while it is true, and a disconnect clears it.
     */
    private boolean serviceBound;
    /**
     * Null until onServiceConnected and again after a disconnect, so every reader checks it for
     * null before asking for the current track.
     */
    private MusicPlaybackService musicService;

    LocalTrackLoader localScanTask;
    PlaylistLoadTask playlistLoadTask;

    private DownloadCompleteReceiver downloadReceiver;

    /**
     * Set on return from another activity, or after a track is edited or deleted, so the next
     * selection of that tab rebuilds its list even when the adapter is not smaller than the library.
     */
    private boolean refreshSongs = false;
    /**
     * Same role as refreshSongs for the artists tab; onActivityResult on cancel, onTrackEdited and
     * onTrackDeleted set it.
     */
    private boolean refreshArtists = false;
    private boolean refreshAlbums = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        activity = this;

        // Only the display width is used, to pick the tab text size below.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Must run before the first use of tabs or mainViewPager, since both stay null until the
        // injector assigns them.
        ButterKnife.inject(this);

        // The scan runs in the background; onFinished then refreshes the library tabs and
        // starts the playlist load, so playlists are always loaded after tracks.
        localScanTask = new LocalTrackLoader();
        localScanTask.listener = this;
        localScanTask.execute(activity);

        serviceIntent = new Intent(this, MusicPlaybackService.class);

        downloadController = new TrackDownloader();
        downloadController.setView(this);
        downloadController.setContext(this);

        tabs.setTextColor(Color.WHITE);
        // Wide screens get larger tab text: a 1440-pixel-wide display gets 24, while exactly 1080
        // pixels gets 14 because the test is strictly greater.
        if (metrics.widthPixels > 1080) {
            tabs.setTextSize(24);
        } else {
            tabs.setTextSize(14);
        }

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mainViewPager.setAdapter(pagerAdapter);
        // All five pages stay attached, so every recorded fragment keeps its views.
        mainViewPager.setOffscreenPageLimit(4);

        tabs.setViewPager(mainViewPager);
        // Routing page changes to this activity makes every swipe go through onPageSelected and
        // onPageScrolled.
        tabs.setOnPageChangeListener(this);

        downloadReceiver = new DownloadCompleteReceiver(this);
        // System download-complete broadcasts reach downloadReceiver, which reports to this
        // activity as its listener; onDestroy unregisters it.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        try {
            // When both permissions are missing the prompt is shown; otherwise permission is
            // requested under AppConfig.PERMISSION_REQUEST_CODE. Any exception is swallowed so startup
            // continues.
            if (!AppConfig.hasStoragePermission(this) && !AppConfig.hasDownloadPermission(this))
                PrefUtils.showPermissionPrompt(this);
            else
                PrefUtils.requestPermission(this, AppConfig.PERMISSION_REQUEST_CODE);
        } catch (Exception e) {
        }
    }

    /**
     * Both the unbind and the receiver removal share one try, so an exception from unbinding
     * leaves the receiver registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (serviceBound) {
                unbindService(this.serviceConnection);
                serviceBound = false;
            }
            unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Undoes the local broadcast registration made in onStart, so now-playing updates stop while
     * the activity is stopped.
     */
    @Override
    protected void onStop() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.playbackReceiver);
        } catch (Exception e) {
        }
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Binding with auto-create plus startService makes the service a started service, so it
        // keeps running after this activity unbinds.
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        startService(serviceIntent);
        serviceBound = true;

        try {
            // Each playback broadcast with this action calls updateNowPlaying through
            // playbackReceiver.
            LocalBroadcastManager.getInstance(this).registerReceiver(this.playbackReceiver, new IntentFilter("EVENT_UPDATE_PLAYING_TRACK_INFO"));
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            updateNowPlaying();
            // Pages 1 to 4 are refreshed, and page 0 only through the updateNowPlaying calls.
            // Because one try wraps all the calls, an exception in one page skips the pages after
            // it.
            onPageSelected(1);
            onPageSelected(2);
            onPageSelected(3);
            onPageSelected(4);
        } catch (Exception e) {
        }

        try {
            // A separate try, so preferences are refreshed even if a page refresh failed.
            PrefUtils.refreshPrefs(this);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing unless the service is connected and has a current track. It then highlights
     * that track in the search list and scrolls the songs list to it. Only the search step is
     * guarded, so an exception from the songs step reaches the caller.
     */
    public final void updateNowPlaying() {
        if (musicService != null && musicService.getCurrentTrack() != null) {
            try {
                SearchFragment fragment = (SearchFragment) pagerAdapter.fragments.get(0);
                if (fragment != null) {
                    fragment.selectTrack(musicService.getCurrentTrack());
                }
            } catch (Exception e) {
            }
            SongsFragment songsFragment = (SongsFragment) pagerAdapter.fragments.get(1);
            if (songsFragment != null)
                songsFragment.scrollToTrack(musicService.getCurrentTrack());
        }
    }

    @Override
    public final void showProgress() {
    }

    @Override
    public final void hideProgress() {
    }

    @Override
    public final void onDownloadQueued(long id) {
        // Recorded for the download that was just queued.
        downloadId = id;
    }

    @Override
    public final DownloadManager getDownloadManager() {
        return downloadManager;
    }

    @Override
    public final void downloadTrack(MTrack track) {
        // The controller was handed this activity as its view and context in onCreate.
        downloadController.downloadTrack(track);
    }

    @Override
    public final void playTrack(MTrack track, ArrayList<MTrack> tracks) {
        playStreamingTrack(track, tracks);
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Tab positions match pager page positions one to one.
        mainViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called repeatedly during any swipe, so a keyboard opened for the search field closes as
        // soon as the user starts leaving the page.
        Strings.hideKeyboard(activity);
    }

    /**
     * Shared refresh routine for one page, run on swipes and called directly by loaders and other
     * callbacks. Each case shows the now-playing label only when the service has a current track.
     * The songs, artists and albums pages rebuild their list when the adapter holds fewer items
     * than the library or their refresh flag is set; otherwise they only notify the adapter. Only
     * case 0 catches its own exceptions, and any position other than 0 to 3 is treated as the
     * playlists page.
     */
    @Override
    public final void onPageSelected(int position) {

        updateNowPlaying();

        switch (position) {
            case 0:
                try {
                    SearchFragment searchFragment = (SearchFragment) pagerAdapter.fragments.get(0);
                    if (searchFragment != null) {
                        boolean isPlaying = musicService != null && musicService.getCurrentTrack() != null;
                        if (isPlaying)
                            searchFragment.tvNowPlaying.setVisibility(View.VISIBLE);
                        else
                            searchFragment.tvNowPlaying.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
                break;
            case 1:
                SongsFragment songs = (SongsFragment) pagerAdapter.fragments.get(1);
                if (songs != null) {
                    boolean isPlaying = musicService != null && musicService.getCurrentTrack() != null;
                    if (isPlaying)
                        songs.tvNowPlaying.setVisibility(View.VISIBLE);
                    else
                        songs.tvNowPlaying.setVisibility(View.GONE);
                    // Example: an adapter with 40 tracks against a library of 42 rebuilds; with 42
                    // against 42 and refreshSongs false, it only notifies. The flag is cleared
                    // before the rebuild, so one request gives one rebuild.
                    if (songs.adapter.tracks.size() < MPlayer.getCurrentPlayer().localTracks.size() || refreshSongs) {
                        refreshSongs = false;
                        songs.setupRecyclerView();
                    }
                    songs.adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                ArtistsFragment artists = (ArtistsFragment) pagerAdapter.fragments.get(2);
                if (artists != null) {
                    boolean isPlaying = musicService != null && musicService.getCurrentTrack() != null;
                    if (isPlaying)
                        artists.tvNowPlaying.setVisibility(View.VISIBLE);
                    else
                        artists.tvNowPlaying.setVisibility(View.GONE);
                    if (artists.adapter.filteredArtists.size() < MPlayer.getCurrentPlayer().localArtists.size() || refreshArtists) {
                        refreshArtists = false;
                        artists.setupRecyclerView();
                    }
                    artists.adapter.notifyDataSetChanged();
                    // Runs after the notify, so the empty state reflects the list as just updated.
                    artists.setEmptyLayoutManager();
                }
                break;
            case 3:
                AlbumsFragment albums = (AlbumsFragment) pagerAdapter.fragments.get(3);
                if (albums != null) {
                    boolean isPlaying = musicService != null && musicService.getCurrentTrack() != null;
                    if (isPlaying)
                        albums.tvNowPlaying.setVisibility(View.VISIBLE);
                    else
                        albums.tvNowPlaying.setVisibility(View.GONE);
                    if (albums.adapter.filteredAlbums.size() < MPlayer.getCurrentPlayer().localAlbums.size() || refreshAlbums) {
                        refreshAlbums = false;
                        albums.setupRecyclerView();
                    }
                    albums.adapter.notifyDataSetChanged();
                    albums.setEmptyLayoutManager();
                }
                break;
            case 4:
            default:
                PlaylistsFragment playlists = (PlaylistsFragment) pagerAdapter.fragments.get(4);
                if (playlists != null) {
                    boolean isPlaying = musicService != null && musicService.getCurrentTrack() != null;
                    if (isPlaying)
                        playlists.tvNowPlaying.setVisibility(View.VISIBLE);
                    else
                        playlists.tvNowPlaying.setVisibility(View.GONE);
                    // The playlists list is never rebuilt here, only notified, so changes to the
                    // shared playlist objects show up through the existing adapter.
                    playlists.adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onFinished() {
        // Only the library tabs are refreshed here; the playlists tab waits for onPlaylistsLoaded.
        onPageSelected(1);
        onPageSelected(2);
        onPageSelected(3);
        playlistLoadTask = new PlaylistLoadTask();
        playlistLoadTask.listener = this;
        // The argument is the file extension the playlist loader is given.
        playlistLoadTask.execute(".m3u");
    }

    @Override
    public final void onPlaylistsLoaded() {
        // Playlists finish loading after tracks, so this is the point where the playlists tab has
        // data.
        onPageSelected(4);
    }

    @Override
    public final void onTrackEdited(MLocalTrack track) {
        // The file's tags are rewritten before reloading so the reload reads the edited track.
        PlaylistStore.writeTagsAndScan(activity, track);
        // The flags make the artists and albums tabs rebuild on their next selection, even if
        // their adapters are not smaller than the library.
        refreshArtists = true;
        refreshAlbums = true;
        // Playlists are reloaded because they can hold the edited track.
        playlistLoadTask = new PlaylistLoadTask();
        playlistLoadTask.listener = this;
        playlistLoadTask.execute(".m3u");
    }

    @Override
    public final void onTrackDeleted(MLocalTrack track) {
        // The track is removed through PlaylistStore before the reload, so the reloaded playlists
        // no longer list it.
        PlaylistStore.deleteTrack(activity, track);
        refreshArtists = true;
        refreshAlbums = true;
        playlistLoadTask = new PlaylistLoadTask();
        playlistLoadTask.listener = this;
        playlistLoadTask.execute(".m3u");
    }

    @Override
    public final void playTrack(MLocalTrack track, ArrayList<MLocalTrack> tracks) {
        // Local tracks are converted to MTrack so local and online playback share one path to the
        // player.
        playStreamingTrack(Strings.toTrack(track), Strings.convertLocalTracks(tracks));
    }

    @Override
    public final void onPlaylistDeleted(MLocalPlaylist playlist) {
        // Only the playlist file is deleted here; MPlayer's in-memory playlist list is not changed
        // by this method.
        File file = new File(playlist.playlistPath);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public final void onNowPlayingRequested() {
        Intent intent = new Intent(this, MusicPlayerActivity.class);

        // False tells the player activity to show the current playback without starting a new
        // queue.
        intent.putExtra("PLAY_ANOTHER_TRACK", false);
        startActivity(intent);
    }

    @Override
    public final void refreshLibrary() {
        // The playlists page is not part of this refresh.
        onPageSelected(1);
        onPageSelected(2);
        onPageSelected(3);
    }

    /**
     * The dialog's first item creates a new playlist, and each later item maps to localPlaylists
     * at one index less. Example: with playlists Rock and Jazz the items are new playlist, Rock,
     * Jazz, and picking index 2 selects Jazz. The tracks list is raw, so its elements are added to
     * playlists without a type check.
     */
    @Override
    public final void onAddToPlaylist(final ArrayList tracks) {
        List<String> playlistList = new ArrayList<>();
        playlistList.add(getString(R.string.add_to_playlist_dialog_new_playlist));
        for (MLocalPlaylist localPlaylist : MPlayer.getCurrentPlayer().localPlaylists) {
            playlistList.add(localPlaylist.playlistName);
        }
        CharSequence[] playlists = playlistList.toArray(new CharSequence[playlistList.size()]);

        new MaterialDialog.Builder(activity)
                .title(R.string.add_to_playlist_dialog_title)
                .items(playlists)
                .itemsCallback(new MaterialDialog.ItemCallback() {
                    @Override
                    public final void onItemSelected(int index) {
                        if (index > 0) {
                            MLocalPlaylist playlist = MPlayer.getCurrentPlayer().localPlaylists.get(index - 1);
                            Toast.makeText(
                                    getApplicationContext(),
                                    String.format(
                                            getString(R.string.add_to_playlist_message),
                                            Strings.pluralize(tracks.size(), getString(R.string.song)), playlist.playlistName
                                    ),
                                    Toast.LENGTH_SHORT).show();
                            // The in-memory playlist is updated first, then its file is rewritten
                            // from it.
                            playlist.localTracks.addAll(tracks);
                            PlaylistStore.savePlaylistFile(playlist);
                            onPageSelected(4);
                        } else {
                            // The name field is stored in a field, not a local, so the
                            // positive-button callback can read it; it is assigned once the dialog
                            // has been built and before any click can run the callback.
                            playlistNameInput = (EditText) DialogUtils.createNewPlaylistDialog(activity, new MaterialDialog.ButtonCallback() {
                                @Override
                                public final void onPositive(MaterialDialog dialog) {
                                    String playListName = playlistNameInput.getText().toString().trim();
                                    String playListPath;
                                    // A name that is empty after trimming shows an error and
                                    // returns early, which also skips super.onPositive.
                                    if (playListName.isEmpty()) {
                                        new MaterialDialog.Builder(activity)
                                                .title(R.string.dialog_invalid_playlist_title)
                                                .content(R.string.dialog_invalid_playlist_message)
                                                .positiveText(R.string.dialog_button_ok)
                                                .build().show();
                                        return;
                                    } else {
                                        boolean exist = false;
                                        // Names are compared exactly and case-sensitively, so Rock
                                        // and rock count as different playlists.
                                        for (MLocalPlaylist existingPlaylist : MPlayer.getCurrentPlayer().localPlaylists) {
                                            if (existingPlaylist.playlistName.equals(playListName)) {
                                                exist = true;
                                            }
                                        }
                                        if (!exist) {
                                            playListPath = PlaylistStore.createDownloadFile(playListName, ".m3u");
                                            // An empty path from createDownloadFile signals that
                                            // the file could not be created.
                                            if (playListPath.isEmpty()) {
                                                new MaterialDialog.Builder(activity)
                                                        .title(R.string.dialog_playlist_failed_title)
                                                        .content(R.string.dialog_playlist_failed_message)
                                                        .positiveText(R.string.dialog_button_ok)
                                                        .build().show();
                                            } else {
                                                MLocalPlaylist playlist = new MLocalPlaylist();
                                                playlist.playlistName = playListName;
                                                playlist.playlistPath = playListPath;
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        String.format(
                                                                getString(R.string.add_to_playlist_message),
                                                                Strings.pluralize(tracks.size(), getString(R.string.song)), playlist.playlistName
                                                        ),
                                                        Toast.LENGTH_SHORT).show();
                                                // The new playlist is saved first and added to
                                                // MPlayer's list afterwards, so the second refresh
                                                // of the playlists tab is the one that can show it.
                                                playlist.localTracks.addAll(tracks);
                                                PlaylistStore.savePlaylistFile(playlist);
                                                onPageSelected(4);
                                                MPlayer.getCurrentPlayer().localPlaylists.add(playlist);
                                                onPageSelected(4);
                                            }
                                        } else {
                                            new MaterialDialog.Builder(activity)
                                                    .title(R.string.dialog_playlist_existed_title)
                                                    .content(R.string.dialog_playlist_existed_message)
                                                    .positiveText(R.string.dialog_button_ok)
                                                    .build().show();
                                        }
                                    }
                                    // Reached for duplicate names, failed file creation and
                                    // success; only the empty-name case returns before it.
                                    super.onPositive(dialog);
                                }
                            }).getCustomView().findViewById(R.id.playlist_name);
                        }
                    }
                }).positiveText(android.R.string.cancel).build().show();
    }

    /**
     * Written by the new-playlist dialog in onAddToPlaylist and read when its positive button is
     * pressed.
     */
    EditText playlistNameInput;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is treated as a sign that the library may have changed, so all three
        // rebuild flags are set and pages 2 to 4 are refreshed. The songs flag takes effect at the
        // next onPageSelected(1), such as the one in onResume.
        if (resultCode == RESULT_CANCELED) {
            refreshSongs = true;
            refreshArtists = true;
            refreshAlbums = true;
            onPageSelected(2);
            onPageSelected(3);
            onPageSelected(4);
        } else if (resultCode == RESULT_OK && data.getExtras().containsKey("search_query")) {
            searchOnline(data.getStringExtra("search_query"));
        }
    }

    /**
     * Switches to the search page, puts the query in its field, clears the old results, builds a
     * new search manager, runs the search on the trimmed query and resets paging. An exception at
     * any step silently skips the steps after it. The search preferences are cleared afterwards in
     * every case.
     */
    @Override
    public final void searchOnline(String query) {
        mainViewPager.setCurrentItem(0);
        try {
            SearchFragment fragment = (SearchFragment) pagerAdapter.fragments.get(0);
            fragment.tfSearch.setText(query);
            fragment.searchQuery = query.trim();
            fragment.tracksAdapter.tracks.clear();
            fragment.tracksAdapter.notifyDataSetChanged();
            fragment.searchManager = fragment.buildSearchManager();
            fragment.searchManager.search(fragment.searchQuery);
            fragment.resetPaging();
        } catch (Exception e) {
        }

        try {
            PrefUtils.clearSearchPrefs(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Without either permission, show the prompt instead of going to the home screen
        if (!AppConfig.hasStoragePermission(this) && !AppConfig.hasDownloadPermission(this)) {
            try {
                PrefUtils.showBackPrompt(this);
            } catch (Exception e) {
            }
        } else {
            // Sends the user to the home screen without finishing this activity, so it stays in
            // the back stack.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * If the requested track has the same id, ignoring case, as the service's current track, the
     * player only reopens. Otherwise its index is found by the same id match, or is -1 when it is
     * not in the list. Example: ids a, b, c and a request for B give position 1. The list is sent
     * as JSON with underscore field names and explicit nulls, so a field named playlistPath would
     * be written as playlist_path.
     */
    private void playStreamingTrack(MTrack track, ArrayList<MTrack> tracks) {

        if (musicService != null && musicService.getCurrentTrack() != null && musicService.getCurrentTrack().id.equalsIgnoreCase(track.id))
        {
            Intent intent = new Intent(this, MusicPlayerActivity.class);

            intent.putExtra("PLAY_ANOTHER_TRACK", false);
            startActivity(intent);
        }else {

            int trackPos = -1;
            for (int i = 0; i < tracks.size(); i++) {
                MTrack t = tracks.get(i);
                if (track.id.equalsIgnoreCase(t.id)) {
                    trackPos = i;
                    break;
                }
            }
            Intent intent = new Intent(this, MusicPlayerActivity.class);

            String json = new GsonBuilder().
                    setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).
                    serializeNulls().
                    create().toJson(tracks);

            intent.putExtra("STREAMING_QUEUE_TRACKS", json);
            intent.putExtra("PLAY_ANOTHER_TRACK", true);
            intent.putExtra("STREAMING_TRACK_POS", trackPos);
            startActivity(intent);
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the service returns its PlaybackBinder from binding.
            MusicPlaybackService.PlaybackBinder binder = (MusicPlaybackService.PlaybackBinder) service;
            musicService = binder.getService();
            // Once this runs, musicService is usable by updateNowPlaying and the page refreshes.
            serviceBound = true;
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes the null checks treat the app as not playing until the
            // service reconnects.
            musicService = null;
            serviceBound = false;
        }
    };

    /**
     * Registered in onStart and removed in onStop for the now-playing action, so each broadcast
     * updates the search and songs pages.
     */
    private BroadcastReceiver playbackReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            updateNowPlaying();
        }
    };
}
