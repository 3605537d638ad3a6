/*
 * Shows MTrack items in a RecyclerView, marks one row as playing, and shows a single placeholder
 * row when the list is empty. getItemCount and getItemViewType choose between that placeholder
 * (view type 10) and track rows, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills a track row from tracks and playingPosition. Taps on a row or its menu
 * button go out through listener, which may be null. setPlayingPosition moves the highlight by
 * rebinding just the affected rows.
 */
package app.music.player.local.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yanks.zoologically.ediles.R;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;
import app.overlay.PicassoHolder;

import app.overlay.Strings;

import app.music.player.core.data.models.MTrack;

public final class TracksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives row and menu taps; with null, taps are read but not passed on.
     */
    public TrackListener listener;
    /**
     * The very list given to the constructor, so changes made to it through this field or by the
     * caller show once a notify method runs.
     */
    public List<MTrack> tracks;
    private Context context;
    /**
     * Index into tracks of the playing row; -1, or any index outside the list, marks no row.
     */
    private int playingPosition = -1;

    /**
     * Rebinds only the old and new rows: with 8 tracks, moving from 2 to 5 refreshes rows 2 and 5.
     * Passing -1 refreshes only the old row. Both indexes are range-checked against the current
     * size, so -1 or a stale index causes no call.
     */
    public final void setPlayingPosition(int newPlayingPosition) {
        if (playingPosition >= 0 && playingPosition < tracks.size()) {
            notifyItemChanged(playingPosition);
        }
        playingPosition = newPlayingPosition;
        if (newPlayingPosition >= 0 && newPlayingPosition < tracks.size()) {
            notifyItemChanged(newPlayingPosition);
        }
    }

    /**
     * The list is kept as given, not copied.
     */
    public TracksAdapter(FragmentActivity context, ArrayList tracks) {
        this.context = context;
        this.tracks = tracks;
    }

    // creates either the empty placeholder row or a track row
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 10) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_empty_search_view, parent, false);
            viewHolder = new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_track_item, parent, false);
            viewHolder = new TrackViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TrackViewHolder) {
            TrackViewHolder trackViewHolder = (TrackViewHolder) holder;
            MTrack mSearchTrack = tracks.get(position);
            // The crop-size artwork URL; it may be empty, which the branch below handles.
            String artworkUrl = mSearchTrack.getArtworkUrl(MTrack.ArtworkSize.CROP);

            // Position and playingPosition are both plain indexes into tracks, so they are
            // compared directly. Both branches set every styled view, so a recycled row never
            // keeps a previous row's highlight.
            if (playingPosition == position) {
                trackViewHolder.ivArtworkPlaying.setVisibility(View.VISIBLE);
                trackViewHolder.tvTrackName.setTypeface(Typeface.DEFAULT_BOLD);
                trackViewHolder.tvUserName.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                trackViewHolder.ivArtworkPlaying.setVisibility(View.GONE);
                trackViewHolder.tvTrackName.setTypeface(Typeface.DEFAULT);
                trackViewHolder.tvUserName.setTypeface(Typeface.DEFAULT);
            }
            // The artwork is loaded for every row, so a recycled view never keeps another track's
            // image.
            if (!TextUtils.isEmpty(artworkUrl)) {
                PicassoHolder.getPicasso(context).load(artworkUrl).
                        error(R.drawable.img_artwork_place_holder_album_song).
                        placeholder(R.drawable.img_artwork_place_holder_album_song).
                        into(trackViewHolder.ivArtwork);
            } else {
                PicassoHolder.getPicasso(context).load(R.drawable.img_artwork_place_holder_album_song).
                        error(R.drawable.img_artwork_place_holder_album_song).
                        placeholder(R.drawable.img_artwork_place_holder_album_song).
                        into(trackViewHolder.ivArtwork);
            }
            // Appending an empty string turns the numeric count into text; passing a bare int to
            // setText would be read as a resource id.
            trackViewHolder.tvLikesCount.setText(mSearchTrack.likesCount + "");
            trackViewHolder.tvPlayCount.setText(mSearchTrack.playbackCount + "");
            // user is read without a null check, so each track here needs a non-null user.
            trackViewHolder.tvUserName.setText(Strings.nullToEmpty(mSearchTrack.user.username));
            trackViewHolder.tvTrackName.setText(Strings.nullToEmpty(mSearchTrack.title));
            trackViewHolder.tvDuration.setText(Strings.formatDuration(mSearchTrack.duration));
        }
    }

    // view type 10 marks the empty placeholder row
    @Override
    public int getItemViewType(int position) {
        // An empty list yields type 10 for its only row. Otherwise the base method returns its
        // default type, 0, for every track row.
        if (tracks.size() == 0) {
            return 10;
        }
        return super.getItemViewType(position);
    }

    // one placeholder row when there are no tracks
    @Override
    public int getItemCount() {
        // With no tracks this reports 1, so the placeholder row is created and bound;
        // onBindViewHolder skips it through the instanceof check.
        if (tracks.size() > 0) {
            return tracks.size();
        } else {
            return 1;
        }
    }

    // ########################## EMPTY VIEW HOLDER #####################################

    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    // ########################## VIEW HOLDER #####################################

    public class TrackViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_artwork_playing)
        ImageView ivArtworkPlaying;
        @InjectView(R.id.iv_artwork)
        ImageView ivArtwork;
        @InjectView(R.id.tv_track_name)
        TextView tvTrackName;
        @InjectView(R.id.tv_username)
        TextView tvUserName;
        @InjectView(R.id.tv_duration)
        TextView tvDuration;
        @InjectView(R.id.tv_play_count)
        TextView tvPlayCount;
        @InjectView(R.id.tv_likes_count)
        TextView tvLikesCount;

        public TrackViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @OnClick({R.id.ib_menu})
        public void onClickMenuIcon(View view) {
            // A tap while the row has no position, during layout changes, is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The position is read again after the check; the tap is handled on the main thread,
            // so it still names the same row.
            MTrack mSearchTrack = tracks.get(getAdapterPosition());
            if (listener != null) {
                listener.onMenuClick(view, mSearchTrack);
            }
        }

        @OnClick(R.id.track_root_layout)
        public void onClickTrackItem(View view) {
            try {
                // No NO_POSITION check here: a position of -1 or past the end makes get throw, the
                // exception is printed, and the tap does nothing.
                MTrack mSearchTrack = tracks.get(getAdapterPosition());
                if (listener != null) {
                    listener.onTrackClick(mSearchTrack);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    // ########################## INTERFACE #####################################

    public interface TrackListener {
        void onTrackClick(MTrack mSearchTrack);

        void onMenuClick(View view, MTrack mSearchTrack);
    }
}
