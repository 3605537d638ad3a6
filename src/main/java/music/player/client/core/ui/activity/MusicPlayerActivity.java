/*
 * Shows and controls the track played by MusicPlaybackService. It binds to the service in onStart,
 * and on connection it either hands the service a queue taken from the launching intent or adopts
 * the service's own queue and position. The fields queue, trackIndex and currentTrack are shared
 * by onCreate, onResume, the service connection and the broadcast receivers, and updateTrackUi
 * redraws the screen from them. Position, current-track and preparing updates arrive as local
 * broadcasts, while button taps go out as local broadcasts. A file or download URI opened with the
 * screen becomes a one-track queue.
 */
package music.player.client.core.ui.activity;

import android.app.DownloadManager;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NavUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yanks.zoologically.ediles.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.overlay.BaseActivity;
import app.overlay.DownloadCompleteReceiver;
import app.overlay.TrackDownloader;
import app.overlay.DownloadView;
import app.overlay.FloatButton;
import app.overlay.PicassoHolder;
import app.overlay.MusicPlaybackService;
import app.overlay.SeekBarController;
import app.overlay.SeekSlider;
import app.overlay.Strings;

import app.music.player.core.data.models.MLocalTrack;
import app.music.player.core.data.models.MPlayer;
import app.music.player.core.data.models.MTrack;

import timber.log.Timber;

public class MusicPlayerActivity extends BaseActivity implements SeekSlider.Listener, DownloadView,
        SeekBarController.Listener {

    /**
     * Filled by MusicPlayerActivity$$ViewInjector during ButterKnife.inject in onCreate; like the
     * other injected views it is null before that and after reset.
     */
    @InjectView(R.id.tv_current_time)
    TextView tvCurrentTime;

    @InjectView(R.id.tv_max_time)
    TextView tvMaxTime;

    @InjectView(R.id.tv_track_name)
    TextView tvTrackName;

    @InjectView(R.id.tv_username)
    TextView tvUserName;

    @InjectView(R.id.iv_artwork)
    ImageView ivArtWork;

    @InjectView(R.id.slider_time)
    SeekSlider sliderTime;

    @InjectView(R.id.button_bt_float)
    FloatButton btnQueryMusic;

    @InjectView(R.id.btn_shuffle)
    ImageButton btnShuffle;

    @InjectView(R.id.btn_prev)
    ImageButton btnPrev;

    @InjectView(R.id.btn_play)
    ImageButton btnPlay;

    @InjectView(R.id.btn_next)
    ImageButton btnNext;

    @InjectView(R.id.btn_repeat)
    ImageButton btnRepeat;

    @InjectView(R.id.preparing_progress)
    ProgressBar preparingProgress;

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; binding completes
     * asynchronously after onStart, so every use checks it for null.
     */
    private MusicPlaybackService musicService;
    private Intent serviceIntent;
    /**
     * Set true in onStart as soon as bindService is called, before any connection, and read by
     * onDestroy to decide whether to unbind.
     */
    private boolean serviceBound;
    private DownloadCompleteReceiver downloadReceiver;
    private DownloadManager downloadManager;
    /**
     * When true, the activity's own queue and trackIndex are pushed to the service on connection;
     * when false, the activity takes the service's queue instead. It is set from the launch extra
     * in onCreate and by a resolved URI in onResume.
     */
    private boolean playAnotherTrack;
    private TrackDownloader downloadController;
    /**
     * updateTrackUi reads queue.size() before any null check, so queue must be set before it runs.
     */
    private List<MTrack> queue;
    private int trackIndex;
    private MTrack currentTrack;
    /** Set by onNewIntent and cleared once onResume has read that intent. */
    private boolean newIntent;

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //get service
            MusicPlaybackService.PlaybackBinder binder = (MusicPlaybackService.PlaybackBinder) service;
            musicService = binder.getService();
            serviceBound = true;

            // Example: launched with PLAY_ANOTHER_TRACK true and STREAMING_TRACK_POS 2, the
            // service's playlist is replaced and track 2 starts. Without the flag, the screen
            // shows whatever the service already plays and is not redrawn if the service has no
            // current track.
            if (playAnotherTrack) {
                musicService.playlist = queue;
                musicService.playTrack(trackIndex);
            } else {
                trackIndex = musicService.currentIndex;
                queue = musicService.playlist;
                currentTrack = musicService.getCurrentTrack();
                if (currentTrack != null) {
                    updateTrackUi(currentTrack);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing serviceBound here means onDestroy will not try to unbind.
            musicService = null;
            serviceBound = false;
        }
    };

    private long lastValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, and injection must come before
        // setPreparing, which uses btnPlay and preparingProgress.
        setContentView(R.layout.activity_music_player);
        // The downloader gets this activity as both its DownloadView and its Context.
        downloadController = new TrackDownloader();
        downloadController.setView(this);
        downloadController.setContext(this);
        serviceIntent = new Intent(this, MusicPlaybackService.class);
        ButterKnife.inject(this);
        this.setPreparing(false);

        Intent intent = getIntent();
        playAnotherTrack = intent.getBooleanExtra("PLAY_ANOTHER_TRACK", false);

        if (playAnotherTrack) {
            trackIndex = intent.getIntExtra("STREAMING_TRACK_POS", 0);
            queue = new ArrayList<>();
            String json = intent.getStringExtra("STREAMING_QUEUE_TRACKS");
            if (!TextUtils.isEmpty(json)) {
                // Lower-case-with-underscores naming maps a JSON key such as stream_url onto the
                // field streamUrl. A missing or empty extra leaves the queue empty.
                Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        .serializeNulls().create();
                MTrack[] tracks = gson.fromJson(json, MTrack[].class);
                Collections.addAll(queue, tracks);
            }
            // trackIndex must lie within the decoded queue; a missing position extra defaults to
            // 0.
            currentTrack = queue.get(trackIndex);
            updateTrackUi(currentTrack);
        }

        sliderTime.setSliderListener(this);

        //register download complete receiver
        downloadReceiver = new DownloadCompleteReceiver();
        // Registered here and unregistered in onDestroy, so it lasts for the whole activity,
        // unlike the local receivers tied to onStart and onStop.
        this.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The stored intent is replaced here; onResume reads it again and acts on any data URI it
        // carries, telling a connected service to play it.
        setIntent(intent);
        newIntent = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the stored intent's URI is resolved again each time. Only a
        // resume that follows onNewIntent also pushes the track to an already connected service.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    Timber.e(uri.toString());
                    MLocalTrack track = null;
                    // A file URI is read as a file path. A URI containing "download" is looked up
                    // through the content resolver to get the file path.
                    if ("file".equals(uri.getScheme())) {
                        final String filePath = uri.getPath();
                        track = Strings.loadLocalTrack(this, filePath);
                    } else if (uri.toString().contains("download")) {
                        // The DATA column of the first row gives the file path; a null cursor or
                        // one with no rows leaves track null.
                        Cursor c = getContentResolver().query(
                                uri,
                                null,
                                null,
                                null,
                                null
                        );
                        if (c != null) {
                            if (c.moveToFirst()) {
                                Timber.e(c.getColumnIndex(MediaStore.MediaColumns.DATA) + "");
                                String filePath = c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA));
                                track = Strings.loadLocalTrack(this, filePath);
                            }
                            c.close();
                        }

                    } else {
                        Toast.makeText(this, "The app has not supported this feature", Toast.LENGTH_SHORT).show();
                    }

                    // A resolved local track replaces the queue with a single track at index 0. It
                    // starts playing once the service connects with playAnotherTrack set, or at
                    // once when a new intent reaches a connected service.
                    if (track != null && !TextUtils.isEmpty(track.localUrl)) {
                        playAnotherTrack = true;
                        trackIndex = 0;
                        queue = new ArrayList<>();
                        queue.add(Strings.toTrack(track));

                        if (playAnotherTrack) {
                            currentTrack = queue.get(trackIndex);
                            updateTrackUi(currentTrack);
                        }
                        if (newIntent && musicService != null) {
                            musicService.playlist = queue;
                            musicService.playTrack(trackIndex);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        // Cleared even when there was no URI, it was not resolved, or an exception ended the block
        // above, so a later resume without onNewIntent does not push to the service.
        newIntent = false;
    }

    /**
     * The play button and the progress spinner swap places so that exactly one is visible;
     * INVISIBLE keeps the hidden one's layout space.
     */
    public void setPreparing(boolean isPreparing) {
        if (isPreparing) {
            btnPlay.setVisibility(View.INVISIBLE);
            preparingProgress.setVisibility(View.VISIBLE);
        } else {
            btnPlay.setVisibility(View.VISIBLE);
            preparingProgress.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // musicService stays null until onServiceConnected runs, even though serviceBound is set
        // at once.
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        serviceBound = true;
        // These three registrations are paired with the unregister calls in onStop, so a stopped
        // screen receives none of these broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(seekReceiver, new IntentFilter("EVENT_UPDATE_SEEKBAR"));
        LocalBroadcastManager.getInstance(this).registerReceiver(trackInfoReceiver, new IntentFilter("EVENT_UPDATE_PLAYING_TRACK_INFO"));
        LocalBroadcastManager.getInstance(this).registerReceiver(preparingReceiver, new IntentFilter("BROADCAST_PREPARING_STATE"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(seekReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(trackInfoReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(preparingReceiver);
        super.onStop();
    }

    private BroadcastReceiver seekReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (musicService != null) {
                // The play button is selected while the player plays and unselected when no player
                // exists; before the service connects, it is shown as selected.
                btnPlay.setSelected(musicService.mediaPlayer == null ? false : musicService.mediaPlayer.isPlaying());
            } else {
                btnPlay.setSelected(true);
            }

            if (sliderTime != null) {
                // While the user drags the slider, positions are not applied, so the thumb is not
                // pulled away. onSliderChanging also unregisters this receiver for the same
                // reason.
                if (!sliderTime.tracking) {
                    int currentMediaPos = intent.getIntExtra("MEDIA_POSITION", 0);
                    Timber.e("Current media pos: " + currentMediaPos);
                    sliderTime.setValue(currentMediaPos, false);
                    // The time text is capped at the track duration: with a duration of 180000 and
                    // a position of 180400 it shows the formatted 180000, while the slider is
                    // given the raw position.
                    if (currentTrack != null && currentMediaPos <= currentTrack.duration) {
                        tvCurrentTime.setText(Strings.formatDuration(currentMediaPos));
                    } else if (currentTrack != null) {
                        tvCurrentTime.setText(Strings.formatDuration(currentTrack.duration));
                    }
                }
            }
        }
    };

    private BroadcastReceiver trackInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast before the service has connected is left to onServiceConnected.
            if (musicService == null) {
                return;
            }
            // Index and track are read from the service, so the screen follows whatever the
            // service reports as current.
            trackIndex = musicService.currentIndex;
            currentTrack = musicService.getCurrentTrack();
            updateTrackUi(currentTrack);
        }
    };

    private BroadcastReceiver preparingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as not preparing, which shows the play button.
            boolean preparing = intent.getBooleanExtra("BUNDLE_PREPARING_STATE", false);
            MusicPlayerActivity.this.setPreparing(preparing);
        }
    };

    /**
     * Redraws every control from the given track, the queue, trackIndex and the service. The
     * parameter shadows the field: the first check reads the field and the rest uses the argument.
     * Every call site shown passes the field itself.
     */
    public void updateTrackUi(MTrack currentTrack) {
        if (this.currentTrack != null) {
            if (musicService != null) {
                btnPlay.setSelected(musicService.mediaPlayer == null ? false : musicService.mediaPlayer.isPlaying());
            } else {
                btnPlay.setSelected(true);
            }
        } else {
            btnPlay.setSelected(false);
        }

        // Example with a queue of three: index 0 disables prev and enables next, index 1 enables
        // both, and index 2 enables prev and disables next. A one-track queue disables both.
        if (trackIndex > 0 && queue.size() > 1) {
            btnPrev.setEnabled(true);
            btnPrev.setAlpha(1f);
        } else {
            btnPrev.setEnabled(false);
            btnPrev.setAlpha(0.5f);
        }

        if (trackIndex >= queue.size() - 1) {
            btnNext.setEnabled(false);
            btnNext.setAlpha(0.5f);
        } else {
            btnNext.setEnabled(true);
            btnNext.setAlpha(1f);
        }

        // With no track, only the play and skip buttons are updated; artwork, texts and slider
        // keep their previous content.
        if (currentTrack == null) {
            btnPlay.setSelected(false);
            return;
        }

        // An active shuffle clears the repeat button here, but setRepeatState below runs
        // afterwards and sets the repeat button from the service's mode.
        if (queue != null && queue.size() > 0) {
            btnShuffle.setEnabled(true);
            if (musicService == null) {
                btnShuffle.setSelected(false);
            } else {
                btnShuffle.setSelected(musicService.shuffle);
                if (musicService.shuffle) {
                    btnRepeat.setSelected(false);
                    btnRepeat.setActivated(false);
                }
            }
        } else {
            btnShuffle.setEnabled(false);
        }

        if (musicService == null) {
            setRepeatState(MusicPlaybackService.RepeatMode.NONE);
        } else {
            setRepeatState(musicService.repeatMode);
        }

        //load artwork
        if (currentTrack.loadArtworkFromLocal) {
            if (currentTrack.loadArtworkFromBytes) {
                List<MLocalTrack> localTracks = MPlayer.getCurrentPlayer().localTracks;
                for (MLocalTrack localTrack : localTracks) {
                    if (localTrack.localUrl.equals(currentTrack.streamUrl)) {
                        ivArtWork.setImageBitmap(BitmapFactory.decodeByteArray(
                                localTrack.artworkBytes, 0, localTrack.artworkBytes.length));
                        break;
                    }
                }
            } else {
                Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
                Uri selectedAlbumArt = ContentUris.withAppendedId(sArtworkUri, currentTrack.albumId);
                PicassoHolder.getPicasso(this)
                        .load(selectedAlbumArt)
                        .error(R.drawable.img_large_artwork_place_holder)
                        .placeholder(R.drawable.img_large_artwork_place_holder)
                        .into(ivArtWork);
            }
        } else {
            PicassoHolder.getPicasso(this)
                    .load(currentTrack.getArtworkUrl(MTrack.ArtworkSize.CROP))
                    .error(R.drawable.img_large_artwork_place_holder)
                    .placeholder(R.drawable.img_large_artwork_place_holder)
                    .into(ivArtWork);
        }

        // Tracks flagged isConvertedFromMLocalTrack show the album name and hide the download
        // button. Other tracks read user.username, so user must be non-null, and they show the
        // download button.
        if (currentTrack.isConvertedFromMLocalTrack) {
            tvUserName.setText(Strings.nullToEmpty(currentTrack.albumName));
            btnQueryMusic.setVisibility(View.GONE);
        } else {
            tvUserName.setText(Strings.nullToEmpty(currentTrack.user.username));
            btnQueryMusic.setVisibility(View.VISIBLE);
        }

        tvTrackName.setText(Strings.nullToEmpty(currentTrack.title));

        // Slider and time texts are reset to zero, then moved to the player's real position below
        // when the service is connected.
        tvCurrentTime.setText(Strings.formatDuration(0L));
        tvMaxTime.setText(Strings.formatDuration(currentTrack.duration));
        sliderTime.setMinValue(0);
        sliderTime.setMaxValue((int) currentTrack.duration);
        sliderTime.setValue(0, false);

        if (musicService != null) {
            int currentMediaPos;
            if (musicService.mediaPlayer != null) {
                currentMediaPos = musicService.mediaPlayer.getCurrentPosition();
            } else {
                currentMediaPos = 0;
            }
            sliderTime.setValue(currentMediaPos, false);
            // Same capping as in seekReceiver.
            if (this.currentTrack != null && currentMediaPos <= this.currentTrack.duration) {
                tvCurrentTime.setText(Strings.formatDuration(currentMediaPos));
            } else {
                tvCurrentTime.setText(Strings.formatDuration(this.currentTrack.duration));
            }
            // Reading the state from the service covers a preparing broadcast sent while
            // preparingReceiver was not registered.
            setPreparing(musicService.preparing);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // serviceBound is set by onStart and cleared by onServiceDisconnected. Unregistering
        // downloadReceiver matches its registration in onCreate.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onSliderReleased(int value) {
        // Position updates resume once the drag ends, and the chosen position is broadcast in
        // MEDIA_POSITION.
        LocalBroadcastManager.getInstance(this).registerReceiver(seekReceiver, new IntentFilter("EVENT_UPDATE_SEEKBAR"));
        Intent seekToIntent = new Intent("BROADCAST_SEEK_TO");
        seekToIntent.putExtra("MEDIA_POSITION", value);
        LocalBroadcastManager.getInstance(this).sendBroadcast(seekToIntent);
    }

    @Override
    public void onSliderChanging(int value) {
        // While dragging, the time text follows the thumb, and the seek receiver is removed so
        // incoming positions do not overwrite it.
        tvCurrentTime.setText(Strings.formatDuration(value));
        LocalBroadcastManager.getInstance(this).unregisterReceiver(seekReceiver);
    }

    @Override
    public void onSeekBegin() {

    }

    @Override
    public void onSeekEnd() {

    }

    @Override
    public void onSeekValue(long value) {
        lastValue = value;
    }

    @Override
    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    @Override
    public void onSeekCancel() {

    }

    @OnClick(R.id.btn_back)
    public void onBackButtonClick() {
        // If the parent must open in a new task, as when the screen was started from another app's
        // task, a fresh back stack with the parent is started; otherwise this screen simply
        // finishes.
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
            TaskStackBuilder.create(this).addNextIntent(upIntent).startActivities();
        } else {
            finish();
        }
    }

    @OnClick(R.id.btn_prev)
    public void onSkipPrev() {
        // Only a request is broadcast. trackIndex changes only when trackInfoReceiver or the
        // service connection reads it back from the service.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("BROADCAST_SKIP_PREV"));
    }

    @OnClick(R.id.btn_next)
    public void onSkipNext() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("BROADCAST_SKIP_NEXT"));
    }

    @OnClick(R.id.btn_shuffle)
    public void onShuffleClick() {
        // The shuffle button is updated before the broadcast to show the inverse of the service's
        // current flag, and the repeat button is cleared. Without a service, only the broadcast is
        // sent.
        if (musicService != null) {
            btnShuffle.setSelected(!musicService.shuffle);
            btnRepeat.setSelected(false);
            btnRepeat.setActivated(false);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("BROADCAST_TOGGLE_SHUFFLE"));
    }

    @OnClick(R.id.btn_play)
    public void onPlayButtonClick() {
        // The selection flips at once as feedback; the next seek broadcast resets it from the
        // player's isPlaying.
        boolean isSelected = !btnPlay.isSelected();
        btnPlay.setSelected(isSelected);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("BROADCAST_TOGGLE_PLAYING_STATE"));
    }

    @OnClick(R.id.btn_repeat)
    public void onRepeatClick() {
        if (musicService != null) {
            MusicPlaybackService.RepeatMode currentRepeatMode = musicService.repeatMode;
            MusicPlaybackService.RepeatMode nextRepeatMode;
            // The modes cycle NONE to REPEAT_ALL, REPEAT_ALL to REPEAT_ONE, and any other mode
            // back to NONE, compared by their value field. This local preview also clears the
            // shuffle button.
            if (currentRepeatMode.value == MusicPlaybackService.RepeatMode.NONE.value) {
                nextRepeatMode = MusicPlaybackService.RepeatMode.REPEAT_ALL;
            } else if (currentRepeatMode.value == MusicPlaybackService.RepeatMode.REPEAT_ALL.value) {
                nextRepeatMode = MusicPlaybackService.RepeatMode.REPEAT_ONE;
            } else {
                nextRepeatMode = MusicPlaybackService.RepeatMode.NONE;
            }

            btnShuffle.setSelected(false);
            setRepeatState(nextRepeatMode);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("BROADCAST_TOGGLE_REPEAT"));
    }

    @OnClick(R.id.button_bt_float)
    public void onDownloadClick() {
        // currentTrack must be set; updateTrackUi shows this button only for tracks not flagged as
        // converted from local files. Hiding the button afterwards means it cannot be tapped again
        // until updateTrackUi shows it.
        Toast.makeText(this, getString(R.string.download_started) + " " + currentTrack.title, Toast.LENGTH_SHORT).show();
        this.downloadController.downloadTrack(currentTrack);
        btnQueryMusic.setVisibility(View.GONE);
    }

    /**
     * NONE clears both flags, REPEAT_ALL sets selected only, and any other mode sets selected and
     * activated. Without a service, both flags are cleared whatever mode is passed.
     */
    private void setRepeatState(MusicPlaybackService.RepeatMode repeatMode) {
        if (musicService == null) {
            btnRepeat.setSelected(false);
            btnRepeat.setActivated(false);
        } else {
            if (repeatMode.value == MusicPlaybackService.RepeatMode.NONE.value) {
                btnRepeat.setSelected(false);
                btnRepeat.setActivated(false);
            } else if (repeatMode.value == MusicPlaybackService.RepeatMode.REPEAT_ALL.value) {
                btnRepeat.setSelected(true);
                btnRepeat.setActivated(false);
            } else {
                btnRepeat.setSelected(true);
                btnRepeat.setActivated(true);
            }
        }
    }
}
