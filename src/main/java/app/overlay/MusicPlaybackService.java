/*
 * A bound, sticky Android service that streams a playlist through one MediaPlayer and is driven by
 * local broadcasts. onCreate registers six receivers (seek, skip next, skip previous, toggle play,
 * repeat, shuffle) and builds the player. playTrack resets the player, prepares the chosen track's
 * streaming URL asynchronously and announces the track change and preparing state. onPrepared then
 * starts playback, and onCompletion picks the next index from the shuffle and repeat settings. A
 * Runnable on the Handler broadcasts the position every second while playing. Clients reach the
 * instance through PlaybackBinder and must set playlist before any playback call.
 */
package app.overlay;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import app.music.player.core.data.models.MTrack;

import timber.log.Timber;

public class MusicPlaybackService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener{

    /**
     * onBind hands this one binder to every client; its getService returns this instance, so
     * clients call playTrack and read the public fields directly.
     */
    private final PlaybackBinder binder = new PlaybackBinder();
    /**
     * Created in setupPlayer, reset before each track and released only in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Must be set by a bound client before playTrack, a skip, a toggle or a completion runs, since
     * each of those reads its size or elements.
     */
    public List<MTrack> playlist;
    /**
     * The skip receivers and onCompletion change this before calling playTrack, which clamps it
     * when it leaves the list.
     */
    public int currentIndex = 0;
    /**
     * The no-argument Handler binds to the thread that builds the service, the main thread, so
     * positionUpdater runs on the same thread as the receivers and player callbacks.
     */
    private Handler handler = new Handler();
    /**
     * True from prepareAsync until onPrepared.
     */
    public boolean preparing = false;
    public boolean shuffle = false;
    /**
     * Only consulted when shuffle is off; the shuffle and repeat receivers each reset the other
     * setting.
     */
    public RepeatMode repeatMode;
    private LocalBroadcastManager broadcastManager;
    /**
     * One Intent is reused for every position broadcast; each tick overwrites its MEDIA_POSITION
     * extra.
     */
    private Intent seekBarIntent;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.e("Created");
        broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        // Each registration here pairs with an unregisterReceiver call in onDestroy, so a new
        // receiver needs both.
        broadcastManager.registerReceiver(seekReceiver, new IntentFilter(MusicPlaybackService.BROADCAST_SEEK_TO));
        broadcastManager.registerReceiver(skipNextReceiver, new IntentFilter(MusicPlaybackService.BROADCAST_SKIP_NEXT));
        broadcastManager.registerReceiver(skipPrevReceiver, new IntentFilter(MusicPlaybackService.BROADCAST_SKIP_PREV));
        broadcastManager.registerReceiver(togglePlayReceiver, new IntentFilter(MusicPlaybackService.BROADCAST_TOGGLE_PLAYING_STATE));
        broadcastManager.registerReceiver(repeatReceiver, new IntentFilter(MusicPlaybackService.BROADCAST_TOGGLE_REPEAT));
        broadcastManager.registerReceiver(shuffleReceiver, new IntentFilter(MusicPlaybackService.BROADCAST_TOGGLE_SHUFFLE));
        seekBarIntent = new Intent(EVENT_UPDATE_SEEKBAR);
        // initialize the state
        repeatMode = RepeatMode.NONE;
        // create the player and set it up
        setupPlayer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The start intent is ignored; if the system restarts the service, onCreate runs again
        // with playlist null and repeat mode NONE.
        return START_STICKY;
    }

    /**
     * Requires playlist to be set. An out-of-range index stops position updates and keeps
     * currentIndex on the last track, or at -1 before the start, instead of playing.
     */
    public final void playTrack(int index) {
        if(mediaPlayer == null) setupPlayer();
        currentIndex = index;
        // reset returns the player to the idle state, so setDataSource is legal whether the
        // previous track was playing, prepared or still preparing; in the out-of-range branch it
        // also silences playback.
        mediaPlayer.reset();
        if(currentIndex >= 0 && currentIndex < playlist.size()) {
            MTrack mTrack = playlist.get(index);
            Timber.d("Playing "+ mTrack.title);
            try {
                String url = mTrack.generateStreamingUrl(getApplicationContext());
                mediaPlayer.setDataSource(url);
                // prepareAsync returns at once; playback begins in onPrepared.
                mediaPlayer.prepareAsync();
                preparing = true;
                Intent intent = new Intent(EVENT_UPDATE_PLAYING_TRACK_INFO);
                broadcastManager.sendBroadcast(intent);
                Intent preparingStateIntent = new Intent(BROADCAST_PREPARING_STATE);
                preparingStateIntent.putExtra(BUNDLE_PREPARING_STATE, true);
                broadcastManager.sendBroadcast(preparingStateIntent);
                // Removing before posting keeps a single updater chain, since the updater reposts
                // itself and repeated playTrack calls would otherwise stack several.
                handler.removeCallbacks(positionUpdater);
                handler.postDelayed(positionUpdater, POSITION_UPDATE_INTERVAL);
            }
            catch (IOException e) {
                // The track-info and preparing broadcasts and the updater scheduling are skipped
                // here, leaving the player idle after reset.
                e.printStackTrace();
                Timber.e("Error setting data source", e);
            }
        }
        else {
            // index outside the playlist: stop the position updates and clamp the index
            handler.removeCallbacks(positionUpdater);
            // After a skip or completion ran past the end the index stays on the last valid track; a
            // skip-previous from index 0 leaves it at -1, where getCurrentTrack returns null and a
            // skip-next plays the first track.
            currentIndex = currentIndex < 0 ? -1 : playlist.size() - 1;
            // Listeners refresh from getCurrentTrack, which returns null when the index was
            // clamped to -1.
            Intent intent = new Intent(EVENT_UPDATE_PLAYING_TRACK_INFO);
            broadcastManager.sendBroadcast(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        Timber.e("onPrepared");
        // The preparing flag is cleared and broadcast before start so a toggle arriving afterwards
        // can pause or resume normally.
        Intent intent = new Intent(BROADCAST_PREPARING_STATE);
        intent.putExtra(BUNDLE_PREPARING_STATE, false);
        broadcastManager.sendBroadcast(intent);
        preparing = false;
        player.start();
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if(shuffle) {
            // pick a random song and play it
            Random r = new Random();
            // Any index from 0 to size-1 can come up, including the one just finished; for a
            // five-track list nextInt(5) yields 0 to 4. The playlist must be non-empty.
            currentIndex = r.nextInt(playlist.size());
            playTrack(currentIndex);
        }
        else {
            // no shuffle check repeat mode
            if(repeatMode.value == RepeatMode.REPEAT_ONE.value) {
                // play the same song again
                playTrack(currentIndex);
            }
            else if(repeatMode.value == RepeatMode.REPEAT_ALL.value) {
                // Wraps to the start: with three tracks, index 2 becomes 3 and then 0.
                currentIndex++;
                if(currentIndex >= playlist.size()) {
                    currentIndex = 0;
                }
                playTrack(currentIndex);
            }
            else {
                // next track without repeating
                currentIndex++;
                // Past the end playTrack clamps back: with three tracks, index 2 becomes 3, is
                // reset to 2, the updater stops and nothing plays.
                playTrack(currentIndex);
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // Only these three codes show a toast; other codes are silent.
        switch(what) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK: {
                Toast.makeText(this, "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK "+extra, Toast.LENGTH_SHORT).show();
                break;
            }
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED: {
                Toast.makeText(this, "MEDIA ERROR SERVER DIED "+extra, Toast.LENGTH_SHORT).show();
                break;
            }
            case MediaPlayer.MEDIA_ERROR_UNKNOWN: {
                Toast.makeText(this, "MEDIA ERROR UNKNOWN "+extra, Toast.LENGTH_SHORT).show();
                break;
            }
        }
        // Returning false makes MediaPlayer call onCompletion next, so an error advances playback
        // according to the shuffle and repeat settings.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onDestroy() {
        // The updater is removed first so no tick reaches the player after it is released below.
        handler.removeCallbacks(positionUpdater);
        broadcastManager.unregisterReceiver(seekReceiver);
        broadcastManager.unregisterReceiver(skipNextReceiver);
        broadcastManager.unregisterReceiver(skipPrevReceiver);
        broadcastManager.unregisterReceiver(repeatReceiver);
        broadcastManager.unregisterReceiver(togglePlayReceiver);
        broadcastManager.unregisterReceiver(shuffleReceiver);
        mediaPlayer.stop();
        mediaPlayer.release();
        super.onDestroy();
    }

    public final MTrack getCurrentTrack() {
        // Returns null for a missing playlist, for -1 after skipping back from the first track, or
        // for any index outside the list.
        if (playlist != null && currentIndex >= 0 && currentIndex < playlist.size()) {
            return playlist.get(currentIndex);
        }
        return null;
    }

    public final class PlaybackBinder extends Binder {
        public MusicPlaybackService getService() {
            return MusicPlaybackService.this;
        }
    }

    /**
     * Action names for local broadcasts: the service sends BROADCAST_PREPARING_STATE and the
     * EVENT_ actions, and its receivers listen for the other BROADCAST_ actions.
     */
    public final static String BROADCAST_PREPARING_STATE = "BROADCAST_PREPARING_STATE";
    public final static String BUNDLE_PREPARING_STATE = "BUNDLE_PREPARING_STATE";
    public final static String BROADCAST_TOGGLE_PLAYING_STATE = "BROADCAST_TOGGLE_PLAYING_STATE";
    public final static String BROADCAST_SEEK_TO = "BROADCAST_SEEK_TO";
    public final static String BROADCAST_SKIP_NEXT = "BROADCAST_SKIP_NEXT";
    public final static String BROADCAST_SKIP_PREV = "BROADCAST_SKIP_PREV";
    public final static String BROADCAST_TOGGLE_SHUFFLE = "BROADCAST_TOGGLE_SHUFFLE";
    public final static String BROADCAST_TOGGLE_REPEAT = "BROADCAST_TOGGLE_REPEAT";
    public final static String EVENT_UPDATE_SEEKBAR = "EVENT_UPDATE_SEEKBAR";
    public final static String EVENT_UPDATE_PLAYING_TRACK_INFO = "EVENT_UPDATE_PLAYING_TRACK_INFO";

    /**
     * Extra carrying a position in milliseconds, read by seekReceiver for seekTo and written by
     * positionUpdater from getCurrentPosition.
     */
    public final static String MEDIA_POSITION = "MEDIA_POSITION";

    private final static int POSITION_UPDATE_INTERVAL = 1000; // 1 second
    private BroadcastReceiver seekReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0, which seeks to the start of the track.
            int value = intent.getIntExtra(MEDIA_POSITION, 0);
            // Seeks are ignored while paused or while a track is preparing.
            if(mediaPlayer != null && mediaPlayer.isPlaying()) {
                // reset the old task and set a new one
                handler.removeCallbacks(positionUpdater);
                mediaPlayer.seekTo(value);
                handler.removeCallbacks(positionUpdater);
                handler.postDelayed(positionUpdater, POSITION_UPDATE_INTERVAL);
            }
        }
    };

    /**
     * Comparisons elsewhere use value; repeatReceiver cycles NONE, REPEAT_ALL, REPEAT_ONE and back
     * to NONE.
     */
    public static enum RepeatMode {
        NONE(0),
        REPEAT_ALL(1),
        REPEAT_ONE(2);
        public int value;
        RepeatMode(int i) {
            value = i;
        }
    }

    private BroadcastReceiver togglePlayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                handler.removeCallbacks(positionUpdater);
            }
            // A track still preparing starts itself in onPrepared; start() before that is an error.
            else if(mediaPlayer != null && !mediaPlayer.isPlaying() && !preparing){
                // Resumes from the paused position unless it has reached the track's duration, in
                // which case the track is reloaded from the start.
                MTrack current = playlist.get(currentIndex);
                if(mediaPlayer.getCurrentPosition() < current.duration) {
                    mediaPlayer.start();
                    handler.removeCallbacks(positionUpdater);
                    handler.postDelayed(positionUpdater, POSITION_UPDATE_INTERVAL);
                }
                else {
                    // the track has ended playing, start it again
                    playTrack(currentIndex);
                }
            }
        }
    };

    private BroadcastReceiver skipPrevReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // From index 0 this gives -1, which playTrack keeps at -1; a further skip back gives
            // -2, clamped to -1 again.
            currentIndex--;
            playTrack(currentIndex);
        }
    };

    private BroadcastReceiver skipNextReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // From -1 this plays the first track; from the last index it leaves the list and
            // playTrack clamps it back to the last index.
            currentIndex++;
            playTrack(currentIndex);
        }
    };

    private BroadcastReceiver shuffleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Turning shuffle on or off clears repeat, so repeat and shuffle are never both active
            // after a toggle.
            shuffle = !shuffle;
            repeatMode = RepeatMode.NONE;
        }
    };

    private BroadcastReceiver repeatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(repeatMode.value == RepeatMode.NONE.value) {
                repeatMode = RepeatMode.REPEAT_ALL;
            }
            else if(repeatMode.value == RepeatMode.REPEAT_ALL.value) {
                repeatMode = RepeatMode.REPEAT_ONE;
            }
            else {
                // set to none
                repeatMode = RepeatMode.NONE;
            }
            // Choosing any repeat mode, NONE included, turns shuffle off.
            shuffle = false;
        }
    };

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    private Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            // Broadcasts only while playing, but the repost below runs regardless, so the chain
            // keeps ticking every second while paused until removeCallbacks stops it.
            if(mediaPlayer != null && mediaPlayer.isPlaying()){
                int position = mediaPlayer.getCurrentPosition();
                seekBarIntent.putExtra(MEDIA_POSITION, position);
                broadcastManager.sendBroadcast(seekBarIntent);
            }
            handler.postDelayed(this, POSITION_UPDATE_INTERVAL);
        }
    };

    private void setupPlayer() {
        // Called from onCreate and again by playTrack if mediaPlayer is null.
        mediaPlayer = new MediaPlayer();
        // A partial wake lock keeps the CPU running during playback with the screen off; it needs
        // the WAKE_LOCK permission.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Every listener is this service, so each callback above acts on the same shared fields.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

}
