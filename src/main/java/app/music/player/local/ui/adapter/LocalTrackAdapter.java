package app.music.player.local.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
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

import app.music.player.core.data.models.MLocalTrack;

/**
 * Adapter for on-device tracks with a playing-row marker and a title/artist text filter. Rows are
 * drawn from tracks, while the filter always searches originalTracks.
 */
public final class LocalTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public LocalTrackListener listener;
    public List<MLocalTrack> tracks;
    /**
     * An index into the list the adapter was given; -1 means no row is marked as playing. Any
     * value outside that list simply matches no row.
     */
    private int playingPosition = -1;
    private Context context;
    private List<MLocalTrack> originalTracks;
    private LocalTrackFilter filter;

    /**
     * Refreshes only the old and the new playing rows, not the whole list, unless a filter leaves
     * tracks out: then the rows have other indexes and all are refreshed. Each index is
     * range-checked against the current tracks first, so -1 is skipped without error.
     */
    public final void setPlayingPosition(int newPlayingPosition) {
        if (playingPosition >= 0 && playingPosition < tracks.size()) {
            notifyItemChanged(playingPosition);
        }
        // The old index must be refreshed before this assignment, or the previously playing row
        // would keep its bold, marked look.
        playingPosition = newPlayingPosition;
        if (newPlayingPosition >= 0 && newPlayingPosition < tracks.size()) {
            notifyItemChanged(newPlayingPosition);
        }
        if (tracks.size() != originalTracks.size()) {
            notifyDataSetChanged();
        }
    }

    /**
     * The given list becomes originalTracks as is, so later changes to it show up in filter
     * results. tracks starts as a separate copy, so filtering never alters the caller's list.
     */
    public LocalTrackAdapter(FragmentActivity context, List tracks) {
        this.context = context;
        // This empty list is replaced on the very next line.
        originalTracks = new ArrayList<>();
        originalTracks = tracks;
        this.tracks = new ArrayList<>();
        this.tracks.addAll(originalTracks);
    }

    // creates either the empty placeholder row or a track row
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // 10 is the value returned by the view-type method below when the list is empty.
        if (viewType == 10) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_empty_song_view, parent, false);
            viewHolder = new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_local_track_item, parent, false);
            viewHolder = new LocalTrackViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LocalTrackViewHolder) {
            LocalTrackViewHolder localTrackViewHolder = (LocalTrackViewHolder) holder;
            // Unfiltered, the playing position is the row's own index. While a filter leaves tracks
            // out, the row is the playing one when it shows the track at that index.
            MLocalTrack track = tracks.get(position);
            if (tracks.size() == originalTracks.size() ? playingPosition == position
                    : playingPosition >= 0 && playingPosition < originalTracks.size()
                    && originalTracks.get(playingPosition) == track) {
                localTrackViewHolder.ivArtworkPlaying.setVisibility(View.VISIBLE);
                localTrackViewHolder.tvArtist.setTypeface(Typeface.DEFAULT_BOLD);
                localTrackViewHolder.tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                localTrackViewHolder.ivArtworkPlaying.setVisibility(View.GONE);
                localTrackViewHolder.tvArtist.setTypeface(Typeface.DEFAULT);
                localTrackViewHolder.tvTitle.setTypeface(Typeface.DEFAULT);
            }
            // Embedded artwork bytes take precedence over the URI. They are decoded on the main
            // thread on every bind.
            if (track.artworkBytes != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(track.artworkBytes,
                        0, track.artworkBytes.length);
                localTrackViewHolder.ivArtwork.setImageBitmap(bitmap);
            } else {
                // Both error and placeholder use the same drawable, so a failed load looks the
                // same as a pending one.
                PicassoHolder.getPicasso(context).load(track.artworkUri).
                        error(R.drawable.img_artwork_place_holder_album_song).
                        placeholder(R.drawable.img_artwork_place_holder_album_song).
                        into(localTrackViewHolder.ivArtwork);
            }

            localTrackViewHolder.tvTitle.setText(Strings.nullToEmpty(track.title));
            localTrackViewHolder.tvArtist.setText(Strings.nullToEmpty(track.artist));
            localTrackViewHolder.tvDuration.setText(Strings.formatDuration(track.duration));
        }
    }

    // view type 10 marks the empty placeholder row
    @Override
    public int getItemViewType(int position) {
        // With no tracks, the count method reports one row and it gets type 10, so the single row
        // becomes the empty placeholder.
        if (tracks.size() == 0) {
            return 10;
        }
        return super.getItemViewType(position);
    }

    // one placeholder row when there are no tracks
    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so the placeholder row is shown. Callers therefore cannot
        // use this count to tell "one track" from "none".
        if (tracks.size() > 0) {
            return tracks.size();
        } else {
            return 1;
        }
    }

    // ########################## FILTER #####################################

    @Override
    public Filter getFilter() {
        // Created lazily and reused, so repeated calls share one filter instance.
        if (filter == null) {
            filter = new LocalTrackFilter();
        }
        return filter;
    }

    // ########################## EMPTY VIEW HOLDER #####################################

    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    // ########################## VIEW HOLDER #####################################

    public class LocalTrackViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_artwork_playing)
        ImageView ivArtworkPlaying;
        @InjectView(R.id.iv_artwork)
        ImageView ivArtwork;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_artist)
        TextView tvArtist;
        @InjectView(R.id.tv_duration)
        TextView tvDuration;

        public LocalTrackViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @OnClick({R.id.ib_menu})
        public void onClickMenuIcon(View view) {
            // A click on the empty placeholder cannot reach here, because that row has no such
            // view. A click while the row has no position (for example mid-removal) is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            MLocalTrack track = tracks.get(getAdapterPosition());
            if (listener != null) {
                listener.onMenuClick(view, track, getAdapterPosition());
            }
        }

        @OnClick(R.id.track_root_layout)
        public void onClickTrackItem(View view) {
            try {
                // The lookup can throw for position -1 or an out-of-range index. The catch keeps
                // the click from crashing the app.
                MLocalTrack track = tracks.get(getAdapterPosition());
                if (listener != null) {
                    listener.onTrackClick(track);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // ########################## INTERFACE #####################################

    public interface LocalTrackListener {
        void onTrackClick(MLocalTrack track);

        void onMenuClick(View view, MLocalTrack track, int position);
    }

    // ########################## CUSTOM FILTER #####################################

    final class LocalTrackFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // The match is case-insensitive: both the query and the fields are lowercased. An
            // empty query restores the full list.
            String charString = charSequence.toString().toLowerCase();
            FilterResults filterResults = new FilterResults();
            if (charString.length() > 0) {
                ArrayList<MLocalTrack> filterList = new ArrayList<>();
                for (int i = 0, count = originalTracks.size(); i < count; i++) {
                    MLocalTrack track = originalTracks.get(i);
                    // A null title or artist matches as empty text, as it is shown.
                    if (Strings.nullToEmpty(track.title).toLowerCase().contains(charString) || Strings.nullToEmpty(track.artist).toLowerCase().contains(charString)) {
                        filterList.add(track);
                    }
                }
                filterResults.count = filterList.size();
                filterResults.values = filterList;
            } else {
                synchronized (this) {
                    // On an empty query the results hold originalTracks itself, not a copy, so
                    // tracks and originalTracks become the same list after publishing.
                    filterResults.values = originalTracks;
                    filterResults.count = originalTracks.size();
                }
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {
            // The result replaces tracks wholesale and the whole list is refreshed.
            // playingPosition is kept; the bind finds its row in the new list.
            tracks = (ArrayList<MLocalTrack>) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
