/*
 * Shows a searchable track list for the host activity. The keyboard's search action rebuilds a
 * TrackSearchManager from stored engine settings and starts it, and results come back through the
 * TrackLoadListener callbacks implemented here. Accepted tracks are appended to tracks, the list
 * handed to TracksAdapter, and an EndlessScrollListener asks the current manager for more when the
 * list nears its end. Failures and empty results poll the head of the manager's provider queue so
 * later providers take over. Row taps, menu actions and the now-playing label go to the activity
 * through SearchFragmentListener, while the track list and query are kept across recreation as
 * JSON in the saved state.
 */
package com.music.player.downloader.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tracks.search.client.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.overlay.DividerDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.overlay.DividerColorProvider;
import app.overlay.MaterialDialog;

import app.overlay.SongListPresenter;
import app.overlay.AppConfig;
import app.overlay.BaseFragment;
import app.overlay.SearchPresenter;
import app.overlay.EndlessScrollListener;
import app.overlay.TrackListPresenter;
import app.overlay.EmptySearchPresenter;
import app.overlay.PleerSearchProvider;
import app.overlay.TextField;
import app.overlay.BasePresenter;
import app.overlay.Strings;
import app.overlay.TrackSearchManager;
import app.overlay.TrackLoadListener;

import app.music.player.core.data.models.MTrack;
import app.music.player.local.ui.adapter.TracksAdapter;
import musicapp.downloader.client.core.application.SoundCloudDownloaderApplication;

import retrofit.RetrofitError;

import timber.log.Timber;

/**
 * This instance handles its own search callbacks, editor actions, adapter events and text changes,
 * so all of these land on the same state.
 */
public class SearchFragment extends BaseFragment
        implements TrackLoadListener, TextView.OnEditorActionListener, TracksAdapter.TrackListener, TextWatcher {
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.layout_progress_background)
    RelativeLayout layoutProgress;
    @InjectView(R.id.layout_progress_load_more)
    RelativeLayout layoutProgressLoadMoreWheel;
    @InjectView(R.id.tf_search)
    public TextField tfSearch;
    @InjectView(R.id.tv_search_now_playing)
    public TextView tvNowPlaying;

    public TracksAdapter tracksAdapter;

    /**
     * Starts empty and is replaced by the trimmed field text on each search, or by the saved value
     * on recreation; buildSearchManager and the load-more listener both read it.
     */
    public String searchQuery = "";

    /**
     * Holds every track accepted by onTracksLoaded in display order; it is created in
     * onViewCreated, so it is null before the view exists.
     */
    private ArrayList<MTrack> tracks;
    private EndlessScrollListener scrollListener;

    /**
     * Set in onAttach and cleared in onDetach.
     */
    private SearchFragmentListener listener;

    /**
     * Rebuilt on every search; the load-more listener and the result callbacks use whichever
     * manager is current.
     */
    public TrackSearchManager searchManager;
    
    private int currentIndex = -1;
    
    
    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    public SearchFragment() {
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Fragment
    /////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /*
    Setup all views here
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tracks = new ArrayList<>();
        
        // A non-null bundle means the fragment is being recreated. The tracks are read back with
        // the same Gson settings that wrote them in onSaveInstanceState, or the field names would
        // not match.
        if (savedInstanceState != null) {
            /*
            Restore previously fetched tracks.
            */
            String json = savedInstanceState.getString("tracks");
            Gson gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .serializeNulls()
                    .create();
            // The saved JSON is an array, so it is read as MTrack[] and appended to the fresh
            // list.
            tracks.addAll(Arrays.asList(gson.fromJson(json, MTrack[].class)));
            // Falls back to an empty query when none was stored.
            searchQuery = savedInstanceState.getString("search_query", "");
        }

        // The manager is built after searchQuery is known, restored with the tracks.
        searchManager = buildSearchManager();
        tfSearch.setOnEditorActionListener(this);
        tfSearch.addTextChangedListener(this);
        
        recyclerView.setHasFixedSize(false);
        DividerDecoration.Builder dividerBuilder = new DividerDecoration.Builder(getActivity());
        dividerBuilder.colorProvider = new DividerColorProvider(dividerBuilder, getResources().getColor(R.color.grey));
        recyclerView.addItemDecoration(dividerBuilder.defaultSize().setDefaultPadding().build());


        LinearLayoutManager initialLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(initialLayoutManager);
        tracksAdapter = new TracksAdapter(getActivity(), tracks);
        // Row taps and menu taps come back to onTrackClick and onMenuClick.
        tracksAdapter.listener = this;
        recyclerView.setAdapter(tracksAdapter);

        // The scroll listener is tied to this layout manager, which replaces the one set just
        // above and is kept in the layoutManager field.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Reaching the end shows the small load-more wheel, which keeps showProgress from raising
        // the full overlay, and asks the current manager for more results for the same query.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public final void onLoadMore() {
                layoutProgressLoadMoreWheel.setVisibility(View.VISIBLE);
                searchManager.search(searchQuery);
            }

        };
        recyclerView.addOnScrollListener(scrollListener);

        tfSearch.clearFocus();
    }
    LinearLayoutManager layoutManager;
    
    
    /**
     * Builds a fresh manager whose provider queue is tried in order. A blocked query gets a single
     * EmptySearchPresenter with one page. Otherwise one provider is added per configured engine name.
     */
    public final TrackSearchManager buildSearchManager() {
        TrackSearchManager manager = new TrackSearchManager();
        manager.setContext(getActivity());
        manager.setView(this);
        Context c = SoundCloudDownloaderApplication.getAppContext();
        // Plus signs are read as spaces for the block check only; searchQuery itself keeps them.
        if (AppConfig.isBlockedQuery(c, searchQuery.replaceAll("\\+", " "))) {
            manager = new TrackSearchManager();
            manager.setContext(getActivity());
            manager.setView(this);

            BasePresenter<TrackLoadListener> provider = new EmptySearchPresenter(1);
            provider.setView(manager.view);
            manager.providers.add(provider);
        } else {
            ArrayList<String> selectedSearchEngines;
            ArrayList<String> selectedSearchEnginesPages;
            // The plain keys are used only when both DMCA and adult protection are off; either
            // protection switches to the blacklisted_ keys and their defaults.
            if (!AppConfig.isDmcaProtectionEnabled(c) && !AppConfig.isAdultProtectionEnabled(c)) {
                selectedSearchEngines = AppConfig.getStringList(c, "search_engines", AppConfig.DEFAULT_SEARCH_ENGINES);
                selectedSearchEnginesPages = AppConfig.getStringList(c, "search_engines_pages", null);
            } else {
                selectedSearchEngines = AppConfig.getStringList(c, "blacklisted_search_engines",
                        AppConfig.DEFAULT_BLACKLISTED_SEARCH_ENGINES);
                selectedSearchEnginesPages = AppConfig.getStringList(c, "blacklisted_search_engines_pages", null);
            }

            // Page counts are used only when both lists have the same length, otherwise every
            // engine takes its default. For engines [jamendo, pleer] with pages ["3"] the sizes
            // differ, so both use their defaults.
            boolean hasSpecifiedPages = selectedSearchEngines.size() ==
                    selectedSearchEnginesPages.size();
            for (int i = 0; i < selectedSearchEngines.size(); i++) {
                String searchEngine = selectedSearchEngines.get(i);
                if (searchEngine != null) {
                    int pages = 0;
                    if ((hasSpecifiedPages) && (i < selectedSearchEnginesPages.size())) {
                        try {
                            // A value that does not parse leaves pages at 0, which the branches
                            // below turn into the engine's default. With pages ["3", "x"], the
                            // first engine gets 3 pages and the second its default.
                            pages = new Integer(selectedSearchEnginesPages.get(i));
                        } catch (Exception e) {
                        }
                    }
                    // Each known name maps to its own provider class and default page count, and
                    // any other non-null name gets a SearchPresenter. Providers are queued in list
                    // order.
                    if (searchEngine.equals("jamendo")) {
                        if (pages <= 0) {
                            pages = AppConfig.DEFAULT_JAMENDO_PAGES;
                        }
                        BasePresenter<TrackLoadListener> provider = new TrackListPresenter(pages);
                        provider.setView(manager.view);
                        manager.providers.add(provider);
                    } else if (searchEngine.equals("pleer")) {
                        if (pages <= 0) {
                            pages = AppConfig.DEFAULT_PLEER_PAGES;
                        }
                        BasePresenter<TrackLoadListener> provider = new PleerSearchProvider(pages);
                        provider.setView(manager.view);
                        manager.providers.add(provider);
                    } else if (searchEngine.equals("soardiyyin")) {
                        if (pages <= 0) {
                            pages = AppConfig.DEFAULT_ALTERNATE_PAGES;
                        }
                        BasePresenter<TrackLoadListener> provider = new SongListPresenter(pages);
                        provider.setView(manager.view);
                        manager.providers.add(provider);

                    } else if (searchEngine.equals("nothing")) {
                        if (pages <= 0) {
                            pages = AppConfig.DEFAULT_NOTHING_PAGES;
                        }
                        BasePresenter<TrackLoadListener> provider = new EmptySearchPresenter(pages);
                        provider.setView(manager.view);
                        manager.providers.add(provider);
                    } else {
                        if (pages <= 0) {
                            pages = AppConfig.DEFAULT_PAGES;
                        }
                        BasePresenter<TrackLoadListener> provider = new SearchPresenter(pages);
                        provider.setView(manager.view);
                        manager.providers.add(provider);
                    }
                }
            }
        }
        return manager;
    }

    // TextWatcher
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Any edit removes an error shown on the search field.
        tfSearch.clearError();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement SearchFragmentListener; otherwise attaching fails with
        // a ClassCastException that names the activity.
        try {
            listener = (SearchFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SearchFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference after detach stops user actions from reaching an activity that is
        // gone.
        listener = null;
    }

    /*
    Simple Listener which handles all user actions like starting a download, playing a track, etc.
     */
    public interface SearchFragmentListener {
        void downloadTrack(MTrack track);
        void playTrack(MTrack track, ArrayList<MTrack> tracks);
        void onNowPlayingRequested();
    }

    /*
    Receive click events on now playing button
     */
    @OnClick(R.id.tv_search_now_playing)
    public void onNowPlayingClicked(View view) {
        // Does nothing while the fragment is detached.
        if(listener != null)
            listener.onNowPlayingRequested();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        /*
        Serialize track data to persist across orientation changes
         */
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .serializeNulls()
                .create();
        // The whole accumulated list is serialized, so every page loaded so far is restored, not
        // only the first.
        String json = gson.toJson(tracks);
        outState.putString("tracks", json);
        outState.putString("search_query", searchQuery);
        
        super.onSaveInstanceState(outState);
    }

    public final void resetPaging() {
        // Does nothing before onViewCreated has created the scroll listener.
        if(scrollListener != null)
            scrollListener.resetState();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public final void showProgress() {
        // The full overlay appears only while the load-more wheel is hidden, so a paging load
        // keeps the list visible behind the small wheel.
        if (layoutProgressLoadMoreWheel.getVisibility() == View.GONE) {
            layoutProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideProgress() {
        // Both indicators are hidden because either one may be showing, depending on how the load
        // began.
        layoutProgress.setVisibility(View.GONE);
        layoutProgressLoadMoreWheel.setVisibility(View.GONE);
    }
    
    /**
     * Shows a dialog matching the kind of the failure and drops the current search provider.
     */
    @Override
    public final void onLoadFailed(RetrofitError retrofitError) {
        Context context = getActivity();
        RetrofitError.Kind kind = retrofitError.getKind();
        Timber.d("Error kind: " + kind.toString());
        // The error kind picks the message: an HTTP 401 shows access denied, a network error shows
        // that the server could not be reached, and conversion errors, other HTTP errors and
        // unexpected errors show a generic message.
        if (kind == RetrofitError.Kind.CONVERSION) {
            new MaterialDialog.Builder(context)
                    .title(R.string.error)
                    .content(R.string.something_went_wrong)
                    .positiveText(R.string.try_again)
                    .build()
                    .show();
        } else if (kind == RetrofitError.Kind.HTTP) {
            if (retrofitError.getResponse().getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                new MaterialDialog.Builder(context)
                        .title(R.string.error)
                        .content(R.string.access_denied)
                        .positiveText(R.string.try_again)
                        .build()
                        .show();
            } else {
                new MaterialDialog.Builder(context)
                        .title(R.string.error)
                        .content(R.string.something_went_wrong)
                        .positiveText(R.string.try_again)
                        .build()
                        .show();
            }
        } else if (kind == RetrofitError.Kind.NETWORK) {
            new MaterialDialog.Builder(context)
                    .title(R.string.error)
                    .content(R.string.cannot_connect_to_server)
                    .positiveText(R.string.try_again)
                    .build()
                    .show();
        } else if (kind == RetrofitError.Kind.UNEXPECTED) {
            new MaterialDialog.Builder(context)
                    .title(R.string.error)
                    .content(R.string.something_went_wrong)
                    .positiveText(R.string.try_again)
                    .build()
                    .show();
        }
        // Removes the head of the provider queue without searching again, so the next provider is
        // used only on the next load-more or search.
        searchManager.providers.poll();
    }

    @Override
    public final void onTracksLoaded(List<MTrack> loadedTracks) {
        if ((loadedTracks == null) || (loadedTracks.size() == 0)) {
            // Null or empty results drop the current provider and run the query again on the
            // shortened queue, so the next provider gets its turn.
            searchManager.providers.poll();
            searchManager.search(searchQuery);
        } else {
            // The whole list is refreshed: the empty placeholder row, if shown, goes as well.
            ArrayList<String> dmcaBlacklist = AppConfig.getStoredList(getActivity(), "dmca_blacklist");
            for (MTrack track : loadedTracks) {
                // Null tracks and non-streamable tracks are skipped.
                if ((track != null) && (track.streamable)) {
                    try {
                        String artist = track.artist;
                        // Without an artist, the uploader's username is used; if that lookup
                        // throws, artist stays null and the blacklist check still runs.
                        if (artist == null) {
                            try {
                                artist = track.user.username;
                            } catch (Exception e) {
                            }
                        }
                        String title = track.title;
                        if (!AppConfig.isBlacklisted(dmcaBlacklist, title, artist)) {
                            tracks.add(track);
                        }
                    } catch (Exception e) {
                    }

                }
            }
            tracksAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public final void onLoadStarted() {
        // Starting a load clears both indicators; showing progress is left to showProgress.
        layoutProgress.setVisibility(View.GONE);
        layoutProgressLoadMoreWheel.setVisibility(View.GONE);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; returning false for other actions leaves
        // them to the field's default behaviour.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Strings.hideKeyboard(getActivity());
            searchQuery = tfSearch.getText().toString().trim();
            // Old results and the playing highlight are cleared first, so new results are not
            // mixed with old ones.
            tracksAdapter.tracks.clear();
            tracksAdapter.setPlayingPosition(-1);
            // The manager is rebuilt for each query because the block check and the engine lists
            // are evaluated against the new query and the current settings.
            searchManager = buildSearchManager();
            searchManager.search(searchQuery);
            // Paging state is reset so endless scrolling counts from the new result set.
            resetPaging();
            return true;
        }
        return false;
    }

    /**
     * Highlights the first row whose id equals the given track's; if no row matches, the highlight
     * is unchanged.
     */
    public final void selectTrack(MTrack selectedTrack) {
        for(int i =0;i < tracks.size(); i++) {
            MTrack track = tracks.get(i);
            if (track.id.equals(selectedTrack.id)) {
                tracksAdapter.setPlayingPosition(i);
                break;
            }
        }
    }

    /*
    Handle track click
     */
    @Override
    public final void onTrackClick(MTrack selectedTrack) {
        // idx stays 0 when the clicked track is not found, so the queue then starts at the top of
        // the list.
        int idx = 0;
        for(int i =0;i < tracks.size(); i++) {
            MTrack track = tracks.get(i);
            if(track.id.equals(selectedTrack.id))
            {
                idx = i;
                break;
            }
        }
          ArrayList<MTrack> tracksCopy = new ArrayList<>();
        int c=0;
        // Builds a play queue of up to 21 tracks, starting five before the clicked one; the check
        // after each add breaks once 21 are taken. For idx 10 in a list of 100, the queue holds
        // positions 5 to 25; for idx 2 it starts at 0.
        for(int i = Math.max(0, idx-5);i < tracks.size(); i++) {
            MTrack track = tracks.get(i);
            tracksCopy.add(track);
            c++;
            if (c > 20) {
                break;
            }
        }
        
        listener.playTrack(selectedTrack, tracksCopy);
        // The now-playing label becomes visible once playback has been requested.
        tvNowPlaying.setVisibility(View.VISIBLE);
    }

    /*
    Handle popup
     */
    @Override
    public final void onMenuClick(View view, final MTrack track) {
        PopupMenu popup = new PopupMenu(getActivity(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.track_popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.track_download:

                        // The toast names the track and is shown before the download is handed to
                        // the activity.
                        Toast.makeText(getActivity(), getString(
                                R.string.download_started) + " " + track.title, Toast.LENGTH_SHORT)
                                .show();
                        if (listener != null)
                        {
                            listener.downloadTrack(track);
                        }
                        return true;
                    case R.id.track_share:
                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");

                        // Add data to the intent, the receiving app will decide what to do
                        // with it.
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_intent_subject));
                        // share_intent_text is formatted with the permalink first and the title
                        // second, so its placeholders must follow that order.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(
                                R.string.share_intent_text), track.permalinkUrl, track.title));
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(shareIntent, getString(
                                R.string.share_this_song)));
                        return true;
                    // Every other item is reported as handled too.
                    default:
                        return true;
                }
            }
        });
        popup.show();
    }


}
