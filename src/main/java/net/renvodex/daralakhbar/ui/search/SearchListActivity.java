package net.renvodex.daralakhbar.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.engine.constants.ServicesConstant;
import net.renvodex.daralakhbar.engine.model.entities.News;
import net.renvodex.daralakhbar.engine.model.entities.Videos;
import net.renvodex.daralakhbar.ui.ServiceActivity;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.activities.news.details.NewsDetailsMainActivity;
import net.renvodex.daralakhbar.ui.activities.news.sectionallnews.adapters.NewsListItemArrayAdapter;
import net.renvodex.daralakhbar.ui.activities.videos.allvideos.adapters.VideosListItemArrayAdapter;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

/**
 * Search results of news ("searchList" 1, service "4") or videos ("searchList" 2, service "11").
 * Each next page is asked for with the source date of the last result received.
 */
public class SearchListActivity extends ServiceActivity implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {

    private static final short videosTag = 2;

    /**
     * Source date of the last result received, sent as "lastdate" for the next page. The details
     * pagers opened from here page on from it and move it forward.
     */
    private static String lastReceivedDate = "";

    /**
     * Set by the details pagers once they have loaded results of their own, so lastReceivedDate no
     * longer belongs to the last row of this list.
     */
    private static boolean updatedFromThePager;

    private String query;
    private short searchList;
    private int secId;
    private final ArrayList<News> newsList = new ArrayList<>();
    private final ArrayList<Videos> videosList = new ArrayList<>();
    private BaseAdapter adapter;
    private ListView resultsListView;
    private ProgressBar progressBar;
    private TextView emptyText;
    private View footerView;
    private boolean flag_loading;
    private boolean isRunning;
    private boolean isActive;

    public static String getLastReceivedDate() {
        return lastReceivedDate;
    }

    public static void setLastReceivedDate(String lastDate) {
        lastReceivedDate = lastDate;
    }

    public static void setUpdatedFromThePager(boolean updated) {
        updatedFromThePager = updated;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);

        Toolbar actionBarToolBar = (Toolbar) findViewById(R.id.actionBarToolBar);
        setSupportActionBar(actionBarToolBar);
        initActionBar();

        Intent intent = getIntent();
        query = intent.getStringExtra("query");
        // Put as a short by both search boxes.
        searchList = intent.getShortExtra("searchList", (short) 1);
        secId = intent.getIntExtra("secId", 0);

        TextView title = (TextView) findViewById(R.id.PageTitle);
        UIUtilities.setBoldTextFont(title, this);
        title.setText(query);

        resultsListView = (ListView) findViewById(R.id.search_listview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        emptyText = (TextView) findViewById(R.id.empty_text);
        UIUtilities.setBoldTextFont(emptyText, this);
        footerView = LayoutInflater.from(this).inflate(R.layout.footer, null, false);
        adapter = searchList == videosTag ? new VideosListItemArrayAdapter(this, videosList)
                : new NewsListItemArrayAdapter(this, newsList);
        resultsListView.setAdapter(adapter);
        resultsListView.setOnItemClickListener(this);
        resultsListView.setOnScrollListener(this);

        // A new search starts before the first page.
        lastReceivedDate = "";
        updatedFromThePager = false;
        loadNextPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a pager that paged on by itself: the next page of this list follows its own
        // last row again.
        if (updatedFromThePager) {
            updatedFromThePager = false;
            lastReceivedDate = getLastShownDate();
        }
    }

    private String getLastShownDate() {
        if (searchList == videosTag)
            return videosList.isEmpty() ? "" : videosList.get(videosList.size() - 1).getSource_date();
        return newsList.isEmpty() ? "" : newsList.get(newsList.size() - 1).getSourceDate();
    }

    private void loadNextPage() {
        isRunning = true;
        flag_loading = true;
        executeService(searchList == videosTag ? ServicesConstant.SERVICE_ID_VIDEOS_SEARCH : ServicesConstant.SERVICE_ID_NEWS_SEARCH);
    }

    @NonNull
    @Override
    protected ArrayMap<String, String> getUiData(String serviceId) {
        ArrayMap<String, String> uiData = new ArrayMap<>();
        uiData.put("keyword", query);
        uiData.put("pageSize", String.valueOf(ServicesConstant.PAGE_SIZE));
        uiData.put("lastdate", lastReceivedDate);
        return uiData;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void sendDataTobeShown(@Nullable Object data, String serviceId) {
        isRunning = false;
        try {
            List<?> items = (List<?>) data;
            if (items != null && items.size() > 0) {
                if (searchList == videosTag)
                    videosList.addAll((List<Videos>) items);
                else
                    newsList.addAll((List<News>) items);
                lastReceivedDate = getLastShownDate();
                adapter.notifyDataSetChanged();
                // The footer marks that more pages may come, as in the news and videos lists.
                if (resultsListView.getFooterViewsCount() == 0)
                    resultsListView.addFooterView(footerView, null, false);
                flag_loading = false;
                resultsListView.setVisibility(View.VISIBLE);
            } else {
                showEndOfResults(getString(R.string.no_search_results));
            }
            progressBar.setVisibility(View.GONE);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * No more pages: the footer goes, and with nothing shown the message takes the list's place.
     */
    private void showEndOfResults(String message) {
        resultsListView.removeFooterView(footerView);
        if (adapter.getCount() == 0) {
            resultsListView.setVisibility(View.GONE);
            emptyText.setText(message);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void handleException(@NonNull ServiceException exception) {
        isRunning = false;
        progressBar.setVisibility(View.GONE);
        showEndOfResults(exception.getMessage());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, @NonNull View view, int position, long id) {
        try {
            int pos = (Integer) view.getTag(R.string.current_pos_tag);
            if (searchList == videosTag)
                UIManager.startVideoDetailsActivity(this, videosList, pos, true, secId, true, query, false);
            else
                startNewsDetailsActivity(pos);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * Opens the news pager in search mode. UIManager's form sends no query, and the pager's search
     * paging needs it.
     */
    private void startNewsDetailsActivity(int selectedPos) {
        Intent intent = new Intent(this, NewsDetailsMainActivity.class);
        intent.putExtra("hasNewsObject", true);
        intent.putExtra("selectedNewsPos", selectedPos);
        intent.putParcelableArrayListExtra("newsList", newsList);
        intent.putExtra("loadMore", true);
        intent.putExtra("fromSearch", true);
        intent.putExtra("query", query);
        intent.putExtra("secId", secId);
        startActivity(intent);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The last row, the footer once added, is on screen and no page is on its way.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0
                && !flag_loading && resultsListView.getFooterViewsCount() != 0) {
            loadNextPage();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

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
