/*
 * Lists local artists in a RecyclerView with a text filter, and shows one empty-state row when no
 * artist matches. artists holds the full list, and filteredArtists holds what is displayed.
 * ArtistFilter builds a new matching list in performFiltering, then publishResults swaps it in and
 * redraws. Item count, view type and binding all read filteredArtists, so an empty result becomes
 * a single row of type 10. Row and menu taps are passed to the public listener with the artist at
 * the tapped position.
 */
package app.music.player.local.ui.adapter;

import android.content.Context;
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

import app.overlay.PicassoHolder;
import app.overlay.Strings;
import androidx.recyclerview.widget.RecyclerView;

import app.music.player.core.data.models.MLocalArtist;

public final class LocalArtistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Assigned by the owner; taps are ignored while it is null.
     */
    public ArtistClickListener listener;

    private Context context;
    private List<MLocalArtist> artists;
    /**
     * Public, and swapped by each filter result; every adapter position is an index into this
     * list.
     */
    public List<MLocalArtist> filteredArtists;
    private ArtistFilter filter;

    public LocalArtistAdapter(final Context context, final List<MLocalArtist> artists) {
        this.context = context;

        this.artists = new ArrayList<MLocalArtist>();
        this.artists = artists;

        // A separate copy of all artists, so the full list shows until the first query.
        this.filteredArtists = new ArrayList<MLocalArtist>();
        filteredArtists.addAll(this.artists);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // 10 matches the type getItemViewType gives when no artist is left to show.
        if (viewType == 10) {
            final View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_artist_view, parent, false);
            return new ArtistEmptyViewHolder(emptyView);
        }

        final View view = LayoutInflater.from(context).inflate(R.layout.layout_local_artist_item, parent, false);
        return new LocalArtistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The empty-state row has no data to bind.
        if (viewHolder instanceof LocalArtistViewHolder) {
            final LocalArtistViewHolder holder = (LocalArtistViewHolder) viewHolder;
            final MLocalArtist artist = filteredArtists.get(position);

            // One placeholder covers both the loading period and a failed load.
            PicassoHolder.getPicasso(context)
                    .load(artist.artworkUri)
                    .error(R.drawable.img_artwork_place_holder_artist)
                    .placeholder(R.drawable.img_artwork_place_holder_artist)
                    .into(holder.ivArtwork);

            holder.tvArtistName.setText(Strings.nullToEmpty(artist.artistName));
            // The stats line is built by Strings.pluralize from the artist's local track count and
            // the localized word for a song; localTracks must be non-null here.
            holder.tvArtistStats.setText(Strings.pluralize(artist.localTracks.size(), context.getString(R.string.song)));
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // View type 10 is the empty-state row shown when no artist matches
        if (filteredArtists.size() == 0) {
            return 10;
        } else {
            // Artist rows use the base type, 0, which onCreateViewHolder turns into a
            // LocalArtistViewHolder.
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // Never returns 0: an empty filtered list still yields 1, the empty-state row, and 3
        // artists yield 3.
        return filteredArtists.size() > 0 ? filteredArtists.size() : 1;
    }

    @Override
    public Filter getFilter() {
        // The filter is made lazily once and then shared by every query.
        if (filter == null) {
            filter = new ArtistFilter();
        }
        return filter;
    }

    public final class ArtistEmptyViewHolder extends RecyclerView.ViewHolder {
        public ArtistEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class LocalArtistViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_artwork)
        ImageView ivArtwork;
        @InjectView(R.id.tv_artist_name)
        TextView tvArtistName;
        @InjectView(R.id.tv_artist_stats)
        TextView tvArtistStats;

        public LocalArtistViewHolder(View view) {
            super(view);
            // Fills the view fields and attaches both click handlers.
            ButterKnife.inject(this, view);
        }

        @OnClick(R.id.ib_menu)
        public void onClickMenuIcon(final View menuButton) {
            // The position is read at click time, so the item matches the current filtered list. A
            // row not laid out again since the list changed has no position, and the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            final MLocalArtist artist = filteredArtists.get(getAdapterPosition());

            if (listener != null) {
                listener.onMenuClick(menuButton, artist);
            }
        }

        @OnClick(R.id.track_root_layout)
        public void onClickTrackItem(final View view) {
            try {
                // Without a position check, an index of -1 makes get throw; the catch logs the
                // exception and the tap is dropped.
                final MLocalArtist artist = filteredArtists.get(getAdapterPosition());

                if (listener != null) {
                    listener.onItemClick(artist);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final class ArtistFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lowercasing both sides makes the match case-insensitive: "beat" matches an artist
            // named "The Beatles".
            final String filterString = constraint.toString().toLowerCase();

            final FilterResults results = new FilterResults();

            // An empty query returns every artist instead of searching.
            if (filterString.length() > 0) {
                final ArrayList<MLocalArtist> filterList = new ArrayList<>();
                for (int i = 0; i < artists.size(); i++) {
                    final MLocalArtist artist = artists.get(i);

                    // A null artist name matches as empty text, as it is shown.
                    if (Strings.nullToEmpty(artist.artistName).toLowerCase().contains(filterString)) {
                        // Only the artist name is searched here, and matches keep their order in
                        // artists.
                        filterList.add(artist);
                    }
                }

                results.count = filterList.size();
                results.values = filterList;

            } else {
                synchronized (this) {
                    // The full list is passed back as is, so after the query is cleared
                    // filteredArtists and artists are the same list object.
                    results.values = artists;
                    results.count = artists.size();
                }
            }

            return results;
        }

        @Override
        protected void publishResults(final CharSequence constraint, final FilterResults results) {
            // Runs on the UI thread once filtering finishes; the whole list is redrawn since any
            // row may have changed.
            filteredArtists = (ArrayList<MLocalArtist>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Gets taps from LocalArtistViewHolder with the tapped artist; onMenuClick also receives the
     * menu button view.
     */
    public interface ArtistClickListener {
        void onMenuClick(View menuButton, MLocalArtist artist);
        void onItemClick(MLocalArtist artist);
    }
}
