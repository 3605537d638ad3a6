/*
 * Shows a single share button whose tap sends a plain-text invitation, with a store link built
 * from the app's package name, to an app that accepts text.
 */
package com.music.player.downloader.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.tracks.search.client.R;

import app.overlay.BaseFragment;

public class ShareFragment extends BaseFragment {

    public static ShareFragment newInstance() {
        return new ShareFragment();
    }

    public ShareFragment() {
    }

    @OnClick(R.id.shareButton)
    public void onNowPlayingClicked(View v) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // The link is built from the running app's package name, so it follows the build's
        // application id.
        share.putExtra(Intent.EXTRA_TEXT, "Hey check this awesome Music Player app at: https://play.google.com/store/apps/details?id=" + getActivity().getPackageName() + " ... it can play all audio files on your phone! Supports all audio formats!");
        share.setType("text/plain");
        // The intent is started directly, not wrapped in a chooser as in SearchFragment's share
        // action.
        startActivity(share);
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Fragment
    /////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_share;
    }

}
