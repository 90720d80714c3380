package net.renvodex.daralakhbar.ui.activities.videos.details;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays one YouTube video full screen: a WebView on the video's embed page.
 */
public class YoutubeVideoFragment extends Fragment {

    /**
     * %s is replaced with the video key.
     */
    private static final String EMBED_URL = "https://www.youtube.com/embed/%s";

    private WebView mWebView;

    public YoutubeVideoFragment() {
    }

    public static YoutubeVideoFragment newInstance(String youtubeKey) {
        YoutubeVideoFragment fragment = new YoutubeVideoFragment();
        Bundle args = new Bundle();
        args.putString("youtubeKey", youtubeKey);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(getActivity());
        mWebView.setBackgroundColor(Color.BLACK);
        // The embed player needs JavaScript, and the chrome client to play and go full screen.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(String.format(EMBED_URL, getArguments().getString("youtubeKey")));
        return mWebView;
    }

    @Override
    public void onPause() {
        // Stops playback while the screen is not in front.
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onDestroyView() {
        mWebView.destroy();
        super.onDestroyView();
    }
}
