/*
 * Shows the comment list of one item in two service steps. onCreate reads the item id from the
 * intent and starts the thread lookup. getUiData builds each step's parameters by service id, and
 * sendDataTobeShown either stores the found thread id and starts the post listing, or shows the
 * comments. An ending without comments, and any service error, goes through showMessage, which
 * hides the progress bar and shows text in place of the list. isRunning is set true before the
 * first step and false on each ending, and isActive follows onStart and onStop.
 */
package net.renvodex.daralakhbar.ui.activities.comments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.engine.constants.ServicesConstant;
import net.renvodex.daralakhbar.engine.model.entities.Comment;
import net.renvodex.daralakhbar.ui.ServiceActivity;
import net.renvodex.daralakhbar.ui.activities.comments.adapters.CommentsAdapter;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

/**
 * Disqus comments of one news item or video: service "26" finds the thread whose identifier is
 * the item id, then service "28" lists that thread's posts.
 */
public class CommentsActivity extends ServiceActivity {

    private int itemId;
    private String threadId;
    private ListView commentsListView;
    private ProgressBar loadingProgress;
    private TextView emptyText;
    private boolean isRunning;
    private boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        Toolbar actionBarToolBar = (Toolbar) findViewById(R.id.actionBarToolBar);
        setSupportActionBar(actionBarToolBar);
        initActionBar();
        UIUtilities.setBoldTextFont((TextView) findViewById(R.id.PageTitle), this);

        commentsListView = (ListView) findViewById(R.id.comments_listview);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        emptyText = (TextView) findViewById(R.id.empty_text);
        UIUtilities.setBoldTextFont(emptyText, this);

        // The news and video pages each send their own id key with the comment type.
        Intent intent = getIntent();
        // Comparing from the constant side sends a missing comment_type to the news key; a missing
        // id extra leaves itemId at 0.
        if ("comments_type_videos".equals(intent.getStringExtra("comment_type")))
            itemId = intent.getIntExtra("videoIdForComments", 0);
        else
            itemId = intent.getIntExtra("newIdForComments", 0);

        isRunning = true;
        executeService(ServicesConstant.SERVICE_ID_NEWS_THREAD_COMMENTS);
    }

    @Nullable
    @Override
    protected ArrayMap<String, String> getUiData(String serviceId) {
        ArrayMap<String, String> uiData = new ArrayMap<>();
        uiData.put("api_key", getString(R.string.disqus_api_key));
        uiData.put("forum", getString(R.string.disqus_forum));
        // The thread lookup filters by the item id; the post listing needs threadId, which
        // sendDataTobeShown sets just before starting that service.
        if (serviceId.equals(ServicesConstant.SERVICE_ID_NEWS_THREAD_COMMENTS))
            uiData.put("thread:ident", String.valueOf(itemId));
        else
            uiData.put("thread", threadId);
        return uiData;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void sendDataTobeShown(@Nullable Object data, String serviceId) {
        if (serviceId.equals(ServicesConstant.SERVICE_ID_NEWS_THREAD_COMMENTS)) {
            Comment.CommentResponse thread = (Comment.CommentResponse) data;
            // No thread for this item means no comments yet.
            if (thread != null && !TextUtils.isEmpty(thread.getId())) {
                threadId = thread.getId();
                executeService(ServicesConstant.SERVICE_ID_NEWS_ALL_COMMENTS);
                // Returning here keeps the progress bar on and skips the no-comments message while
                // the posts load.
                return;
            }
        } else {
            List<Comment> comments = (List<Comment>) data;
            // A null or empty post list falls through to the no-comments message, like a missing
            // thread.
            if (comments != null && comments.size() > 0) {
                commentsListView.setAdapter(new CommentsAdapter(this, comments));
                commentsListView.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                isRunning = false;
                return;
            }
        }
        showMessage(getString(R.string.no_comments));
    }

    @Override
    protected void handleException(@NonNull ServiceException exception) {
        // An error from either step ends loading the same way as an empty result, showing the
        // exception's own text.
        showMessage(exception.getMessage());
    }

    private void showMessage(String message) {
        // Cleared on every ending path, so isRunning reports false once nothing is loading.
        isRunning = false;
        loadingProgress.setVisibility(View.GONE);
        emptyText.setText(message);
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        // isActive is true between onStart and onStop, that is, while the screen is visible.
        super.onStart();
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    protected boolean isRunning() {
        return isRunning;
    }
}
