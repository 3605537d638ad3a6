/*
 * Shows local albums in a RecyclerView list that a text query can narrow, with a single
 * empty-state row when nothing matches. albums keeps the full list that AlbumFilter searches, and
 * every row is bound from filteredAlbums. The filter runs performFiltering, then publishResults
 * replaces filteredAlbums and redraws the list. getItemCount and getItemViewType both read
 * filteredAlbums, so an empty result gives one row of type 10, which onCreateViewHolder inflates
 * as the empty view. Taps on a row or its menu button reach the public listener with the album at
 * that row's current position.
 */
package app.music.player.local.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yanks.zoologically.ediles.R;

import java.util.ArrayList;
import java.util.List;

import app.overlay.ArtworkView;
import app.overlay.PicassoHolder;
import app.overlay.Strings;
import androidx.recyclerview.widget.RecyclerView;

import app.music.player.core.data.models.MLocalAlbum;

public final class LocalAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Set by the owner after construction; while it is null, row and menu taps are dropped
     * silently.
     */
    public AlbumClickListener listener;

    private Context context;
    private List<MLocalAlbum> albums;
    /**
     * Public, and replaced by each filter result; adapter positions always index this list, never
     * albums.
     */
    public List<MLocalAlbum> filteredAlbums;
    private AlbumFilter filter;

    public LocalAlbumAdapter(final Context context, final List<MLocalAlbum> albums) {
        this.context = context;

        this.albums = new ArrayList<>();
        this.albums = albums;

        // Starts as a separate copy holding every album, so the list shows everything before any
        // filter has run.
        this.filteredAlbums = new ArrayList<>();
        filteredAlbums.addAll(this.albums);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // 10 is the value getItemViewType returns when filteredAlbums is empty.
        if (viewType == 10) {
            final View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_album_view, parent, false);
            return new AlbumEmptyViewHolder(emptyView);
        }

        final View view = LayoutInflater.from(context).inflate(R.layout.layout_local_album_item, parent, false);
        return new LocalAlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The empty-state holder has nothing to bind, so it is skipped.
        if (viewHolder instanceof LocalAlbumViewHolder) {
            final LocalAlbumViewHolder holder = (LocalAlbumViewHolder) viewHolder;
            final MLocalAlbum album = filteredAlbums.get(position);

            // The same placeholder image shows while the artwork loads and stays if loading fails.
            PicassoHolder.getPicasso(context)
                    .load(album.artworkUri)
                    .error(R.drawable.img_artwork_place_holder_album)
                    .placeholder(R.drawable.img_artwork_place_holder_album)
                    .into(holder.ivArtwork);

            // Null names are shown as empty text through Strings.nullToEmpty.
            holder.tvAlbumName.setText(Strings.nullToEmpty(album.albumName));
            holder.tvAlbumArtistName.setText(Strings.nullToEmpty(album.albumArtistName));
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // View type 10 is the empty-state row shown when no album matches
        if (filteredAlbums.size() == 0) {
            return 10;
        } else {
            // Rows with albums use the base class type, 0, which onCreateViewHolder turns into a
            // LocalAlbumViewHolder.
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row when the filtered list is empty so the empty view can appear: 0 matches
        // gives 1 row, and 5 matches gives 5 rows.
        return filteredAlbums.size() > 0 ? filteredAlbums.size() : 1;
    }

    @Override
    public Filter getFilter() {
        // One filter is created on first use and reused for every later query.
        if (filter == null) {
            filter = new AlbumFilter();
        }
        return filter;
    }

    public final class AlbumEmptyViewHolder extends RecyclerView.ViewHolder {
        public AlbumEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class LocalAlbumViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_artwork)
        ArtworkView ivArtwork;
        @InjectView(R.id.tv_album_name)
        TextView tvAlbumName;
        @InjectView(R.id.tv_album_artist_name)
        TextView tvAlbumArtistName;

        public LocalAlbumViewHolder(View view) {
            super(view);
            // Fills the three view fields and wires both click handlers for this row.
            ButterKnife.inject(this, view);
        }

        @OnClick(R.id.ib_menu)
        public void onClickMenuIcon(final View menuButton) {
            // The position is read at click time, so the item matches the current filtered list. A
            // row not laid out again since the list changed has no position, and the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            final MLocalAlbum album = filteredAlbums.get(getAdapterPosition());

            if (listener != null) {
                listener.onMenuClick(menuButton, album);
            }
        }

        @OnClick(R.id.track_root_layout)
        public void onClickTrackItem(final View view) {
            try {
                // A missing position of -1 is not checked first here; get then throws, the catch
                // logs the exception, and the tap does nothing.
                final MLocalAlbum album = filteredAlbums.get(getAdapterPosition());

                if (listener != null) {
                    listener.onItemClick(album);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final class AlbumFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The query is lowercased once and compared with lowercased names, so matching ignores
            // case: "ROCK" matches an album named "Soft Rock".
            final String filterString = constraint.toString().toLowerCase();

            final FilterResults results = new FilterResults();

            // An empty query skips the search and restores the full list.
            if (filterString.length() > 0) {
                final ArrayList<MLocalAlbum> filterList = new ArrayList<>();
                for (int i = 0; i < albums.size(); i++) {
                    final MLocalAlbum album = albums.get(i);

                    // A null album name or album artist name matches as empty text, as it is shown.
                    if (Strings.nullToEmpty(album.albumName).toLowerCase().contains(filterString)
                            || Strings.nullToEmpty(album.albumArtistName).toLowerCase().contains(filterString)) {
                        // Matches keep the order they have in albums.
                        filterList.add(album);
                    }
                }

                results.count = filterList.size();
                results.values = filterList;

            } else {
                synchronized (this) {
                    // The full list itself is returned, not a copy, so after the query is cleared
                    // filteredAlbums refers to the same list object as albums.
                    results.values = albums;
                    results.count = albums.size();
                }
            }

            return results;
        }

        @Override
        protected void publishResults(final CharSequence constraint, final FilterResults results) {
            // Filter calls this on the UI thread after performFiltering finishes; the whole data
            // set is redrawn because rows may have been added or removed anywhere.
            filteredAlbums = (ArrayList<MLocalAlbum>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Receives taps from LocalAlbumViewHolder with the album at the tapped row; onMenuClick also
     * gets the menu button that was tapped.
     */
    public interface AlbumClickListener {
        void onMenuClick(View menuButton, MLocalAlbum album);
        void onItemClick(MLocalAlbum album);
    }
}
