/*
 * Renders an HTML string into a TextView and makes its links open the app's in-app browser screen.
 * Each URLSpan is swapped for a ClickableSpan. handleOnLinkClicked routes a URI to the match,
 * video or news detail screen when its path and query match, and to the in-app browser otherwise.
 */
package net.renvodex.daralakhbar.ui.utilities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.activities.matches.details.MatchDetailsActivity;
import net.renvodex.daralakhbar.ui.activities.videos.details.VideoDetailsActivity;

public class InAppBrowserUtils {
    /**
     * Set by setTextViewHTML and read by the click handlers only at click time. After clearContext
     * sets it to null, links still render but clicking them does nothing.
     */
    @Nullable
    private Context mContext;
    /**
     * Tags and keys are lower-cased once, at class load. The path is lower-cased before matching,
     * but query keys are matched exactly as written, so only links using lowercase keys such as
     * "matchid" reach the detail branches.
     */
    private static final String VIDEO_VIEW_TAG = "VideoView".toLowerCase();
    private static final String NEWS_VIEW_TAG = "News".toLowerCase();
    private static final String MATCHES_VIEW_TAG = "Matches".toLowerCase();
    private static final String VIDEO_PARAM_KEY = "AudioVideoID".toLowerCase();
    private static final String NEWS_PARAM_KEY = "NewsID".toLowerCase();
    private static final String MATCHES_PARAM_KEY = "MatchID".toLowerCase();

    private void makeLinkClickable(@NonNull SpannableStringBuilder strBuilder, @NonNull final URLSpan span) {
        // Start, end and flags are read before the URLSpan is removed, because a detached span
        // reports -1. The new span reuses them so it covers exactly the same text; the old span is
        // kept only for its URL.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Failures while starting the browser are caught and logged so a click cannot
                // crash. An empty URL is ignored.
                try {
                    if (mContext != null) {
                        String url = span.getURL();
                        if (!TextUtils.isEmpty(url)) {
                            UIManager.startInAppBrowserScreenActivity(mContext, url);
                        }
                    }
                } catch (Throwable e) {
                    Logger.Log_E(e);
                }
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    public void setTextViewHTML(TextView text, String html, Context context) {
        // A null view, empty HTML or null context leaves the view unchanged. When there are no
        // links, the parsed text is set directly with its other spans intact.
        if (text != null && !TextUtils.isEmpty(html) && context != null) {
            mContext = context;
            CharSequence sequence = Html.fromHtml(html);
            if (sequence != null) {
                SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
                URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
                if (urls != null && urls.length > 0) {
                    for (URLSpan span : urls) {
                        makeLinkClickable(strBuilder, span);
                    }
                    text.setText(strBuilder);
                } else {
                    text.setText(sequence);
                }
            }
        }
    }


    public void clearContext() {
        mContext = null;
    }

    private void handleOnLinkClicked(@NonNull Uri uri) {
        String pathData = uri.getLastPathSegment().toLowerCase();
        // Branches are tried in the order match, video, news. getBooleanQueryParameter is false
        // when the key is missing or its value is "false" or "0", and such links fall through to
        // the browser. Example: a link ending "Matches?matchid=12" opens match 12; a non-numeric
        // id makes Integer.valueOf throw.
        if (pathData.contains(MATCHES_VIEW_TAG) && uri.getBooleanQueryParameter(MATCHES_PARAM_KEY, false)) {
            final String matchID = uri.getQueryParameter(MATCHES_PARAM_KEY);
            if (mContext != null && !TextUtils.isEmpty(matchID)) {
                startMatchDetailsActivity(mContext, Integer.valueOf(matchID));
            }
        } else if (pathData.contains(VIDEO_VIEW_TAG) && uri.getBooleanQueryParameter(VIDEO_PARAM_KEY, false)) {
            final String videoID = uri.getQueryParameter(VIDEO_PARAM_KEY);
            if (mContext != null && !TextUtils.isEmpty(videoID)) {
                startVideoDetailsActivity(mContext, Integer.valueOf(videoID));
            }

        } else if (pathData.contains(NEWS_VIEW_TAG) && uri.getBooleanQueryParameter(NEWS_PARAM_KEY, false)) {
            final String newsID = uri.getQueryParameter(NEWS_PARAM_KEY);
            if (mContext != null && !TextUtils.isEmpty(newsID)) {
                UIManager.startNewsDetailsActivity(mContext, Integer.valueOf(newsID));
            }

        } else {
            if (mContext != null) {
                UIManager.startInAppBrowserScreenActivity(mContext, uri.toString());
            }
        }
    }

    private void startVideoDetailsActivity(@NonNull Context context, int videoId) {
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        // NEW_TASK allows starting from a non-activity context, and combined with MULTIPLE_TASK
        // each launch opens its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.putExtra("videoId", videoId);
        intent.putExtra("push_notification_key", false);
        context.startActivity(intent);

    }

    private void startMatchDetailsActivity(@NonNull Context context, int matchId) {

        Intent intent = new Intent(context, MatchDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.putExtra("matchId", matchId);
        intent.putExtra("push_notification_key", false);
        context.startActivity(intent);
    }
}
