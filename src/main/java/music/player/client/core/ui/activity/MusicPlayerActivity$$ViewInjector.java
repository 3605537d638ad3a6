/*
 * Binds MusicPlayerActivity's view fields and click handlers to the views of its inflated layout,
 * and clears those fields again. inject looks up each view by id through the finder, casts it to
 * the field's type and stores it on the target. For buttons it also installs a
 * DebouncingOnClickListener that forwards the tap to the matching activity method. reset nulls
 * every field that inject set; the back button has no field, so it has nothing to clear.
 */
package music.player.client.core.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yanks.zoologically.ediles.R;

import app.overlay.FloatButton;
import app.overlay.SeekSlider;

public class MusicPlayerActivity$$ViewInjector {
    /**
     * source is the object the finder searches, which is the activity itself when
     * ButterKnife.inject(this) is used. findRequiredView fails, with the quoted description naming
     * the field or method, if an id is absent from the layout, and a view of another type fails at
     * the cast. The single local view is reused, so each assignment must happen before the next
     * lookup overwrites it.
     */
    public static void inject(ButterKnife.Finder finder, final MusicPlayerActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_current_time, "field 'tvCurrentTime'");
        target.tvCurrentTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_max_time, "field 'tvMaxTime'");
        target.tvMaxTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_track_name, "field 'tvTrackName'");
        target.tvTrackName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUserName'");
        target.tvUserName = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_artwork, "field 'ivArtWork'");
        target.ivArtWork = (ImageView) view;
        view = finder.findRequiredView(source, R.id.slider_time, "field 'sliderTime'");
        target.sliderTime = (SeekSlider) view;
        view = finder.findRequiredView(source, R.id.button_bt_float, "field 'btnQueryMusic' and method 'onDownloadClick'");
        target.btnQueryMusic = (FloatButton) view;
        // The debouncing listener ignores a click that comes too soon after a previous one, so a
        // quick double tap triggers onDownloadClick once. target is final so the anonymous
        // listener can reach it.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onDownloadClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_shuffle, "field 'btnShuffle' and method 'onShuffleClick'");
        target.btnShuffle = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onShuffleClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_prev, "field 'btnPrev' and method 'onSkipPrev'");
        target.btnPrev = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onSkipPrev();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onPlayButtonClick'");
        target.btnPlay = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onPlayButtonClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onSkipNext'");
        target.btnNext = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onSkipNext();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_repeat, "field 'btnRepeat' and method 'onRepeatClick'");
        target.btnRepeat = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onRepeatClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.preparing_progress, "field 'preparingProgress'");
        target.preparingProgress = (ProgressBar) view;
        // The back button is wired only for its click; the activity keeps no field for it.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onBackButtonClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onBackButtonClick();
                    }
                });
    }

    /**
     * Clears fields only: listeners installed by inject stay attached to the views.
     */
    public static void reset(MusicPlayerActivity target) {
        target.tvCurrentTime = null;
        target.tvMaxTime = null;
        target.tvTrackName = null;
        target.tvUserName = null;
        target.ivArtWork = null;
        target.sliderTime = null;
        target.btnQueryMusic = null;
        target.btnShuffle = null;
        target.btnPrev = null;
        target.btnPlay = null;
        target.btnNext = null;
        target.btnRepeat = null;
        target.preparingProgress = null;
    }
}
