/*
 * Supplies the pager's five fixed pages and titles, and keeps a reference to each page's fragment
 * as the pager instantiates it, so other code can reach a page's fragment by index through the
 * fragments list.
 */
package app.overlay;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.music.player.downloader.ui.fragments.AlbumsFragment;
import com.music.player.downloader.ui.fragments.ArtistsFragment;
import com.music.player.downloader.ui.fragments.PlaylistsFragment;
import com.music.player.downloader.ui.fragments.SearchFragment;
import com.music.player.downloader.ui.fragments.SongsFragment;

/**
 * The player's five tabs: 0 search, 1 songs, 2 artists, 3 albums, 4 playlists. fragments always
 * holds five entries; an entry stays null until the pager has added that page.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"Search", "Songs", "Artists", "Albums", "Playlists"};

    /**
     * Five null slots come from a sized array, so set(position, ...) works for any page even
     * before its neighbours exist; an ArrayList started empty would throw on set.
     */
    public List<Fragment> fragments = new ArrayList<>(Arrays.asList(new Fragment[TITLES.length]));

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // page; any position past 3 gives the playlists page.
        switch (position) {
            case 0:
                return SearchFragment.newInstance();
            case 1:
                return SongsFragment.newInstance();
            case 2:
                return ArtistsFragment.newInstance();
            case 3:
                return AlbumsFragment.newInstance();
            default:
                return PlaylistsFragment.newInstance();
        }
    }

    /** Records the page's fragment, whether new or restored by the FragmentManager. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The slot is overwritten on every call, so after a restore the list points at the
        // restored fragment rather than a fresh one from getItem.
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
