/*
 * Plays a non-YouTube video in one of two ways, chosen by its url. A VK link is scraped off the
 * main thread with Jsoup for source tags, and the last stream found plays in a VideoView with a
 * MediaController. Any other url loads the site's player page for the video id into a WebView with
 * JavaScript on. Both paths share one spinner: myWebClient toggles it for the page, while the VK
 * path hides it once the player is prepared or the scrape fails. onStop clears mContext and blanks
 * the WebView, and onResume uses the null context to tell that the page must load again.
 */
package net.renvodex.daralakhbar.ui.activities.videos.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.engine.model.entities.Videos;
import net.renvodex.daralakhbar.ui.ServiceFragment;
import net.renvodex.daralakhbar.ui.utilities.GoogleAnalyticsUtilities;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VideoFullScreenFragment extends ServiceFragment {

    private WebView mVideoView;
    private VideoAsync mVkVideoAsync;

    private Context mContext;
    /**
     * Stream urls found by VideoAsync. They are written on its background thread and read in
     * onPostExecute.
     */
    private List<String> listOfVkVideos = new ArrayList<>();
    private VideoView mVkVideoView;

    /**
     * Never null once getDataFromBundle has run, because it falls back to an empty Videos.
     */
    @Nullable
    private Videos mVideoObj;

    private View videoDetailsView;
    /**
     * The %d takes the video id, so the id must be an integral number.
     */
    private static final String VIDEO_URL = "http://www.news-portal.example/videos/%d/play/";
    /**
     * Matched as a substring, so both http and https vk.com links take the VK path, while a link
     * to the m.vk.com host does not.
     */
    private static final String VK_HOST = "//vk.com";
    private MediaController controller;

    private ProgressBar progressBarWebView;

    public VideoFullScreenFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoDetailsView = inflater.inflate(R.layout.videos_list, container, false);
        progressBarWebView = (ProgressBar) videoDetailsView.findViewById(R.id.progressBar1);
        return videoDetailsView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onStop clears mContext, and a recreated view comes back here without onCreate.
        mContext = getActivity();
        getDataFromBundle(getArguments());
        viewsInit();
    }

    private void viewsInit() {

        // A video without a url leaves both players hidden and shows nothing.
        if (mVideoObj != null && !TextUtils.isEmpty(mVideoObj.getVideo_url())) {

            String videoUrl = mVideoObj.getVideo_url();

            if (videoUrl.contains(VK_HOST)) {
                progressBarWebView.setVisibility(View.VISIBLE);
                mVkVideoView = (VideoView) videoDetailsView.findViewById(R.id.main_videView);
                // laid out (under the spinner) so that it gets a surface and can prepare
                mVkVideoView.setVisibility(View.VISIBLE);
                prepareVKVideos(videoUrl);
            } else if (videoDetailsView != null) {
                mVideoView = (WebView) videoDetailsView.findViewById(R.id.main_video);
                mVideoView.setVisibility(View.VISIBLE);

                progressBarWebView = (ProgressBar) videoDetailsView.findViewById(R.id.progressBar1);

                // mContext is set in onActivityCreated just before this call, so the colour lookup
                // has a context.
                mVideoView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black_bg));
                // For example, video id 42 loads the player page whose path ends in
                // /videos/42/play/.
                mVideoView.loadUrl(String.format(VIDEO_URL, mVideoObj.getVideo_id()));

                setWebViewSettings(mVideoView);
            }

        }
    }

    /**
     * Reads the parcelable that VideoFullScreenActivity put under "videoObj". args must not be
     * null.
     */
    private void getDataFromBundle(@NonNull Bundle args) {
        mVideoObj = args.getParcelable("videoObj");

        if (mVideoObj == null)
            mVideoObj = new Videos();

        // Relies on mContext having been set first in onActivityCreated.
        GoogleAnalyticsUtilities.setTracker(mContext, "Videos Full Screen", mVideoObj.getVideo_id());
    }

    @Nullable
    @Override
    protected ArrayMap<String, String> getUiData(String serviceId) {
        return null;
    }

    @Override
    protected void sendDataTobeShown(Object data, String serviceId) {

    }

    private void prepareVKVideos(String vkVideoUrl) {
        // At most one scrape task at a time. A later call, e.g. for a recreated view, runs a new
        // task only once the last one has finished.
        if (mVkVideoAsync == null || mVkVideoAsync.getStatus() == AsyncTask.Status.FINISHED) {
            mVkVideoAsync = new VideoAsync(vkVideoUrl);
            mVkVideoAsync.execute();
        }
    }

    @Override
    protected void handleException(ServiceException exception) {

    }

    @Override
    public void onStop() {
        // A null mContext is the signal onResume uses to reload the page.
        mContext = null;
        // Loading an empty url blanks the WebView while the screen is hidden.
        if (mVideoView != null)
            mVideoView.loadUrl("");
        super.onStop();
    }

    @Override
    protected boolean isRunning() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from onStop (which cleared mContext and the page): the player page loads again.
        if (mContext == null) {
            mContext = getActivity();
            if (mVideoView != null)
                mVideoView.loadUrl(String.format(VIDEO_URL, mVideoObj.getVideo_id()));
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewSettings(@NonNull WebView webView) {

        // JavaScript is enabled for the player page. Wide viewport with overview mode fits the
        // page to the view's width, and a scale of 100 starts it unzoomed.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);

        webView.setVerticalScrollBarEnabled(false);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setPadding(0, 0, 0, 0);
        webView.setInitialScale(100);
        // myWebClient shows the spinner for each page load and hides it when the page finishes.
        webView.setWebViewClient(new myWebClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    private class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            progressBarWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false keeps link navigation inside this WebView instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBarWebView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs one scrape: doInBackground fills listOfVkVideos off the main thread, and onPostExecute
     * then starts playback or reports failure on the main thread.
     */
    private class VideoAsync extends AsyncTask<Void, Void, Void> {
        private final String vkUrl;

        /**
         * Set when fetching the page fails, and onPostExecute then shows the error toast instead
         * of playing.
         */
        @Nullable
        private Exception ex = null;

        public VideoAsync(String url) {
            vkUrl = url;
        }

        @Nullable
        @Override
        protected Void doInBackground(Void... params) {
            ParseHtml(vkUrl);
            return null;
        }

        // Collects the src of every <source> tag on the page
        private void ParseHtml(String url) {
            if (!TextUtils.isEmpty(url)) {
                try {
                    // Fetches and parses the page. This network call is why the work runs in
                    // doInBackground.
                    Document doc = Jsoup.connect(url).get();

                    Elements sourceTags = doc.select("source");

                    for (Element element : sourceTags) {
                        String src = element.attr("src");
                        if (!TextUtils.isEmpty(src))
                            listOfVkVideos.add(src);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ex = e;
                }
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Nothing is shown once the user has left the screen.
            if (getActivity() == null)
                return;
            if (ex == null && mVkVideoView != null && listOfVkVideos.size() > 0) {
                // The last source found is played, so with three sources it is the one at index 2.
                String streamUrl = listOfVkVideos.get(listOfVkVideos.size() - 1);
                // Created once and reused by later runs.
                if (controller == null)
                    controller = new MediaController(getActivity());

                mVkVideoView.setVideoURI(Uri.parse(streamUrl));
                mVkVideoView.setMediaController(controller);

                mVkVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The spinner stays up until the player is prepared. Only then is it
                        // hidden and playback started.
                        progressBarWebView.setVisibility(View.GONE);
                        mVkVideoView.setVisibility(View.VISIBLE);
                        mVkVideoView.start();

                    }
                });
            } else {
                // Nothing to play: the spinner stops and the user is told.
                progressBarWebView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), R.string.time_out_error, Toast.LENGTH_LONG).show();
            }
        }
    }
}
