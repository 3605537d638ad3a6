/*
 * Shows local playlists in a RecyclerView, and shows a single empty-state row when there are none.
 * It has no filter, so positions index playlists directly, and item count, view type and binding
 * all read that one list. Row and menu taps go to the public listener with the playlist at the
 * tapped position.
 */
package app.music.player.local.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yanks.zoologically.ediles.R;

import java.util.List;

import app.overlay.PicassoHolder;
import app.overlay.Strings;
import androidx.recyclerview.widget.RecyclerView;

import app.music.player.core.data.models.MLocalPlaylist;

public final class LocalPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-private and held by reference, so the adapter shows what the caller's list holds
     * when it next draws.
     */
    List<MLocalPlaylist> playlists;
    public PlaylistClickListener listener;

    private Context context;

    public LocalPlaylistAdapter(final Context context, final List<MLocalPlaylist> playlists) {
        this.context = context;
        // Not copied, so changes made to the list show only once the adapter is notified.
        this.playlists = playlists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // 10 is the type getItemViewType returns for an empty list.
        if (viewType == 10) {
            final View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_playlist_view, parent, false);
            return new PlaylistEmptyViewHolder(emptyView);
        }

        final View view = LayoutInflater.from(context).inflate(R.layout.layout_local_playlist_item, parent, false);
        return new PlaylistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The empty-state holder is left unbound.
        if (viewHolder instanceof PlaylistViewHolder) {
            final PlaylistViewHolder holder = (PlaylistViewHolder) viewHolder;
            final MLocalPlaylist playlist = playlists.get(position);

            // The playlist placeholder image shows while loading and stays if loading fails.
            PicassoHolder.getPicasso(context)
                    .load(playlist.artworkUri)
                    .error(R.drawable.img_artwork_place_holder_playlist)
                    .placeholder(R.drawable.img_artwork_place_holder_playlist)
                    .into(holder.ivArtwork);

            holder.tvPlaylistName.setText(Strings.nullToEmpty(playlist.playlistName));
            // The track count and the localized word for a song go to Strings.pluralize;
            // localTracks must be non-null.
            holder.tvPlaylistStats.setText(Strings.pluralize(playlist.localTracks.size(), context.getString(R.string.song)));
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // View type 10 is the empty-state row shown when there are no playlists
        if (playlists.size() == 0) {
            return 10;
        } else {
            // Playlist rows use the base type, 0, which onCreateViewHolder turns into a
            // PlaylistViewHolder.
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports 1 row for the empty view, and 4 playlists report 4.
        return playlists.size() > 0 ? playlists.size() : 1;
    }

    public final class PlaylistEmptyViewHolder extends RecyclerView.ViewHolder {
        public PlaylistEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_artwork)
        ImageView ivArtwork;
        @InjectView(R.id.tv_playlist_name)
        TextView tvPlaylistName;
        @InjectView(R.id.tv_playlist_stats)
        TextView tvPlaylistStats;

        public PlaylistViewHolder(View view) {
            super(view);
            // Fills the view fields and sets up both click handlers.
            ButterKnife.inject(this, view);
        }

        @OnClick(R.id.ib_menu)
        public void onClickPlaylistMenuIcon(final View menuButton) {
            // The position is read at click time; a row that has none, during a list change, is
            // ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            final MLocalPlaylist playlist = playlists.get(getAdapterPosition());

            if (listener != null) {
                listener.onMenuClick(menuButton, playlist);
            }
        }

        @OnClick(R.id.track_root_layout)
        public void onClickPlaylistItem(final View view) {
            try {
                // The position is not checked first; a -1 makes get throw, the catch logs it, and
                // the tap does nothing.
                final MLocalPlaylist playlist = playlists.get(getAdapterPosition());

                if (listener != null) {
                    listener.onItemClick(playlist);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives playlist taps; onMenuClick also gets the tapped menu button view.
     */
    public interface PlaylistClickListener {
        void onMenuClick(View menuButton, MLocalPlaylist playlist);
        void onItemClick(MLocalPlaylist playlist);
    }
}
