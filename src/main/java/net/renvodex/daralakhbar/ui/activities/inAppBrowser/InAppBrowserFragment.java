/*
 * Shows one URL in a WebView and exposes back, forward and reload to its host activity. The URL
 * travels in the arguments bundle: newInstance stores it, onActivityCreated reads it back, and
 * onResume loads it once the view and the URL are both in place. onViewCreated configures the
 * WebView and hands the progress bar to a static web client. That client shows the bar while a
 * page loads and, when the page finishes, sends its title to InAppBrowserActivity. onStop loads an
 * empty string into the WebView, and a later onResume loads the argument URL again from the start.
 */
package net.renvodex.daralakhbar.ui.activities.inAppBrowser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.utilities.GoogleAnalyticsUtilities;
import net.renvodex.daralakhbar.ui.utilities.Logger;

public class InAppBrowserFragment extends Fragment {
    private WebView mWebView;
    private ProgressBar mProgress;


    private Context mContext;
    /**
     * Empty when the argument was missing or null. In that case onResume loads nothing.
     */
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the host's options menu callbacks.
        setHasOptionsMenu(true);
    }

    public static InAppBrowserFragment newInstance(String url) {
        InAppBrowserFragment fragment = new InAppBrowserFragment();
        Bundle args = new Bundle();
        // A null url is stored as is. getDataFromBundle later turns it into "" through its
        // default.
        args.putString(InAppBrowserActivity.IN_APP_BROWSER_INTENT_KEY, url);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mProgress = (ProgressBar) view.findViewById(R.id.progressBar1);
        mWebView = (WebView) view.findViewById(R.id.main_browser);
        mWebView.setVisibility(View.VISIBLE);
        // mProgress must be assigned first, because myWebClient keeps the ProgressBar reference it
        // is given at construction.
        setWebViewSettings(mWebView);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inapp_browser, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            // mWebView is null if the view was never created. The resulting exception is logged,
            // and the super call below still runs.
            mWebView.saveState(outState);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on every resume. Returning to this screen therefore reloads the argument URL,
            // not the page the user last browsed to.
            if (!TextUtils.isEmpty(url) && mWebView != null) {
                mWebView.loadUrl(url);
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            mContext = getActivity();
            // mContext must be set before getDataFromBundle, which passes it to the analytics
            // tracker.
            getDataFromBundle(getArguments());

        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    private void getDataFromBundle(@Nullable Bundle args) {
        if (args != null) {
            url = args.getString(InAppBrowserActivity.IN_APP_BROWSER_INTENT_KEY
                    , "");
            GoogleAnalyticsUtilities.setTracker(mContext, "In App Browser", -1);
        }
    }

    public void goForward() {
        try {
            // The canGoForward check makes a tap at the end of the history do nothing.
            if (mWebView != null && mWebView.canGoForward()) {
                mWebView.goForward();
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    public void goBack() {
        try {
            // The canGoBack check makes a tap on the first page of the history do nothing.
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    public void refresh() {
        try {
            if (mWebView != null) {
                mWebView.reload();
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (mWebView != null) {
                // Loads an empty string in place of the page. onResume later loads the argument
                // URL again.
                mWebView.loadUrl("");
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reuses onStop's WebView reset when the view is torn down. On this path super.onStop runs
        // a second time.
        onStop();
    }

    private void setWebViewSettings(@NonNull WebView webView) {
        try {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // Overview mode together with a wide viewport fits the page to the screen width.
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);

            settings.setPluginState(WebSettings.PluginState.ON);

            settings.setAllowFileAccess(true);

            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setPadding(0, 0, 0, 0);

            // The value is in percent, so pages start at 100 percent scale.
            webView.setInitialScale(100);

            // mProgress is null if the layout lacks progressBar1. The client checks for null
            // before touching it.
            webView.setWebViewClient(new myWebClient(mProgress));
            webView.setWebChromeClient(new WebChromeClient());
            // A transparent background lets the layout behind the WebView show through until the
            // content draws.
            webView.setBackgroundColor(Color.TRANSPARENT);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * Static so it holds no reference to the fragment. The title reaches the toolbar through the
     * activity the WebView belongs to.
     */
    private static class myWebClient extends WebViewClient {
        /**
         * The fragment's progress bar. It is shown on page start and hidden on page finish.
         */
        private final ProgressBar mProgress;

        public myWebClient(ProgressBar progress) {
            mProgress = progress;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mProgress != null) {
                mProgress.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself, so navigation stays on this
            // screen instead of going to another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The cast below requires the WebView's context to be an InAppBrowserActivity. A null
            // page title reaches setTitleText, which clears the toolbar title.
            super.onPageFinished(view, url);
            ((InAppBrowserActivity) view.getContext()).setTitleText(view.getTitle());
            if (mProgress != null)
                mProgress.setVisibility(View.GONE);
        }
    }
}
